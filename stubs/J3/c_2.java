// Stands in for the crash library's settings: settings.SettingsData, with c the expiry in millis.
package J3;

import settings.SettingsData;

public class c_2 extends SettingsData {
    public final long c;

    public c_2(SettingsData s) {
        super(s.expiresAtMillis, s.session, s.features, s.onDemandUploadRatePerMinute, s.onDemandBackoffBase, s.onDemandBackoffStepDurationSeconds);
        c = s.expiresAtMillis;
    }
}
