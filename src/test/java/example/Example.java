/*
 * Runs the agent end to end in a Robolectric application. It builds an events repository over the
 * database, wires an event dispatcher with capture enabled and a running state, reports two events
 * and prints the stored rows. It then sets the body a ConfigServer will answer with and refreshes
 * the configuration through a FetchService. After printing what the fetch recorded and the
 * holder's configuration, it runs serverCancelJob and stops the server.
 */
package example;

import app.config.FetchService;
import app.config.ServerCancelJobKt;
import app.events.EventRecord;
import app.events.EventRepository;
import app.events.EventStore;
import app.threads.AppContext;
import capturestate.RunningState;
import com.dynatrace.agent.storage.db.OneAgentDatabase_Impl;
import configserver.ConfigServer;
import configstore.ConfigurationHolder;
import instrumentation.InstrumentationFlavor;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import oneagent.events.EventDispatcher;
import oneagent.events.OneAgentConfiguration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import refresh.ConfigRefresher;
import scheduling.TaskQueue;
import scopes.AgentScope;
import session.EventSource;
import session.SessionManager;
import statestore.StateHolder;
import stats.EventStatistics;
import throttling.EventThrottler;

/** What a caller writes: an events database, the dispatcher over it, two reported events, and one config fetch. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The executor argument Runnable::run runs each task on the calling thread at the moment
        // it is handed over.
        EventRepository repository = new EventRepository(new EventStore(new OneAgentDatabase_Impl(app, Runnable::run)));
        OneAgentConfiguration config = new OneAgentConfiguration("example-app", "https://beacon.example", true, true, false, false, 100, InstrumentationFlavor.PLAIN);
        ConfigurationHolder holder = new ConfigurationHolder();
        holder.current.captureEnabled = true;
        StateHolder state = new StateHolder();
        state.value = new RunningState();
        // The scope gets the same inline executor as the database.
        AgentScope scope = new AgentScope(Runnable::run);
        EventDispatcher dispatcher = new EventDispatcher(config, null, repository, new SessionManager(), scope, new EventStatistics(), holder, state, new EventThrottler(config), new TaskQueue(scope), null);
        dispatcher.reportEvent(new JSONObject("{\"name\":\"tap\"}"), 1000L, 5L, new EventSource(), true, null);
        dispatcher.reportEvent(new JSONObject("{\"name\":\"scroll\"}"), 2000L, 7L, new EventSource(), false, null);
        // A one-slot array lets the anonymous callback hand its result out, since it can only
        // capture effectively final locals; the loop reads rows[0] right after getAllEvents, so
        // the list must have come through n by then.
        Object[] rows = new Object[1];
        repository.getAllEvents(new D5.c_2(null) {
            @Override
            public Object n(Object result) {
                return rows[0] = result;
            }
        });
        for (EventRecord row : (List<EventRecord>) rows[0]) {
            System.out.println("stored " + row.eventSizeBytes + " bytes at " + row.timestamp + ": " + row.event);
        }
        ConfigServer server = new ConfigServer();
        // This JSON is the body the server answers with; the print after the refresh shows what
        // the fetch recorded and what holder.current now holds.
        server.body = "{\"captureEnabled\":true,\"maxEventSizeKb\":64,\"serverId\":7}";
        FetchService fetch = new FetchService(new AppContext(app, null), server.url(), holder);
        // runBlocking blocks this thread until the suspend call completes, passing its
        // continuation in as c.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> new ConfigRefresher(fetch).refresh(c));
        System.out.println("fetched " + fetch.getServerDataMaintainer().getLast() + " -> " + holder.current);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> ServerCancelJobKt.serverCancelJob(fetch, c));
        // The server is stopped only after both runBlocking calls have used it.
        server.stop();
    }
}
