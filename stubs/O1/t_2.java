// Stand-in for the immutable privacy options, compared by value.
package O1;

import java.util.Objects;

public class t_2 {
    public final e_2 a;
    public final boolean b;
    public final boolean c;
    public final Boolean d;

    public t_2(s_2 builder) {
        a = builder.c;
        b = builder.a;
        c = builder.b;
        d = builder.d;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof t_2)) {
            return false;
        }
        t_2 t = (t_2) o;
        return a == t.a && b == t.b && c == t.c && Objects.equals(d, t.d);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d);
    }
}
