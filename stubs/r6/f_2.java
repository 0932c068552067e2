// Stands in for the wire library's byte sink: keeps every byte written.
package r6;

import java.io.ByteArrayOutputStream;

public class f_2 extends ByteArrayOutputStream {
    public void f(h value) {
        write(value.data, 0, value.data.length);
    }

    public void w(int value) {
        write(value);
    }
}
