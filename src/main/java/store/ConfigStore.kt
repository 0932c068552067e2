package store

import kotlinx.coroutines.Job
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** The refresh interval (a fetched config may change it) and the job running the periodic refresh loop. */
class ConfigStore {
    @Volatile
    var interval: Duration = 15.minutes
    @Volatile
    var job: Job? = null
}
