/*
 * Turns connectivity broadcasts into AppEvent values on a producer channel, each saying whether
 * the active network has internet capability.
 */
package netreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import app.network.AppEvent
import app.threads.AppContext
import kotlinx.coroutines.channels.ProducerScope

/** On each connectivity broadcast, sends whether the active network now has internet. */
class ConnectivityReceiver(private val appContext: AppContext, private val producer: ProducerScope<AppEvent>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = appContext.connectivityManager
        // With no connectivity manager, no active network or no capabilities, the chain yields
        // null and the event carries false.
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        // trySend does not suspend; when the channel cannot take the event, it is not delivered.
        producer.trySend(AppEvent(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true))
    }
}
