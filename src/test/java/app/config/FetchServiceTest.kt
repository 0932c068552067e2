/*
 * Runs FetchService against a local ConfigServer under Robolectric and checks which fetch sources
 * reach the server. It also checks how responses land in the ConfigurationHolder and when a timer
 * job is left behind for a retry or a delayed fetch. Each test gets a fresh server, holder and
 * pushed-config flow, and the init block sets both server-wait durations to 50 ms so that wait and
 * retry paths finish quickly. The @After step cancels the service scope and then stops the server.
 */
package app.config

import app.bridge.MultiHandler
import app.threads.AppContext
import configserver.ConfigServer
import configstore.ConfigurationHolder
import externalconfig.ExternalConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import refresh.ConfigRefresher
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds

@RunWith(RobolectricTestRunner::class)
class FetchServiceTest {
    private val server = ConfigServer()
    private val holder = ConfigurationHolder()
    private val pushed = MutableSharedFlow<ExternalConfig>()
    /**
     * The MultiHandler is built around the pushed flow, which is how pushedConfigReachesDispatch
     * feeds configs to the service's collector.
     */
    private val service = FetchService(AppContext(RuntimeEnvironment.getApplication(), MultiHandler(0, pushed)), server.url(), holder)

    init {
        // Both durations are 50 ms, and waitWithoutEventFetchesAfterTimeout relies on at least
        // that much time passing before the fetch.
        Config.serverWait = ServerWaitConfig(50.milliseconds, 50.milliseconds)
    }

    @After
    fun stop() {
        service.scope.cancel()
        server.stop()
    }

    /**
     * Runs one fetch synchronously with zero delay and no third argument, blocking the test thread
     * until serverDataFetch returns.
     */
    private fun fetch(source: FetchSource) = runBlocking { service.serverDataFetch(FetchRequest(Duration.ZERO, source, null)) }

    @Test
    fun remoteFetchReachesDispatchAndCacheReusesIt() {
        server.body = """{"captureEnabled":false,"maxEventSizeKb":7}"""
        service.serverId = 5
        fetch(RemoteSource)
        // A successful remote fetch is expected to clear serverId, apply the body, and leave no
        // timer job, meaning no retry is pending.
        assertNull(service.serverId)
        assertFalse(holder.current.captureEnabled)
        assertNull(service.timer.job)
        server.body = """{"maxEventSizeKb":9}"""
        // The cache source must serve the earlier response: hits stays at 1 and maxEventSizeKb
        // stays at 7, even though the server body now says 9.
        fetch(CacheSource)
        assertEquals(1, server.hits)
        assertEquals(7, holder.current.maxEventSizeKb)
    }

    @Test
    fun waitWithoutEventFetchesAfterTimeout() {
        val start = System.nanoTime()
        fetch(WaitSource)
        // 50_000_000 ns is the 50 ms wait set in init; with no event arriving, the fetch happens
        // only after that wait expires.
        assertTrue(System.nanoTime() - start >= 50_000_000)
        assertEquals(1, server.hits)
    }

    @Test
    fun errorKeepsServerIdAndSchedulesRetry() {
        server.status = 500
        service.serverId = 5
        fetch(RemoteSource)
        // A 500 response keeps serverId and records no last result but leaves a timer job; the
        // server is switched to success before joining that job, so the retry is hit number 2.
        assertEquals(5, service.serverId)
        assertNull(service.serverDataMaintainer.last)
        server.status = 200
        server.body = """{"maxEventSizeKb":2}"""
        runBlocking { service.timer.job!!.join() }
        assertEquals(2, server.hits)
        assertEquals(2, holder.current.maxEventSizeKb)
    }

    @Test
    fun noSourceSchedulesNothing() {
        service.serverId = 5
        // NoSource clears serverId yet neither contacts the server nor schedules anything.
        fetch(NoSource)
        assertNull(service.serverId)
        assertNull(service.timer.job)
        assertEquals(0, server.hits)
    }

    @Test
    fun serverFetchWaitFetchesOnceAfterTimeout() = runBlocking {
        // serverFetchWait only schedules the fetch: there are zero hits right after the call and
        // one after the timer job completes.
        service.serverFetchWait(FetchRequest(50.milliseconds, RemoteSource, null))
        assertEquals(0, server.hits)
        service.timer.job!!.join()
        assertEquals(1, server.hits)
    }

    @Test
    fun cancelStopsScheduledFetchAndRefreshJob() = runBlocking {
        service.serverFetchWait(FetchRequest(50.milliseconds, RemoteSource, null))
        val refreshJob = CoroutineScope(Dispatchers.Default).launch { awaitCancellation() }
        service.configStore.job = refreshJob
        // Cancelling must stop the pending timer fetch and cancel and null the configStore's
        // refresh job; the 100 ms delay outlasts the 50 ms request delay, which shows the fetch
        // never ran.
        service.serverCancelJob()
        assertTrue(refreshJob.isCancelled)
        assertNull(service.configStore.job)
        delay(100)
        assertEquals(0, server.hits)
    }

    @Test
    fun pushedConfigReachesDispatch() = runBlocking {
        val collector = launch { service.configCollector() }
        // Waits for the collector's subscription, because a MutableSharedFlow with no replay drops
        // values emitted while nobody is subscribed.
        pushed.subscriptionCount.first { it > 0 }
        val config = ExternalConfig(captureEnabled = false)
        pushed.emit(config)
        // Polls with yield until dispatch turns captureEnabled off, giving up after one second.
        withTimeout(1000) { while (holder.current.captureEnabled) yield() }
        assertEquals(config, service.serverDataMaintainer.last?.payload)
        collector.cancel()
    }

    @Test
    fun periodicLoopRefreshesAndRereadsInterval() = runBlocking {
        server.body = """{"maxEventSizeKb":4,"refreshSeconds":3600}"""
        service.configStore.interval = 20.milliseconds
        // Runs the loop on the IO dispatcher rather than on the runBlocking event loop that polls
        // below.
        val loop = launch(Dispatchers.IO) { periodicRefreshLoop(service.configStore, ConfigRefresher(service)) }
        withTimeout(1000) { while (holder.current.maxEventSizeKb != 4) delay(10) }
        delay(100)
        loop.cancelAndJoin()
        // With a 20 ms interval kept, the loop would fetch several times during the extra 100 ms;
        // a single hit and a 1-hour interval show that it re-read refreshSeconds 3600 from the
        // response.
        assertEquals(1, server.hits)
        assertEquals(1.hours, service.configStore.interval)
    }
}
