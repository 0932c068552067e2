// Stands in for the engine plugin's value type (nothing reads it).
package A;

public class i_2 {
}
