package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.AppContext;

/**
 * The app's key-value store. MMKV is native and cannot load here, so the store is kept in
 * SharedPreferences; every caller reads and writes the same file.
 */
public class MmkvUtils {

    /**
     * Every call reopens the one "mmkv" file; the system keeps one instance per name, so all
     * callers share state.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putObject(String key, Object value) {
        putString(key, new Gson().toJson(value));
    }

    /** Returns the stored object as the type the token names, or null when none is stored. */
    public static <T> T getObject(String key, TypeToken<T> type) {
        // The token keeps generic types, e.g. new TypeToken<List<CloudBean>>(){} for a list.
        String json = getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type.getType());
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
