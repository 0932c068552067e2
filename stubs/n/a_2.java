// Stands in for the support library's function.
package n;

public interface a_2 {
    Object apply_2(Object input);
}
