/*
 * Helpers for org.json objects: a shallow copy, mapping of JSONObject.NULL to null, and tests on
 * an event's keys and values.
 */
package util;

import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /** A top-level copy that keeps the value objects. */
    public static JSONObject copy(JSONObject source) throws JSONException {
        JSONObject copy = new JSONObject();
        for (Iterator<String> keys = source.keys(); keys.hasNext();) {
            String key = keys.next();
            // opt hands over the stored objects, so nested objects and arrays stay shared and a
            // change to them shows in both copies.
            copy.put(key, source.opt(key));
        }
        return copy;
    }

    public static Object unwrap(Object value) {
        // An identity check is enough because JSONObject.NULL is one shared sentinel object.
        return value == JSONObject.NULL ? null : value;
    }

    public static boolean hasEventProperties(JSONObject event) {
        for (Iterator<String> keys = event.keys(); keys.hasNext();) {
            if (keys.next().startsWith("event_properties.")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTrue(JSONObject event, String key) {
        // Only a stored Boolean true counts; the string "true" or a missing key gives false.
        return Boolean.TRUE.equals(event.opt(key));
    }
}
