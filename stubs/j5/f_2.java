// Stands in for the engine's binary messenger.
package j5;

import java.nio.ByteBuffer;

public interface f_2 {
    C4.a_2 d(j_2 options);

    void h(String channel, d_2 handler, C4.a_2 queue);

    void i(String channel, ByteBuffer message);

    void p(String channel, d_2 handler);

    void v(String channel, ByteBuffer message, e_2 reply);
}
