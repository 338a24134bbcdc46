// Stand-in for the MDLog library, on android.util.Log.
package com.cosmos.mdlog;

import android.util.Log;

public class MDLog {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}
