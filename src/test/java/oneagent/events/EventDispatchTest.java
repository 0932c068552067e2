/*
 * Tests the event dispatcher against a real events table in a Robolectric database: each test
 * reports JSON events and reads back the stored rows. Server configuration, running state and
 * statistics are fields shared with the dispatcher, so a test can switch capture off, stop the
 * agent, lower the size limit or read counters after building it. Reads go through the
 * repository's suspend getAllEvents with a hand-made continuation, which handles both a direct
 * result and a suspension. The checks cover enrichment, reserved fields, event modifiers,
 * throttling, the size limit and the continuation that dispatches raw events.
 */
package oneagent.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.events.EventRecord;
import app.events.EventRepository;
import app.events.EventStore;
import capturestate.RunningState;
import com.dynatrace.agent.storage.db.OneAgentDatabase_Impl;
import configstore.ConfigurationHolder;
import coroutines.Launcher;
import functions.Operation;
import instrumentation.InstrumentationFlavor;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remoteconfig.ServerConfiguration;
import scheduling.TaskQueue;
import scopes.AgentScope;
import session.EventSource;
import session.SessionManager;
import statestore.StateHolder;
import stats.EventStatistics;
import throttling.EventThrottler;
import util.ResultChecks;

@RunWith(RobolectricTestRunner.class)
public class EventDispatchTest {
    /**
     * setUp puts this very object into the holder, so changing captureEnabled or maxEventSizeKb
     * here takes effect on the next report.
     */
    private final ServerConfiguration server = new ServerConfiguration();
    private final StateHolder state = new StateHolder();
    private final EventStatistics stats = new EventStatistics();
    /**
     * Runnable::run makes the scope's executor run each task on the calling thread.
     */
    private final AgentScope scope = new AgentScope(Runnable::run);
    private OneAgentConfiguration config;
    private EventRepository repository;
    private EventDispatcher dispatcher;

    @Before
    public void setUp() {
        ConfigurationHolder holder = new ConfigurationHolder();
        holder.current = server;
        state.value = new RunningState();
        repository = new EventRepository(new EventStore(new OneAgentDatabase_Impl(RuntimeEnvironment.getApplication(), Runnable::run)));
        config = new OneAgentConfiguration("app-1", "https://beacon.test", true, true, false, false, 2, InstrumentationFlavor.FLUTTER);
        dispatcher = new EventDispatcher(config, null, repository, new SessionManager(), scope, stats, holder, state, new EventThrottler(config), new TaskQueue(scope), null);
    }

    /** Reads the table through EventRepository.getAllEvents, waiting on the resumed continuation. */
    private List<EventRecord> stored() throws Exception {
        Object[] box = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        Object out = repository.getAllEvents(new D5.c_2(null) {
            @Override
            public Object n(Object result) {
                box[0] = result;
                done.countDown();
                return result;
            }
        });
        // getAllEvents either returns the list at once or returns COROUTINE_SUSPENDED and resumes
        // the continuation later; only then does the test wait, up to five seconds, for n to fill
        // the box.
        if (out == suspension.SuspendState.COROUTINE_SUSPENDED) {
            assertTrue(done.await(5, TimeUnit.SECONDS));
            out = box[0];
        }
        ResultChecks.checkResult(out);
        return (List<EventRecord>) out;
    }

    private JSONObject report(String json) throws Exception {
        dispatcher.reportEvent(new JSONObject(json), 1000L, 5L, new EventSource(), false, null);
        List<EventRecord> rows = stored();
        // Rows from earlier reports in the same test stay in the table, so this parses the newest
        // row's event, and gives null only when the table is empty.
        return rows.isEmpty() ? null : new JSONObject(rows.get(rows.size() - 1).event);
    }

    @Test
    public void reportEventStoresEnrichedEvent() throws Exception {
        // Unlike the report helper, which passes false, this report sets the flag to true, and the
        // stored event is expected to carry characteristics.is_api_reported as true.
        dispatcher.reportEvent(new JSONObject("{\"name\":\"tap\"}"), 1000L, 5L, new EventSource(), true, null);
        List<EventRecord> rows = stored();
        assertEquals(1, rows.size());
        EventRecord row = rows.get(0);
        JSONObject event = new JSONObject(row.event);
        assertEquals(1000L, event.getLong("start_time"));
        assertEquals(5L, event.getLong("duration"));
        assertTrue(event.getBoolean("characteristics.is_api_reported"));
        assertEquals("app-1", event.getString("dt.rum.application.id"));
        assertEquals("Android", event.getString("os.name"));
        assertFalse(event.has("dt.support.api.overridden_fields"));
        assertEquals(1000L, row.timestamp);
        // The size column must be the UTF-8 byte length of the stored JSON text, not its character
        // count.
        assertEquals(row.event.getBytes(StandardCharsets.UTF_8).length, row.eventSizeBytes);
    }

