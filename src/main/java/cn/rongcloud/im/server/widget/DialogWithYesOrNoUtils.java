/*
 * Shows an AlertDialog with a message, a confirm button and a cancel button; only confirm reaches
 * the callback. The shared instance keeps no state, so each call builds a new dialog.
 */
package cn.rongcloud.im.server.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.rongcloud.im.R;

/**
 * Asks a yes/no question. Yes calls DialogCallBack.executeEvent(); no only closes the dialog.
 */
public class DialogWithYesOrNoUtils {

    private static DialogWithYesOrNoUtils instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static DialogWithYesOrNoUtils getInstance() {
        if (instance == null) {
            instance = new DialogWithYesOrNoUtils();
        }
        return instance;
    }

    private DialogWithYesOrNoUtils() {
    }

    public void showDialog(Context context, String titleInfo, DialogCallBack callBack) {
        // The confirm button takes its text from R.string.confirm.
        showDialog(context, titleInfo, context.getString(R.string.confirm), callBack);
    }

    /**
     * yesText names the confirm button, e.g. "continue publishing".
     */
    public void showDialog(Context context, String titleInfo, String yesText, final DialogCallBack callBack) {
        // titleInfo is shown as the dialog's message; no title is set.
        new AlertDialog.Builder(context)
                .setMessage(titleInfo)
                .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes after the click, since AlertDialog buttons dismiss it
                        // by default.
                        callBack.executeEvent();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Only executeEvent is called here, yet implementers must still provide the other two methods.
     */
    public interface DialogCallBack {
        void executeEvent();

        void executeEditEvent(String editText);

        void updatePassword(String oldPassword, String newPassword);
    }
}
