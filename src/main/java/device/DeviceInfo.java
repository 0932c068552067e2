package device;

import android.os.Build;

import appinfo.AppVersion;

/** Device facts from android.os.Build, plus the host app's version once the agent starts. */
public final class DeviceInfo {
    private static DeviceInfo instance;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String manufacturer = Build.MANUFACTURER;
    public final String modelId = Build.MODEL;
    public final boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
    public AppVersion appVersion;

    public static synchronized DeviceInfo getInstance() {
        return instance != null ? instance : (instance = new DeviceInfo());
    }
}
