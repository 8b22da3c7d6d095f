/*
 * Shows refund order goods items as RecyclerView rows, each with refund kind, status, remaining
 * time, image, spec, factory code, counterpart name and price, and opens a refund detail screen
 * when the row's info view is tapped. The type given to the constructor picks the side shown: 1
 * shows the shop name and icon, lets the name open shop details and passes the shop user encode
 * id, while any other value shows the buyer nickname and passes the buyer encode id.
 * setProductData replaces the backing list, addProductData appends to it and refreshProductData
 * refills it, and each of them triggers a full rebind.
 */
package zt.shop.adapter;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import zt.shop.activity.RefundInfoActivity;
import zt.shop.activity.RefundSuccessActivity;
import zt.shop.server.response.OrdersResponse;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

public class RefundListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callbacks keyed by order number, registered through setOrderListener.
     */
    public interface OrderListener {
        void remindPay(String orderno);

        void cancel(String orderno);

        void reminddeliver(String orderno);

        void confirm(String orderno);

        void send(String orderno);
    }

    protected Activity mContext;
    protected List<OrdersResponse.ResultBean.OrderGoodsBean> list;
    /**
     * 1 selects the shop-side display and navigation; every other value selects the buyer side.
     */
    private int type;
    private OrderListener mListener;
    /**
     * Rewritten on each bind, so it holds the value for the most recently bound item.
     */
    private String shopname;
    private int refusetype;

    public RefundListAdapter(Activity context, int type) {
        mContext = context;
        list = new ArrayList<>();
        this.type = type;
    }

    public void setProductData(List<OrdersResponse.ResultBean.OrderGoodsBean> mData) {
        // A null argument becomes an empty list, so getItemCount and later addAll calls do not
        // meet null. A non-null list is stored by reference, so later add and refresh calls change
        // the caller's list as well.
        list = mData != null ? mData : new ArrayList<OrdersResponse.ResultBean.OrderGoodsBean>();
        notifyDataSetChanged();
    }

    public void addProductData(List<OrdersResponse.ResultBean.OrderGoodsBean> mData) {
        // A null batch is ignored and causes no rebind.
        if (mData != null) {
            list.addAll(mData);
            notifyDataSetChanged();
        }
    }

    public void refreshProductData(List<OrdersResponse.ResultBean.OrderGoodsBean> mData) {
        // Clears first, so a null argument leaves an empty list, and the list is still rebound.
        list.clear();
        if (mData != null) {
            list.addAll(mData);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, so every holder is an OrderViewHolder.
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_refund_item_layout, parent, false));
    }

    public void setOrderListener(OrderListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderViewHolder) {
            final OrdersResponse.ResultBean.OrderGoodsBean bean = list.get(position);
            // An empty name falls back to the username string resource, and that value is what the
            // shop-side row shows.
            if (TextUtils.isEmpty(bean.getName())) {
                shopname = mContext.getString(R.string.username);
            } else {
                shopname = bean.getName();
            }
            // the click handler must use this item's name, not the one of the last bound item
            final String itemShopName = shopname;
            ((OrderViewHolder) holder).mShopNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the shop-side list reacts here. The shop id is turned into a string by
                    // concatenating it with "", and request code 1 routes the result back to
                    // mContext.
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShopDetailsActivity.class);
                        intent.putExtra("intent_string_id", "" + bean.getShopId());
                        mContext.startActivityForResult(intent, 1);
                    }
                }
            });
            // A refuse type of 1 shows the only-money label; any other result shows the
            // goods-and-money label.
            refusetype = ShopParamsUtil.getRefuseTypeByStatus(bean.getOrderOperations());
            if (refusetype == 1) {
                ((OrderViewHolder) holder).mTypeTv.setText(mContext.getString(R.string.refund_only_money));
            } else {
                ((OrderViewHolder) holder).mTypeTv.setText(mContext.getString(R.string.refund_goods_money));
            }
            ((OrderViewHolder) holder).mStatusTv.setText(ShopParamsUtil.getRefuseListStatusStr(bean.getOrderStatus()));
            // Statuses outside both branches below keep this initial value; the time view is
            // hidden for them but is still given the text.
            String timestr = "xxx";
            // For these statuses, the time recorded for the current status in the order operations
            // is formatted by get2ShortData, and the view is hidden when that gives the zero text.
            if (bean.getOrderStatus() == 1007 || bean.getOrderStatus() == 1012 ||
                    bean.getOrderStatus() == 1020 ||
                    bean.getOrderStatus() == 1022 ||
                    bean.getOrderStatus() == 1016 || bean.getOrderStatus() == 1024
                    || bean.getOrderStatus() == 1033 || bean.getOrderStatus() == 1036) {
                timestr = TimeTool.get2ShortData(ShopParamsUtil.getTimeByStatus(bean.getOrderOperations(), bean.getOrderStatus()));
                if ("0天0小时".equals(timestr)) {
                    ((OrderViewHolder) holder).mTimeTv.setVisibility(View.INVISIBLE);
                } else {
                    ((OrderViewHolder) holder).mTimeTv.setVisibility(View.VISIBLE);
                }
            } else if (bean.getOrderStatus() == 1021) {
                // Status 1021 uses get15ShortData instead, with the time looked up for 1021.
                timestr = TimeTool.get15ShortData(ShopParamsUtil.getTimeByStatus(bean.getOrderOperations(), 1021));
                if ("0天0小时".equals(timestr)) {
                    ((OrderViewHolder) holder).mTimeTv.setVisibility(View.INVISIBLE);
                } else {
                    ((OrderViewHolder) holder).mTimeTv.setVisibility(View.VISIBLE);
                }
            } else {
                ((OrderViewHolder) holder).mTimeTv.setVisibility(View.INVISIBLE);
            }
            ((OrderViewHolder) holder).mTimeTv.setText(mContext.getString(R.string.surplus_time) + timestr);
            String path1 = bean.getGoodsImage();
            // A non-empty image path is loaded from the path; otherwise an icon chosen by product
            // type is shown.
            if (!TextUtils.isEmpty(path1)) {
                SDViewBinder.setImageView(path1, ((OrderViewHolder) holder).contactIV);
            } else {
                ((OrderViewHolder) holder).contactIV.setImageResource(ShopParamsUtil.getShopProductICO(bean.getProductType()));
            }
            ((OrderViewHolder) holder).mSizeTv.setText(mContext.getString(R.string.spec_prefix) + bean.getSpecInfo());
            // An empty factory code is shown as "无" after the prefix.
            if (TextUtils.isEmpty(bean.getFactoryCode())) {
                ((OrderViewHolder) holder).mCountryTv.setText(mContext.getString(R.string.search_factory_prefix) + "无");
            } else {
                ((OrderViewHolder) holder).mCountryTv.setText(mContext.getString(R.string.search_factory_prefix) + bean.getFactoryCode());
            }
            // The shop side shows the name resolved above, while the buyer side shows the nickname
            // as it is, with no fallback for an empty value.
            if (type == 1) {
                ((OrderViewHolder) holder).mTypeImgIv.setImageResource(R.mipmap.shop_ico);
                ((OrderViewHolder) holder).mShopNameTv.setText(shopname);
            } else {
                ((OrderViewHolder) holder).mTypeImgIv.setImageResource(R.mipmap.order_buyer_ico);
                ((OrderViewHolder) holder).mShopNameTv.setText(bean.getNickname());
            }
            ((OrderViewHolder) holder).mPriceTv.setText("￥" + bean.getGoodsPrice());
            // An empty unit falls back to "元/吨".
            if (TextUtils.isEmpty(bean.getUnitPriceUnit())) {
                ((OrderViewHolder) holder).mPriceUnitTv.setText("元/吨");
            } else {
                ((OrderViewHolder) holder).mPriceUnitTv.setText(bean.getUnitPriceUnit());
            }
            ((OrderViewHolder) holder).mNameTv.setText(bean.getGoodsName());
            ((OrderViewHolder) holder).mWaitTotalTv.setText(ShopParamsUtil.getRefuseMoneyByStatus(bean.getOrderOperations()));
            ((OrderViewHolder) holder).mRefundInfoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 1080 opens RefundSuccessActivity and every other status opens
                    // RefundInfoActivity. Both get the same extras: type, the refuse type
                    // recomputed from the operations, the order number as a string, the captured
                    // shop name and the encode id for the current side.
                    if (bean.getOrderStatus() == 1080) {
                        Intent intent = new Intent(mContext, RefundSuccessActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("intent_type_refund_into_code", ShopParamsUtil.getRefuseTypeByStatus(bean.getOrderOperations()));
                        intent.putExtra("intent_string_id", "" + bean.getOrderNo());
                        intent.putExtra("shopname", itemShopName);
                        if (type == 1) {
                            intent.putExtra("encodeId", bean.getShopUserEncodeId());
                        } else {
                            intent.putExtra("encodeId", bean.getBuyerEncodeId());
                        }
                        mContext.startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(mContext, RefundInfoActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("intent_type_refund_into_code", ShopParamsUtil.getRefuseTypeByStatus(bean.getOrderOperations()));
                        intent.putExtra("intent_string_id", "" + bean.getOrderNo());
                        intent.putExtra("shopname", itemShopName);
                        if (type == 1) {
                            intent.putExtra("encodeId", bean.getShopUserEncodeId());
                        } else {
                            intent.putExtra("encodeId", bean.getBuyerEncodeId());
                        }
                        mContext.startActivityForResult(intent, 1);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although the setters never store null.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's child views once per holder so that binding does not search the view tree
     * again.
     */
    protected class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView mShopNameTv, mNameTv, mCountryTv, mSizeTv, mPriceUnitTv, mPriceTv, content, mTypeTv, mCheckTv, mPayStatusTv, mWaitTotalTv, mStatusTv, mTimeTv, mRefundInfoTv;
        ImageView contactIV, mTypeImgIv;
        LinearLayout mBtnRl, mWaitLl, mOrderInfoll;

        OrderViewHolder(View itemView) {
            super(itemView);
            mShopNameTv = ((TextView) itemView.findViewById(R.id.enquiry_item_shopname_tv));
            mNameTv = ((TextView) itemView.findViewById(R.id.enquiry_item_name_tv));
            mCountryTv = ((TextView) itemView.findViewById(R.id.enquiry_item_country_tv));
            mSizeTv = ((TextView) itemView.findViewById(R.id.enquiry_item_size_tv));
            mPriceUnitTv = ((TextView) itemView.findViewById(R.id.enquiry_item_priceunit_tv));
            mPriceTv = ((TextView) itemView.findViewById(R.id.enquiry_item_price_tv));
            contactIV = (ImageView) itemView.findViewById(R.id.enquiry_item_iv);
            mTypeTv = (TextView) itemView.findViewById(R.id.order_refuse_type_tv);
            mCheckTv = ((TextView) itemView.findViewById(R.id.order_item_check_tv));
            mPayStatusTv = ((TextView) itemView.findViewById(R.id.order_wait_text_tv));
            mBtnRl = ((LinearLayout) itemView.findViewById(R.id.order_item_btn_rl));
            mWaitLl = (LinearLayout) itemView.findViewById(R.id.order_wait_price_ll);
            mWaitTotalTv = (TextView) itemView.findViewById(R.id.order_item_wait_total_tv);
            mOrderInfoll = ((LinearLayout) itemView.findViewById(R.id.order_item_info_ll));
            mTypeImgIv = (ImageView) itemView.findViewById(R.id.order_type_ico);
            mStatusTv = (TextView) itemView.findViewById(R.id.order_status_tv);
            mTimeTv = (TextView) itemView.findViewById(R.id.order_item_refund_time_tv);
            mRefundInfoTv = (TextView) itemView.findViewById(R.id.order_item_refund_info_tv);
        }
    }
}
