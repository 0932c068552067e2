/*
 * Robolectric tests of MultiHandler, whose constructor arguments select one of many unrelated
 * roles. Each test builds fresh handlers for one role and checks only what comes out: reply
 * objects, written bytes, logs, broadcast result codes, cached files, preferences or collections
 * the handler fills. There is no after-hook, because each test sets up its own objects.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.*;
import android.util.Log;
import android.view.ContentInfo;
import androidx.camera.core.impl.Quirk;
import androidx.fragment.app.*;
import androidx.profileinstaller.ProfileInstallReceiver;
import configserver.ConfigServer;
import e3.i_2;
import e3.x0_2;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;
import kotlinx.coroutines.channels.BufferOverflow;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import util.ResultChecks;

/** MultiHandler's roles. */
@RunWith(RobolectricTestRunner.class)
public class MultiHandlerRolesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static class Flash implements Quirk {}

    /**
     * Torch extends Flash, so the lookups below can tell an exact-class match from a subtype
     * match.
     */
    static class Torch extends Flash {}

    /**
     * True if any captured log line, under any tag, has exactly this message.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(l -> message.equals(l.msg));
    }

    @Test
    public void quirks() {
        Torch torch = new Torch();
        // Simple class names are joined with " | " in list order; an empty list gives an empty
        // string.
        assertEquals("Flash | Torch", MultiHandler.describeQuirks(new MultiHandler(Arrays.asList(new Flash(), torch))));
        assertEquals("", MultiHandler.describeQuirks(new MultiHandler(List.of())));
        MultiHandler onlyTorch = new MultiHandler(List.of(torch));
        assertSame(torch, onlyTorch.getQuirk(Torch.class));
        // getQuirk matches the exact class only, so asking for Flash finds no Torch, while
        // containsQuirk accepts subclasses and returns true.
        assertNull(onlyTorch.getQuirk(Flash.class));
        assertTrue(onlyTorch.containsQuirk(Flash.class));
    }

    @Test
    public void consentSourcesAndRoundTrip() {
        MultiHandler consent = new MultiHandler(28);
        // Codes and expected sources pair by position; 7 matches none of the listed codes and
        // gives UNSET, and -10 maps to the same source both times.
        int[] codes = {-30, -20, 0, -10, 30, 7, -10};
        i_2[] expected = {i_2.TCF, i_2.API, i_2.API, i_2.MANIFEST, i_2.INITIALIZATION, i_2.UNSET, i_2.MANIFEST};
        for (int i = 0; i < codes.length; i++) {
            consent.setConsentSource(x0_2.ANALYTICS_STORAGE, codes[i]);
            assertEquals(expected[i], ((EnumMap) consent.data).get(x0_2.ANALYTICS_STORAGE));
        }
        // Only the analytics key was set; the expected text is 1 followed by the code for UNSET
        // and the code for MANIFEST.
        assertEquals("1" + i_2.a(i_2.UNSET) + i_2.a(i_2.MANIFEST), consent.toString());
        int n = x0_2.values().length;
        // One string has length n and starts with 1, the other is n+1 zeros; each must parse to an
        // empty map instead of throwing.
        for (String bad : new String[] {"1" + "0".repeat(n - 1), "0".repeat(n + 1)}) {
            assertTrue(bad, ((EnumMap) MultiHandler.fromConsentString(bad).data).isEmpty());
        }
        for (i_2 source : i_2.values()) {
            MultiHandler each = new MultiHandler(28);
            each.putConsentSource(x0_2.AD_STORAGE, source);
            // The second key gets the next source, wrapping from the last to the first by the
            // modulo, so each round trip checks two different values.
            each.putConsentSource(x0_2.ANALYTICS_STORAGE, i_2.values()[(source.ordinal() + 1) % i_2.values().length]);
            assertEquals(each.data, MultiHandler.fromConsentString(each.toString()).data);
        }
    }

    @Test
    public void permissionResultBranches() {
        String[] codes = {null, "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED", "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "x"};
        // null gives success true, a denial gives success false, a pending request gives an error
        // with that code, and any other code gives the generic error; every error has a null
        // value.
        String[] answers = {"success true", "success false", codes[2] + " null", "MOBILE_SCANNER_GENERIC_ERROR null"};
        for (int i = 0; i < codes.length; i++) {
            i5.r_2 reply = new i5.r_2();
            new MultiHandler(0, reply).onPermissionResult(codes[i]);
            assertEquals(answers[i], reply.status + " " + reply.value);
        }
    }

    /**
     * Runs the writes against a fresh sink and compares its bytes; expected values are ints, so
     * 0xFF and similar values need no cast before they are narrowed to bytes.
     */
    private static void assertWritten(Consumer<MultiHandler> write, int... expected) {
        r6.f_2 sink = new r6.f_2();
        write.accept(new MultiHandler(sink));
        byte[] want = new byte[expected.length];
        for (int i = 0; i < want.length; i++) want[i] = (byte) expected[i];
        assertArrayEquals(want, sink.toByteArray());
    }

    @Test
    public void wireWriter() {
        // Field 1 with wire type 2 gives tag (1 << 3) | 2 = 0x0A; 300 is 0b100101100, written as
        // the low seven bits with the continuation bit set (0xAC) and then 2.
        assertWritten(w -> {
            w.writeTag(1, M4.f_2.LENGTH_DELIMITED);
            w.writeVarint32(300);
            // The byte string adds only its raw byte 7 and no length of its own; the 300 is the
            // only length in the output.
            w.writeByteString(new r6.h(new byte[] {7}));
        }, 0x0A, 0xAC, 0x02, 7);
    }

    @Test
    public void varintEdgeValues() {
        // 127 fits in seven bits and takes one byte; 128 needs a second byte, giving 0x80 0x01.
        assertWritten(w -> w.writeVarint32(127), 0x7F);
        assertWritten(w -> w.writeVarint32(128), 0x80, 0x01);
        // -1 as a 32-bit value has 32 set bits: four full groups of seven, then 0x0F for the last
        // four bits.
        assertWritten(w -> w.writeVarint32(-1), 0xFF, 0xFF, 0xFF, 0xFF, 0x0F);
        // Long.MAX_VALUE has 63 set bits, exactly nine groups of seven, so the ninth byte is 0x7F
        // with no continuation bit.
        assertWritten(w -> w.writeVarint64(Long.MAX_VALUE), 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x7F);
        // A 64-bit -1 needs ten bytes: nine groups of seven hold 63 bits, and 0x01 carries the
        // 64th.
        assertWritten(w -> w.writeVarint64(-1), 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01);
    }

    @Test
    public void finishedTaskResumesTarget() {
        List<Object> got = new ArrayList<>();
        // The anonymous frame adds every result it receives to got, in order.
        MultiHandler resume = new MultiHandler(0, new U5.h(new D5.c_2(null) {
            public Object n(Object result) {
                return got.add(result);
            }
        }));
        resume.e(Z2.D6.e("done"));
        IOException boom = new IOException();
        resume.e(Z2.D6.e(null).l(Runnable::run, r -> { throw boom; }));
        h3.i_2 canceled = new h3.i_2();
        canceled.d = true;
        canceled.d(null);
        resume.e(canceled);
        // Expected in order: the plain value, a Failure carrying the IOException thrown by the
        // continuation, and a Failure carrying a CancellationException for the canceled task.
        assertEquals("done", got.get(0));
        assertSame(boom, ((ResultChecks.Failure) got.get(1)).exception);
        assertTrue(((ResultChecks.Failure) got.get(2)).exception instanceof CancellationException);
    }

    @Test
    public void crashTextKeepsCausesWithinTheCaps() {
        Exception cause = new IOException("inner");
        // 20000 identical frames of 21 characters each, about 420000 characters in all, far above
        // the cap.
        StackTraceElement[] frames = new StackTraceElement[20000];
        Arrays.fill(frames, new StackTraceElement("a.B", "run", "B.java", 1));
        cause.setStackTrace(frames);
        // The outer message is 5000 characters long.
        Q1.f_2 record = new MultiHandler(0, new IllegalStateException("m".repeat(5000), cause)).u();
        // Expected: the class name, the message cut to 1000 characters, and a trace that starts
        // with that cut text and includes the cause under Caused by.
        assertEquals("java.lang.IllegalStateException", record.b);
        assertEquals(1000, record.c.length());
        assertTrue(record.d.startsWith(record.c + "\n\tat ") && record.d.contains("\nCaused by: java.io.IOException: inner\n\tat a.B"));
        // The trace is cut to at most 128000 characters, but to more than 127000, and it ends on a
        // whole frame line, not in the middle of one.
        assertTrue(record.d.length() <= 128000 && record.d.length() > 127000 && record.d.endsWith("\tat a.B.run(B.java:1)"));
    }

    @Test
    public void removeActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MultiHandler frames = new MultiHandler(13);
        R.m_2 aggregator = (R.m_2) frames.data;
        // The list holds one cleared reference followed by two references to the activity.
        aggregator.c.add(new WeakReference<>(null));
        aggregator.c.add(new WeakReference<>(activity));
        aggregator.c.add(new WeakReference<>(activity));
        activity.getWindow().addOnFrameMetricsAvailableListener(aggregator.d, new Handler(Looper.getMainLooper()));
        frames.removeActivity(activity);
        // Two entries remain with the cleared one still first, so only one reference to the
        // activity is removed.
        assertEquals(2, aggregator.c.size());
        assertNull(aggregator.c.get(0).get());
        // Removing the listener again throws, which shows it was already unregistered.
        assertThrows(IllegalArgumentException.class, () -> activity.getWindow().removeOnFrameMetricsAvailableListener(aggregator.d));
    }

    @Test
    public void installResult() {
        IOException failure = new IOException();
        app.registerReceiver(new ProfileInstallReceiver() {
            public void onReceive(Context context, Intent intent) {
                new MultiHandler(0, this).c(7, failure);
                new MultiHandler(0, this).j();
            }
        }, new IntentFilter("install"), Context.RECEIVER_NOT_EXPORTED);
        int[] code = {0};
        // An ordered broadcast with a final receiver, so the result code set by the earlier
        // receiver can be read back.
        app.sendOrderedBroadcast(new Intent("install"), null, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        // Broadcasts are delivered on the main looper, so it has to be idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, code[0]);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ProfileInstaller").get(0);
        // Expected: code 7 reaches the final receiver, an error under the ProfileInstaller tag
        // carries the IOException, and the diagnostic message is logged.
        assertTrue(item.type == Log.ERROR && item.msg.equals("RESULT_IO_EXCEPTION") && item.throwable == failure);
        assertTrue(logged("DIAGNOSTIC_PROFILE_IS_COMPRESSED"));
    }

    @Test
    public void fragmentResult() {
        FragmentManagerImpl manager = new FragmentManagerImpl();
        Fragment fragment = new Fragment();
        manager.c.a.put("f1", fragment);
        // Queues a pending entry for fragment f1 with the number 42.
        manager.E.add(new N_2("f1", 42));
        MultiHandler callback = new MultiHandler(0, manager);
        d.a_2 result = new d.a_2();
        result.R = Activity.RESULT_OK;
        result.S = new Intent();
        callback.m(result);
        // Expected: the fragment gets 42, RESULT_OK and the same Intent instance.
        assertTrue(fragment.a == 42 && fragment.b == Activity.RESULT_OK && fragment.c == result.S);
        callback.m(result);
        // With no entry left in the queue, the second result is only logged, with the handler's
        // own text appended.
        assertTrue(logged("No IntentSenders were started for " + callback));
    }

    @Test
    public void connectivityCheck() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network a capability set whose only transport is wifi.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        a5.i_2 plugin = new a5.i_2();
        plugin.S = manager;
        i5.r_2 reply = new i5.r_2(), other = new i5.r_2();
        new MultiHandler(0, plugin).onMethodCall(new j5.l_2("check", null), reply);
        new MultiHandler(0, plugin).onMethodCall(new j5.l_2("listen", null), other);
        assertEquals(List.of("wifi"), reply.value);
        // check reports ["wifi"]; listen is answered with notImplemented.
        assertEquals("notImplemented", other.status);
    }

    @Test
    public void settingsFetchAndCache() throws Exception {
        ConfigServer server = new ConfigServer();
        // The stub server answers with empty features and a cache duration of 60 seconds.
        server.body = "{\"features\":{},\"cache_duration\":60}";
        File cache = new File(app.getCacheDir(), "settings.json");
        SharedPreferences[] prefs = new SharedPreferences[1];
        E3.C_2 controller = new E3.C_2();
        // The wrapper keeps each SharedPreferences it hands out, so the test can later read what
        // was stored.
        controller.a = new ContextWrapper(app) {
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return prefs[0] = super.getSharedPreferences(name, mode);
            }
        };
        controller.c = new J3.f_2();
        controller.c.f = "instance-1";
        controller.d = new F4.b_2();
        controller.d.b = server.url();
        controller.f = controller.g = new A4.c_2();
        controller.g.S = cache;
        h3.i_2 waiting = new h3.i_2();
        controller.i.set(waiting);
        new MultiHandler(0, controller).s(null);
        server.stop();
        J3.c_2 settings = controller.h_2.get();
        // The settings expire more than 59 seconds from now, and the same object is handed to the
        // waiting completion.
        assertTrue(settings.c > System.currentTimeMillis() + 59000 && settings == waiting.g());
        // The cache file holds the same expires_at value, and the instance id is written to the
        // preferences.
        assertEquals(settings.c, new JSONObject(Files.readString(cache.toPath())).getLong("expires_at"));
        assertEquals("instance-1", prefs[0].getString("existing_instance_identifier", null));
        cache.delete();
        // The server is stopped and the cache file deleted, so the second fetch must fail, leave
        // no new cache file and log the failure.
        new MultiHandler(0, controller).s(null);
        assertTrue(!cache.exists() && logged("Settings request failed."));
    }

    @Test
    public void binderCall() throws Exception {
        IBinder[] callback = new IBinder[1];
        String[] request = new String[1];
        Binder service = new Binder() {
            // Checks the interface token, then reads a callback binder and, after a 1 flag, a
            // request string; only code 1 reports success.
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("svc");
                callback[0] = data.readStrongBinder();
                request[0] = data.readInt() == 1 ? data.readString() : null;
                return code == 1;
            }
        };
        h3.i_2 completion = new h3.i_2();
        new MultiHandler(new P2.g_2(), new P2.a_2("get")).w(new P2.h(new P2.e_2(service, "svc")), completion);
        // The call must send "get" as the request string.
        assertEquals("get", request[0]);
        Parcel answer = Parcel.obtain();
        answer.writeValue("answered");
        // Sending a value through the callback binder must complete the completion with that same
        // value.
        callback[0].transact(1, answer, null, 0);
        assertEquals("answered", completion.g());
    }

    @Test
    public void facades() throws Exception {
        b5.i_2 messenger = new b5.i_2();
        MultiHandler facade = new MultiHandler(0, messenger);
        j5.d_2 handler = new j5.d_2() {};
        ByteBuffer message = ByteBuffer.allocate(1);
        assertNotNull(facade.d(new j5.j_2()));
        facade.h("a", handler, null);
        facade.p("b", handler);
        facade.i("c", message);
        facade.v("d", message, null);
        // Handlers are kept by channel name, and each sent message is stored with the buffer as
        // its second element.
        assertTrue(messenger.a.get("a") == handler && messenger.a.get("b") == handler && messenger.b.get(0)[1] == message);
        ClipData clip = ClipData.newPlainText("label", "text");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_APP).setFlags(1).build();
        MultiHandler content = new MultiHandler(info);
        // The accessors give back the clip, flags 1, the wrapped info and the source app constant,
        // and toString wraps the info's own text.
        assertTrue(content.b() == clip && content.f() == 1 && content.l() == info && content.o() == ContentInfo.SOURCE_APP);
        assertEquals("ContentInfoCompat{" + info + "}", content.toString());
        t3.d_2 analytics = new t3.d_2();
        Bundle params = new Bundle();
        new MultiHandler(0, analytics).q(params);
        // Expected: a single event recorded as clx, _ae and the same Bundle instance.
        assertArrayEquals(new Object[] {"clx", "_ae", params}, analytics.b.get(0));
        assertEquals("ab", new MultiHandler(0, (androidx.arch.core.util.Function) x -> x + "b").apply("a").get());
        assertEquals("q", new MultiHandler("q").r());
        androidx.camera.core.impl.y_2 value = new androidx.camera.core.impl.y_2();
        assertEquals("[Result: <Value: " + value + ">]", new MultiHandler(21, value).toString());
        List<Object> seen = new ArrayList<>();
        MultiHandler flow = new MultiHandler(0, new X5.E_2(List.of(1, 2)));
        flow.collect((v, k) -> seen.add(v), null);
        flow.fuse(null, 8, BufferOverflow.DROP_OLDEST).collect((v, k) -> seen.add(v), null);
        // Two collections give 1, 2 twice; with a buffer of 8, DROP_OLDEST drops nothing for two
        // values.
        assertEquals(List.of(1, 2, 1, 2), seen);
        flow.k(null);
    }
}
