// Stands in for a library type that gives its query text.
package Y5;

public interface r_2 {
    String r();
}
