package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK's PayTask (billing). There is no payment service here: every
 * payment is answered as not paid, cancelled by the user (resultStatus "6001").
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Must not run on the main thread, like the SDK call it stands in for.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("payV2 on the main thread");
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
