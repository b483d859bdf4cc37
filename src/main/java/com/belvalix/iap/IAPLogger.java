/*
 * Writes debug-level lines as "method: message" under the given tag.
 */
package com.belvalix.iap;

import android.util.Log;

public class IAPLogger {

    public static void log(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }
}
