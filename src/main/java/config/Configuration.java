/*
 * Holds the agent's start settings: application id, beacon URL and instrumentation flavor, each
 * set once in the constructor.
 */
package config;

import instrumentation.InstrumentationFlavor;

/** The agent's start configuration. */
public class Configuration {
    public final String applicationId;
    public final String beaconUrl;
    public final InstrumentationFlavor flavor;

    public Configuration(String applicationId, String beaconUrl, InstrumentationFlavor flavor) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
        this.flavor = flavor;
    }
}
