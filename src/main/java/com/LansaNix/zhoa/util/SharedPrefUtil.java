/*
 * Stores the app's string and boolean settings in one private preferences file named by NAME,
 * reopened by name on every call.
 */
package com.LansaNix.zhoa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file.
 */
public class SharedPrefUtil {
    private static final String NAME = "zhoa";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, while later reads in this process see the new
        // value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // Removing a key that is absent changes nothing.
        prefs(context).edit().remove(key).apply();
    }
}
