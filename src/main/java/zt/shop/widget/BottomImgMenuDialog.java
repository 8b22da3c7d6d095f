/*
 * The dialog builds its view in code: a white vertical list of three centred rows, the last a grey
 * cancel row wired to dismiss. The two upper TextViews are kept in fields so the setters can
 * attach listeners after construction. Tapping those rows does not close the dialog unless the
 * listener does.
 */
package zt.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

/**
 * A menu sliding up from the bottom with two choices and a cancel row. The two choices call the
 * listeners given by setConfirmListener and setMiddleListener; cancel closes the menu.
 */
public class BottomImgMenuDialog extends Dialog {

    /**
     * Without a listener set, tapping this row does nothing.
     */
    private final TextView mConfirmTv;
    private final TextView mMiddleTv;

    public BottomImgMenuDialog(Context context, String confirmText, String middleText) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        mConfirmTv = addRow(content, confirmText);
        mMiddleTv = addRow(content, middleText);
        TextView cancelTv = addRow(content, context.getString(R.string.cancel));
        cancelTv.setTextColor(Color.GRAY);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Window window = getWindow();
        // A plain transparent background replaces the default dialog frame, so with the full-width
        // layout below, the white rows reach both screen edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView addRow(LinearLayout parent, String text) {
        TextView row = new TextView(parent.getContext());
        // 15dp in pixels, truncated: at density 3 that is 45px on each side.
        int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Replaces any earlier listener on the row; null clears it.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmTv.setOnClickListener(listener);
    }

    public void setMiddleListener(View.OnClickListener listener) {
        mMiddleTv.setOnClickListener(listener);
    }
}
