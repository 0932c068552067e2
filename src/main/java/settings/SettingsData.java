/*
 * Immutable bundle of parsed settings: an expiry time in milliseconds, nested session limits and
 * feature switches, and the on-demand upload rate and backoff values.
 */
package settings;

/** Parsed settings. */
public class SettingsData {
    public final long expiresAtMillis;
    public final SessionLimits session;
    public final Features features;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    /**
     * Given in seconds, unlike the millisecond expiry above.
     */
    public final int onDemandBackoffStepDurationSeconds;

    public SettingsData(long expiresAtMillis, SessionLimits session, Features features, double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.session = session;
        this.features = features;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
