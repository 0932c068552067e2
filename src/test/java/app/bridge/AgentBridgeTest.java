/*
 * Robolectric tests of starting the agent through MultiHandler and of its static calls for GPS
 * location, privacy options and ending a visit. Each test starts from a stopped agent with an
 * empty queue; the after-hook also clears the stored location. The privacy tests read the stored
 * preferences directly after each call.
 */
package app.bridge;

import static org.junit.Assert.*;

import agent.AgentEnv;
import agent.AgentState;
import agent.Core;
import android.app.Application;
import android.content.SharedPreferences;
import config.Configuration;
import guard.Gate;
import instrumentation.InstrumentationFlavor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.Session;
import u6.p_2;
import u6.q_2;

@RunWith(RobolectricTestRunner.class)
public class AgentBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        AgentState.started.set(false);
        AgentEnv.current = L1.b_2.l = null;
        Session.current = null;
        Core.queue.clear();
        Core.location = null;
        Gate.level = 2;
    }

    /**
     * Starts the agent through a new MultiHandler with the given URL, application id and user
     * opt-in flag; a refused configuration leaves the agent stopped instead of throwing.
     */
    private void start(String url, String id, Boolean userOptIn) {
        f5.b_2 plugin = new f5.b_2();
        plugin.a = app;
        a5.i_2 pluginContext = new a5.i_2();
        pluginContext.S = plugin;
        q_2 settings = new q_2();
        settings.a = url;
        settings.b = id;
        settings.d = userOptIn;
        new MultiHandler(0, pluginContext).start(settings);
    }

    private static p_2 privacy(long level, boolean crashReporting) {
        p_2 options = new p_2();
        options.a = level;
        options.b = crashReporting;
        return options;
    }

    private SharedPreferences prefs() {
        return L1.b_2.l.d.a;
    }

    @Test
    public void startValidatesConfigurationAndStartsAgent() {
        // The id starts with a space and is padded to 300 characters, so both trimming and the
        // length cap are tested.
        StringBuilder id = new StringBuilder(" my_app");
        while (id.length() < 300) {
            id.append('x');
        }
        // The URL has surrounding spaces and a trailing slash.
        start(" http://host.example:8443/mbeacon/ ", id.toString(), null);
        assertTrue(AgentState.isActive());
        Configuration config = AgentEnv.current.configuration;
        // The spaces and the trailing slash are removed; the http scheme and the port are kept.
        assertEquals("http://host.example:8443/mbeacon", config.beaconUrl);
        // After trimming, the id is cut to 250 characters and still starts with my_app.
        assertEquals(250, config.applicationId.length());
        assertTrue(config.applicationId.startsWith("my_app"));
        assertEquals(InstrumentationFlavor.PLAIN, config.flavor);
        assertEquals(app.getPackageName(), AgentEnv.packageName);
    }

    @Test
    public void urlWithoutSchemeGetsHttps() {
        // A URL without a scheme gets https.
        start("host.example/mbeacon", "app", null);
        assertEquals("https://host.example/mbeacon", AgentEnv.current.configuration.beaconUrl);
    }

    @Test
    public void invalidUrlOrBlankIdLeavesAgentStopped() {
        // Each of the three calls is refused: text that is not a URL, a host with no path, and a
        // blank id.
        start("not a url", "app", null);
        start("host.example", "app", null);
        start("host.example/mbeacon", "  ", null);
        assertFalse(AgentState.isActive());
        assertNull(AgentEnv.current);
    }

    @Test
    public void setGpsLocationUpdatesAgentLocation() {
        start("host.example/mbeacon", "app", null);
        // Latitude and longitude are passed as strings and parsed into numbers.
        MultiHandler.setGpsLocation("48.2", "16.37", 1L);
        assertEquals(48.2, Core.location.getLatitude(), 0);
        assertEquals(16.37, Core.location.getLongitude(), 0);
        // Text that is not a number makes setGpsLocation throw NumberFormatException instead of
        // being ignored.
        assertThrows(NumberFormatException.class, () -> MultiHandler.setGpsLocation("north", "16", 1L));
    }

    @Test
    public void privacyOptionsAreStoredAndReapplied() {
        start("host.example/mbeacon", "app", true);
        Session first = Session.current;
        // Level 0 with crash reporting off must be stored, and because the options changed, a new
        // visit starts.
        MultiHandler.applyUserPrivacyOptions(privacy(0, false), 1L);
        assertFalse(prefs().getBoolean("DTXOptInCrashes", true));
        assertEquals("OFF", prefs().getString("DTXDataCollectionLevel", null));
        // replay was on by default: without crash reporting it is cleared
        assertFalse(prefs().getBoolean("DTXCrashReplayOptedIn", true));
        // Screen recording opt-in is stored as -1.
        assertEquals(-1, prefs().getInt("DTXCScreenRecordOptedIn", 0));
        // The change starts the next visit, so the sequence grows by one.
        assertEquals(first.sequence + 1, Session.current.sequence);
        // Gate checks at level 0 now fail.
        assertFalse(Gate.allows(0));
    }

    @Test
    public void equalPrivacyOptionsWriteNothing() {
        start("host.example/mbeacon", "app", true);
        MultiHandler.applyUserPrivacyOptions(privacy(1, true), 1L);
        // The first call stores replay opt-in as true.
        assertTrue(prefs().getBoolean("DTXCrashReplayOptedIn", false));
        // The preferences are cleared, so any key written by the second, identical call would show
        // up.
        prefs().edit().clear().commit();
        Session session = Session.current;
        MultiHandler.applyUserPrivacyOptions(privacy(1, true), 1L);
        // Applying the same options again writes nothing and keeps the same session object.
        assertTrue(prefs().getAll().isEmpty());
        assertSame(session, Session.current);
    }

    @Test
    public void endVisitQueuesVisitEndAndStartsNextVisit() {
        start("host.example/mbeacon", "app", null);
        R1.a_2 session = (R1.a_2) Session.current;
        // Ending a visit queues exactly one VISIT_END event for the session that was current.
        MultiHandler.endVisit(1L);
        assertEquals(1, Core.queue.size());
        L1.I_2 event = (L1.I_2) Core.queue.peek();
        assertEquals(L1.A_2.VISIT_END, event.kind);
        assertSame(session, event.session);
        R1.a_2 next = (R1.a_2) Session.current;
        // The next session keeps the instance id, adds one to the sequence and shares the same j
        // object.
        assertEquals(session.id, next.id);
        assertEquals(session.sequence + 1, next.sequence);
        assertSame(session.j, next.j);
    }

    @Test
    public void endVisitBeforeStartQueuesNothing() {
        // Before a start there is no session, so nothing is queued.
        MultiHandler.endVisit(1L);
        assertTrue(Core.queue.isEmpty());
    }
}
