package cn.rongcloud.im.server.utils;

import android.text.TextUtils;

/**
 * Account field checks.
 */
public class AMUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13-19, optionally after "+86" or "86".
     */
    public static boolean isMobile(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String n = number.replace("-", "");
        if (n.startsWith("+86")) {
            n = n.substring(3);
        } else if (n.length() == 13 && n.startsWith("86")) {
            n = n.substring(2);
        }
        return n.matches("1[3-9]\\d{9}");
    }
}
