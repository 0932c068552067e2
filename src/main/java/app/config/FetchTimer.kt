package app.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** Runs the one scheduled fetch on the service's scope; a new schedule replaces a pending one. */
class FetchTimer(private val scope: CoroutineScope) {
    @Volatile
    var job: Job? = null
        private set

    fun now() = System.currentTimeMillis()

    suspend fun schedule(delay: Duration, block: suspend () -> Unit) {
        val pending = job
        job = scope.launch {
            delay(delay)
            block()
        }
        // A fetch schedules the next one from inside its own job: that job must not be cancelled.
        if (pending != currentCoroutineContext()[Job]) {
            pending?.cancel()
        }
    }
}
