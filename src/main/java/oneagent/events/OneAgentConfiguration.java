/*
 * Immutable value object describing the agent setup: application id, beacon URL, four monitoring
 * switches, the event throttling limit and the instrumentation flavor. Its equals, hashCode and
 * toString cover all eight fields.
 */
package oneagent.events;

import checks.NullChecks;

import hashing.HashMixer;

import instrumentation.InstrumentationFlavor;

public final class OneAgentConfiguration {
    public final String applicationId;
    public final String beaconUrl;
    public final boolean applicationMonitoring;
    public final boolean activityMonitoring;
    public final boolean nativeCrashReporting;
    public final boolean anrReporting;
    public final int eventThrottlingLimit;
    public final InstrumentationFlavor instrumentationFlavor;

    public OneAgentConfiguration(String applicationId, String beaconUrl, boolean applicationMonitoring, boolean activityMonitoring, boolean nativeCrashReporting, boolean anrReporting, int eventThrottlingLimit, InstrumentationFlavor instrumentationFlavor) {
        // Only applicationId and instrumentationFlavor are checked for null; beaconUrl is stored
        // unchecked.
        NullChecks.checkParameter("applicationId", applicationId);
        NullChecks.checkParameter("instrumentationFlavor", instrumentationFlavor);
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
        this.applicationMonitoring = applicationMonitoring;
        this.activityMonitoring = activityMonitoring;
        this.nativeCrashReporting = nativeCrashReporting;
        this.anrReporting = anrReporting;
        this.eventThrottlingLimit = eventThrottlingLimit;
        this.instrumentationFlavor = instrumentationFlavor;
    }

    public final boolean equals(Object other) {
        // Fields are compared in declaration order, and the first mismatch returns false. The
        // flavor is compared by identity, which is enough because it is an enum constant, used as
        // a switch label in DispatchState.
        if (this == other) {
            return true;
        }
        if (!(other instanceof OneAgentConfiguration)) {
            return false;
        }
        OneAgentConfiguration that = (OneAgentConfiguration) other;
        if (!NullChecks.equal(this.applicationId, that.applicationId)) {
            return false;
        }
        if (!NullChecks.equal(this.beaconUrl, that.beaconUrl)) {
            return false;
        }
        if (this.applicationMonitoring != that.applicationMonitoring) {
            return false;
        }
        if (this.activityMonitoring != that.activityMonitoring) {
            return false;
        }
        if (this.nativeCrashReporting != that.nativeCrashReporting) {
            return false;
        }
        if (this.anrReporting != that.anrReporting) {
            return false;
        }
        return this.eventThrottlingLimit == that.eventThrottlingLimit && this.instrumentationFlavor == that.instrumentationFlavor;
    }

    public final int hashCode() {
        // Each field folds into the running hash with multiplier 31, seeded by a fixed constant,
        // and the flavor's hash is added last. Equal objects give equal hashes because both
        // methods use the same eight fields. Enum hashCode is identity based, so the result can
        // differ between runs and should not be persisted.
        int idHash = HashMixer.mixString(applicationId, -1133038737, 31);
        int urlHash = HashMixer.mixString(beaconUrl, idHash, 31);
        int flagsHash = HashMixer.mixBoolean(HashMixer.mixBoolean(HashMixer.mixBoolean(HashMixer.mixBoolean(urlHash, 31, applicationMonitoring), 31, activityMonitoring), 31, nativeCrashReporting), 31, anrReporting);
        int limitHash = HashMixer.mixInt(eventThrottlingLimit, flagsHash, 31);
        return this.instrumentationFlavor.hashCode() + limitHash;
    }

    public final String toString() {
        // Lists every field in declaration order, beacon URL included, for log output.
        return "OneAgentConfiguration(version=8.325.1.1007, applicationId=" + this.applicationId + ", beaconUrl=" + this.beaconUrl + ", applicationMonitoring=" + this.applicationMonitoring + ", activityMonitoring=" + this.activityMonitoring + ", nativeCrashReporting=" + this.nativeCrashReporting + ", anrReporting=" + this.anrReporting + ", eventThrottlingLimit=" + this.eventThrottlingLimit + ", instrumentationFlavor=" + this.instrumentationFlavor + ")";
    }
}
