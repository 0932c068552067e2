// Stands in for the futures library's async function.
package D;

public interface a_2 {
    o3.b_2 apply(Object input);
}
