/*
 * Lists the user's bank cards and lets each be unbound. The list is fetched (40037) in onCreate
 * and again on every onRestart, and the adapter's cancel callback stores the account number and
 * sends an unbind (40039), which refetches the list on success. There is no paging, and the empty
 * state's button opens the bind-card screen.
 */
package zt.shop.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import util.RefreshRecycleViewLayout;

import zt.shop.adapter.MineBankCardAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.BankCardsResponse;
import zt.shop.server.response.ResultBooleanResponse;

/**
 * 描述：我的银行卡列表
 */

public class MineBankCardActivity extends BaseActivity implements RefreshRecycleViewLayout.RefreshAndMoreListener {

    RefreshRecycleViewLayout layout;
    /**
     * Replaced wholesale by each fetch rather than edited in place. The adapter is handed each new
     * list through setListData.
     */
    private List<BankCardsResponse.ResultBean.PaymentCardsBean> list = new ArrayList<>();
    private MineBankCardAdapter adapter;
    /**
     * Account number of the card to unbind, read by doInBackground for 40039.
     */
    private String accountNumStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);

        setTitle(getString(R.string.mine_bank_card));
        initViews();
        request(40037);

    }

    private void initViews() {
        layout = (RefreshRecycleViewLayout) findViewById(R.id.refresh_recycle_view_layout);
        adapter = new MineBankCardAdapter(this, list);
        adapter.setCancelListener(new MineBankCardAdapter.CancelListener() {
            @Override
            public void Cancel(String accountNum) {
                accountNumStr = accountNum;
                request(40039);
            }
        });
        layout.setAdapter(adapter);
        layout.setEmptyBtnListener(new RefreshRecycleViewLayout.EmptyBtnListener() {
            @Override
            public void onEmptyBtnClick() {
                Intent intent = new Intent(MineBankCardActivity.this, WalletBankCarkActivity.class);
                startActivity(intent);
            }
        }, 10);
        layout.setListener(this);
        layout.setRefreshing(false);
        layout.setLoading(false);
        // Paging is off: a single fetch returns every card.
        layout.setCanMore(false);
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object result;
        switch (requestCode) {
            case 40039:
                result = ((ShopExtendSealAction) action).unBindUserBankcard(accountNumStr);
                break;
            case 40037:
                result = ((ShopExtendSealAction) action).getUserBankCards();
                break;
            default:
                result = super.doInBackground(requestCode, id);
                break;

        }
        return result;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the screen comes back, so a card added on the bind-card screen
        // appears on return.
        request(40037);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40037:
                layout.setLoading(false);
                layout.setRefreshing(false);
                BankCardsResponse bankCardsResponse = (BankCardsResponse) result;
                if (bankCardsResponse.getResultCode().equals("200")) {
                    // A null or empty card list gives a fresh empty list, so the adapter shows
                    // nothing. A non-"200" code shows the no-data state and the server message
                    // instead.
                    if (bankCardsResponse.getResult().getPaymentCards() != null &&
                            bankCardsResponse.getResult().getPaymentCards().size() > 0) {
                        list = bankCardsResponse.getResult().getPaymentCards();
                        adapter.setListData(list);
                        adapter.notifyDataSetChanged();

                    } else {
                        list = new ArrayList<>();
                        adapter.setListData(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_NO_DATA);
                    NToast.shortToast(this, bankCardsResponse.getMsg());
                }
                break;


            case 40039:
                ResultBooleanResponse resultBooleanResponse = (ResultBooleanResponse) result;
                NToast.shortToast(this, resultBooleanResponse.getMsg());
                // After a successful unbind, the list is reloaded from the server rather than the
                // row being removed locally.
                if (resultBooleanResponse.getResultCode().equals("200")) {
                    request(40037);
                }
                break;
        }
        super.onSuccess(requestCode, result);

    }


    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request, fetch or unbind, stops both spinners and shows the load-failed empty
        // state.
        super.onFailure(requestCode, state, result);
        layout.setLoading(false);
        layout.setRefreshing(false);
        layout.checkIfEmpty(RefreshRecycleViewLayout.IS_EMPTY_LOAD_FAIL);

    }

    @Override
    public void loadRefresh() {
        // Sends a new fetch and clears the refresh spinner at once, without waiting for the
        // response.
        request(40037);
        layout.setRefreshing(false);
    }

    @Override
    public void loadMore() {
        // Cards are not paged, so load-more only stops its spinner.
        layout.setLoading(false);
    }
}
