// Stands in for the crash library's analytics-event sink.
package A3;

import android.os.Bundle;

public interface a_2 {
    void q(Bundle params);
}
