// Stands in for the crash reporter's report-sending continuation (kind 3: go on sending the cached reports).
package com.google.android.gms.internal.measurement;

import h3.g_2;
import h3.p_2;

public class T1_2 implements g_2 {
    public final Object S, T;

    public T1_2(Object s, Object t, int kind, boolean flag) {
        S = s;
        T = t;
    }

    // The send goes on with the result of the task it follows.
    @Override
    public p_2 s(Object result) {
        return Z2.D6.e(result);
    }
}
