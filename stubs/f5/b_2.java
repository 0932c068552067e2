// Stands in for the plugin binding that carries the application context.
package f5;

import android.content.Context;

public class b_2 {
    public Context a;
}
