package com.quanoro.remover.fileutil;

import android.util.Log;

/**
 * The app's log lines, all under one tag.
 */
public class AppLog {
    private static final String TAG = "DuplicateRemover";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Verbose level, below debug. logError logs at the same level as error.
     */
    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
