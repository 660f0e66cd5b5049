// Stand-in for com.elvatra.CkJsonArray of the outside native crypto library (not served, native):
// a JSON array read with org.json.
package com.elvatra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CkJsonArray {

    private JSONArray json = new JSONArray();

    public boolean Load(String text) {
        try {
            json = new JSONArray(text);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public int get_Size() {
        return json.length();
    }

    /** The object at the index, or null when there is none. */
    public CkJsonObject ObjectAt(int index) {
        JSONObject object = json.optJSONObject(index);
        return object == null ? null : new CkJsonObject(object);
    }
}
