package errors;

/** A failure handed to an ErrorHandler. */
public class Failure extends Exception {
    public Failure(String message) {
        super(message);
    }
}
