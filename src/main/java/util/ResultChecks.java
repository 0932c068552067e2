/*
 * Lets a step's result carry a throwable as an ordinary value instead of throwing it, and turns it
 * back into a throw at the point where the result is read.
 */
package util;

/** Failure values of suspend steps: failure(t) wraps a throwable, checkResult rethrows it. */
public final class ResultChecks {
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Object failure(Throwable t) {
        return new Failure(t);
    }

    public static void checkResult(Object result) {
        if (result instanceof Failure) {
            throw ResultChecks.<RuntimeException>rethrow(((Failure) result).exception);
        }
    }

    /**
     * The cast to T is erased, so checked throwables also leave checkResult without being
     * declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
