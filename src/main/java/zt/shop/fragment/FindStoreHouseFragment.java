/*
 * Shows a paged list of storage offers, using the same flow as the route list. loadRefresh resets
 * page to 0 and loadMore advances it, and each then issues request 22009. doInBackground fetches
 * COUNT items for that page through getStoreHouse. onSuccess replaces the local list on refresh or
 * appends to it on load-more, then hands the list to the adapter. Failures and non-200 results
 * roll page back when loading more.
 */
package zt.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.FindStoreHouseAdapter;
import zt.shop.server.response.FindStoreHouseResponse;

public class FindStoreHouseFragment extends BaseShopFragment implements RefreshRecycleViewLayout.RefreshAndMoreListener {
    /**
     * Page size sent with every getStoreHouse call.
     */
    public static final int COUNT = 10;
    /**
     * 0 on creation and after loadRefresh. Incremented by loadMore, decremented when that load
     * fails.
     */
    protected int page;
    RefreshRecycleViewLayout layout;
    private FindStoreHouseAdapter adapter;
    /**
     * true selects replace mode. It starts true so the initial fetch fills an empty list.
     */
    private boolean isRefresh = true;
    private List<FindStoreHouseResponse.ResultBean.StorageProductsBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * Builds the view state the callbacks use, then starts the first fetch for page 0.
     */
    protected void initViews(View view) {
        layout = (RefreshRecycleViewLayout) view.findViewById(R.id.refresh_recycle_view_layout);
        adapter = new FindStoreHouseAdapter(view.getContext());
        layout.setAdapter(adapter);
        list = new ArrayList<>();
        layout.setListener(this);
        requestData();
    }


    private void requestData() {
        request(22009);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Stays null for any request code other than 22009.
        FindStoreHouseResponse storeHouse = null;
        switch (requestCode) {
            case 22009:
                storeHouse = action.getStoreHouse(page, COUNT);
                break;
        }
        return storeHouse;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22009:
                FindStoreHouseResponse newsResponse = (FindStoreHouseResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response:" + requestCode, newsResponse.getMsg() + "--" + newsResponse.getResult());
                    FindStoreHouseResponse.ResultBean entity = newsResponse.getResult();
                    if (isRefresh) {
                        list.clear();
                        // A null product list on refresh leaves the list empty but still refreshes
                        // the adapter.
                        if (entity.getStorageProducts() != null) {
                            list.addAll(entity.getStorageProducts());
                        }
                        adapter.setProductData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (entity.getStorageProducts() != null) {
                            list.addAll(entity.getStorageProducts());
                            adapter.setProductData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Paging stops once the list reaches the server's size. For example, 30 items
                    // against a size of 30 gives false, and 20 against 30 gives true.
                    layout.setCanMore(list.size() >= newsResponse.getResult().getSize() ? false : true);
                } else {
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                    // Rolls back the page that loadMore advanced, so a retry asks for it again.
                    if (!isRefresh) {
                        page--;
                    }
                }
                // Indicators stop whichever branch ran.
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 22009:
                // A transport failure is handled the same way as a non-200 result: it is marked as
                // a failed load and page is rolled back on load-more.
                layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                if (!isRefresh) {
                    page--;
                }
                layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void loadRefresh() {
        page = 0;
        isRefresh = true;
        // Re-enabling more before the fetch lets a list that was fully loaded page again.
        layout.setLoading(true);
        layout.setCanMore(true);
        requestData();
    }

    @Override
    public void loadMore() {
        // Advanced first, so doInBackground reads the new page.
        page++;
        isRefresh = false;
        layout.setLoading(true);
        requestData();
    }
}
