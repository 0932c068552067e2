/*
 * Holds the per-session cap on custom exception events; a changed cap needs a new instance.
 */
package settings;

/** Per-session limits from the settings. */
public final class SessionLimits {
    public final int maxCustomExceptionEvents;

    public SessionLimits(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
