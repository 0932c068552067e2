package response

/** What a good response carries. */
interface Payload

/** A good response with no content. */
object EmptyPayload : Payload
