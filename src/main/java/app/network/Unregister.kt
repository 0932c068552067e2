package app.network

import android.app.Application
import app.threads.AppContext
import netcallback.ConnectivityCallback
import netreceiver.ConnectivityReceiver

/** Unregisters the callback; a null manager or a callback never registered is ignored. */
fun unregisterNetworkCallback(appContext: AppContext, callback: ConnectivityCallback) {
    try {
        appContext.connectivityManager?.unregisterNetworkCallback(callback)
    } catch (ignored: IllegalArgumentException) {
    }
}

/** Unregisters the receiver; one never registered is ignored. */
fun unregisterNetworkChangeReceiver(appContext: AppContext, receiver: ConnectivityReceiver) {
    try {
        (appContext.application as Application).unregisterReceiver(receiver)
    } catch (ignored: IllegalArgumentException) {
    }
}
