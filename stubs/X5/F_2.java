// Stands in for the flow library's fusing helper: h gives a flow over the given one with the new context and buffer.
package X5;

public class F_2 {
    public static g_2 h(g_2 flow, B5.i_2 context, int capacity, W5.a_2 onBufferOverflow) {
        E_2 fused = new E_2(flow);
        fused.b = context;
        fused.c = capacity;
        fused.d = onBufferOverflow;
        return fused;
    }
}
