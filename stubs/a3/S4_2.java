// Stands in for the vision library's trace setup hook; there is nothing to set up here.
package a3;

public class S4_2 {
    public static void b() {
    }
}
