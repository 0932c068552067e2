/*
 * Runs one of eleven jobs from call(), picked by taskType, with cases 0 to 9 and a default for
 * every other value. Each instance holds only taskType and two untyped slots, target and value,
 * which the chosen branch casts to the types it needs. Cases 0 to 2 run SQL on an EventStore's
 * database between the branch on connection.r() and a D() call, with database.i() in finally, and
 * return x5.i_2.a. Case 3 deletes or sends cached crash reports depending on value, case 6 runs
 * detectors inside a trace task, case 7 loads the Flutter native library and resolves storage
 * paths, and the rest delegate to target.
 */
package app.events;

import C3.q_2;
import C3.w_2;

import E3.C_2;

import L2.z_2;

import Y2.t_2;

import Z2.D6;

import a3.J4_2;
import a3.K4_2;
import a3.S4_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;

import com.dynatrace.agent.storage.db.OneAgentDatabase_Impl;
import com.google.android.gms.internal.measurement.T1_2;

import e3.o0_2;
import e3.s1_2;
import e3.w1;
import e3.x0_2;
import e3.y0_2;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

// One callable shared by several background tasks; taskType selects the work to run.
public final class DispatchCallable implements Callable {
    /**
     * Chooses the branch in call(); any value outside 0 to 9 falls to the default consent-checked
     * branch.
     */
    public final int taskType;
    /**
     * Untyped argument for the chosen branch; a value whose type does not match that branch's cast
     * fails with ClassCastException when call() runs.
     */
    public final Object value;
    public final Object target;

    /**
     * Generic constructor; the caller must pair taskType with a target and value of the types that
     * case casts them to.
     */
    public DispatchCallable(Object target, int taskType, Object value) {
        this.taskType = taskType;
        this.target = target;
        this.value = value;
    }

    /**
     * Fixes taskType to 6 and stores detectors in value and input in target, which is the mapping
     * case 6 reads back.
     */
    public DispatchCallable(H4.e_2 detectors, I4.a_2 input) {
        this.taskType = 6;
        this.value = detectors;
        this.target = input;
    }

