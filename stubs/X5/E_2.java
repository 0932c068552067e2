// Stands in for the flow library's flow: emits the values it holds, or collects the upstream flow it fuses (keeping the fusion's context, capacity and policy).
package X5;

public class E_2 implements g_2 {
    public final Object a;
    public B5.i_2 b;
    public int c;
    public W5.a_2 d;

    public E_2(Object source) {
        a = source;
    }

    @Override
    public Object g(h collector, B5.d_2 continuation) {
        return j(this, collector, continuation);
    }

    public static Object j(E_2 flow, h collector, B5.d_2 continuation) {
        if (flow.a instanceof g_2) {
            return ((g_2) flow.a).g(collector, continuation);
        }
        for (Object value : (Iterable<?>) flow.a) {
            collector.a(value, continuation);
        }
        return common.Done.INSTANCE;
    }
}
