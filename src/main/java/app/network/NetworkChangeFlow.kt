/*
 * Registers a receiver, given the app context and this producer scope, for the connectivity-change
 * broadcast on the application.
 */
package app.network

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.threads.AppContext
import netreceiver.ConnectivityReceiver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Network change listener using a [ConnectivityReceiver] registered for the connectivity change broadcast.
 */
suspend fun ProducerScope<AppEvent>.networkChangeFlow(appContext: AppContext) {
    val receiver = ConnectivityReceiver(appContext, this)
    val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    (appContext.application as Application).registerReceiver(receiver, intentFilter)
    // The receiver stays registered while this suspends and is unregistered once the producer
    // closes or is cancelled.
    awaitClose {
        unregisterNetworkChangeReceiver(appContext, receiver)
    }
}
