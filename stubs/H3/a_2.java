// Stands in for the crash reporter's report storage over its file store.
package H3;

import java.io.File;
import java.util.List;

public class a_2 {
    public final b_2 b;

    public a_2(b_2 b) {
        this.b = b;
    }

    // Deletes every file of the list, directories with their content.
    public static void a(List files) {
        for (Object o : files) {
            File file = (File) o;
            if (file.isDirectory()) {
                a(b_2.f(file.listFiles()));
            }
            file.delete();
        }
    }
}
