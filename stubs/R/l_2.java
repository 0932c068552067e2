// Stands in for the performance library's frame-metrics listener.
package R;

import android.view.FrameMetrics;
import android.view.Window;

public class l_2 implements Window.OnFrameMetricsAvailableListener {
    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
    }
}
