package com.payeco.android.plugin;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Yilian (payeco) payment plugin (billing). There is no payment service here: it
 * answers every payment as cancelled by the user (respCode "W101"), sent back like the plugin does,
 * as a broadcast of the given action with the answer JSON under "upPay.Rsp".
 */
public class PayecoPlugin {

    public static void pay(Context context, String payBody, String broadcastAction) {
        JSONObject rsp = new JSONObject();
        try {
            rsp.put("respCode", "W101");
            rsp.put("respDesc", "用户取消支付");
            rsp.put("MerchOrderId", new JSONObject(payBody).optString("MerchOrderId"));
        } catch (JSONException e) {
            // an unreadable pay body is answered without the order id
        }
        Intent intent = new Intent(broadcastAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra("upPay.Rsp", rsp.toString());
        context.sendBroadcast(intent);
    }
}
