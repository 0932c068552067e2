package tasks;

/** A finished asynchronous task: successful, or failed with an exception. */
public interface AsyncResult {
    boolean isSuccessful();

    Exception getException();
}
