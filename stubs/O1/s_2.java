// Stand-in for the privacy-options builder: a crash reporting, b crash replay, c data-collection level, d screen record (null: not chosen).
package O1;

public class s_2 {
    public boolean a;
    public boolean b;
    public e_2 c;
    public Boolean d;

    public s_2() {
    }

    /** Opted-in defaults at the given data-collection level. */
    public s_2(int level) {
        a = b = true;
        c = e_2.values()[level];
    }

    public void f(e_2 level) {
        c = level;
    }
}
