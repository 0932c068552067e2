package externalconfig

import org.json.JSONObject
import response.Payload

/** A fetched or pushed configuration; a null field leaves the current value as it is. */
data class ExternalConfig(
    val captureEnabled: Boolean? = null,
    val maxEventSizeKb: Int? = null,
    val serverId: Int? = null,
    val refreshSeconds: Long? = null,
) : Payload {
    companion object {
        fun parse(body: String) = JSONObject(body).let { json ->
            fun <T> field(key: String, read: (String) -> T) = if (json.has(key)) read(key) else null
            ExternalConfig(field("captureEnabled", json::getBoolean), field("maxEventSizeKb", json::getInt),
                field("serverId", json::getInt), field("refreshSeconds", json::getLong))
        }
    }
}
