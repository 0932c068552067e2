// Stand-in for a privacy state; b is the state in force before the agent starts.
package O1;

public class h {
    public static h b = new h(new t_2(new s_2(2)));
    public final t_2 a;

    public h(t_2 options) {
        a = options;
    }
}
