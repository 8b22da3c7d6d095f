/*
 * RecyclerView adapter over its own list of enquiry beans. refreshProductData replaces the list
 * and addProductData appends to it; neither notifies the RecyclerView, so callers must do that.
 * onBindViewHolder fills the row from the bean's product and address. It then uses the fixed type
 * and clazz to choose which of the delete, accept and refuse buttons appear. Button clicks go to
 * the EnquiryListener with the bean's order number.
 */
package zt.shop.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.R;
import zt.shop.server.response.EnquiryResponse;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;

/**
 * 询价单列表（和订单同一行布局）。clazz 是询价单状态，也是 EnquiryListActivity 的页：1 待询价（加入询价单）、
 * 2 询价中/待议价（买家出价，等卖家）、3 已报价（卖家报价或接受了买家出价）、4 已完成、5 已失效。
 * type 1 买家：已报价的可接受报价（去确认订单）或拒绝（EnquiryFragment 把拒绝通知发给卖家）；
 * type 2 卖家：待议价的可接受买家出价。已完成和已失效的可删除。
 */
public class EnquityAdapter extends RecyclerView.Adapter<EnquityAdapter.EnquiryViewHolder> {

    private final FragmentActivity mContext;
    private final int type;
    private final int clazz;
    /**
     * Incoming beans are copied into this list, so later changes to the caller's list object do
     * not change what is shown.
     */
    private final List<EnquiryResponse.ResultBean.OrderEnquiriesBean> list = new ArrayList<>();
    private EnquiryListener mListener;

    public interface EnquiryListener {
        void delete(String orderno);

        void refuse(String orderNo, EnquiryResponse.ResultBean.OrderEnquiriesBean bean);

        void acceptBuyerEnquiry(String orderNo);

        void acceptEnquiry(String orderno);
    }

    public EnquityAdapter(FragmentActivity context, int type, int clazz) {
        this.mContext = context;
        this.type = type;
        this.clazz = clazz;
    }

    public void setEnquiryListener(EnquiryListener listener) {
        mListener = listener;
    }

    /**
     * A null list clears all rows.
     */
    public void refreshProductData(List<EnquiryResponse.ResultBean.OrderEnquiriesBean> datalist) {
        list.clear();
        addProductData(datalist);
    }

    /**
     * A null list adds nothing.
     */
    public void addProductData(List<EnquiryResponse.ResultBean.OrderEnquiriesBean> datalist) {
        if (datalist != null) {
            list.addAll(datalist);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public EnquiryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnquiryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_order_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(EnquiryViewHolder holder, int position) {
        final EnquiryResponse.ResultBean.OrderEnquiriesBean bean = list.get(position);
        ProductNewsResponse.ProductsBean product = bean.getProduct();
        if (product != null) {
            holder.mShopNameTv.setText(product.getShopName());
            holder.mNameTv.setText(product.getName());
            // Product types are 1-based while the name lookup is 0-based: productType 1 reads
            // entry 0.
            holder.mTypeTv.setText(ShopParamsUtil.getProductTypeName(product.getProductType() - 1));
            holder.mPriceTv.setText(String.valueOf(product.getUnitPrice()));
            holder.mPriceUnitTv.setText(product.getUnitPriceUnit());
            SDViewBinder.setImageView(ShopParamsUtil.getFirstUrls(product.getUrls()), holder.mProductIv);
        }
        holder.mCountryTv.setText(ShopParamsUtil.getDetailAddress(bean.getLogisticsAddress()));
        // Delete appears for clazz 4 and 5. Accept appears only for a buyer (type 1) on clazz 3 or
        // a seller (type 2) on clazz 2, so a buyer on clazz 2 gets neither.
        boolean canDelete = clazz >= 4;
        boolean canAccept = (type == 1 && clazz == 3) || (type == 2 && clazz == 2);
        holder.mDeleteTv.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.mPayTv.setVisibility(canAccept ? View.VISIBLE : View.GONE);
        // The label is set even when the button is hidden, and it depends only on type.
        holder.mPayTv.setText(type == 1 ? R.string.enquiry_accept_offer : R.string.enquiry_accept_bargain);
        // Refuse appears only for a buyer on clazz 3, the same case in which a buyer can accept.
        holder.mCancelTv.setVisibility(type == 1 && clazz == 3 ? View.VISIBLE : View.GONE);
        holder.mCancelTv.setText(R.string.enquiry_refuse);
        // Listeners are set again on every bind, so a reused row always acts on the bean it
        // currently shows.
        holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.delete(bean.getOrderNo());
                }
            }
        });
        holder.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.refuse(bean.getOrderNo(), bean);
                }
            }
        });
        holder.mPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks do nothing.
                if (mListener == null) {
                    return;
                }
                // A buyer accepting a quote goes to acceptBuyerEnquiry; any other type, including
                // the seller, goes to acceptEnquiry.
                if (type == 1) {
                    mListener.acceptBuyerEnquiry(bean.getOrderNo());
                } else {
                    mListener.acceptEnquiry(bean.getOrderNo());
                }
            }
        });
    }

    /**
     * Looks up the row's views once; the button ids come from the order row layout this adapter
     * shares.
     */
    static class EnquiryViewHolder extends RecyclerView.ViewHolder {
        TextView mShopNameTv, mNameTv, mTypeTv, mCountryTv, mPriceTv, mPriceUnitTv, mPayTv, mCancelTv, mDeleteTv;
        ImageView mProductIv;

        EnquiryViewHolder(View itemView) {
            super(itemView);
            mShopNameTv = (TextView) itemView.findViewById(R.id.enquiry_item_shopname_tv);
            mNameTv = (TextView) itemView.findViewById(R.id.enquiry_item_name_tv);
            mTypeTv = (TextView) itemView.findViewById(R.id.enquiry_item_type_tv);
            mCountryTv = (TextView) itemView.findViewById(R.id.enquiry_item_country_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.enquiry_item_price_tv);
            mPriceUnitTv = (TextView) itemView.findViewById(R.id.enquiry_item_priceunit_tv);
            mPayTv = (TextView) itemView.findViewById(R.id.order_item_pay_tv);
            mCancelTv = (TextView) itemView.findViewById(R.id.order_item_cancel_tv);
            mDeleteTv = (TextView) itemView.findViewById(R.id.order_item_delete_tv);
            mProductIv = (ImageView) itemView.findViewById(R.id.enquiry_item_iv);
        }
    }
}
