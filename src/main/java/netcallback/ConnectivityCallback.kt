package netcallback

import android.net.ConnectivityManager
import android.net.Network
import app.network.AppEvent
import kotlinx.coroutines.channels.ProducerScope

/** Sends an AppEvent for each network that becomes available or is lost; [kind] names the role (1: validated internet networks). */
class ConnectivityCallback(kind: Int, private val producer: ProducerScope<AppEvent>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        producer.trySend(AppEvent(true))
    }

    override fun onLost(network: Network) {
        producer.trySend(AppEvent(false))
    }
}
