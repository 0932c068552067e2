// Stands in for the vision library's detector run: the results for one input.
package H4;

import java.util.List;

public interface d_2 {
    List p(I4.a_2 input) throws x4.a_2;
}
