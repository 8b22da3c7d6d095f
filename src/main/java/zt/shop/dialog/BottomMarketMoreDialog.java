/*
 * Builds a bottom sheet of text buttons for a market post and forwards each tap to a
 * MoreBtnListener. The constructor adds the buttons in a fixed order, giving each an index from 0
 * to 5 that one shared click handler maps to a listener method. The collect label follows the
 * post's collection flag, and the delete button is added only when the stored user id equals the
 * post's encoded id. The handler reads the listener at tap time, so setMoreBtnListener may be
 * called after construction.
 */
package zt.shop.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import util.SharedPrefUtils;
import zt.shop.server.response.ShopMarketResponse;

/**
 * 市场信息的“更多”底部菜单：打电话、聊天、分享、收藏（已收藏时为取消收藏），自己发的还有删除，最后是取消。
 */
public class BottomMarketMoreDialog extends BottomSheetDialog {

    /**
     * Read on every tap, so it can be set or replaced after the sheet is built; while it is null,
     * taps do nothing, and even cancel does not close the sheet.
     */
    private MoreBtnListener mListener;

    public interface MoreBtnListener {
        void callBtn();

        void chatBtn();

        void shareBtn();

        void collectionBtn();

        void deleteBtn();

        void cancelBtn();
    }

    public BottomMarketMoreDialog(Context context, ShopMarketResponse.ShopMarketBean bean) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, R.string.market_more_call, 0);
        addButton(layout, R.string.market_more_chat, 1);
        addButton(layout, R.string.market_more_share, 2);
        // getCollection may return null; null counts as not collected, and the Boolean is unboxed
        // only after the null check.
        boolean collected = bean.getCollection() != null && bean.getCollection();
        addButton(layout, collected ? R.string.market_more_uncollect : R.string.market_more_collect, 3);
        // For someone else's post the delete button is simply not added; the other buttons keep
        // their indexes, so index 4 is never wired up in that case.
        if (SharedPrefUtils.getInstance().getUseId().equals(bean.getEncodeId())) {
            addButton(layout, R.string.market_more_delete, 4);
        }
        addButton(layout, R.string.cancel, 5);
        setContentView(layout);
    }

    public void setMoreBtnListener(MoreBtnListener listener) {
        mListener = listener;
    }

    /**
     * which selects the listener call: 0 call, 1 chat, 2 share, 3 collect, 4 delete, and any other
     * value cancel. Buttons are appended in call order, so the constructor's order is the
     * on-screen order.
     */
    private void addButton(LinearLayout layout, int text, final int which) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                switch (which) {
                    case 0:
                        mListener.callBtn();
                        break;
                    case 1:
                        mListener.chatBtn();
                        break;
                    case 2:
                        mListener.shareBtn();
                        break;
                    case 3:
                        mListener.collectionBtn();
                        break;
                    case 4:
                        mListener.deleteBtn();
                        break;
                    // Only the cancel branch dismisses the sheet; the other callbacks leave it
                    // open, so a listener that wants it closed must dismiss it itself.
                    default:
                        dismiss();
                        mListener.cancelBtn();
                }
            }
        });
        layout.addView(button);
    }
}
