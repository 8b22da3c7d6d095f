package cn.rongcloud.im.server.utils;

import android.util.Log;

/**
 * Log helper: the parts are joined with spaces; a Throwable part also logs its stack trace.
 */
public class NLog {

    private static final String TAG = "NLog";

    public static void e(Object... parts) {
        Log.e(TAG, join(parts), find(parts));
    }

    public static void d(Object... parts) {
        Log.d(TAG, join(parts), find(parts));
    }

    public static void i(Object... parts) {
        Log.i(TAG, join(parts), find(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part instanceof Throwable ? part.getClass().getSimpleName() : String.valueOf(part));
        }
        return sb.toString();
    }

    private static Throwable find(Object[] parts) {
        for (Object part : parts) {
            if (part instanceof Throwable) {
                return (Throwable) part;
            }
        }
        return null;
    }
}
