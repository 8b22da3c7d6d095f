/*
 * Product list whose body rows always report type 2, so every row uses the parent's binding.
 */
package zt.shop.adapter;

import android.support.v4.app.FragmentActivity;

public class ShopProductBuyAdapter extends ShopProductAdapter {
    public ShopProductBuyAdapter(FragmentActivity mContext) {
        super(mContext);
    }

    @Override
    public int getBodyViewType(int position) {
        return 2;
    }
}
