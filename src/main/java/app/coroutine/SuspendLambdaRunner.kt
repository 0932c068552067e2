package app.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * Matches the suspend CoroutineScope receiver shape, so launch or async accept it.
 */
class SuspendLambdaRunner(
    private val block: suspend (Any?) -> Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    // The scope is not used; the stored argument is handed to the block.
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return block.invoke(argument)
    }
}
