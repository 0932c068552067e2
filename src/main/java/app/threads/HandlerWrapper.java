/*
 * Holds one Android Handler in a final field set at construction.
 */
package app.threads;

import android.os.Handler;

/** Wraps one looper's Handler. */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }
}
