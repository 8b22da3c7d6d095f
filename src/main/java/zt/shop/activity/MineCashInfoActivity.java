/*
 * Shows the details of one withdrawal: the bank card, the amount, an overall status and a six-step
 * progress timeline. onCreate reads the "withdrawId" extra, binds the views and issues request
 * 40042. doInBackground turns that code into a withdrawal-detail fetch for the stored id.
 * onSuccess fills the views from the response, and onFailure closes the screen. The timeline is
 * drawn by setStatusView and the headline status by getStatusText, both from the same list of
 * operation records; the contact label opens a customer-service chat.
 */
package zt.shop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.ui.activity.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.List;

import util.SharedPrefUtils;

import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.WithdrawDetailResponse;
import zt.shop.server.response.WithdrawsResponse;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

public class MineCashInfoActivity extends BaseActivity {

    /**
     * Id of the withdrawal to show, read from the launching intent. It is the only argument of the
     * detail fetch, so a missing extra leaves it null.
     */
    private String withdrawId;
    private TextView WithdrawBankNameTv,WithdrawStatusTv,WithdrawMoneyTv;
    /**
     * Each timeline step has four views: an icon (tick or cross), a label that turns black once
     * the step is reached, a remark line and a time line. The m...View fields are the connectors
     * after each of the first five steps; a connector turns green when a record for the following
     * step arrives.
     */
    private ImageView mApplyIv;
    private TextView mApplySuccessTv;
    private TextView mApplyFailTv;
    private TextView mApplyTimeTv;
    private ImageView mReviewIv;
    private TextView mReviewSuccessTv;
    private TextView mReviewFailTv;
    private TextView mReviewTimeTv;
    private ImageView mReviewAgainIv;
    private TextView mReviewAgainSuccessTv;
    private TextView mReviewAgainFailTv;
    private TextView mReviewAgainTimeTv;
    private ImageView mCashierIv;
    private TextView mCashierSuccessTv;
    private TextView mCashierFailTv;
    private TextView mCashierTimeTv;
    private ImageView mEstimatedArrivalIv;
    private TextView mEstimatedArrivalSuccessTv;
    private TextView mEstimatedArrivalFailTv;
    private TextView mEstimatedArrivalTimeTv;
    private ImageView mArrivalIv;
    private TextView mArrivalSuccessTv;
    private TextView mArrivalFailTv;
    private TextView mArrivalTimeTv;
    private View mApplyView;
    private View mReviewView;
    private View mReviewAgainView;
    private View mCashierView;
    private View mEstimatedArrivalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cash_info);
        setTitle(getString(R.string.cash_detail));
        // The id must be stored before request(40042) below, because doInBackground passes it to
        // the fetch.
        withdrawId = getIntent().getStringExtra("withdrawId");
        // Views are bound before the request so they exist when onSuccess writes to them.
        initview();
        request(40042);
    }

    private void initview() {
        WithdrawStatusTv = findViewById(R.id.withdraw_status_tv);
        WithdrawMoneyTv = findViewById(R.id.withdraw_money_tv);
        WithdrawBankNameTv = findViewById(R.id.cash_info_bank_name_tv);
        mApplyIv = findViewById(R.id.apply_success_iv);
        mApplyView = findViewById(R.id.apply_success_view);
        mApplySuccessTv = findViewById(R.id.apply_success_tv);
        mApplyFailTv = findViewById(R.id.apply_fail_reason_tv);
        mApplyTimeTv = findViewById(R.id.apply_time_tv);
        mReviewIv = findViewById(R.id.review_iv);
        mReviewView = findViewById(R.id.review_view);
        mReviewSuccessTv = findViewById(R.id.review_tv);
        mReviewFailTv = findViewById(R.id.review_fail_tv);
        mReviewTimeTv = findViewById(R.id.review_time_tv);
        mReviewAgainIv = findViewById(R.id.review_again_iv);
        mReviewAgainView = findViewById(R.id.review_again_view);
        mReviewAgainSuccessTv = findViewById(R.id.review_again_tv);
        mReviewAgainFailTv = findViewById(R.id.review_again_fail_tv);
        mReviewAgainTimeTv = findViewById(R.id.review_again_time_tv);
        mCashierIv = findViewById(R.id.cashier_iv);
        mCashierView = findViewById(R.id.cashier_view);
        mCashierSuccessTv = findViewById(R.id.cashier_tv);
        mCashierFailTv = findViewById(R.id.cashier_fail_tv);
        mCashierTimeTv = findViewById(R.id.cashier_time_tv);
        mEstimatedArrivalIv = findViewById(R.id.estimated_arrival_iv);
        mEstimatedArrivalView = findViewById(R.id.estimated_arrival_view);
        mEstimatedArrivalSuccessTv = findViewById(R.id.estimated_arrival_tv);
        mEstimatedArrivalFailTv = findViewById(R.id.estimated_arrival_fail_tv);
        mEstimatedArrivalTimeTv = findViewById(R.id.estimated_arrival_time_tv);
        mArrivalIv = findViewById(R.id.arrival_iv);
        mArrivalSuccessTv = findViewById(R.id.arrival_tv);
        mArrivalFailTv = findViewById(R.id.arrival_fail_tv);
        mArrivalTimeTv = findViewById(R.id.arrival_time_tv);
        TextView contactTv = findViewById(R.id.contact_tv);
        contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                // The chat is pre-filled with the user name, user id and phone number kept by
                // SharedPrefUtils.
                CSCustomServiceInfo csInfo = csBuilder.nickName(SharedPrefUtils.getInstance().getUseName()).userId(SharedPrefUtils.getInstance().getUseId()).mobileNo(SharedPrefUtils.getInstance().getsUniquePhone())
                        .build();
                RongIM.getInstance().startCustomerServiceChat(MineCashInfoActivity.this, "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csInfo);
            }
        });
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object object = null;
        switch (requestCode) {
            case 40042:
                // Only code 40042 is served here; any other code falls through to the base
                // activity. The cast assumes the inherited action object is a
                // ShopExtendSealAction.
                object = ((ShopExtendSealAction)action).getUserWithdrawsDetail(withdrawId);
                break;
            default:
                object = super.doInBackground(requestCode, id);
                break;

        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode){
            case 40042:
                WithdrawDetailResponse withdrawDetailResponse = (WithdrawDetailResponse)result;
                // Views are filled only when the result code is the string "200"; any other code
                // leaves the layout defaults on screen. The base onSuccess below still runs in
                // both cases.
                if("200".equals(withdrawDetailResponse.getResultCode())){
                    // The timeline is drawn first, then the header fields are filled from the same
                    // result.
                    setStatusView(withdrawDetailResponse.getResult());
                    WithdrawsResponse.ResultBean.UserWithdrawsBean.UserPaymentCardBean bean  = withdrawDetailResponse.getResult().getWithdraw().getUserPaymentCard();
                    // The bank line is the bank name followed by the last four digits of the card
                    // number in brackets. For example, a card number ending in 1234 shows as the
                    // bank name plus "(尾号1234)".
                    WithdrawBankNameTv.setText(bean.getAccountBank()+"(尾号"+ShopParamsUtil.getBankCardIdLast4(bean.getAccountNum())+")");
                    WithdrawStatusTv.setText(getStatusText(withdrawDetailResponse.getResult()));
                    // The amount is shown as the raw string the server returns, with no formatting
                    // here.
                    WithdrawMoneyTv.setText(withdrawDetailResponse.getResult().getWithdraw().getRequestWithdrawMoney());
                }

                break;
        }
        super.onSuccess(requestCode, result);
    }

    /**
     * Walks the operation records in list order and lights up the timeline step each record's
     * status names (1 to 6). A record with status n ≥ 2 turns the connector before step n green
     * and blackens step n's label. An empty remark gives a tick; a non-empty remark gives a cross
     * and shows the remark. Unknown statuses are ignored, a later record with the same status
     * overwrites an earlier one, and a null list leaves the layout untouched. Example: records
     * with statuses 1 (no remark) and 2 (remark "X") give a tick on step 1, a green first
     * connector, and a cross with "X" on step 2; steps 3–6 stay unchanged.
     */
    private void setStatusView(WithdrawDetailResponse.ResultBean result) {
        List<WithdrawDetailResponse.ResultBean.WithdrawOperationsBean> list = result.getWithdrawOperations();
        if(list!=null){
            for(WithdrawDetailResponse.ResultBean.WithdrawOperationsBean bean : list){
                switch (bean.getStatus()){
                    case 1:
                        //提现
                        if(TextUtils.isEmpty(bean.getRemark())){
                            mApplyIv.setImageResource(R.mipmap.cash_info_true_ic);
                            mApplyFailTv.setText("");
                        }else {
                            mApplyIv.setImageResource(R.mipmap.cash_info_false_ic);
                            mApplyFailTv.setText(bean.getRemark());
                        }

                        // The step time comes from the record's request_time, formatted by
                        // TimeTool.getData.
                        mApplyTimeTv.setText(TimeTool.getData(bean.getRequest_time()));
                        break;
                    case 2:
                        //初审
                        mApplyView.setBackgroundColor(Color.rgb(0, 198, 105));
                        if(TextUtils.isEmpty(bean.getRemark())){
                            mReviewIv.setImageResource(R.mipmap.cash_info_true_ic);
                            mReviewFailTv.setText("");
                        }else {
                            mReviewIv.setImageResource(R.mipmap.cash_info_false_ic);
                            mReviewFailTv.setText(bean.getRemark());
                        }
                        mReviewSuccessTv.setTextColor(Color.BLACK);
                        mReviewTimeTv.setText(TimeTool.getData(bean.getRequest_time()));
                        break;
                    case 3:
                        //终审
                        mReviewView.setBackgroundColor(Color.rgb(0, 198, 105));
                        if(TextUtils.isEmpty(bean.getRemark())){
                            mReviewAgainIv.setImageResource(R.mipmap.cash_info_true_ic);
                            mReviewAgainFailTv.setText("");
                        }else {
                            mReviewAgainIv.setImageResource(R.mipmap.cash_info_false_ic);
                            mReviewAgainFailTv.setText(bean.getRemark());
                        }
                        mReviewAgainSuccessTv.setTextColor(Color.BLACK);
                        mReviewAgainTimeTv.setText(TimeTool.getData(bean.getRequest_time()));
                        break;
                    case 4:
                        //转账
                        mReviewAgainView.setBackgroundColor(Color.rgb(0, 198, 105));
                        if(TextUtils.isEmpty(bean.getRemark())){
                            mCashierIv.setImageResource(R.mipmap.cash_info_true_ic);
                            mCashierFailTv.setText("");
                        }else {
                            mCashierIv.setImageResource(R.mipmap.cash_info_false_ic);
                            mCashierFailTv.setText(bean.getRemark());
                        }
                        mCashierSuccessTv.setTextColor(Color.BLACK);
                        mCashierTimeTv.setText(TimeTool.getData(bean.getRequest_time()));
                        break;
                    case 5:
                        //预计到账
                        mCashierView.setBackgroundColor(Color.rgb(0, 198, 105));
                        if(TextUtils.isEmpty(bean.getRemark())){
                            mEstimatedArrivalIv.setImageResource(R.mipmap.cash_info_true_ic);
                            mEstimatedArrivalFailTv.setText("");
                        }else {
                            mEstimatedArrivalIv.setImageResource(R.mipmap.cash_info_false_ic);
                            mEstimatedArrivalFailTv.setText(bean.getRemark());
                        }
                        mEstimatedArrivalSuccessTv.setTextColor(Color.BLACK);
                        mEstimatedArrivalTimeTv.setText(TimeTool.getData(bean.getRequest_time()));
                        break;
                    case 6:
                        //完成
                        mEstimatedArrivalView.setBackgroundColor(Color.rgb(0, 198, 105));
                        if(TextUtils.isEmpty(bean.getRemark())){
                            mArrivalIv.setImageResource(R.mipmap.cash_info_true_ic);
                            mArrivalFailTv.setText("");
                        }else {
                            mArrivalIv.setImageResource(R.mipmap.cash_info_false_ic);
                            mArrivalFailTv.setText(bean.getRemark());
                        }
                        mArrivalSuccessTv.setTextColor(Color.BLACK);
                        mArrivalTimeTv.setText(TimeTool.getData(bean.getRequest_time()));
                        break;
                }
            }
        }

    }

    /**
     * Decides the headline text from the same records. Any record with a non-empty remark makes it
     * cash_fail at once, whatever the other records say. Otherwise, if the withdrawal's own status
     * is 6, the text is cash_success; any other status gives cash_reviewing. A null list skips
     * both checks and keeps the cash_reviewing default. Example: records 1, 2, 3 with no remarks
     * and withdrawal status 3 give cash_reviewing.
     */
    private String getStatusText(WithdrawDetailResponse.ResultBean result){
        String statusText = getString(R.string.cash_reviewing);
        List<WithdrawDetailResponse.ResultBean.WithdrawOperationsBean> list = result.getWithdrawOperations();
        if(list!=null){
            for(WithdrawDetailResponse.ResultBean.WithdrawOperationsBean bean : list){
                if(!TextUtils.isEmpty(bean.getRemark())){
                    statusText = getString(R.string.cash_fail);
                    return statusText;
                }
            }
            // Success is judged from the withdrawal's own status, not from whether a status-6
            // record is in the list.
            if(result.getWithdraw().getStatus() == 6){
                statusText = getString(R.string.cash_success);
            }else {
                statusText = getString(R.string.cash_reviewing);
            }

        }
        return statusText;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 40042:
                // Without detail data the screen has nothing to show, so a failed detail fetch
                // closes it. The base onFailure still runs afterwards.
                finish();
                break;
            default:
                break;
        }
        super.onFailure(requestCode, state, result);
    }
}
