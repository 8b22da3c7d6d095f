/*
 * Pays an Alipay order string through PayTask on a new thread and reports to the listener. The
 * listener is read when the result arrives, not when pay is called, so setting it before pay is
 * enough.
 */
package zt.shop.Pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: pays the order string the server prepared, on a background thread. The listener is
 * called on that thread.
 */
public class SDAlipayer {

    private final Activity mActivity;
    private SDAlipayerListener mListener;

    public interface SDAlipayerListener {
        void onResult(PayResult result);

        void onFailure(Exception e, String msg);
    }

    public SDAlipayer(Activity activity) {
        mActivity = activity;
    }

    public void setListener(SDAlipayerListener listener) {
        mListener = listener;
    }

    public void pay(final String payBody) {
        // An empty or null body is reported at once on the calling thread, with a null exception,
        // and no thread is started.
        if (TextUtils.isEmpty(payBody)) {
            if (mListener != null) {
                mListener.onFailure(null, "支付参数错误");
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // payV2 blocks until the payment flow ends, which is why it runs on its own
                    // thread; the returned map is reduced to resultStatus and memo.
                    PayResult result = new PayResult(new PayTask(mActivity).payV2(payBody, true));
                    if (mListener != null) {
                        mListener.onResult(result);
                    }
                } catch (Exception e) {
                    if (mListener != null) {
                        mListener.onFailure(e, null);
                    }
                }
            }
        }).start();
    }
}
