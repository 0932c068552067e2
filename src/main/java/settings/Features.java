/*
 * Holds three collection switches read from the parsed settings; the fields are final, so a change
 * needs a new instance.
 */
package settings;

/** Feature switches from the settings. */
public final class Features {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public Features(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
