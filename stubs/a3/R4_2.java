// Stands in for the vision library's trace mode setting.
package a3;

public class R4_2 {
    public static int a;
}
