package cn.rongcloud.im.server.utils;

import android.text.TextUtils;

/**
 * Account field checks.
 */
public class AMUtils {

    /**
     * A mainland mobile number as the server stores it: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String number) {
        return !TextUtils.isEmpty(number) && number.matches("1[3-9]\\d{9}");
    }
}
