// Stands in for the task library's factory of finished tasks.
package Z2;

import h3.i_2;
import h3.p_2;

public class D6 {
    public static p_2 e(Object result) {
        i_2 t = new i_2();
        t.d(result);
        return t;
    }
}
