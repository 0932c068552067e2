// Stand-in for the checked exception the detector run may throw.
package x4;

public class a_2 extends Exception {
}
