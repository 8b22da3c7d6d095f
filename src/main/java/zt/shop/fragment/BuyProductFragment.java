/*
 * Shows a buy-side product list on top of the supply-list flow inherited from the parent. It swaps
 * in a buy adapter and issues request 22004, which fetches 10 items for the current page filtered
 * by mProductType and mLocation. Success and failure for 22004 are passed to the parent as code
 * 22003, so the parent's handling for that code runs on this result.
 */
package zt.shop.fragment;

import android.view.View;

import cn.rongcloud.im.server.network.http.HttpException;

import zt.shop.adapter.ShopProductBuyAdapter;

public class BuyProductFragment extends ShopSupplyFragment {

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void initAdapter(View view) {
        adapter = new ShopProductBuyAdapter(getActivity());
        layout.setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        request(22004);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22004:
                return action.getShopProductBuy(page, 10, mProductType, mLocation);
            default:
                return super.doInBackground(requestCode, id);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22004:
                // Remapped to 22003 so the parent's result handling for that code is reused. Any
                // other code passes through unchanged.
                super.onSuccess(22003, result);
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 22004:
                super.onFailure(22003, state, result);
                break;
            default:
                super.onFailure(requestCode, state, result);
        }
    }
}
