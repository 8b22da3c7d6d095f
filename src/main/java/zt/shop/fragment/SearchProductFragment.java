/*
 * Reuses the ShopSupplyFragment list to show product or factory search results for a keyword and
 * location. getInstance puts the mode, keyword, location and type into the arguments. initViews
 * copies them into fields before calling the parent, because initAdapter and doInBackground read
 * them. doInBackground handles only code 22003 and returns null for an empty keyword or any other
 * code.
 */
package zt.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.im.server.network.http.HttpException;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.ShopProductBuyAdapter;

public class SearchProductFragment extends ShopSupplyFragment {

    private static String IS_SEARCH_PRODUCT = "is_search_product";
    private static String SEARCH_KEYWORD = "search_keyword";
    private static String SEARCH_LOCATION = "search_location";
    private static String SEARCH_TYPE = "search_type";

    private boolean isSearchProduct;
    private String keyword;
    private String location;
    private int type;

    /**
     * Arguments keep the search terms with the fragment when it is recreated.
     */
    public static SearchProductFragment getInstance(boolean isSearchProduct, String keyword, String location, int type) {
        SearchProductFragment fragment = new SearchProductFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SEARCH_PRODUCT, isSearchProduct);
        bundle.putString(SEARCH_KEYWORD, keyword);
        bundle.putString(SEARCH_LOCATION, location);
        bundle.putInt(SEARCH_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {

        isSearchProduct = getArguments().getBoolean(IS_SEARCH_PRODUCT);
        keyword = getArguments().getString(SEARCH_KEYWORD);
        location = getArguments().getString(SEARCH_LOCATION);
        // A missing type defaults to 1, which takes the parent adapter in initAdapter.
        type = getArguments().getInt(SEARCH_TYPE, 1);
        super.initViews(view);
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {

            }
        }, 7);

        // Starts on the no-data empty state until a search result arrives.
        ll.setVisibility(View.GONE);
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
    }

    @Override
    protected void initAdapter(View view) {
        // Type 2 swaps in ShopProductBuyAdapter; every other value keeps the parent's adapter.
        if (type == 2) {// 采购
            adapter = new ShopProductBuyAdapter(getActivity());
            layout.setAdapter(adapter);
        } else {// 供应
            super.initAdapter(view);
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22003:
                // isSearchProduct picks the product search, which sends type, or the factory
                // search, which does not.
                if (isSearchProduct) {
                    if (!TextUtils.isEmpty(keyword))
                        return action.getSearchProduct(keyword, location, type, page, 10);
                } else {
                    if (!TextUtils.isEmpty(keyword))
                        return action.getSearchFactory(keyword, location, page, 10);
                }
                break;
        }
        // Unlike the order lists, unhandled codes are not passed to the superclass.
        return null;
    }
}
