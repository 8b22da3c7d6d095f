/*
 * Wraps an AlertDialog with a title, a message and a single OK button, and reports its closing
 * through dismiss_listener. The listener is set apart from construction and is looked up only when
 * the dialog is dismissed, so it may be set any time before then.
 */
package zt.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.rongcloud.im.R;

/**
 * 开店申请提交成功的提示，关闭时通知 dismiss_listener。
 */
public class BusineSuccessDialog {

    private final Dialog mDialog;
    private dismiss_listener mListener;

    public interface dismiss_listener {
        void Dismiss_listener();
    }

    public BusineSuccessDialog(Context context) {
        mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.busine_success_title)
                .setMessage(R.string.busine_success_message)
                .setPositiveButton(R.string.busine_success_ok, null)
                .create();
        // The dismiss listener covers every way the dialog closes, OK, the back key or a dismiss
        // call, so the callback runs once per close.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.Dismiss_listener();
                }
            }
        });
    }

    public void setListener(dismiss_listener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
