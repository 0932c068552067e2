// Stand-in for the data-collection levels in the order of their numbers.
package L1;

public class G_2 {
    public static final E5.b_2 a = new E5.b_2(O1.e_2.values());
}
