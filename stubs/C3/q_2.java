// Stands in for the crash reporter's controller: report files, their storage, the data-collection gate and the executor.
package C3;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.ExecutorService;

public class q_2 {
    public static final i_2 t = new i_2();
    public final H3.b_2 g;
    public final o_2 m = new o_2();
    public final h3.i_2 r = new h3.i_2();
    public final w_2 b = new w_2();
    public final e_2 e = new e_2();

    public q_2(H3.b_2 files, ExecutorService executor) {
        g = files;
        m.b = new H3.a_2(files);
        e.R = executor;
    }

    // Writes the cached report of the named session into the reports directory; the flag is its content.
    public static Object a(q_2 c, String session, Boolean fatal) {
        File file = new File((File) c.g.b, session + i_2.SUFFIX);
        try (FileWriter w = new FileWriter(file)) {
            w.write(String.valueOf(fatal));
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        return file;
    }
}
