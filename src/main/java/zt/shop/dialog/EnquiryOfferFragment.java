/*
 * Shows a dialog that collects an amount and a unit price and passes both, parsed, to an
 * OnOfferListener. setData must run before the dialog is shown, because onCreateDialog reads the
 * title, info, amount and listener from the fields it sets. A positive mAmount switches the dialog
 * to quoting: the info line shows, the amount field hides, and mAmount becomes the quantity;
 * otherwise the buyer types the amount. Input that fails a check shows a toast and the listener is
 * not called.
 */
package zt.shop.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;

/**
 * 询价出价、报价：买家输入数量和单价（出价）；卖家按询价单的数量只输入单价（报价）。数量或单价为空时提示，不提交。
 */
public class EnquiryOfferFragment extends DialogFragment {

    public interface OnOfferListener {
        void onOffer(int amount, double unitPrice);
    }

    private String mTitle;
    private String mInfo;
    /**
     * Above zero means a quote against a fixed quantity; zero or below means the buyer enters it.
     * The same test picks visibility, button label and amount source.
     */
    private int mAmount;
    private OnOfferListener mListener;

    /**
     * amount 为 0 时买家输入数量；否则是卖家报价，info 说明询价单的数量和买家的出价。
     */
    public void setData(String title, String info, int amount, OnOfferListener listener) {
        mTitle = title;
        mInfo = info;
        mAmount = amount;
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enquiry_offer, null);
        TextView infoTv = (TextView) view.findViewById(R.id.enquiry_offer_info_tv);
        final EditText amountEt = (EditText) view.findViewById(R.id.enquiry_offer_amount_et);
        final EditText priceEt = (EditText) view.findViewById(R.id.enquiry_offer_price_et);
        infoTv.setText(mInfo);
        // The info line and the amount field swap visibility, so exactly one of them shows for any
        // mAmount.
        infoTv.setVisibility(mAmount > 0 ? View.VISIBLE : View.GONE);
        amountEt.setVisibility(mAmount > 0 ? View.GONE : View.VISIBLE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(mAmount > 0 ? R.string.enquiry_quote : R.string.enquiry_offer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In quote mode mAmount is turned back into text so both modes share one
                        // parse path; for example, 50 becomes "50" and parses back to 50.
                        String amount = mAmount > 0 ? String.valueOf(mAmount) : amountEt.getText().toString();
                        String price = priceEt.getText().toString();
                        int amountValue;
                        try {
                            amountValue = Integer.parseInt(amount);
                        } catch (NumberFormatException e) {
                            // Empty or non-numeric text, or a number beyond int range, becomes 0
                            // so the single check below rejects it with the amount hint; "-3"
                            // parses but is rejected too.
                            amountValue = 0;
                        }
                        // AlertDialog closes after any button click, so after a toast the dialog
                        // is already gone and the user must reopen it to retry.
                        if (amountValue <= 0) {
                            NToast.shortToast(getActivity(), getString(R.string.enquiry_offer_amount_hint));
                            return;
                        }
                        double priceValue;
                        try {
                            // The price is only checked for being parseable; for example, "12.5"
                            // reaches the listener as 12.5.
                            priceValue = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                            NToast.shortToast(getActivity(), getString(R.string.enquiry_offer_price_hint));
                            return;
                        }
                        mListener.onOffer(amountValue, priceValue);
                    }
                })
                .create();
    }
}
