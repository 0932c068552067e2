package app.config

import app.bridge.MultiHandler

/**
 * Collects external configuration updates from the multi-handler flow for the lifetime of this coroutine.
 */
internal suspend fun FetchService.configCollector(): Nothing {
    // Throws ClassCastException if the handler is not a MultiHandler.
    val multiHandler = appContext.handler as MultiHandler
    // Never returns normally. It ends only by cancellation or exception.
    multiHandler.payload.collect { config ->
        externalConfigUpdate(config)
    }
}
