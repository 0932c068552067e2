// Stands in for the services library's binder proxy: g sends a parcel one-way to the remote binder under the descriptor h.
package W2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public final IBinder a;
    public final String h;

    public a_2(IBinder remote, String descriptor) {
        a = remote;
        h = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    public void g(Parcel data, int code) {
        try {
            a.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
