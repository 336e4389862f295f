/*
 * Stand-in for the app's JSON array, handing on to the Android platform's org.json.
 */
package com.jd.framework.json;

import org.json.JSONArray;
import org.json.JSONException;

public class JDJSONArray {

    private final JSONArray array;

    public JDJSONArray(String json) throws JSONException {
        this.array = new JSONArray(json);
    }

    public int size() {
        return array.length();
    }

    public JDJSONObject getJSONObject(int index) throws JSONException {
        return new JDJSONObject(array.getJSONObject(index));
    }
}
