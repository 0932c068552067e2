/*
 * Drives DispatchCallable with a numeric selector and one or two arguments against several
 * targets, checking that each selector reaches the matching action. The actions are deleting
 * cached report files, sending cached reports through a pending task on the controller's executor,
 * controller steps, detector runs inside a trace section, native library loading, and reads gated
 * by consent strings. The controller helper builds a q_2 from the temporary root plus three fresh
 * subfolders, with an optional executor. Tests then inspect files, task completion and counters
 * rather than return values alone.
 */
package app.events;

import static org.junit.Assert.*;

import C3.q_2;
import H3.b_2;
import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.T1_2;
import e3.*;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchCallableTasksTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private q_2 controller(ExecutorService ex) throws Exception {
        File root = tmp.getRoot();
        // The root receives the .report files the tests create, and each test gets its own folders
        // from the TemporaryFolder rule.
        return new q_2(new b_2(root, tmp.newFolder("d"), tmp.newFolder("e"), tmp.newFolder("f")), ex);
    }

    @Test public void cachedReportsAreDeleted() throws Exception {
        q_2 c = controller(null);
        File report = tmp.newFile("s1.report"), other = tmp.newFile("notes.txt");
        new File((File) c.g.d, "x").createNewFile();
        File sub = new File((File) c.g.e, "sub");
        sub.mkdir();
        new File(sub, "y").createNewFile();
        new File((File) c.g.f, "z").createNewFile();
        // Selector 3 with false deletes .report files in the root and keeps other files; the three
        // subfolders end empty, nested content included, and the returned task is already
        // complete.
        h3.p_2 task = (h3.p_2) new DispatchCallable(new T1_2(null, c, 3, false), 3, false).call();
        assertFalse(report.exists());
        assertTrue(other.exists());
        for (Object dir : new Object[] {c.g.d, c.g.e, c.g.f}) assertEquals(0, ((File) dir).list().length);
        assertTrue(c.r.isSuccessful());
        assertTrue(task.isSuccessful());
        assertFalse(c.b.h.isSuccessful());
    }

    @Test public void cachedReportsAreSentOnTheControllersExecutor() throws Exception {
        ExecutorService ex = Executors.newSingleThreadExecutor();
        q_2 c = controller(ex);
        h3.i_2 pending = new h3.i_2();
        // With true, the call returns before sending: the task completes only after pending
        // resolves with "reports" and the single-thread executor drains, so shutdown plus
        // awaitTermination makes the final checks deterministic.
        h3.p_2 task = (h3.p_2) new DispatchCallable(new T1_2(pending, c, 3, false), 3, true).call();
        assertTrue(c.b.h.isSuccessful());
        assertFalse(task.isSuccessful());
        pending.d("reports");
        ex.shutdown();
        assertTrue(ex.awaitTermination(1, TimeUnit.SECONDS));
        assertTrue(task.isSuccessful());
        assertEquals("reports", task.g());
    }

    @Test public void controllerStepsRun() throws Exception {
        q_2 c = controller(null);
        // Selector 4 with an id returns null and leaves exactly one file in the root that matches
        // q_2.t.
        assertNull(new DispatchCallable(c, 4, "s2").call());
        assertEquals(1, tmp.getRoot().list(q_2.t).length);
        E3.C_2 settings = new E3.C_2();
        h3.i_2 loaded = new h3.i_2();
        settings.i.set(loaded);
        // Selector 5 must hand back the very task object placed in settings.
        assertSame(loaded, new DispatchCallable(new C3.t_2(), 5, settings).call());
    }

    @Test public void detectorsRunInsideOneTraceSection() throws Exception {
        I4.a_2 input = new I4.a_2();
        List results = (List) new DispatchCallable(new H4.e_2(in -> {
            // The open counter reads 1 during detection and 0 after it, so exactly one section
            // wraps the whole run.
            assertEquals(1, a3.J4_2.X.open);
            return Arrays.asList(in, "face");
        }), input).call();
        assertEquals(Arrays.asList(input, "face"), results);
        assertEquals(0, a3.J4_2.X.open);
    }

    @Test public void traceSectionIsClosedWhenDetectionThrows() {
        x4.a_2 failure = new x4.a_2();
        // A prebuilt exception lets assertSame confirm that the original is rethrown unwrapped and
        // that the counter still returns to 0 on this path.
        DispatchCallable task = new DispatchCallable(new H4.e_2(in -> { throw failure; }), new I4.a_2());
        try {
            task.call();
            fail();
        } catch (Exception e) {
            assertSame(failure, e);
        }
        assertEquals(0, a3.J4_2.X.open);
    }

    @Test public void nativeLoaderInitGivesTheAppDirectories() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        List<Runnable> queued = new ArrayList<>();
        FlutterJNI jni = new FlutterJNI();
        // queued::add collects posted Runnables instead of running them, so the test can see that
        // exactly one was queued and that it wraps this same task.
        DispatchCallable task = new DispatchCallable(new d5.c_2(jni, tmp.getRoot().getPath(), queued::add), 7, ctx);
        d5.b_2 paths = (d5.b_2) task.call();
        assertTrue(jni.loaded);
        assertEquals(ctx.getFilesDir().getPath(), paths.a);
        assertEquals(ctx.getCodeCacheDir().getPath(), paths.b);
        assertEquals(1, queued.size());
        assertSame(task, ((A.g_2) queued.get(0)).b);
    }

    @Test public void missingEngineLibraryIsReportedAndOtherLinkErrorsPass() throws Exception {
        // libother.so is the only file in the folder, so the expected listing is exactly
        // [libother.so].
        tmp.newFile("libother.so");
        // The first two messages are the two forms of a missing engine library and must become
        // UnsupportedOperationException, with the error as cause and the folder listing in the
        // message; "other" must propagate unchanged.
        for (String message : new String[] {"couldn't find \"libflutter.so\"", "dlopen failed: library \"libflutter.so\" not found", "other"}) {
            FlutterJNI jni = new FlutterJNI();
            jni.failure = new UnsatisfiedLinkError(message);
            try {
                // Runnable::run executes posted work inline, unlike the queueing list in the
                // previous test.
                new DispatchCallable(new d5.c_2(jni, tmp.getRoot().getPath(), Runnable::run), 7, RuntimeEnvironment.getApplication()).call();
                fail();
            } catch (UnsupportedOperationException e) {
                assertNotEquals("other", message);
                assertSame(jni.failure, e.getCause());
                assertTrue(e.getMessage().contains("contains the following files: [libother.so]"));
            } catch (UnsatisfiedLinkError e) {
                assertSame(jni.failure, e);
                assertEquals("other", message);
            }
        }
    }

    /**
     * Builds a w1 with an initialized worker, plus "ANALYTICS_STORAGE" consent and id "id-1"
     * stored for "app", as the baseline for the next two tests.
     */
    private w1 host() {
        k_2 worker = new k_2();
        worker.initialized = true;
        w1 host = new w1(worker);
        host.consent.put("app", "ANALYTICS_STORAGE");
        host.ids.put("app", "id-1");
        return host;
    }

    @Test public void measurementReadsAnswer() throws Exception {
        w1 host = host();
        Bundle bundle = new Bundle();
        host.bundles.put("app", bundle);
        host.c.values.put("flag", 7L);
        o0_2 service = new o0_2(host);
        // Selectors 8, 9 and 10 read back the stored bundle, the flag value 7L and the app id.
        assertSame(bundle, ((j_2) new DispatchCallable(service, 8, new s1_2("app", null)).call()).a);
        assertEquals(7L, new DispatchCallable(service, 9, "flag").call());
        // The id comes back because the requested list "AD_STORAGE,ANALYTICS_STORAGE" includes the
        // stored ANALYTICS_STORAGE.
        assertEquals("id-1", new DispatchCallable(host, 10, new s1_2("app", "AD_STORAGE,ANALYTICS_STORAGE")).call());
    }

    @Test public void deniedConsentOnEitherSideGivesNoId() throws Exception {
        w1 host = host();
        // The request lacks the stored consent, giving null; the stored value is then switched so
        // that it is the stored side that lacks the request's consent, which gives null again.
        assertNull(new DispatchCallable(host, 10, new s1_2("app", "AD_STORAGE")).call());
        host.consent.put("app", "AD_STORAGE");
        assertNull(new DispatchCallable(host, 10, new s1_2("app", "ANALYTICS_STORAGE")).call());
    }
}
