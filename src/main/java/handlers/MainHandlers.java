package handlers;

import android.os.Handler;
import android.os.Looper;
import app.threads.HandlerWrapper;

public final class MainHandlers {
    private static HandlerWrapper main;

    // The one shared wrapper of the main looper, made on first use.
    public static synchronized HandlerWrapper forMainLooper() {
        if (main == null) {
            main = new HandlerWrapper(new Handler(Looper.getMainLooper()));
        }
        return main;
    }
}
