// Stands in for a services-library owner value (never read).
package P2;

public class g_2 {
}
