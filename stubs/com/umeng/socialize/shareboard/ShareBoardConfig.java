// Stand-in for the Umeng share SDK (com.umeng.socialize.shareboard): looks of the share board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    private int mMenuItemBackgroundShape;
    private boolean mIndicatorVisible = true;

    public void setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
    }

    public void setIndicatorVisibility(boolean visible) {
        mIndicatorVisible = visible;
    }
}
