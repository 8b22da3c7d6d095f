/*
 * Sends debug, info and error lines to the Android log under one tag, each message built by join
 * from any number of arguments.
 */
package cn.rongcloud.im.server.utils;

import android.util.Log;

/**
 * Debug log: the arguments joined by spaces, a Throwable with its stack trace.
 */
public class NLog {
    private static final String TAG = "NLog";

    public static void d(Object... msg) {
        Log.d(TAG, join(msg));
    }

    public static void i(Object... msg) {
        Log.i(TAG, join(msg));
    }

    public static void e(Object... msg) {
        Log.e(TAG, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            // For example, d("id", 5, null) logs "id 5 null".
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o)).append(' ');
        }
        // trim drops the trailing separator, along with any whitespace at either end of the
        // message.
        return sb.toString().trim();
    }
}
