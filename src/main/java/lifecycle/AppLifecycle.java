package lifecycle;

import android.os.SystemClock;

/** Tracks the app's last activity. */
public class AppLifecycle {
    public volatile long lastActivity;

    /** Marks activity now (elapsed realtime in ms). */
    public void refresh() {
        lastActivity = SystemClock.elapsedRealtime();
    }
}
