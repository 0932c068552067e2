// Stands in for the fragment library's fragment store: t(who) finds an added fragment by its id.
package androidx.fragment.app;

import java.util.HashMap;

public class FragmentStore {
    public final HashMap<String, Fragment> a = new HashMap<>();

    public Fragment t(String who) {
        return a.get(who);
    }
}
