// Stands in for the task library's task type that chains success continuations on an executor.
package h3;

import java.util.concurrent.Executor;

public class p_2 extends h {
    public p_2 l(Executor ex, g_2 cont) {
        p_2 out = new p_2();
        k(() -> {
            if (x != null || d) {
                out.d = d;
                out.c(null, x);
                return;
            }
            ex.execute(() -> {
                try {
                    p_2 t = cont.s(r);
                    t.k(() -> {
                        out.d = t.d;
                        out.c(t.r, t.x);
                    });
                } catch (Exception e) {
                    out.c(null, e);
                }
            });
        });
        return out;
    }
}
