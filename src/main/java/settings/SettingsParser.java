package settings;

import app.adapter.SdkAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/** Parses settings JSON; the adapter parameter is what SdkAdapter.parse declares and is not read. */
public interface SettingsParser {
    SettingsData parse(SdkAdapter adapter, JSONObject json) throws JSONException;
}
