/*
 * Registers a connectivity callback, bound to this producer scope, for networks with validated
 * internet access, and keeps it registered until the producer closes.
 */
package app.network

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.threads.AppContext
import netcallback.ConnectivityCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Network callback listener.
 * Uses [android.net.ConnectivityManager.registerNetworkCallback] for networks that have internet
 * capability and are validated.
 */
suspend fun ProducerScope<AppEvent>.networkCallbackFlow(appContext: AppContext) {
    val callback = ConnectivityCallback(1, this)
    val request = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        .build()

    // With no connectivity manager, the safe call registers nothing, yet the producer still
    // suspends below.
    appContext.connectivityManager?.registerNetworkCallback(request, callback)
    // Suspends until the channel is closed or cancelled, then unregisters the callback.
    awaitClose {
        unregisterNetworkCallback(appContext, callback)
    }
}
