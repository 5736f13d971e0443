// Stand-in for the Gigya SDK's key/value object, kept as a JSON object.
package com.gigya.socialize;

import org.json.JSONException;
import org.json.JSONObject;

public class GSObject {
    private final JSONObject json;

    public GSObject() {
        this.json = new JSONObject();
    }

    public GSObject(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The value under key; throws when the key is missing. */
    public String getString(String key) throws Exception {
        if (!json.has(key)) {
            throw new Exception("GSObject does not contain a value for key " + key);
        }
        return json.getString(key);
    }

    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
