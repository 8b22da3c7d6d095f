/*
 * Asks how many units of a product to buy, then opens ConfirmOrderActivity with the product, the
 * quantity and its unit price. setData supplies the product; it is saved to the instance state and
 * restored from it, so a dialog the system recreates still has it. The quantity must parse to a
 * positive int; otherwise a toast repeats the hint and no activity starts.
 */
package zt.shop.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;
import zt.shop.activity.ConfirmOrderActivity;
import zt.shop.server.response.ProductNewsResponse;

/**
 * 直接购买：输入数量后去确认订单（productbean、productnum、productunit 为单价）。
 */
public class OrderSelectFragment extends DialogFragment {

    /**
     * Set by setData or restored in onCreateDialog, and it must be non-null by then, because the
     * title is read from it.
     */
    private ProductNewsResponse.ProductsBean mBean;

    public void setData(ProductNewsResponse.ProductsBean bean) {
        mBean = bean;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // setData is not called again when the system recreates the dialog.
        outState.putParcelable("productbean", mBean);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // savedInstanceState is non-null only when the dialog is recreated; the saved bean then
        // replaces the field, which is null on a fresh instance.
        if (savedInstanceState != null) {
            mBean = savedInstanceState.getParcelable("productbean");
        }
        final EditText numEt = new EditText(getActivity());
        // The number keyboard limits typing to digits; the parse below still guards empty text and
        // values beyond int range.
        numEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEt.setHint(R.string.order_select_num_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(mBean.getName())
                .setView(numEt)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.order_select_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String num = numEt.getText().toString();
                        int numValue;
                        try {
                            numValue = Integer.parseInt(num);
                        } catch (NumberFormatException e) {
                            // Empty text, or a number too large for int such as "99999999999",
                            // becomes 0 and fails the check below just like zero itself.
                            numValue = 0;
                        }
                        if (numValue <= 0) {
                            NToast.shortToast(getActivity(), getString(R.string.order_select_num_hint));
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                        intent.putExtra("productbean", mBean);
                        intent.putExtra("productnum", numValue);
                        // The unit price goes out apart from the bean as "productunit", and no
                        // total is worked out here; 3 units at 12.5 arrive as 3 and 12.5.
                        intent.putExtra("productunit", mBean.getUnitPrice());
                        startActivity(intent);
                    }
                })
                .create();
    }
}
