// Stand-in for the measurement value wrapper: holds the source's data.
package com.google.android.gms.internal.measurement;

public final class z2_2 {
    public final Object a;

    public z2_2(Object data) {
        this.a = data;
    }
}
