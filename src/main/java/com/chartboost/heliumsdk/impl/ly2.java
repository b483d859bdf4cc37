/*
 * Static helpers over the preferences of the Activity held in cf2.c, which must be set before f or
 * l is called. An absent key reads as the empty string.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Log and stored strings of the app, kept in the preferences of the Activity in cf2.c.
 */
public class ly2 {

    public static void i(String msg) {
        Log.i("ly2", msg);
    }

    public static String f(String key) {
        return preferences().getString(key, "");
    }

    public static void l(String key, String value) {
        // apply saves to disk in the background, but a later f in the same process sees the value
        // at once.
        preferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return cf2.c.getPreferences(Context.MODE_PRIVATE);
    }
}
