/*
 * Lists the user's bound bank cards on top of BaseRecycleViewAdapter, with no headers and one body
 * view type. Each row shows the bank name and a logo that BankInfoUtil picks from the card number.
 * It also shows the card number as formatted by ShopParamsUtil and the bind date. The list comes
 * from the constructor and is replaced through setListData.
 */
package zt.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;

import java.util.List;

import zt.shop.server.response.BankCardsResponse;
import zt.shop.util.BankInfoUtil;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

public class MineBankCardAdapter extends BaseRecycleViewAdapter {

    private List<BankCardsResponse.ResultBean.PaymentCardsBean> mList;
    private CancelListener mCancelListener;

    /**
     * Value 1 marks card rows; other view types go to the base adapter.
     */
    private int ITem_TYPE_BANK_CARDS = 1;

    /**
     * Holds the passed list object itself; getBodyCount reads its size directly, so it needs a
     * non-null list.
     */
    public MineBankCardAdapter(Context mContext, List<BankCardsResponse.ResultBean.PaymentCardsBean> list) {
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
        return ITem_TYPE_BANK_CARDS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITem_TYPE_BANK_CARDS
                ? new BankCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false)) :
                super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Overrides the payload variant of onBindViewHolder; card rows ignore payloads and rebind
     * every field in full.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (holder instanceof BankCardViewHolder) {
            // A position past the end of mList leaves the holder untouched.
            if (position < mList.size()) {
                BankCardsResponse.ResultBean.PaymentCardsBean bean = mList.get(position);
                ((BankCardViewHolder) holder).mBankNameTv.setText(bean.getAccountBank());
                ((BankCardViewHolder) holder).mBankIv.setImageResource(BankInfoUtil.getBankImageByNum(bean.getAccountNum()));
                ((BankCardViewHolder) holder).mBankCardIdTv.setText(ShopParamsUtil.getBankCardId(bean.getAccountNum()));
                ((BankCardViewHolder) holder).mBindTimeTv.setText(mContext.getString(R.string.add_date_prefix) + TimeTool.getYMDData(bean.getBindTime()));
                ((BankCardViewHolder) holder).mCancelIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the cancel icon only shows a toast pointing the user to customer
                        // service; no card is unbound here.
                        NToast.shortToast(mContext, mContext.getString(R.string.unbinding_contact_service));
                    }
                });
            }
        } else {
            // Non-card holders are bound by the base class with the same payloads.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void setListData(List<BankCardsResponse.ResultBean.PaymentCardsBean> list) {
        // A null list keeps the current data, yet the view still redraws.
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }


    public void setCancelListener(CancelListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }


    public interface CancelListener {
        void Cancel(String quota_id);
    }

    /**
     * Caches the five views of item_bank_card, looked up once per inflated row.
     */
    private class BankCardViewHolder extends RecyclerView.ViewHolder {
        private TextView mBankNameTv;
        private TextView mBindTimeTv;
        private ImageView mCancelIv;
        private TextView mBankCardIdTv;
        private ImageView mBankIv;

        public BankCardViewHolder(View itemview) {
            super(itemview);
            mBankNameTv = (TextView) itemview.findViewById(R.id.bank_name_tv);
            mBindTimeTv = (TextView) itemview.findViewById(R.id.bind_time_tv);
            mCancelIv = (ImageView) itemview.findViewById(R.id.bank_cancel_iv);
            mBankCardIdTv = (TextView) itemview.findViewById(R.id.bank_card_id_tv);
            mBankIv = (ImageView) itemview.findViewById(R.id.bank_iv);


        }
    }

}
