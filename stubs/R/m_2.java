// Stands in for the performance library's frame-metrics aggregator: tracked activities (c) and its listener (d).
package R;

import android.app.Activity;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class m_2 {
    public final ArrayList<WeakReference<Activity>> c = new ArrayList<>();
    public final l_2 d = new l_2();
}
