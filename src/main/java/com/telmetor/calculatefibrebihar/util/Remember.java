/*
 * Wraps one SharedPreferences file in static methods over a shared static field. init opens the
 * file in private mode and must run first, since every other method dereferences the field and
 * throws a NullPointerException while it is still null. Writes use apply, so the in-memory value
 * changes at once and reaches disk later.
 */
package com.telmetor.calculatefibrebihar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one SharedPreferences file, opened by init before any other call.
 */
public class Remember {

    public static SharedPreferences preferences;

    public static void init(Context context, String name) {
        // Taking the application context keeps the static field from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
