/*
 * Builds a white RecyclerView of the given strings and hands SupplyPopViewAdapter the TextView's
 * current text as well as the list. A click on a row sets that text, calls the optional listener
 * and dismisses the popup. showPopupWindow toggles it below the anchor.
 */
package zt.shop.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.List;

import zt.shop.adapter.SupplyPopViewAdapter;

/**
 * A drop-down list under a TextView. The picked entry is written into that TextView, then the
 * listener hears it and the popup closes.
 */
public class SelectPopWindow extends PopupWindow {

    private OnSelectListener mListener;

    public SelectPopWindow(Activity context, final TextView textView, final List<String> data) {
        RecyclerView listView = new RecyclerView(context);
        listView.setBackgroundResource(R.color.white);
        listView.setLayoutManager(new LinearLayoutManager(context));
        SupplyPopViewAdapter<String> adapter = new SupplyPopViewAdapter<>(context, data, textView.getText().toString(), true);
        listView.setAdapter(adapter);
        adapter.setOnClickListener(new SupplyPopViewAdapter.OnClickListener() {
            @Override
            public void onClick(String text, int position) {
                // setText runs before the listener, so the listener already sees the updated
                // TextView.
                textView.setText(text);
                if (mListener != null) {
                    mListener.SelectText(text);
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside, with a non-null transparent background, lets a
        // touch outside or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview);
    }

    public interface OnSelectListener {
        void SelectText(String text);
    }

    public void setSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Toggles: opens under the anchor, or closes when already open.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // The width is at least the anchor's width and never below 100 dp. Example: at a
            // density of 2 with a 150 px anchor, the popup is 200 px wide.
            setWidth(Math.max(parent.getWidth(), (int) (100 * parent.getResources().getDisplayMetrics().density)));
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }
}
