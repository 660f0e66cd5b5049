// Stand-in for com.elvatra.CkJsonObject of the outside native crypto library (not served, native):
// a JSON object read with org.json; stringOf gives a member as text (objects and arrays as JSON).
package com.elvatra;

import org.json.JSONException;
import org.json.JSONObject;

public class CkJsonObject {

    private JSONObject json = new JSONObject();

    CkJsonObject(JSONObject json) {
        this.json = json;
    }

    public CkJsonObject() {
    }

    public boolean Load(String text) {
        try {
            json = new JSONObject(text);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /** Returns the member at the dotted path, or null when it is missing or JSON null. */
    public String stringOf(String path) {
        Object value = json;
        for (String name : path.split("\\.")) {
            if (!(value instanceof JSONObject) || !((JSONObject) value).has(name)) {
                return null;
            }
            value = ((JSONObject) value).opt(name);
        }
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
