/*
 * Shows shop search results in the ShopListFragment list, paged 10 at a time, using the keyword
 * and location given to getInstance through the fragment arguments. Only request code 22009 is
 * answered; every other code yields null.
 */
package zt.shop.fragment;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.im.server.network.http.HttpException;

import util.RefreshRecycleViewLayout;

public class SearchShopFragment extends ShopListFragment {

    private static String SEARCH_KEYWORD = "search_keyword";
    private static String SEARCH_LOCATION = "search_location";

    private String keyword;
    private String location;

    /**
     * Arguments keep the search terms with the fragment when it is recreated.
     */
    public static SearchShopFragment getInstance(String keyword, String location) {
        SearchShopFragment fragment = new SearchShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_KEYWORD, keyword);
        bundle.putString(SEARCH_LOCATION, location);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Read before super.initViews, which starts the request that doInBackground sends them in.
        keyword = getArguments().getString(SEARCH_KEYWORD);
        location = getArguments().getString(SEARCH_LOCATION);
        super.initViews(view);

        // The empty-state button does nothing on this screen.
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {

            }
        }, 7);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 22009:
                // Sends the inherited page with a page size of 10.
                return action.getSearchShop(keyword, location, page, 10);
        }
        return null;
    }

}
