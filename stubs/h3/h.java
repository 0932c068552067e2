// Stands in for the task library's task: finished once with a result or an exception, then runs its follow-ups.
package h3;

import java.util.ArrayList;

public class h implements tasks.AsyncResult {
    Object r;
    Exception x;
    boolean done;
    public boolean d;
    final ArrayList<Runnable> next = new ArrayList<>();

    public Exception f() {
        return getException();
    }

    /**
     * Gives null when the task is unfinished or failed, where the task library's getResult throws
     * instead.
     */
    public Object g() {
        return r;
    }

    @Override
    public boolean isSuccessful() {
        return done && x == null && !d;
    }

    @Override
    public Exception getException() {
        return x;
    }

    void c(Object result, Exception error) {
        ArrayList<Runnable> now;
        synchronized (this) {
            if (done) {
                return;
            }
            r = result;
            x = error;
            done = true;
            now = new ArrayList<>(next);
        }
        for (Runnable n : now) {
            n.run();
        }
    }

    void k(Runnable n) {
        synchronized (this) {
            if (!done) {
                next.add(n);
                return;
            }
        }
        n.run();
    }
}
