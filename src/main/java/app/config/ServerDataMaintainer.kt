package app.config

import configstore.ConfigurationHolder
import externalconfig.ExternalConfig
import store.ConfigStore
import response.ServerResponse
import kotlin.time.Duration.Companion.seconds

/** Keeps the last good server response and writes fetched or pushed configs where dispatch ([holder]) and the refresh loop ([store]) read them. */
class ServerDataMaintainer(private val store: ConfigStore, private val holder: ConfigurationHolder) {
    @Volatile
    var last: ServerResponse? = null
        private set

    /** Null, error and empty responses leave the held config as it is. */
    fun update(response: ServerResponse?) {
        val config = response?.payload as? ExternalConfig ?: return
        if (response.error != null) {
            return
        }
        last = response
        apply(config)
    }

    /** A pushed config is applied; only an external one also becomes the held server response. */
    fun updateConfig(config: ExternalConfig, external: Boolean) {
        apply(config)
        if (external) {
            last = ServerResponse(config, null, null)
        }
    }

    private fun apply(config: ExternalConfig) {
        holder.current.apply {
            config.captureEnabled?.let { captureEnabled = it }
            config.maxEventSizeKb?.let { maxEventSizeKb = it }
            config.serverId?.let { serverId = it }
        }
        config.refreshSeconds?.let { store.interval = it.seconds }
    }
}
