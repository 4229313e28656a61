// Stand-in for the HeZi ad SDK's local store (the SDK's missing parts): the SDK's settings (such
// as "appKey") as saved on the phone.
package com.pelnovik.hezisdk.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper2 {

    private static DatabaseHelper2 instance;

    private final SharedPreferences store;

    private DatabaseHelper2(Context context) {
        store = context.getApplicationContext().getSharedPreferences("hzsdk", Context.MODE_PRIVATE);
    }

    public static synchronized DatabaseHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper2(context);
        }
        return instance;
    }

    /**
     * The saved settings: the one named {@code key}, or all of them when it is null. The
     * selection arguments are not used.
     */
    public Map<String, String> query(String key, String[] selectionArgs) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (key == null || key.equals(entry.getKey())) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
