/*
 * Shows the user's withdrawal history in a pull-to-refresh list that loads more pages on demand.
 * loadRefresh and loadMore set page and isRefresh, then start request 40040. doInBackground
 * fetches that page with count 10. onSuccess either replaces the list or appends to it, then
 * decides whether more pages can load. When a load-more fails, page is rolled back so the next
 * attempt asks for the same page.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.WalleCashtInfoAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.WithdrawsResponse;

public class WalletCashInfoActivity extends BaseActivity implements RefreshRecycleViewLayout.RefreshAndMoreListener {
    private List<WithdrawsResponse.ResultBean.UserWithdrawsBean> list = new ArrayList<>();


    private WalleCashtInfoAdapter adapter;
    RefreshRecycleViewLayout layout;
    /**
     * Page size sent with every request.
     */
    private int count = 10;
    /**
     * Zero-based page index. It is 0 on start and after each refresh, and loadMore raises it.
     */
    private int page = 0;

    /**
     * True for the first load and for refreshes, which replace the list; false for load-more,
     * which appends.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        setTitle(getString(R.string.cash_info));
        initView();
        request(40040);
    }

    private void initView() {
        layout = (RefreshRecycleViewLayout) findViewById(R.id.refresh_recycle_view_layout);
        adapter = new WalleCashtInfoAdapter(this, list);
        layout.setAdapter(adapter);
        layout.setListener(this);
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);

    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 40040:
                return ((ShopExtendSealAction) action).getUserWithdraws(page, count);

        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40040:
                layout.setRefreshing(false);
                layout.setLoading(false);
                WithdrawsResponse withdrawsResponse = (WithdrawsResponse) result;
                if (withdrawsResponse.getResultCode().equals("200")) {
                    adapter.notifyDataSetChanged();
                    if (isRefresh) {
                        // The list field is replaced with the response's list, so the adapter has
                        // to be given it again through setListdata. A null page becomes an empty
                        // list.
                        list = withdrawsResponse.getResult().getUserWithdraws();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        adapter.setListdata(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (withdrawsResponse.getResult().getUserWithdraws() != null) {
                            list.addAll(withdrawsResponse.getResult().getUserWithdraws());
                            adapter.setListdata(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Compares the number of items loaded so far with the response's size value.
                    // For example, with a size of 25, more is allowed after two pages of 10 (20
                    // loaded) and stops after the third page (25 loaded).
                    layout.setCanMore(list.size() < withdrawsResponse.getResult().getSize() ? true : false);
                } else {
                    // A non-"200" code leaves the list unchanged and asks the layout to check for
                    // its no-data state.
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
                }
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);
        // Undoes loadMore's increment so a retry requests the same page; a failed refresh leaves
        // page at 0.
        if (!isRefresh) {
            page--;
        }
        layout.setRefreshing(false);
        layout.setLoading(false);
    }

    @Override
    public void loadRefresh() {
        page = 0;
        isRefresh = true;
        layout.setLoading(true);
        // Load-more is switched back on before the first page arrives; onSuccess then sets it from
        // the result size.
        layout.setCanMore(true);
        request(40040);
    }

    @Override
    public void loadMore() {
        page++;
        isRefresh = false;
        layout.setLoading(true);
        request(40040);
    }
}
