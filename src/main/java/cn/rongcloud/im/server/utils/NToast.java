package cn.rongcloud.im.server.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class NToast {

    /**
     * Shows a short toast; an empty text or a missing context shows nothing.
     */
    public static void shortToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shortToast(Context context, int resId) {
        if (context != null) {
            shortToast(context, context.getString(resId));
        }
    }
}
