package measurement;

/** A worker bound to the thread that created it. */
public class Worker {
    public Object owner;
    public boolean initialized;
    private final Thread thread = Thread.currentThread();

    public void verifyThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Called on the wrong thread");
        }
    }
}
