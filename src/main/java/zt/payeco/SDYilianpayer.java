package zt.payeco;

import android.app.Activity;

import com.payeco.android.plugin.PayecoPlugin;

/**
 * 易联支付: hands the pay body (JSON from the server) to the payment plugin. The result comes back
 * as a broadcast of BROADCAST_PAY_END with the answer JSON under "upPay.Rsp"; the screen that pays
 * registers its receiver for that action (BaseActivity's payecoPayBroadcastReceiver).
 */
public class SDYilianpayer {

    public static final String BROADCAST_PAY_END = "com.welnoren.social.broadcast.PAYECO_PAY_END";

    private final Activity mActivity;

    public SDYilianpayer(Activity activity) {
        mActivity = activity;
    }

    public void pay(String payBody) {
        PayecoPlugin.pay(mActivity.getApplicationContext(), payBody, BROADCAST_PAY_END);
    }
}