    /**
     * Returns x5.i_2.a for the database cases, null for case 4 and for denied consent, and the
     * delegate's result elsewhere.
     */
    @Override
    public final Object call() throws CloneNotSupportedException, x4.a_2 {
        switch (this.taskType) {
            case 0: {
                // For ids [5, 9, 12] the count 3 goes to t_2.a and the ids are later bound to
                // positions 1, 2 and 3 in list order, so both must come from the same list.
                StringBuilder builder = new StringBuilder("DELETE FROM events WHERE id IN (");
                ArrayList ids = (ArrayList) value;
                t_2.a(ids.size(), builder);
                builder.append(")");
                String sql = builder.toString();

                EventStore store = (EventStore) target;
                OneAgentDatabase_Impl database = store.database;
                database.a();
                // Refuses to run when the current connection is not in a transaction while database.i
                // holds a value; the message ties this to a suspending transaction on another
                // coroutine context.
                if (!database.f().u().q() && database.i.get() != null) {
                    throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
                }
                H0.c_2 connection = database.f().u();
                H0.l_2 statement = connection.e(sql);
                // Binding positions start at 1, not 0, and advance once per id.
                int index = 1;
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    Long id = (Long) it.next();
                    statement.x(id, index);
                    index++;
                }

                // The statement is prepared and bound before this wrapping, so only its execution
                // runs inside it.
                database.a();
                database.a();
                H0.c_2 connection2 = database.f().u();
                database.e.d(connection2);
                if (connection2.r()) {
                    connection2.b();
                } else {
                    connection2.a();
                }

                // D() is skipped if the delete throws, but database.i() always runs.
                try {
                    statement.a();
                    database.f().u().D();
                } finally {
                    database.i();
                }
                return x5.i_2.a;
            }
            // Inserts the single EventRecord held in value, using the same wrapping as case 0.
            case 1: {
                EventStore store = (EventStore) target;
                OneAgentDatabase_Impl database = store.database;
                database.a();
                database.a();
                H0.c_2 connection = database.f().u();
                database.e.d(connection);
                if (connection.r()) {
                    connection.b();
                } else {
                    connection.a();
                }
                // Returning from inside try still runs database.i() in finally before the value
                // leaves the method.
                try {
                    store.insertAdapter.insert((EventRecord) value);
                    database.f().u().D();
                    return x5.i_2.a;
                } finally {
                    database.i();
                }
            }
            case 2: {
                EventStore store = (EventStore) target;
                OneAgentDatabase_Impl database = store.database;
                database.a();
                database.a();
                H0.c_2 connection = database.f().u();
                database.e.d(connection);
                if (connection.r()) {
                    connection.b();
                } else {
                    connection.a();
                }
                try {
                    // Deletes every EventRecord in value through one reusable statement from
                    // store.deleteAdapter.
                    B4.f_2 dao = store.deleteAdapter;
                    List list = (List) value;
                    Intrinsics.checkNotNullParameter(list, "entities");
                    // The statement is bound and executed once per record, always at position 1
                    // with record.id; dao.n hands it back in finally even if a record fails.
                    H0.l_2 statement = dao.a();
                    try {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            EventRecord record = (EventRecord) it.next();
                            statement.x(record.id, 1);
                            statement.a();
                        }
                    } finally {
                        dao.n(statement);
                    }
                    // An empty list executes nothing but still reaches D(), so the wrapping
                    // completes normally.
                    database.f().u().D();
                } finally {
                    database.i();
                }
                return x5.i_2.a;
            }
            case 3: {
                Boolean arg = (Boolean) value;
                T1_2 reports = (T1_2) target;
                // A false value deletes the cached report files; a true value skips to the sending
                // path below.
                if (!arg.booleanValue()) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    q_2 controller = (q_2) reports.T;
                    C3.i_2 filter = q_2.t;
                    // Only files in controller.g.b accepted by q_2.t are deleted; the return value
                    // of delete() is ignored.
                    List files = H3.b_2.f(((File) controller.g.b).listFiles(filter));
                    int i = 0;
                    int count = files.size();
                    while (i < count) {
                        File file = (File) files.get(i);
                        file.delete();
                        i++;
                    }
                    // The full contents of the three directories dir.d, dir.e and dir.f are each
                    // passed to H3.a_2.a in turn.
                    H3.a_2 storage = (H3.a_2) controller.m.b;
                    H3.b_2 dir = storage.b;
                    List firstDir = H3.b_2.f(((File) dir.d).listFiles());
                    H3.a_2.a(firstDir);
                    List secondDir = H3.b_2.f(((File) dir.e).listFiles());
                    H3.a_2.a(secondDir);
                    List thirdDir = H3.b_2.f(((File) dir.f).listFiles());
                    H3.a_2.a(thirdDir);
                    // Completes controller.r with null, then returns a task that is already
                    // finished with null.
                    controller.r.d(null);
                    return D6.e(null);
                }
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                }
                // Reaching here means value was true, so shouldSend is true and the sending branch
                // runs.
                boolean shouldSend = ((Boolean) value).booleanValue();
                q_2 controller = (q_2) reports.T;
                w_2 dataCollection = controller.b;
                if (shouldSend) {
                    dataCollection.h.d(null);
                    ExecutorService executor = (ExecutorService) controller.e.R;
                    // The listener gets this callable, the same executor and the flag 3, and
                    // reports.S.l schedules it on that executor.
                    T1_2 listener = new T1_2(this, executor, 3, false);
                    return ((h3.p_2) reports.S).l(executor, listener);
                } else {
                    Objects.requireNonNull(dataCollection);
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
            }
            case 4: {
                // Calls q_2.a on the target controller with the string in value and Boolean.FALSE,
                // and returns null.
                q_2.a((q_2) target, (String) value, Boolean.FALSE);
                return null;
            }
            case 5: {
                // Forwards target and value to C3.t_2.a and returns whatever it returns.
                return C3.t_2.a((C3.t_2) target, (C_2) value);
            }
            case 6: {
                I4.a_2 input = (I4.a_2) target;
                H4.e_2 detectors = (H4.e_2) value;
                K4_2 traceTask;
                // traceTask becomes J4_2.X or a K4_2 cached in K4_2.W under the event name,
                // created on first use.
                HashMap map = K4_2.W;
                S4_2.b();
                S4_2.b();
                if (!Boolean.parseBoolean("")) {
                    traceTask = J4_2.X;
                } else {
                    String event = "detectorTaskWithResource#run";
                    if (map.get(event) == null) {
                        map.put(event, new K4_2(event));
                    }
                    traceTask = (K4_2) map.get(event);
                }
                // traceTask.a() runs before detection and close() after it, on both the normal and
                // failing paths, so it is closed exactly once.
                traceTask.a();
                List results;
                try {
                    results = detectors.S.p(input);
                } catch (Throwable e) {
                    try {
                        traceTask.close();
                    } catch (Throwable closeFailure) {
                        try {
                            e.addSuppressed(closeFailure);
                        } catch (Exception ignored) {
                        }
                    }
                    throw e;
                }
                traceTask.close();
                return results;
            }
            case 7: {
                // Loads the native library and returns a d5.b_2 holding the files and cache paths
                // for value's Context.
                Context context = (Context) value;
                d5.c_2 loader = (d5.c_2) target;
                v5.a_2.b("FlutterLoader initTask");
                d5.b_2 paths;
                try {
                    FlutterJNI jni = loader.e;
                    try {
                        // Library loading must succeed before updateRefreshRate and the task
                        // handed to loader.f run.
                        jni.loadLibrary(context);
                    } catch (UnsatisfiedLinkError error) {
                        // Only the two missing-library messages are rewritten into
                        // UnsupportedOperationException, carrying os.arch and a listing of
                        // loader.d.e or a note that it does not exist.
                        if (error.toString().contains("couldn't find \"libflutter.so\"")
                            || error.toString().contains("dlopen failed: library \"libflutter.so\" not found")) {
                                String property = System.getProperty("os.arch");
                                String nativeLibDir = (String) loader.d.e;
                                File path = new File(nativeLibDir);
                                String[] list = path.list();
                                throw new UnsupportedOperationException("Could not load libflutter.so this is possibly because the application is running on an architecture that Flutter Android does not support (e.g. x86) see https://docs.flutter.dev/deployment/android#what-are-the-supported-target-architectures for more detail.\nApp is using cpu architecture: " + property + ", and the native libraries directory (with path " + path.getAbsolutePath() + ") " + (path.exists() ? "contains the following files: " + Arrays.toString(list) : "does not exist."), error);
                        }
                        // Any other link error is rethrown unchanged.
                        throw error;
                    }
                    jni.updateRefreshRate();
                    loader.f.execute(new A.g_2(23, this));
                    File filesDir = context.getFilesDir();
                    // A null files directory falls back to dataDir/files.
                    String filesPath = filesDir == null ? new File(context.getDataDir().getPath(), "files").getPath() : filesDir.getPath();
                    File cacheDir = context.getCodeCacheDir();
                    // The cache path tries the code cache, then the cache directory, then
                    // dataDir/cache.
                    if (cacheDir == null) {
                        cacheDir = context.getCacheDir();
                    }
                    if (cacheDir == null) {
                        cacheDir = new File(context.getDataDir().getPath(), "cache");
                    }
                    String cachePath = cacheDir.getPath();
                    File appDir = context.getDir("flutter", Context.MODE_PRIVATE);
                    if (appDir == null) {
                        appDir = new File(context.getDataDir().getPath(), "app_flutter");
                    }
                    paths = new d5.b_2(filesPath, cachePath);
                } catch (Throwable failure) {
                    try {
                        Trace.endSection();
                    } catch (Throwable endFailure) {
                        failure.addSuppressed(endFailure);
                    }
                    throw failure;
                }
                Trace.endSection();
                return paths;
            }
            case 8: {
                // Calls service.f.Y() before reading the bundle for request.R and wraps it in
                // e3.j_2.
                o0_2 service = (o0_2) target;
                service.f.Y();
                Bundle bundle = service.f.g(((s1_2) value).R);
                return new e3.j_2(bundle);
            }
            case 9: {
                // Calls service.f.Y() first, then checks service.f.c with w1.u before calling f0
                // with the name.
                o0_2 service = (o0_2) target;
                service.f.Y();
                String name = (String) value;
                e3.k_2 worker = service.f.c;
                w1.u(worker);
                return worker.f0(name);
            }
            default: {
                // Reached for any taskType outside 0 to 9, with a s1_2 request in value and a w1
                // host in target.
                s1_2 request = (s1_2) value;
                String appId = request.R;
                // The app id is passed to z_2.i before it is used to look up consent.
                z_2.i(appId);
                w1 host = (w1) target;
                y0_2 consentSettings = host.H(appId);
                x0_2 analyticsStorageConsent = x0_2.ANALYTICS_STORAGE;
                // An id is returned only when both the stored consent for this app and the
                // consent built from request.m0 grant ANALYTICS_STORAGE. Otherwise a message is
                // logged and null is returned.
                if (consentSettings.i(analyticsStorageConsent)) {
                    y0_2 requestConsent = y0_2.e(100, request.m0);
                    if (requestConsent.i(analyticsStorageConsent)) {
                        return host.i(request).e();
                    }
                }
                host.d().n.c("Analytics storage consent denied. Returning null app instance id");
                return null;
            }
        }
    }
}
