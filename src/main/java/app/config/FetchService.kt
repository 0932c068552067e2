package app.config

import app.threads.AppContext
import configstore.ConfigurationHolder
import externalconfig.ExternalConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import response.EmptyPayload
import response.ServerResponse
import store.ConfigStore
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.time.Duration

/** The config-fetch engine: asks the config server at [url], schedules retries on its timer and hands configs to its maintainer, which writes them to [holder]. */
class FetchService(val appContext: AppContext, private val url: String, holder: ConfigurationHolder) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val job: Job? get() = scope.coroutineContext[Job]
    val timer = FetchTimer(scope)
    val serverWait = ServerWait(timer)
    val configStore = ConfigStore()
    val serverDataMaintainer = ServerDataMaintainer(configStore, holder)
    @Volatile
    var serverId: Int? = null

    /** The held good response, or a remote fetch right away when there is none. */
    fun fetchCached(): FetchRequest =
        serverDataMaintainer.last?.let { FetchRequest(Duration.ZERO, NoSource, it) } ?: FetchRequest(Duration.ZERO, RemoteSource, null)

    /** One plain GET; a good answer ends the chain, an error is retried after a network event or the retry delay. */
    suspend fun fetchRemote(): FetchRequest = withContext(Dispatchers.IO) {
        val response = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val status = connection.responseCode
                if (status / 100 != 2) ServerResponse(null, IOException("HTTP $status"), status)
                else connection.inputStream.bufferedReader().use { it.readText() }
                    .let { ServerResponse(if (it.isBlank()) EmptyPayload else ExternalConfig.parse(it), null, status) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            ServerResponse(null, e, null)
        }
        if (response.error == null) FetchRequest(Duration.ZERO, NoSource, response)
        else FetchRequest(Config.serverWait.retryDelay, WaitSource, response)
    }

    suspend fun applyResult(result: FetchRequest) {
        if (result.source !is NoSource) {
            serverFetchWait(result)
        }
    }
}
