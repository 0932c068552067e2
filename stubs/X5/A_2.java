// Stands in for the flow library's fusible flow.
package X5;

public interface A_2 extends g_2 {
    g_2 t(B5.i_2 context, int capacity, W5.a_2 onBufferOverflow);
}
