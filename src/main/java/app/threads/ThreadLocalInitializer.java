/*
 * Gives each thread its own initial value, chosen by kind: a handler wrapper for the thread's
 * looper, a Vector, a Random, a zero long, or an HTTP date formatter. SimpleDateFormat is not
 * thread-safe, so a per-thread instance avoids sharing one.
 */
package app.threads;

import android.os.Handler;
import android.os.Looper;

import handlers.MainHandlers;
import http.HttpConstants;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public final class ThreadLocalInitializer extends ThreadLocal {
    // kind selects the initial value this thread local creates
    public final int kind;

    public ThreadLocalInitializer(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                // This stays null on a thread without a Looper. The main thread gets the main
                // handler from MainHandlers, and any other looper thread gets a new handler bound
                // to its own looper.
                HandlerWrapper handlerWrapper = null;
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    handlerWrapper = MainHandlers.forMainLooper();
                } else if (Looper.myLooper() != null) {
                    handlerWrapper = new HandlerWrapper(new Handler(Looper.myLooper()));
                }
                return handlerWrapper;
            case 1:
                return new Vector();
            case 2:
                return new Random();
            case 3:
                return 0L;
            default:
                // This is the HTTP date layout: day name, two-digit day, month abbreviation,
                // four-digit year, 24-hour time and a literal GMT. Locale.US keeps the names in
                // English, and non-lenient parsing rejects out-of-range fields such as day 32.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                simpleDateFormat.setLenient(false);
                simpleDateFormat.setTimeZone(HttpConstants.GMT);
                return simpleDateFormat;
        }
    }
}
