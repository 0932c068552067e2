// Stands in for the flow library's fusing helper: h gives a flow over the given one with the new context and buffer.
package X5;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public class F_2 {
    public static Flow h(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        E_2 fused = new E_2(flow);
        fused.b = context;
        fused.c = capacity;
        fused.d = onBufferOverflow;
        return fused;
    }
}
