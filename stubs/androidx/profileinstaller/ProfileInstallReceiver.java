// Stands in for the profile installer's broadcast receiver (served only as an AAR, which Maven cannot put on the compile class path); its result code is BroadcastReceiver's.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;

public abstract class ProfileInstallReceiver extends BroadcastReceiver {
}
