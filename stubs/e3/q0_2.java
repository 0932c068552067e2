// Stands in for the measurement logger; n is its warning channel.
package e3;

public class q0_2 {
    public final p0_2 n = new p0_2();
}
