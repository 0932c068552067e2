// Stands in for the fragment library's launched-intent record: the fragment's id (R) and request code (S).
package androidx.fragment.app;

public class N_2 {
    public final String R;
    public final int S;

    public N_2(String who, int requestCode) {
        R = who;
        S = requestCode;
    }
}
