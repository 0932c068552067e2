/*
 * Checks ThreadLocalInitializer's per-kind thread-local values and CallableTask's dispatch by kind
 * under Robolectric. For ThreadLocalInitializer, kind 0 gives the main-looper handlers on the main
 * thread, null on a plain thread, and a handler on the current looper on a looper thread. Kind 3
 * gives 0L, and kind 4 gives a non-lenient SimpleDateFormat for each thread. CallableTask kinds
 * run a Runnable or WorkRunnable or return a provider's value, and the three-argument form runs
 * checks that each end in IllegalStateException.
 */
package app.threads;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.HandlerThread;
import com.google.android.gms.internal.measurement.z2_2;
import handlers.MainHandlers;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import measurement.*;
import options.OptionProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import providers.ValueProvider;
import settings.SettingProvider;
import work.WorkRunnable;

@RunWith(RobolectricTestRunner.class)
public class ThreadTasksTest {
    /**
     * Runs the callable on a new thread, capped at five seconds, so that thread's own thread-local
     * value can be compared.
     */
    private static Object onThread(Callable<Object> c) throws Exception {
        FutureTask<Object> task = new FutureTask<>(c);
        new Thread(task).start();
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void threadLocalsGivePerThreadValues() throws Exception {
        ThreadLocalInitializer handlers = new ThreadLocalInitializer(0);
        assertSame(MainHandlers.forMainLooper(), handlers.get());
        assertNull(onThread(handlers::get));
        HandlerThread looperThread = new HandlerThread("looper");
        looperThread.start();
        FutureTask<Object> onLooper = new FutureTask<>(handlers::get);
        // Posting to the looper thread's handler runs get on a thread with a prepared Looper.
        new Handler(looperThread.getLooper()).post(onLooper);
        assertSame(looperThread.getLooper(), ((HandlerWrapper) onLooper.get(5, TimeUnit.SECONDS)).handler.getLooper());
        looperThread.quit();
        assertEquals(0L, new ThreadLocalInitializer(3).get());
        ThreadLocalInitializer dates = new ThreadLocalInitializer(4);
        // The parsed instant must equal the expected millis exactly, so the zone named in the
        // string is applied.
        assertEquals(1767261600000L, ((SimpleDateFormat) dates.get()).parse("Thu, 01 Jan 2026 10:00:00 GMT").getTime());
        // Another thread gets its own formatter instance.
        assertNotSame(dates.get(), onThread(dates::get));
    }

    @Test
    public void formatterRejectsDay32() {
        SimpleDateFormat format = (SimpleDateFormat) new ThreadLocalInitializer(4).get();
        // Day 32 raises ParseException instead of rolling over, so the formatter is not lenient.
        assertThrows(ParseException.class, () -> format.parse("Thu, 32 Jan 2026 10:00:00 GMT"));
    }

    @Test
    public void callableTasksRunTheirKind() throws Exception {
        boolean[] ran = new boolean[2];
        assertNull(new CallableTask(0, (Runnable) () -> ran[0] = true).call());
        assertNull(new CallableTask(2, (WorkRunnable) () -> ran[1] = true).call());
        assertArrayEquals(new boolean[] {true, true}, ran);
        ValueProvider value = new ValueProvider();
        // A ValueProvider holding a Supplier returns the supplier's result, while SettingProvider
        // and OptionProvider return their values as they are.
        value.value = (Supplier<Object>) () -> "asked";
        SettingProvider setting = new SettingProvider();
        setting.value = "plain";
        OptionProvider option = new OptionProvider();
        option.value = 7;
        assertEquals("asked", new CallableTask(3, value).call());
        assertEquals("plain", new CallableTask(4, setting).call());
        assertEquals(7, new CallableTask(5, option).call());
        MeasurementSource source = new MeasurementSource();
        source.data = "d";
        // The no-argument form with target set wraps the source's data in a z2_2.
        CallableTask wrap = new CallableTask();
        wrap.target = source;
        assertEquals("d", ((z2_2) wrap.call()).a);
    }

    @Test
    public void clientSideTaskThrowsAfterItsChecks() {
        MeasurementService service = new MeasurementService();
        service.host = new MeasurementHost();
        CallableTask task = new CallableTask(service, new RequestInfo(), "s");
        // The checks fail in order: first no worker, then an uninitialized worker, then the
        // client-side refusal, each reached once the setup before it is done.
        assertEquals("Measurement host not ready", assertThrows(IllegalStateException.class, task::call).getMessage());
        Worker worker = new Worker();
        worker.owner = service.host;
        service.host.worker = worker;
        assertEquals("Component not initialized", assertThrows(IllegalStateException.class, task::call).getMessage());
        worker.initialized = true;
        assertEquals("Unexpected call on client side", assertThrows(IllegalStateException.class, task::call).getMessage());
    }
}
