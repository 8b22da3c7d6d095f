/*
 * Lists withdrawal requests in a RecyclerView, one row per UserWithdrawsBean, with no header rows
 * and a single body view type. onCreateViewHolder inflates a BankCardViewHolder for type 1.
 * onBindViewHolder fills it with the card's bank icon, the last four card digits, the amount, the
 * date and a status label, and shows a time heading only where the formatted request time changes
 * from the row above. setListdata swaps the backing list and redraws, and tapping a row opens
 * MineCashInfoActivity for that withdrawal.
 */
package zt.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.List;

import zt.shop.activity.MineCashInfoActivity;
import zt.shop.server.response.WithdrawsResponse;
import zt.shop.util.BankInfoUtil;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

public class WalleCashtInfoAdapter extends BaseRecycleViewAdapter {
    /**
     * Backing list, read by index in onBindViewHolder; setListdata replaces it as a whole, and
     * this class never edits it.
     */
    private List<WithdrawsResponse.ResultBean.UserWithdrawsBean> mList;


    public WalleCashtInfoAdapter(Context mContext, List<WithdrawsResponse.ResultBean.UserWithdrawsBean> list) {
        super(mContext);
        mList = list;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getBodyCount() {
        return mList.size();
    }

    @Override
    public int getBodyViewType(int position) {
        // Every body row reports type 1, the only type onCreateViewHolder builds itself; any other
        // type is handed to the base adapter.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new BankCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wallet_cash_info, parent, false)) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof BankCardViewHolder) {
            // The divider is hidden on the last row only. It is set both ways because a recycled
            // holder may still carry the other state.
            if (position == getBodyCount() - 1) {
                ((BankCardViewHolder) holder).lineView.setVisibility(View.GONE);
            } else {
                ((BankCardViewHolder) holder).lineView.setVisibility(View.VISIBLE);
            }
            final WithdrawsResponse.ResultBean.UserWithdrawsBean bean = mList.get(position);
            ((BankCardViewHolder) holder).mBankIv.setImageResource(BankInfoUtil.getBankImageByNum(bean.getUserPaymentCard().getAccountNum()));
            ((BankCardViewHolder) holder).mDataTv.setText(TimeTool.getData(bean.getRequestTime()));
            ((BankCardViewHolder) holder).mMoneyTv.setText(bean.getRequestWithdrawMoney() + "元");
            ((BankCardViewHolder) holder).mBankNameTv.setText(bean.getUserPaymentCard().getAccountBank() + " (尾号" + ShopParamsUtil.getBankCardIdLast4(bean.getUserPaymentCard().getAccountNum()) + ")");
            // The time heading shows on the first row and on any row whose getDDetailData text
            // differs from the previous row's, so consecutive requests sharing that text form one
            // group. For example, if rows 0 and 1 format to the same text, only row 0 shows the
            // heading.
            if (position == 0) {
                ((BankCardViewHolder) holder).mTimeTv.setVisibility(View.VISIBLE);
            } else if (position >= 1 && position < mList.size()) {
                String lastTimeStr = TimeTool.getDDetailData(mList.get(position - 1).getRequestTime());
                if (TextUtils.equals(lastTimeStr, TimeTool.getDDetailData(bean.getRequestTime()))) {
                    ((BankCardViewHolder) holder).mTimeTv.setVisibility(View.GONE);
                } else {
                    ((BankCardViewHolder) holder).mTimeTv.setVisibility(View.VISIBLE);
                }
            }
            // Status 6 gets the cash_success text, and every other status gets the cashing text.
            if (bean.getStatus() == 6) {
                ((BankCardViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.cash_success));
            } else {
                ((BankCardViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.cashing));
            }
            // A non-empty remark overrides either label with the cash_fail text, so this check
            // must stay after the status check.
            if (!TextUtils.isEmpty(bean.getRemark())) {
                ((BankCardViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.cash_fail));
            }
            ((BankCardViewHolder) holder).mTimeTv.setText(TimeTool.getDDetailData(bean.getRequestTime()));
            ((BankCardViewHolder) holder).mll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, MineCashInfoActivity.class);
                    // The id is passed as a String extra under "withdrawId", built by
                    // concatenating it with an empty string.
                    i.putExtra("withdrawId", "" + bean.getId());
                    mContext.startActivity(i);
                }
            });
        }
    }

    public void setListdata(List<WithdrawsResponse.ResultBean.UserWithdrawsBean> list) {
        // A null list keeps the current data, but notifyDataSetChanged is still called.
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }


    private class BankCardViewHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private ImageView mBankIv;
        private TextView mTimeTv;
        private LinearLayout mll;
        private TextView mMoneyTv;
        private TextView mBankNameTv;
        private TextView mDataTv;
        private TextView mStatusTv;

        public BankCardViewHolder(View itemview) {
            super(itemview);
            lineView = itemview.findViewById(R.id.line_view);
            mBankIv = (ImageView) itemview.findViewById(R.id.bank_card_iv);
            mTimeTv = (TextView) itemview.findViewById(R.id.cash_info_time_tv);
            mll = (LinearLayout) itemview.findViewById(R.id.item_cash_info_ll);
            mMoneyTv = (TextView) itemview.findViewById(R.id.bank_card_money_iv);
            mStatusTv = (TextView) itemview.findViewById(R.id.bank_card_status_iv);
            mBankNameTv = (TextView) itemview.findViewById(R.id.bank_card_name_tv);
            mDataTv = (TextView) itemview.findViewById(R.id.bank_card_data_tv);
        }
    }
}
