/*
 * Stores ints and strings in the app's default SharedPreferences, the same store that Utils.save
 * and Utils.read use. apply() updates memory at once and writes to disk in the background.
 */
package com.belvodex.nepalistatusandquotes.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Ad settings kept in the default shared preferences. An unset string reads as "".
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Ints can be written here but not read back. getString on a key holding an int throws
        // ClassCastException.
        return prefs.getString(key, "");
    }
}
