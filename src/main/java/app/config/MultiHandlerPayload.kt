/*
 * Exposes a MultiHandler's data as a SharedFlow of ExternalConfig through an unchecked cast.
 */
package app.config

import app.bridge.MultiHandler
import externalconfig.ExternalConfig
import kotlinx.coroutines.flow.SharedFlow

@Suppress("UNCHECKED_CAST")
internal val MultiHandler.payload: SharedFlow<ExternalConfig> get() = data as SharedFlow<ExternalConfig>
