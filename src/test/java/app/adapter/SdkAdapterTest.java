/*
 * Robolectric tests of SdkAdapter: its static helpers, settings parsing, service creation, module
 * choice, callbacks and business-event tracking. The tests share static agent state: the started
 * flag, the environment, the current session, the core queue and the gate level. The after-hook
 * resets that state, so each test begins with a stopped agent and an empty queue. The
 * business-event tests start the agent through MultiHandler, take the one segment it enqueues and
 * decode its URL-encoded JSON payload.
 */
package app.adapter;

import static org.junit.Assert.*;

import agent.AgentEnv;
import agent.AgentState;
import agent.Core;
import android.app.Application;
import app.bridge.MultiHandler;
import bizevent.BizEventSegment;
import channel.CallRequest;
import core.DefaultService;
import core.Scheduler;
import core.Store;
import errors.Failure;
import events.BizEvent;
import guard.Gate;
import java.net.URLDecoder;
import java.util.*;
import modules.ModuleSelection;
import modules.ModuleVersions;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import plugin.ReplyResult;
import registry.ServiceProvider;
import registry.ServiceRegistry;
import session.Session;
import settings.SettingsData;
import tasks.AsyncResult;

@RunWith(RobolectricTestRunner.class)
public class SdkAdapterTest {
    /**
     * A kind 0 adapter is used for parsing, callbacks and the default branch of create; the static
     * helpers need no instance.
     */
    private final SdkAdapter adapter = new SdkAdapter(0);

    /**
     * Without this reset, a started agent, a queued segment or a lowered gate left by one test
     * would change the outcome of the next; the gate goes back to 2 because the last test sets it
     * to 0.
     */
    @After
    public void reset() {
        AgentState.started.set(false);
        AgentEnv.current = L1.b_2.l = null;
        Session.current = null;
        Core.queue.clear();
        Gate.level = 2;
    }

    /**
     * Turns each label into its default-charset bytes, one row per label, in the given order.
     */
    private static byte[][] labels(String... parts) {
        byte[][] out = new byte[parts.length][];
        for (int i = 0; i < parts.length; i++) out[i] = parts[i].getBytes();
        return out;
    }

    /**
     * The rules are newline-separated lines; index 0 selects the labels co and uk, index 1 only
     * uk.
     */
    @Test
    public void searchSuffixRuleFindsExactLine() {
        byte[] rules = "ac.uk\nco.uk\nuk\n".getBytes();
        assertEquals("co.uk", SdkAdapter.searchSuffixRule(rules, labels("co", "uk"), 0));
        assertEquals("uk", SdkAdapter.searchSuffixRule(rules, labels("co", "uk"), 1));
        // zz.uk is not a line, so the result is null, even though uk by itself is a rule.
        assertNull(SdkAdapter.searchSuffixRule(rules, labels("zz", "uk"), 0));
    }

    @Test
    public void decodeHexAndEncodeUtf8() {
        // Hex digits are read in either case, two per byte: 1f gives 0x1F and A0 gives 0xA0.
        assertArrayEquals(new byte[] {0x1F, (byte) 0xA0}, SdkAdapter.decodeHex("1fA0").data);
        // An odd digit count throws, and so does a character that is not a hex digit.
        assertThrows(IllegalArgumentException.class, () -> SdkAdapter.decodeHex("1fa"));
        assertThrows(IllegalArgumentException.class, () -> SdkAdapter.decodeHex("1g"));
        // U+00E9 takes two bytes in UTF-8, C3 A9, after the single byte of 'a'; utf8 keeps the
        // source text.
        assertArrayEquals(new byte[] {'a', (byte) 0xC3, (byte) 0xA9}, SdkAdapter.encodeUtf8("a\u00e9").data);
        assertEquals("a\u00e9", SdkAdapter.encodeUtf8("a\u00e9").utf8);
    }

    @Test
    public void formatTimeUsesDefaultZone() {
        TimeZone old = TimeZone.getDefault();
        try {
            // The default zone is pinned to UTC so that the result does not depend on the machine,
            // and the finally block puts the old zone back.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, that is one day, one hour, one
            // minute, one second and one millisecond; the whole day is dropped, leaving
            // 01:01:01:001.
            assertEquals("01:01:01:001", SdkAdapter.formatTime(90061001L));
        } finally {
            TimeZone.setDefault(old);
        }
    }

