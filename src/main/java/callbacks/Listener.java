package callbacks;

import java.io.Serializable;

/** A result and diagnostic callback. */
public interface Listener {
    void onDone();

    void onValue(int code, Serializable extra);
}
