package modules;

import android.content.Context;

/** The installed versions of a loadable module, 0 when absent. */
public interface ModuleVersions {
    int getRemote(Context context, String moduleId, boolean forceStaging);

    int getLocal(Context context, String moduleId);
}