    @Test
    public void parseAppliesDefaultsAndRequiresFeatures() throws JSONException {
        long before = System.currentTimeMillis();
        SettingsData d = adapter.parse(adapter, new JSONObject("{\"cache_duration\":10,\"features\":{\"collect_anrs\":true}}"));
        // cache_duration is in seconds: 10 becomes 10000 ms added to the current time, so the
        // expiry falls between the clock before the call and the clock after it, each plus 10000.
        assertTrue(d.expiresAtMillis >= before + 10000 && d.expiresAtMillis <= System.currentTimeMillis() + 10000);
        // With no session object, the cap defaults to 8, collect_reports defaults to true,
        // collect_build_ids to false, and the backoff step to 60 seconds.
        assertEquals(8, d.session.maxCustomExceptionEvents);
        assertTrue(d.features.collectReports && d.features.collectAnrs && !d.features.collectBuildIds);
        assertEquals(60, d.onDemandBackoffStepDurationSeconds);
        // expires_at is taken as it stands (123), and an empty features object is accepted.
        d = adapter.parse(adapter, new JSONObject("{\"expires_at\":123,\"session\":{\"max_custom_exception_events\":3},\"features\":{}}"));
        assertEquals(123, d.expiresAtMillis);
        assertEquals(3, d.session.maxCustomExceptionEvents);
        // Without a features object, parse throws JSONException.
        assertThrows(JSONException.class, () -> adapter.parse(adapter, new JSONObject("{}")));
    }

    @Test
    public void createBuildsRegistryForKindSixElseDefaultService() {
        Map<Class<?>, Object> parts = new HashMap<>();
        ServiceProvider provider = new ServiceProvider() {};
        Store store = new Store() {};
        Scheduler scheduler = new Scheduler() {};
        parts.put(ServiceProvider.class, provider);
        parts.put(Store.class, store);
        parts.put(Scheduler.class, scheduler);
        // Kind 6 builds a registry that looks up its provider, store and scheduler by class
        // through the given lookup; parts::get serves as that lookup.
        ServiceRegistry r = (ServiceRegistry) new SdkAdapter(6).create(parts::get);
        assertTrue(r.provider == provider && r.store == store && r.scheduler == scheduler);
        // Any other kind, here 0, gives a DefaultService with mode 0.
        assertEquals(0, ((DefaultService) adapter.create(parts::get)).mode);
    }

    /**
     * Fakes the remote and local versions of module m so that only the selection logic is tested.
     */
    private static ModuleSelection select(int remote, int local) {
        return new SdkAdapter(0).select(RuntimeEnvironment.getApplication(), "m", new ModuleVersions() {
            public int getRemote(android.content.Context c, String id, boolean staging) { return remote; }
            public int getLocal(android.content.Context c, String id) { return local; }
        });
    }

    @Test
    public void selectPrefersRemoteThenLocal() {
        // A remote version of 3, newer than the local 2, gives choice 1.
        assertEquals(1, select(3, 2).choice);
        ModuleSelection s = select(0, 2);
        // With no remote version (0) and local 2, the choice is -1 and the local version is
        // reported.
        assertEquals(-1, s.choice);
        assertEquals(2, s.localVersion);
        // With neither version present, the choice is 0.
        assertEquals(0, select(0, 0).choice);
    }

