// Stands in for the engine's trace helper.
package v5;

public class a_2 {
    public static void b(String name) {
        android.os.Trace.beginSection(name);
    }
}
