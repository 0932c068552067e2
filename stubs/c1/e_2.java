// Stands in for a library options value (never read).
package c1;

public class e_2 {
}