    @Test
    public void processEventOverridesProtectsAndFlagsProperties() throws Exception {
        // A caller may override os.name, and the name is then listed in overridden_fields, but
        // dt.rum.application.id keeps the configured app-1 whatever the event says.
        JSONObject event = report("{\"os.name\":\"Custom\",\"dt.rum.application.id\":\"fake\",\"event_properties.a\":1}");
        assertEquals("Custom", event.getString("os.name"));
        assertEquals("[\"os.name\"]", event.getJSONArray("dt.support.api.overridden_fields").toString());
        assertEquals("app-1", event.getString("dt.rum.application.id"));
        assertTrue(event.getBoolean("characteristics.has_event_properties"));
        // The first event had an event_properties key and gets the flag; this one has none, so a
        // has_event_properties set by the caller is removed.
        assertFalse(report("{\"characteristics.has_event_properties\":true}").has("characteristics.has_event_properties"));
    }

    @Test
    public void eventModifiersAreMergedByTheRules() throws Exception {
        // The first modifier throws; the test expects the second one to be applied anyway.
        dispatcher.eventModifiers.add((Operation) (event, context) -> {
            throw new IllegalStateException("broken modifier");
        });
        dispatcher.eventModifiers.add((Operation) (event, context) -> {
            try {
                ((JSONObject) event).put("event_properties.b", "x").put("os.name", "Other").remove("event_properties.a");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return null;
        });
        // Of the second modifier's changes, only adding event_properties.b and removing
        // event_properties.a remain. Its os.name change is undone back to Android, and the removal
        // is flagged as dropped custom properties and listed in overridden_fields.
        JSONObject event = report("{\"event_properties.a\":1}");
        assertEquals("x", event.getString("event_properties.b"));
        assertFalse(event.has("event_properties.a"));
        assertEquals("Android", event.getString("os.name"));
        assertTrue(event.getBoolean("dt.support.api.has_dropped_custom_properties"));
        assertEquals("[\"event_properties.a\"]", event.getJSONArray("dt.support.api.overridden_fields").toString());
    }

    @Test
    public void configurationWithoutBeaconUrlCompares() {
        // A null beacon URL must still work in equals and hashCode: two such configurations are
        // equal with equal hashes, and neither equals the one that has a URL.
        OneAgentConfiguration noUrl = new OneAgentConfiguration("app-1", null, true, true, false, false, 2, InstrumentationFlavor.FLUTTER);
        OneAgentConfiguration same = new OneAgentConfiguration("app-1", null, true, true, false, false, 2, InstrumentationFlavor.FLUTTER);
        assertFalse(noUrl.equals(config));
        assertEquals(noUrl, same);
        assertEquals(noUrl.hashCode(), same.hashCode());
    }

    @Test
    public void nothingStoredWhileCaptureOffOrStopped() throws Exception {
        // The table stays empty through both cases, so null from report means nothing was stored.
        server.captureEnabled = false;
        assertNull(report("{}"));
        server.captureEnabled = true;
        RunningState stopped = new RunningState();
        stopped.stopped = true;
        state.value = stopped;
        assertNull(report("{}"));
    }

    @Test
    public void eventsPastThrottlingLimitAreDropped() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Four reports leave only three rows, while all three error events are counted in
            // errorCount.
            report("{\"characteristics.has_error\":true}");
        }
        report("{}");
        assertEquals(3, stored().size());
        assertEquals(3, stats.errorCount);
    }

    @Test
    public void tooBigEventIsCountedButNotStored() throws Exception {
        server.maxEventSizeKb = 1;
        // With a 1 KB limit, the 1024 x characters alone make this event too big; its 503 status
        // is still counted as a server error although nothing is stored.
        assertNull(report("{\"characteristics.has_request\":true,\"http.response.status_code\":503,\"text\":\"" + "x".repeat(1024) + "\"}"));
        assertEquals(1, stats.serverErrorCount);
    }

    @Test
    public void dispatchEventContinuationStoresOnlyIntegralTimes() throws Exception {
        // Built from the FLUTTER configuration of setUp, for which instrumented is true.
        DispatchState dispatch = new DispatchState(config, scope, dispatcher, null);
        assertTrue(dispatch.instrumented);
        // A fractional start_time of 1.5 leads to no row, while the integral 77 gives a row with
        // timestamp 77 and an event enriched with the application id.
        Launcher.launch(scope, null, null, new DispatchEventContinuation(dispatch, new JSONObject("{\"start_time\":1.5,\"duration\":2}"), null, null), 3);
        assertTrue(stored().isEmpty());
        Launcher.launch(scope, null, null, new DispatchEventContinuation(dispatch, new JSONObject("{\"start_time\":77,\"duration\":2}"), null, null), 3);
        List<EventRecord> rows = stored();
        assertEquals(1, rows.size());
        assertEquals(77L, rows.get(0).timestamp);
        assertEquals("app-1", new JSONObject(rows.get(0).event).getString("dt.rum.application.id"));
        // The PLAIN configuration here gives instrumented false.
        assertFalse(new DispatchState(new OneAgentConfiguration("a", "u", true, true, false, false, 2, InstrumentationFlavor.PLAIN), scope, dispatcher, null).instrumented);
    }
}
