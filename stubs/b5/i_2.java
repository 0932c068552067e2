// Stands in for the engine's messenger: keeps the handlers set per channel and the messages sent.
package b5;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class i_2 {
    public final HashMap<String, j5.d_2> a = new HashMap<>();
    public final ArrayList<Object[]> b = new ArrayList<>();

    public C4.a_2 d(j5.j_2 options) {
        return new C4.a_2();
    }

    public void h(String channel, j5.d_2 handler, C4.a_2 queue) {
        a.put(channel, handler);
    }

    public void v(String channel, ByteBuffer message, j5.e_2 reply) {
        b.add(new Object[] {channel, message, reply});
    }
}
