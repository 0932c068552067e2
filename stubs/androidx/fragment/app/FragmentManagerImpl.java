// Stands in for the fragment library's manager implementation.
package androidx.fragment.app;

public class FragmentManagerImpl extends FragmentManager {
}
