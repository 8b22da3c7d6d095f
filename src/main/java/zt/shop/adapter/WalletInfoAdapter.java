/*
 * Lists wallet money-flow entries in a RecyclerView, one row per MoneyFlowItemListBean, with no
 * header rows and one body view type. onBindViewHolder writes each entry's name, prefixed by its
 * class when one is set, along with its trade date, a fixed balance label and a signed amount
 * coloured by direction. setListdata replaces the list and redraws.
 */
package zt.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;

import java.util.List;

import zt.shop.server.response.UserMoneyFlowResponse;
import zt.shop.util.TimeTool;

public class WalletInfoAdapter extends BaseRecycleViewAdapter {
    private List<UserMoneyFlowResponse.ResultBean.MoneyFlowItemListBean> mList;

    public WalletInfoAdapter(Context mContext, List<UserMoneyFlowResponse.ResultBean.MoneyFlowItemListBean> list) {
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
        // There is a single body type, 1, which onCreateViewHolder matches; any other type is
        // delegated to the base adapter.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new BankCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wallet_info, parent, false)) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof BankCardViewHolder) {
            UserMoneyFlowResponse.ResultBean.MoneyFlowItemListBean bean = mList.get(position);
            // The divider is hidden only under the last row and set back to visible otherwise,
            // since holders are reused.
            if (position == getBodyCount() - 1) {
                ((BankCardViewHolder) holder).lineView.setVisibility(View.GONE);
            } else {
                ((BankCardViewHolder) holder).lineView.setVisibility(View.VISIBLE);
            }
            ((BankCardViewHolder) holder).Balance.setText(mContext.getString(R.string.balance));
            ((BankCardViewHolder) holder).PayData.setText(TimeTool.getData(bean.getTradeTime()));
            // The name is shown alone when the class is null or empty, and otherwise as class,
            // dash, name. For example, class "A" with name "B" gives "A-B".
            if (TextUtils.isEmpty(bean.getClazz())) {
                ((BankCardViewHolder) holder).PayName.setText(bean.getName());
            } else {
                ((BankCardViewHolder) holder).PayName.setText(bean.getClazz() + "-" + bean.getName());
            }

            // Income gets a blue amount with a plus sign, and any other entry a red one with a
            // minus sign, each prepended to getMoney as returned. An income of 10 shows "+10".
            if (bean.isIncome()) {
                ((BankCardViewHolder) holder).PayMoney.setTextColor(Color.rgb(67, 138, 244));
                ((BankCardViewHolder) holder).PayMoney.setText("+" + bean.getMoney());
            } else {
                ((BankCardViewHolder) holder).PayMoney.setTextColor(Color.rgb(255, 85, 46));
                ((BankCardViewHolder) holder).PayMoney.setText("-" + bean.getMoney());
            }
        }
    }

    public void setListdata(List<UserMoneyFlowResponse.ResultBean.MoneyFlowItemListBean> list) {
        // A null input leaves the old list in place but still triggers a full redraw.
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }


    private class BankCardViewHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private TextView PayName;
        private TextView PayMoney;
        private TextView PayData;
        private TextView Balance;

        public BankCardViewHolder(View itemview) {
            super(itemview);
            lineView = itemview.findViewById(R.id.line_view);
            PayName = (TextView) itemview.findViewById(R.id.wallet_info_name_tv);
            PayMoney = (TextView) itemview.findViewById(R.id.wallet_info_num_tv);
            Balance = (TextView) itemview.findViewById(R.id.wallet_info_money_tv);
            PayData = (TextView) itemview.findViewById(R.id.wallet_info_data_tv);
        }
    }
}
