// Stands in for a services-library service proxy over a remote binder.
package P2;

import android.os.IBinder;

public class e_2 extends W2.a_2 {
    public e_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
