// Stands in for the crash library's settings controller: context, request, call, parser, cache store, the settings in force and the waiting source.
package E3;

import android.content.Context;
import android.util.Log;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;

public class C_2 {
    public Context a;
    public J3.f_2 c;
    public F4.b_2 d;
    public A4.c_2 f;
    public A4.c_2 g;
    public final AtomicReference<J3.c_2> h_2 = new AtomicReference<>();
    public final AtomicReference<h3.i_2> i = new AtomicReference<>();

    public static void f(JSONObject json, String prefix) {
        Log.d("Settings", prefix + json);
    }
}
