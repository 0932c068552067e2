// Stands in for a services-library request: a parcelable holding its text.
package P2;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
    public final String a;

    public a_2(String a) {
        this.a = a;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
    }
}
