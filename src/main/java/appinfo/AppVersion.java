package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The host app's version code and name. */
public final class AppVersion {
    public final long code;
    public final String name;

    private AppVersion(long code, String name) {
        this.code = code;
        this.name = name;
    }

    /** Reads the app's PackageInfo; null when the package is unknown. */
    public static AppVersion of(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppVersion(info.getLongVersionCode(), info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
