// Stands in for the support library's content-info compat.
package c0;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ClipData b();

    int f();

    ContentInfo l();

    int o();
}
