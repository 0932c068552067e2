package tasks;

/** Called with a finished task. */
public interface TaskCallback {
    Object onTask(AsyncResult task);
}
