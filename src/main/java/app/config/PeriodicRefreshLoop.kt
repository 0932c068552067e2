package app.config

import refresh.ConfigRefresher
import store.ConfigStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Runs [ConfigRefresher.refresh] after each interval of [ConfigStore] while the coroutine scope is active.
 */
suspend fun CoroutineScope.periodicRefreshLoop(configStore: ConfigStore, refresher: ConfigRefresher) {
    // The delay comes first, so the first refresh runs one interval after start. The interval is
    // re-read on every pass.
    while (isActive) {
        delay(configStore.interval)  // suspends for the configured interval
        refresher.refresh()
    }
}