    @Test
    public void callbacksAnswerLogAndRethrow() {
        ReplyResult reply = new ReplyResult();
        // Any method name is answered with success and a null value.
        adapter.onMethodCall(new CallRequest("any", null), reply);
        assertEquals("success", reply.status);
        assertNull(reply.value);
        Exception boom = new Exception("boom");
        // A failed settings task returns null and logs the task's own exception with a fixed
        // message; it does not throw.
        assertNull(adapter.onTask(new AsyncResult() {
            public boolean isSuccessful() { return false; }
            public Exception getException() { return boom; }
        }));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable == boom && l.msg.equals("Error fetching settings.")));
        Failure failure = new Failure("x");
        try {
            // handle must rethrow the very Failure object it was given; the catch checks identity
            // and fail() covers the case where nothing is thrown.
            adapter.handle(failure);
            fail();
        } catch (Throwable t) {
            assertSame(failure, t);
        }
        // Both calls only need to return without throwing.
        adapter.onDone();
        adapter.onValue(1, "extra");
    }

    /**
     * Starts the agent with a beacon URL and an application id through the bridge and requires it
     * to become active.
     */
    private void startAgent() {
        Application app = RuntimeEnvironment.getApplication();
        f5.b_2 plugin = new f5.b_2();
        plugin.a = app;
        a5.i_2 pluginContext = new a5.i_2();
        pluginContext.S = plugin;
        u6.q_2 settings = new u6.q_2();
        settings.a = "https://host.example/mbeacon";
        settings.b = "app-1";
        new MultiHandler(0, pluginContext).start(settings);
        assertTrue(AgentState.isActive());
    }

    /**
     * Builds an insertion-ordered map from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> attrs(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Requires exactly one segment to be queued: immediate, with parent 0, the event name and the
     * current session.
     */
    private static JSONObject track(Map<String, Object> attributes) throws Exception {
        SdkAdapter.trackBizEvent(new BizEvent(1, "purchase", attributes));
        assertEquals(1, Core.queue.size());
        BizEventSegment s = (BizEventSegment) Core.queue.poll();
        assertTrue(s.immediate && s.parentId == 0 && s.name.equals("purchase") && s.session == Session.current);
        // The send-now marker is replaced with 0 before decoding, because a % followed by % is not
        // a valid escape and URLDecoder would throw.
        return new JSONObject(URLDecoder.decode(s.payload.replace("%%SEND_NOW%%", "0"), "UTF-8"));
    }

    @Test
    public void trackBizEventEnqueuesOneEnrichedSegment() throws Exception {
        startAgent();
        SdkAdapter.trackBizEvent(new BizEvent(1, "purchase", attrs("timestamp", 1000000000000000000L)));
        // %22 and %3A are an encoded quote and colon, so a timestamp given by the caller is
        // replaced in the payload by the send-now marker.
        assertTrue(((BizEventSegment) Core.queue.poll()).payload.contains("%22timestamp%22%3A%%SEND_NOW%%"));
        JSONObject p = track(attrs("amount", 5));
        Session session = Session.current;
        // The size is the JSON length of the user attributes plus event.type:
        // {"amount":5,"event.type":"purchase"} has 36 characters.
        assertEquals("{\"amount\":5,\"event.type\":\"purchase\"}".length(), p.getLong("dt.rum.custom_attributes_size"));
        assertEquals(5, p.getInt("amount"));
        assertEquals("BIZ_EVENT", p.getString("event.kind"));
        assertEquals(AgentEnv.current.configuration.applicationId, p.getString("dt.rum.application.id"));
        assertEquals(String.valueOf(session.id), p.getString("dt.rum.instance.id"));
        // The session id is the instance id, an underscore, the visit sequence and -0.
        assertEquals(session.id + "_" + session.sequence + "-0", p.getString("dt.rum.sid"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), p.getString("app.bundle"));
        assertEquals("Android", p.getString("os.name"));
        // No timestamp was given here, so the value must come from the clock and exceed the test's
        // lower bound.
        assertTrue(p.getLong("timestamp") > 1_600_000_000_000_000_000L);
    }

    @Test
    public void trackBizEventKeepsOverridableOverwritesFixedDropsReserved() throws Exception {
        startAgent();
        // The keys cover three cases: os.name may be overridden, event.kind and dt.rum.sid are
        // fixed, and dt.x and dt are reserved.
        JSONObject p = track(attrs("os.name", "Mine", "event.kind", "X", "dt.rum.sid", "s", "dt.x", 1, "dt", 2));
        assertEquals("Mine", p.getString("os.name"));
        assertEquals("BIZ_EVENT", p.getString("event.kind"));
        assertNotEquals("s", p.getString("dt.rum.sid"));
        // Reserved keys are dropped both under the dt. prefix and as exactly dt.
        assertFalse(p.has("dt.x") || p.has("dt"));
    }

    @Test
    public void trackBizEventEnqueuesNothingWhenRefused() {
        // Before the agent starts, tracking is ignored.
        SdkAdapter.trackBizEvent(new BizEvent(1, "purchase", attrs()));
        startAgent();
        // An empty name and a null name are both refused.
        SdkAdapter.trackBizEvent(new BizEvent(1, "", attrs()));
        SdkAdapter.trackBizEvent(new BizEvent(1, null, attrs()));
        // A 16400-character attribute is refused as too large.
        char[] big = new char[16400];
        Arrays.fill(big, 'a');
        SdkAdapter.trackBizEvent(new BizEvent(1, "purchase", attrs("big", new String(big))));
        // At gate level 0, tracking is refused as well; the reset puts the level back to 2.
        Gate.level = 0;
        SdkAdapter.trackBizEvent(new BizEvent(1, "purchase", attrs()));
        assertTrue(Core.queue.isEmpty());
    }
}
