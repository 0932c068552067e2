// Stands in for the profile installer's result callback.
package C0;

import java.io.Serializable;

public interface e_2 {
    void c(int code, Serializable extra);

    void j();
}
