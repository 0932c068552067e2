package app.config

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** The gate a Wait fetch waits on: its [events] and the [timer] that tells the time. */
class ServerWait(val timer: FetchTimer) {
    val events = EventWaiter()
}

/** Remembers when the last event (e.g. a network coming up) arrived, in the timer's milliseconds. */
class EventWaiter {
    private val last = MutableStateFlow(0L)

    fun signal() {
        last.value = System.currentTimeMillis()
    }

    /** True when an event at or after [since] arrives within [timeoutMillis]. */
    suspend fun waitFor(since: Long, timeoutMillis: Long) = withTimeoutOrNull(timeoutMillis) { last.first { it >= since } } != null
}
