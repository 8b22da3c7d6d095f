/*
 * Shows the user's wallet money-flow records in a pull-to-refresh list that can load further
 * pages. onCreate binds the adapter to the shared list and sends request code 40043.
 * doInBackground answers that code by fetching the current page and count through the action.
 * onSuccess then replaces the list on a refresh or appends to it on a load-more. loadRefresh and
 * loadMore set page and isRefresh before each request, and the result and failure handlers read
 * them back, so both fields must describe the request in flight.
 */
package zt.shop.activity;

import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.WalletInfoAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.UserMoneyFlowResponse;

public class WalletInfoActivity extends BaseActivity implements RefreshRecycleViewLayout.RefreshAndMoreListener {
    RefreshRecycleViewLayout layout;
    private WalletInfoAdapter adapter;
    private List<UserMoneyFlowResponse.ResultBean.MoneyFlowItemListBean> list = new ArrayList<>();
    private int  count = 10;
    /**
     * Zero-based page index; loadMore raises it and onFailure lowers it again after a failed
     * load-more.
     */
    private int page = 0;
    /**
     * Starts true so the first load from onCreate replaces rather than appends.
     */
    private boolean isRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        setTitle(getString(R.string.wallet_info));
        initView();
        request(40043);
    }

    private void initView() {
        layout = (RefreshRecycleViewLayout) findViewById(R.id.refresh_recycle_view_layout);
        adapter = new WalletInfoAdapter(this,list);
        layout.setAdapter(adapter);
        layout.setListener(this);
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
    }
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode){
            case 40043:
                return ((ShopExtendSealAction)action).getUserMoneyFlow(page,count);
        }
        return super.doInBackground(requestCode, id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode){
            case 40043:
                layout.setRefreshing(false);
                layout.setLoading(false);
                UserMoneyFlowResponse userMoneyFlowResponse = (UserMoneyFlowResponse) result;
                if (userMoneyFlowResponse.getResultCode().equals("200")){
                    adapter.notifyDataSetChanged();
                    if (isRefresh){
                        list  = userMoneyFlowResponse.getResult().getMoneyFlowItemList();
                        // A null server list becomes an empty one, so the size check below and
                        // later addAll calls have a list to use.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        adapter.setListdata(list);
                        adapter.notifyDataSetChanged();

                    }else {
                        if (userMoneyFlowResponse.getResult().getMoneyFlowItemList() != null){
                            list.addAll(userMoneyFlowResponse.getResult().getMoneyFlowItemList()); // 追加到List;
                            adapter.setListdata(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Load-more stays on while fewer rows are held than getSize reports; e.g. 20
                    // held of 25 keeps it on, while 25 of 25 turns it off.
                    layout.setCanMore(list.size() < userMoneyFlowResponse.getResult().getSize() ? true:false);
                }else {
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
        if (!isRefresh){
            // Undoes loadMore's increment so the next attempt asks for the same page.
            page -- ;
        }
        layout.setRefreshing(false);
        layout.setLoading(false);
    }

    @Override
    public void loadRefresh() {
        page = 0;
        isRefresh = true;
        layout.setLoading(true);
        // Re-enables load-more, which a previous response may have switched off.
        layout.setCanMore(true);
        request(40043);
    }

    @Override
    public void loadMore() {
        page++;
        isRefresh = false;
        layout.setLoading(true);
        request(40043);
    }
}
