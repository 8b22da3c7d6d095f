package zt.shop.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.List;

/**
 * A drop-down list under a TextView. The picked entry is written into that TextView, then the
 * listener hears it and the popup closes.
 */
public class SelectPopWindow extends PopupWindow {

    private OnSelectListener mListener;

    public SelectPopWindow(Activity context, final TextView textView, final List<String> data) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = data.get(position);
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
            setWidth(Math.max(parent.getWidth(), (int) (100 * parent.getResources().getDisplayMetrics().density)));
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }
}
