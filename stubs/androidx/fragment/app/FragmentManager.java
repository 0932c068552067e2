// Stands in for the fragment library's manager: E queues the launched intent senders, c is the fragment store.
package androidx.fragment.app;

import java.util.ArrayDeque;

public class FragmentManager {
    public final ArrayDeque<N_2> E = new ArrayDeque<>();
    public final FragmentStore c = new FragmentStore();
}
