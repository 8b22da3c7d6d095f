package cn.rongcloud.im.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.rongcloud.im.R;
import zt.im.activity.MatchAddressBookActivity;
import zxing.ZXingScannerActivity;

/**
 * The "+" menu of the main title bar: scan a QR code, or find friends among the phone contacts.
 * A tap opens that screen and closes the menu.
 */
public class MorePopWindow extends PopupWindow {

    public MorePopWindow(final Activity context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_more, null);
        setItem(contentView.findViewById(R.id.more_scan_tv), context, ZXingScannerActivity.class);
        setItem(contentView.findViewById(R.id.more_match_contacts_tv), context, MatchAddressBookActivity.class);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview);
    }

    private void setItem(View item, final Activity context, final Class<?> activityClass) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, activityClass));
                dismiss();
            }
        });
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
