/*
 * Stand-in for the app's JSON object, handing on to the Android platform's org.json.
 */
package com.jd.framework.json;

import org.json.JSONObject;

public class JDJSONObject {

    private final JSONObject object;

    JDJSONObject(JSONObject object) {
        this.object = object;
    }

    /** "" for a missing key or a JSON null; org.json alone would give "null" for the latter. */
    public String optString(String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    public long optLong(String key) {
        return object.optLong(key);
    }

    public long optLong(String key, long defaultValue) {
        return object.optLong(key, defaultValue);
    }

    public int optInt(String key) {
        return object.optInt(key);
    }

    public int optInt(String key, int defaultValue) {
        return object.optInt(key, defaultValue);
    }

    public double optDouble(String key) {
        return object.optDouble(key);
    }

    public double optDouble(String key, double defaultValue) {
        return object.optDouble(key, defaultValue);
    }

    public boolean optBoolean(String key) {
        return object.optBoolean(key);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
