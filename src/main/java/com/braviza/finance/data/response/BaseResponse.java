package com.braviza.finance.data.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.braviza.finance.util.JsonUtils;

/**
 * Common reply of every call: state is "ok" on success, otherwise an error word with msg to show.
 * A reply can be kept with save and read back with load, one stored copy per class.
 */
public class BaseResponse {

    private static final String PREFS = "responses";

    public String state;
    public String msg;

    /**
     * Returns null when nothing of this class was stored.
     */
    public static <T extends BaseResponse> T load(Context context, Class<T> cls) {
        // The class name is the key, so renaming or moving a class loses its stored copy.
        String json = prefs(context).getString(cls.getName(), null);
        return json == null ? null : JsonUtils.fromJson(json, cls);
    }

    public void save(Context context) {
        // Saving replaces the class's earlier copy; commit writes synchronously before returning.
        prefs(context).edit().putString(getClass().getName(), JsonUtils.toJson(this)).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
