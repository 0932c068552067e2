/*
 * Checks that SuspendLambdaRunner, passed as an async block, runs its stored suspending lambda
 * with the stored argument, even across a yield.
 */
package app.coroutine

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class SuspendLambdaRunnerTest {
    @Test
    fun asyncRunsStoredBlockWithItsArgument() = runBlocking {
        val runner = SuspendLambdaRunner({ arg -> yield(); "ran with $arg" }, 42)
        assertEquals("ran with 42", async(block = runner).await())
    }
}
