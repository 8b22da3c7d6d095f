/*
 * Shows a pull-to-refresh, load-more list of shops that are fetched page by page with request code
 * 22009. initViews builds the list and starts the first load. loadRefresh and loadMore set page
 * and isRefresh, and the success and failure callbacks use those fields to replace or append rows,
 * roll back a failed page and stop the loading indicators.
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

import zt.shop.adapter.ShopListAdapter;
import zt.shop.server.response.ShopInfoResponse;
import zt.shop.server.response.ShopListResponse;

/**
 * Description :商户列表
 */
public class ShopListFragment extends BaseShopFragment implements RefreshRecycleViewLayout.RefreshAndMoreListener {


    /**
     * Number of shops asked for per page.
     */
    public static final int COUNT = 10;
    /**
     * True when the pending page should replace the list, false when loadMore should append it.
     */
    private boolean isRefresh = true;
    /**
     * Zero-based page index sent with the shop request.
     */
    protected int page;
    private ShopListAdapter adapter;
    private List<ShopInfoResponse.ShopInfoBean> list;
    RefreshRecycleViewLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        layout = (RefreshRecycleViewLayout) view.findViewById(R.id.refresh_recycle_view_layout);
        adapter = new ShopListAdapter(view.getContext());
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
        Object object = null;
        switch (requestCode) {
            case 22009:
                object = action.getShopList(page, COUNT);
                break;
        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 22009:
                ShopListResponse newsResponse = (ShopListResponse) result;
                if (newsResponse.getResultCode().equals("200")) {
                    NLog.e("response:" + requestCode, newsResponse.getMsg() + "--" + newsResponse.getResult());
                    ShopListResponse.ShopEntity entity = newsResponse.getResult();
                    // A refresh replaces the list, while a load-more appends to it; a null shop
                    // array keeps the current rows.
                    if (isRefresh) {
                        list.clear();
                        if (entity.getShops() != null) {
                            list.addAll(entity.getShops());
                        }
                        adapter.setProductData(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (entity.getShops() != null) {
                            list.addAll(entity.getShops());
                            adapter.setProductData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more stays on only while fewer shops are held than the server's
                    // reported size.
                    layout.setCanMore(list.size() >= newsResponse.getResult().getSize() ? false : true);
                } else {
                    // A non-200 reply shows the load-fail empty state and rolls back a load-more
                    // page, so that page is retried on the next loadMore.
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
                    if (!isRefresh) {
                        page--;
                    }
                }
                 // The indicators are cleared after both branches, so the spinner stops on any
                 // reply.
                 layout.setRefreshing(false);
                layout.setLoading(false);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 22009:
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
        // Restarts from page 0 and re-enables load-more before fetching.
        page = 0;
        isRefresh = true;
        layout.setLoading(true);
        layout.setCanMore(true);
        requestData();
    }

    @Override
    public void loadMore() {
        // Advances the page and marks the reply for appending; requestData sends the same 22009
        // request with the new page.
        page++;
        isRefresh = false;
        layout.setLoading(true);
        requestData();
    }
}
