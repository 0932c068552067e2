package refresh

import app.config.FetchRequest
import app.config.FetchService
import app.config.RemoteSource
import app.config.serverDataFetch
import kotlin.time.Duration

/** One refresh: a remote fetch through the service; a failed fetch ends in an error response, not an exception. */
class ConfigRefresher(private val service: FetchService) {
    suspend fun refresh() = service.serverDataFetch(FetchRequest(Duration.ZERO, RemoteSource, null))
}
