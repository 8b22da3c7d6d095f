/*
 * Frame layout that can set its own height to a whole number of rows, each 63 dp converted to
 * pixels, for use inside a LinearLayout parent.
 */
package zt.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import zt.shop.util.SystemUtil;

public class AutoPollShopMarketLayout extends FrameLayout {

    private Context mContext;
    public AutoPollShopMarketLayout(Context context) {
        super(context);
        mContext = context;
    }

    public AutoPollShopMarketLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        mContext = context;
    }

    public AutoPollShopMarketLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        mContext = context;
    }

    /**
     * The height is num rows minus 2 pixels: at density 2 one row is 126 px, so num 3 gives 376
     * px. The params are LinearLayout ones, so the parent must be a LinearLayout. A num of 0 gives
     * -2, which equals WRAP_CONTENT.
     */
    public void setMaxHeight(int num){
        int height = SystemUtil.dpTopx(mContext, 63.0F);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height*num-2));
    }
}
