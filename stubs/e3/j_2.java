// Stands in for the measurement reply wrapping a bundle.
package e3;

import android.os.Bundle;

public class j_2 {
    public final Bundle a;

    public j_2(Bundle a) {
        this.a = a;
    }
}
