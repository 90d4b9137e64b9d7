/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text null
 * before logging.
 */
package com.belvimex.plugin.engine.dao;

import android.util.Log;

/**
 * The app's logger.
 */
public final class PrintLog {
    private static final String TAG = "belvimex";

    private PrintLog() {
    }

    /**
     * Uses the fixed app tag instead of a caller tag.
     */
    public static void printBelvimexError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printInfoLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printErrorLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
