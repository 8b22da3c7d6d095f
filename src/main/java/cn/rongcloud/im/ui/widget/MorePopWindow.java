package cn.rongcloud.im.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.im.R;
import zt.im.activity.MatchAddressBookActivity;
import zxing.ZXingScannerActivity;

/**
 * The "+" menu of the main title bar: scan a QR code, or find friends among the phone contacts.
 * A tap opens that screen and closes the menu.
 */
public class MorePopWindow extends PopupWindow {

    public MorePopWindow(final Activity context) {
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(0xff393a3f);
        addItem(contentView, context, R.string.more_scan, ZXingScannerActivity.class);
        addItem(contentView, context, R.string.more_match_contacts, MatchAddressBookActivity.class);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview);
    }

    private void addItem(LinearLayout parent, final Activity context, int textRes, final Class<?> activityClass) {
        TextView item = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setTextColor(Color.WHITE);
        item.setText(textRes);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, activityClass));
                dismiss();
            }
        });
        parent.addView(item);
    }

    /**
     * Toggles: a tap on the anchor opens the menu and the next one closes it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
