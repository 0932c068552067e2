// Stands in for the measurement request: the app id R and its consent m0.
package e3;

public class s1_2 {
    public final String R, m0;

    public s1_2(String R, String m0) {
        this.R = R;
        this.m0 = m0;
    }
}
