// Stands in for a value handed to the G0 callback (never read).
package G0;

public class b_2 {
}
