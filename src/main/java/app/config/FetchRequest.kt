package app.config

import response.ServerResponse
import kotlin.time.Duration

/** A fetch to run [timeout] from now from [source]; as a result it also carries the [response] that came back. */
data class FetchRequest(val timeout: Duration, val source: FetchSource, val response: ServerResponse?)

/** Where a fetch takes its data: Local, Net and Cache the held result, Wait a network event then the server, Remote the server, No nothing. */
sealed interface FetchSource
data object LocalSource : FetchSource
data object NetSource : FetchSource
data object CacheSource : FetchSource
data object WaitSource : FetchSource
data object RemoteSource : FetchSource
data object NoSource : FetchSource
