/*
 * Reuses ShopHomeAdapter to list a shop's goods as body rows only, with selltype choosing both the
 * list counted and the body view type. A selltype of 4 counts shopMarketList, and any other value
 * counts productsList. Creating and binding holders are left to the parent.
 */
package zt.shop.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import zt.shop.server.response.ShopInfoResponse;

public class ShopDetailsProductAdapter extends ShopHomeAdapter {
    private FragmentActivity mContext;
    private int selltype;
    private ShopInfoResponse.ShopInfoBean shopInfoBean;

    /**
     * Leaves selltype at 0, so rows use body type 1 and are counted from productsList.
     */
    public ShopDetailsProductAdapter(FragmentActivity context) {
        super(context);
        mContext = context;
    }

    public ShopDetailsProductAdapter(FragmentActivity context, int selltype) {
        super(context);
        mContext = context;
        this.selltype = selltype;
    }

    public void setHeaderData(ShopInfoResponse.ShopInfoBean data) {
        shopInfoBean = data;
        // Only position 0 is refreshed, which here is the first body row because getHeaderCount
        // returns 0.
        notifyItemChanged(0);
    }

    @Override
    public int getBodyCount() {
        int i = 0;
        // A null list gives a count of 0.
        if (selltype == 4) {
            if (shopMarketList != null) {
                i = shopMarketList.size();
            }
        } else {
            if (productsList != null) {
                i = productsList.size();
            }
        }
        return i;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getBodyViewType(int position) {
        // selltype 1 and 3 map to 3, 2 to 2, 4 to 4, and anything else, including 0, to 1. The
        // position is ignored, so every body row shares one type.
        int bodyType = 3;
        switch (selltype) {
            case 1:
                bodyType = 3;
                break;
            case 2:
                bodyType = 2;
                break;
            case 3:
                bodyType = 3;
                break;
            case 4:
                bodyType = 4;
                break;
            default:
                bodyType = 1;
                break;
        }
        return bodyType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
