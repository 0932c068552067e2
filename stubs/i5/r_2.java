// Stands in for the scanner plugin's method reply; keeps its answer as plugin.ReplyResult does.
package i5;

public class r_2 extends plugin.ReplyResult implements j5.n_2 {
}
