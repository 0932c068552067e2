// Stands in for a library callback that takes a G0 value.
package G0;

public interface c_2 {
    void k(b_2 value);
}
