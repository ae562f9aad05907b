/*
 * Keeps named locations as one JSON array string under key locations in private preferences, read
 * whole and rewritten on every add. add appends an object whose latLong joins both coordinate
 * strings with a comma; getLocations turns each object into a map for list adapters.
 */
package com.elvovik.fgps.history;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryManager {

    private final SharedPreferences prefs;

    public HistoryManager(Context context) {
        prefs = context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    private JSONArray load() throws JSONException {
        // No stored value yields an empty array, so an empty history and the first add both work.
        return new JSONArray(prefs.getString("locations", "[]"));
    }

    public void add(String name, String latitude, String longitude) {
        try {
            JSONArray locations = load();
            // Coordinates are stored only as text, e.g. -6.2 and 106.8 become -6.2,106.8, and are
            // never parsed back.
            locations.put(new JSONObject().put("name", name).put("latLong", latitude + "," + longitude));
            prefs.edit().putString("locations", locations.toString()).apply();
        } catch (JSONException e) {
            // JSON errors become unchecked, so a corrupt stored string makes both methods throw.
            throw new IllegalStateException(e);
        }
    }

    // each with "name" and "latLong", in the order saved
    public List<HashMap<String, String>> getLocations() {
        List<HashMap<String, String>> items = new ArrayList<>();
        try {
            JSONArray locations = load();
            for (int i = 0; i < locations.length(); i++) {
                JSONObject location = locations.getJSONObject(i);
                HashMap<String, String> item = new HashMap<>();
                item.put("name", location.getString("name"));
                item.put("latLong", location.getString("latLong"));
                items.add(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }
}
