// Stands in for the engine loader: its engine, its native-library directory and its background executor.
package d5;

import io.flutter.embedding.engine.FlutterJNI;
import java.util.concurrent.Executor;

public class c_2 {
    public final FlutterJNI e;
    public final a_2 d;
    public final Executor f;

    public c_2(FlutterJNI e, String nativeLibraryDir, Executor f) {
        this.e = e;
        this.d = new a_2(nativeLibraryDir);
        this.f = f;
    }
}
