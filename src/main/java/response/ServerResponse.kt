package response

/** The outcome of one fetch: a payload or an error, with the HTTP status when there was one. */
data class ServerResponse(val payload: Payload?, val error: Throwable?, val statusCode: Int?)
