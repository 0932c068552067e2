// Stand-in for the plugin handle check: accepts positive handles (the plugin side numbers its handles from 1).
package Z2;

public class G7 {
    public static boolean a(Long handle) {
        return handle > 0;
    }
}
