package bizevent;

/** prefix is the URL-encoded "timestamp": key that comes right before a time value in a payload. */
public final class Payloads {
    public static final String prefix = "%22timestamp%22%3A";
}
