package errors;

/** Handles a failure. */
public interface ErrorHandler {
    Object handle(Failure failure);
}
