// Stands in for the flow library's flow: emits the values it holds, or collects the upstream flow it fuses (keeping the fusion's context, capacity and policy).
package X5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public class E_2 implements Flow {
    public final Object a;
    public CoroutineContext b;
    public int c;
    public BufferOverflow d;

    public E_2(Object source) {
        a = source;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return j(this, collector, continuation);
    }

    public static Object j(E_2 flow, FlowCollector collector, Continuation continuation) {
        if (flow.a instanceof Flow) {
            return ((Flow) flow.a).collect(collector, continuation);
        }
        for (Object value : (Iterable<?>) flow.a) {
            collector.emit(value, continuation);
        }
        return Unit.INSTANCE;
    }
}
