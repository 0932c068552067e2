package modules;

import android.content.Context;

/** Chooses which version of a loadable module to use. */
public interface ModulePolicy {
    ModuleSelection select(Context context, String moduleId, ModuleVersions versions);
}
