// Stands in for the vision library's detector set.
package H4;

public class e_2 {
    public final d_2 S;

    public e_2(d_2 s) {
        S = s;
    }
}
