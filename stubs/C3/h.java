// Stands in for the crash reporter's quiet-close helper.
package C3;

import java.io.Closeable;
import java.io.IOException;

public class h {
    public static void c(Closeable c, String message) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            logging.AgentLog.warn("Closeables", message, e);
        }
    }
}
