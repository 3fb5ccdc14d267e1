/*
 * Saves and restores a String map as the whole content of a named private SharedPreferences file.
 * saveMap replaces what the file held, and loadMap reads every stored value back as text. apply
 * updates the in-memory preferences at once and writes to disk in the background, so a loadMap
 * right after a saveMap sees the new entries.
 */
package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a String map in its own SharedPreferences file (one entry per key).
 */
public class PrefsMapStore {

    public static void saveMap(Context context, String name, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // Clearing first makes the file hold exactly the given map; a null map leaves the file
        // empty.
        editor.clear();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }

    public static Map<String, String> loadMap(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        Map<String, ?> all = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
