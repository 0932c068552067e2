// Stands in for the fragment library's fragment: l(request, result, data) delivers an activity result, kept in a, b, c.
package androidx.fragment.app;

import android.content.Intent;

public class Fragment {
    public int a;
    public int b;
    public Intent c;

    public void l(int requestCode, int resultCode, Intent data) {
        a = requestCode;
        b = resultCode;
        c = data;
    }
}
