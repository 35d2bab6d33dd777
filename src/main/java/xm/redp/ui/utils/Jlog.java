/*
 * Debug-logs a message under one fixed tag; a null message prints as "null".
 */
package xm.redp.ui.utils;

import android.util.Log;

public class Jlog {
    private static final String TAG = "czsm";

    public static void Log(String msg) {
        Log.d(TAG, "" + msg);
    }
}
