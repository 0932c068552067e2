package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.ContentInfo;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.N_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import configserver.ConfigServer;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** MultiHandler roles on the Android host. */
@RunWith(RobolectricTestRunner.class)
public class MultiHandlerAndroidRolesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(l -> message.equals(l.msg));
    }

    @Test
    public void removeActivityDropsFirstReferenceAndListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        MultiHandler frames = new MultiHandler(13);
        R.m_2 aggregator = (R.m_2) frames.data;
        aggregator.c.add(new WeakReference<>(other));
        aggregator.c.add(new WeakReference<>(activity));
        aggregator.c.add(new WeakReference<>(activity));
        activity.getWindow().addOnFrameMetricsAvailableListener(aggregator.d, new Handler(Looper.getMainLooper()));
        frames.removeActivity(activity);
        assertEquals(2, aggregator.c.size());
        assertSame(other, aggregator.c.get(0).get());
        assertThrows(IllegalArgumentException.class, () -> activity.getWindow().removeOnFrameMetricsAvailableListener(aggregator.d));
    }

    @Test
    public void installResultSetsReceiverCodeAndLogs() {
        IOException failure = new IOException("disk");
        ProfileInstallReceiver receiver = new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MultiHandler callback = new MultiHandler(0, this);
                callback.c(7, failure);
                callback.j();
            }
        };
        app.registerReceiver(receiver, new IntentFilter("install"), Context.RECEIVER_NOT_EXPORTED);
        int[] code = {0};
        app.sendOrderedBroadcast(new Intent("install"), null, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, code[0]);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ProfileInstaller").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("RESULT_IO_EXCEPTION", item.msg);
        assertSame(failure, item.throwable);
        assertTrue(logged("DIAGNOSTIC_PROFILE_IS_COMPRESSED"));
    }

    @Test
    public void fragmentResultGoesToOldestLaunch() {
        FragmentManagerImpl manager = new FragmentManagerImpl();
        Fragment fragment = new Fragment();
        manager.c.a.put("f1", fragment);
        manager.E.add(new N_2("f1", 42));
        manager.E.add(new N_2("gone", 43));
        MultiHandler callback = new MultiHandler(0, manager);
        d.a_2 result = new d.a_2();
        result.R = Activity.RESULT_OK;
        result.S = new Intent("picked");
        callback.m(result);
        assertEquals(42, fragment.a);
        assertEquals(Activity.RESULT_OK, fragment.b);
        assertSame(result.S, fragment.c);
        callback.m(result);
        assertTrue(logged("Intent Sender result delivered for unknown Fragment gone"));
        callback.m(result);
        assertTrue(logged("No IntentSenders were started for " + callback));
    }

    @Test
    public void checkRepliesWithActiveTransports() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        a5.i_2 plugin = new a5.i_2();
        plugin.S = manager;
        MultiHandler handler = new MultiHandler(0, plugin);
        i5.r_2 reply = new i5.r_2();
        handler.onMethodCall(new j5.l_2("check", null), reply);
        assertEquals(List.of("wifi"), reply.value);
        i5.r_2 other = new i5.r_2();
        handler.onMethodCall(new j5.l_2("listen", null), other);
        assertEquals("notImplemented", other.status);
    }

    @Test
    public void settingsAreFetchedCachedAndPublished() throws Exception {
        ConfigServer server = new ConfigServer();
        server.body = "{\"features\":{\"collect_reports\":true},\"cache_duration\":60}";
        File cache = new File(app.getCacheDir(), "settings.json");
        E3.C_2 controller = new E3.C_2();
        SharedPreferences[] prefs = new SharedPreferences[1];
        controller.a = new ContextWrapper(app) {
            @Override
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
        long before = System.currentTimeMillis();
        h3.p_2 task = new MultiHandler(0, controller).s(null);
        server.stop();
        assertNull(task.f());
        J3.c_2 settings = controller.h_2.get();
        assertTrue(settings.c >= before + 60000 && settings.features.collectReports);
        assertSame(settings, waiting.g());
        JSONObject cached = new JSONObject(new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
        assertEquals(settings.c, cached.getLong("expires_at"));
        assertEquals("instance-1", prefs[0].getString("existing_instance_identifier", null));
        cache.delete();
        controller.h_2.set(null);
        new MultiHandler(0, controller).s(null);
        assertFalse(cache.exists());
        assertNull(controller.h_2.get());
        assertTrue(logged("Settings request failed."));
    }

    @Test
    public void binderCallSendsTokenCallbackAndRequest() throws Exception {
        IBinder[] callback = new IBinder[1];
        String[] request = new String[1];
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("svc");
                callback[0] = data.readStrongBinder();
                request[0] = data.readInt() == 1 ? data.readString() : null;
                return code == 1;
            }
        };
        h3.i_2 completion = new h3.i_2();
        new MultiHandler(new P2.g_2(), new P2.a_2("get")).w(new P2.h(new P2.e_2(service, "svc")), completion);
        assertEquals("get", request[0]);
        Parcel answer = Parcel.obtain();
        answer.writeValue("answered");
        callback[0].transact(1, answer, null, 0);
        assertEquals("answered", completion.g());
    }

    @Test
    public void facadesDelegate() throws Exception {
        b5.i_2 messenger = new b5.i_2();
        MultiHandler facade = new MultiHandler(0, messenger);
        j5.d_2 handler = new j5.d_2() {};
        ByteBuffer message = ByteBuffer.allocate(1);
        assertNotNull(facade.d(new j5.j_2()));
        facade.h("a", handler, null);
        facade.p("b", handler);
        facade.i("c", message);
        facade.v("d", message, null);
        assertSame(handler, messenger.a.get("a"));
        assertSame(handler, messenger.a.get("b"));
        assertArrayEquals(new Object[] {"c", message, null}, messenger.b.get(0));

        ClipData clip = ClipData.newPlainText("label", "text");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        MultiHandler content = new MultiHandler(info);
        assertSame(clip, content.b());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, content.f());
        assertSame(info, content.l());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, content.o());
        assertEquals("ContentInfoCompat{" + info + "}", content.toString());

        t3.d_2 analytics = new t3.d_2();
        Bundle params = new Bundle();
        new MultiHandler(0, analytics).q(params);
        assertArrayEquals(new Object[] {"clx", "_ae", params}, analytics.b.get(0));

        assertEquals("ab", new MultiHandler(0, (n.a_2) x -> x + "b").apply("a").get());
        assertEquals("select 1", new MultiHandler("select 1").r());
        androidx.camera.core.impl.y_2 value = new androidx.camera.core.impl.y_2();
        assertEquals("[Result: <Value: " + value + ">]", new MultiHandler(21, value).toString());

        List<Object> seen = new ArrayList<>();
        MultiHandler flow = new MultiHandler(0, new X5.E_2(List.of(1, 2)));
        flow.g((v, k) -> seen.add(v), null);
        X5.g_2 fused = flow.t(null, 8, W5.a_2.DROP_OLDEST);
        fused.g((v, k) -> seen.add(v), null);
        assertEquals(List.of(1, 2, 1, 2), seen);
        assertEquals(8, ((X5.E_2) fused).c);
        flow.k(new G0.b_2());
    }
}
