/*
 * Shows the strings given to setList as a tappable list in an AlertDialog and hands the tapped
 * string to InputPopListener. setList must run before the dialog is created, because
 * onCreateDialog copies the list into an array once.
 */
package zt.shop.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 原因选择：列出 setList 的原因，点一条交给 InputPopListener。
 */
public class ReasonPickerDialog extends DialogFragment {

    /**
     * setList replaces this field without copying, so the caller's list is the one read on a tap;
     * it starts empty, so the dialog lists nothing if setList is never called.
     */
    private List<String> mList = new ArrayList<>();
    private InputPopListener mListener;

    public interface InputPopListener {
        void onClickSend(String content);
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void setListener(InputPopListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(mList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, the same position as in the array built
                        // from mList, so mList.get(which) gives that row's text; the list dialog
                        // closes after the tap.
                        if (mListener != null) {
                            mListener.onClickSend(mList.get(which));
                        }
                    }
                })
                .create();
    }
}
