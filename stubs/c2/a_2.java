// Stand-in for the declarative-UI runtime probe: true when the Compose UI classes are on the class path.
package c2;

public class a_2 {
    public static boolean a() {
        try {
            Class.forName("androidx.compose.ui.platform.ComposeView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
