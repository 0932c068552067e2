// Stands in for the flow library's flow.
package X5;

public interface g_2 {
    Object g(h collector, B5.d_2 continuation);
}
