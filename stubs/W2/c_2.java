// Stands in for the services library's parcel helpers.
package W2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class c_2 {
    public static void d(Parcel parcel, IInterface binder) {
        parcel.writeStrongBinder(binder.asBinder());
    }

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
