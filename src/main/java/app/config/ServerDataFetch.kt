package app.config

import logging.DiagnosticLog
import response.EmptyPayload
import response.ServerResponse
import kotlin.time.Duration

/**
 * Fetches the next configuration response according to [request.source]:
 *
 * - [LocalSource], [NetSource], [CacheSource] → [FetchService.fetchCached].
 * - [WaitSource] → wait on [FetchService.serverWait] for up to the wait timeout, then [FetchService.fetchRemote].
 * - [RemoteSource] → [FetchService.fetchRemote].
 * - [NoSource] → empty response.
 *
 * After a response with a payload and no error, resets [FetchService.serverId]. The response is then
 * passed to the server data maintainer and the result is applied.
 */
internal suspend fun FetchService.serverDataFetch(request: FetchRequest) {
    val result: FetchRequest = when (val source = request.source) {
        is LocalSource, is NetSource, CacheSource -> {
            fetchCached()
        }
        is WaitSource -> {
            // The result of waitFor is ignored, so fetchRemote runs after the wait whether or not
            // an event arrived.
            serverWait.events.waitFor(serverWait.timer.now(), Config.serverWait.waitTimeout.inWholeMilliseconds)
            fetchRemote()
        }
        is RemoteSource -> {
            fetchRemote()
        }
        is NoSource -> {
            // No fetch is made. The result has a zero timeout and an empty payload.
            FetchRequest(Duration.ZERO, NoSource, ServerResponse(EmptyPayload, null, null))
        }
    }

    // May be null. The checks below and the maintainer update must allow for that.
    val response = result.response

    // Successful payload: reset the server id
    if (response != null && response.payload != null && response.error == null) {
        DiagnosticLog.log("dtxCommunication", "resetting server Id")
        serverId = null
    }

    // The response goes to the server data maintainer, even when it is null or an error.
    serverDataMaintainer.update(response)

    // Applied last, after the maintainer has seen the response.
    applyResult(result)
}
