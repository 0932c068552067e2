/*
 * Checks two connectivity flows under Robolectric shadows. networkCallbackFlow turns registered
 * network callbacks into AppEvent values, and networkChangeFlow listens for connectivity
 * broadcasts through a ConnectivityReceiver. Each test collects two events and then expects the
 * callback or receiver to be unregistered once collection ends.
 */
package app.network

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.threads.AppContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import netreceiver.ConnectivityReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkFlowsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val context = AppContext(app, null)
    private val manager = shadowOf(context.connectivityManager)

    private fun receiverRegistered() = shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ConnectivityReceiver }

    @Test
    fun callbackFlowSendsAvailableAndLostAndUnregistersOnClose() = runBlocking {
        // UNDISPATCHED starts collecting at once on this thread, so registration is under way
        // before the polling loop; take(2) ends collection, which closes the flow.
        val events = async(start = CoroutineStart.UNDISPATCHED) { callbackFlow { networkCallbackFlow(context) }.take(2).toList() }
        // Polls until the flow has registered its callback, giving up after one second.
        withTimeout(1000) { while (manager.networkCallbacks.isEmpty()) yield() }
        val network = ShadowNetwork.newInstance(7)
        // Each registered callback gets onAvailable and then onLost, which must map to true and
        // then false.
        manager.networkCallbacks.forEach { it.onAvailable(network); it.onLost(network) }
        assertEquals(listOf(AppEvent(true), AppEvent(false)), events.await())
        assertTrue(manager.networkCallbacks.isEmpty())
    }

    @Test
    fun changeFlowSendsCurrentConnectivityAndUnregisters() = runBlocking {
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Giving the active network the internet capability makes the first broadcast report
        // connected.
        manager.setNetworkCapabilities(context.connectivityManager.activeNetwork, internet)
        val events = async(start = CoroutineStart.UNDISPATCHED) { callbackFlow { networkChangeFlow(context) }.take(2).toList() }
        withTimeout(1000) { while (!receiverRegistered()) yield() }
        @Suppress("DEPRECATION") val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        app.sendBroadcast(change)
        // Broadcasts are delivered on the main looper, so it is idled before the next state
        // change.
        shadowOf(Looper.getMainLooper()).idle()
        // With no active network info, the second broadcast reports disconnected.
        manager.setActiveNetworkInfo(null)
        app.sendBroadcast(change)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AppEvent(true), AppEvent(false)), events.await())
        assertFalse(receiverRegistered())
    }
}
