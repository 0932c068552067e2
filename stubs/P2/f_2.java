// Stands in for a services-library callback binder: the service's answer (a parcelled value) completes the source.
package P2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class f_2 extends Binder implements IInterface {
    final h3.i_2 a;

    public f_2(h3.i_2 completion, int kind) {
        a = completion;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        a.d(data.readValue(getClass().getClassLoader()));
        return true;
    }
}
