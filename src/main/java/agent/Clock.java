/*
 * Holds one shared offset, taken once at class load, that turns elapsedRealtimeNanos readings into
 * epoch nanoseconds.
 */
package agent;

import android.os.SystemClock;

/** Turns boot-relative nanoseconds into epoch nanoseconds. */
public final class Clock {
    public static final Clock shared = new Clock();
    public final Source source = new Source();

    public static final class Source {
        public volatile long offsetNanos = System.currentTimeMillis() * 1_000_000L - SystemClock.elapsedRealtimeNanos();
    }
}
