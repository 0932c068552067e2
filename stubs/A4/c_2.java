// Stands in for the crash library's settings parser and cache store: I parses as SdkAdapter.parse does; S is the cache file.
package A4;

import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    public File S;

    public J3.c_2 I(JSONObject json) throws JSONException {
        return new J3.c_2(new app.adapter.SdkAdapter(0).parse(null, json));
    }
}
