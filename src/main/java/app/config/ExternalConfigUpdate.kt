package app.config

import externalconfig.ExternalConfig
import logging.DiagnosticLog

/**
 * Passes an external configuration update to the server data maintainer and logs it.
 */
internal suspend fun FetchService.externalConfigUpdate(config: ExternalConfig) {
    serverDataMaintainer.updateConfig(config, external = true)
    // Logged only after updateConfig returns. If it throws, nothing is logged.
    DiagnosticLog.log("dtxCommunication", "received external config v3 update: $config")
}
