// Stands in for a library owner value (never read).
package z4;

public class a_2 {
}
