// Stands in for the activity library's activity result: the result code and the data intent.
package d;

import android.content.Intent;

public class a_2 {
    public int R;
    public Intent S;
}
