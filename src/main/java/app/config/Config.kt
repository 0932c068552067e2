package app.config

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Global timings of the config fetch. */
object Config {
    @Volatile
    var serverWait = ServerWaitConfig(30.seconds, 60.seconds)
}

/** How long a Wait fetch waits for a network event, and how long after a failed fetch it is retried. */
data class ServerWaitConfig(val waitTimeout: Duration, val retryDelay: Duration)
