/*
 * Binds a list of order items into RecyclerView rows, each showing goods details, price, a shop or
 * buyer name and a set of action buttons chosen by order status and by whether the list holds
 * goods orders (type 1) or purchase requests (any other type). Data enters through setProductData,
 * addProductData or refreshProductData, and each of them notifies the view. onBindViewHolder then
 * fills the row and wires click handlers that either start other activities with intent extras or
 * pass the order number as a string to the OrderListener supplied by the host. In all-status mode
 * (setIsAll(true)) each row's status is worked out from the item's own order status and written
 * into the shared status field before the status switch reads it. payMalipay runs a payment
 * through SDAlipayer and reports the outcome in toasts posted to the UI thread.
 */
package zt.shop.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import zt.shop.Pay.PayResult;
import zt.shop.Pay.SDAlipayer;
import zt.shop.activity.ConfirmPayActivity;
import zt.shop.activity.OrderInfoActivity;
import zt.shop.activity.RefundApplyActivity;
import zt.shop.activity.RefundSelectActivity;
import zt.shop.server.response.OrdersResponse;
import zt.shop.server.response.refundSuccessDetailResponse;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDHandlerUtil;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

/**
 * There is a single view type, so every row is an OrderViewHolder inflated from
 * fragment_order_item_layout.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, read strings, start activities and supply the support fragment manager
     * that the login check needs.
     */
    protected FragmentActivity mContext;
    /**
     * When true, the list mixes statuses, so binding hides every action button first and then
     * works out the status for each item.
     */
    private boolean isAll = false;
    /**
     * setProductData keeps the caller's list reference, so later addProductData and
     * refreshProductData calls change that same list.
     */
    protected List<OrdersResponse.ResultBean.OrderGoodsBean> list;
    //1商品、2求购
    private int type;
    /**
     * Fixed status for a single-status list. In all-status mode it is overwritten on each bind, so
     * it only holds the status of the row bound last.
     */
    private int status;
    /**
     * Remaining time computed while binding status 1 or 5. It is set and then read within the same
     * bind call to build the countdown label.
     */
    private long time;


    public OrderAdapter(FragmentActivity context, int type, int status) {
        this.mContext = context;
        this.list = new ArrayList<>();
        this.type = type;
        this.status = status;
    }

    /**
     * A null list becomes a new empty list, so getItemCount and bind never see null after this
     * call.
     */
    public void setProductData(List<OrdersResponse.ResultBean.OrderGoodsBean> datalist) {
        this.list = datalist == null ? new ArrayList<OrdersResponse.ResultBean.OrderGoodsBean>() : datalist;
        this.notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and the view is not notified. Otherwise the items are appended to
     * the current list.
     */
    public void addProductData(List<OrdersResponse.ResultBean.OrderGoodsBean> datalist) {
        if (datalist != null) {
            this.list.addAll(datalist);
            this.notifyDataSetChanged();
        }
    }

    /**
     * The list is cleared even when the argument is null, so passing null empties the rows and
     * still notifies the view.
     */
    public void refreshProductData(List<OrdersResponse.ResultBean.OrderGoodsBean> datalist) {
        this.list.clear();
        if (datalist != null) {
            this.list.addAll(datalist);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the layout
        // params still come from the parent.
        return new OrderViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.fragment_order_item_layout, parent, false));
    }

    /**
     * Does not notify the view, so rows already on screen keep their buttons until they are bound
     * again.
     */
    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    /**
     * Optional. Every button that delegates to it checks for null, so those clicks do nothing
     * until a listener is set.
     */
    private OrderListener mListener;

    public void setOrderListener(OrderListener orderListener) {
        mListener = orderListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            // 绑定数据
            final OrdersResponse.ResultBean.OrderGoodsBean bean = list.get(position);
            // All seven action buttons start hidden here, and the status switch below makes
            // visible only the ones that fit this row.
            if (isAll) {
                ((OrderViewHolder) holder).mPayTv.setVisibility(View.GONE);
                ((OrderViewHolder) holder).mCancelTv.setVisibility(View.GONE);
                ((OrderViewHolder) holder).mWaitTimeTv.setVisibility(View.GONE);
                ((OrderViewHolder) holder).mShipmentTv.setVisibility(View.GONE);
                ((OrderViewHolder) holder).mRefundTv.setVisibility(View.GONE);
                ((OrderViewHolder) holder).mSendTv.setVisibility(View.GONE);
                ((OrderViewHolder) holder).mDeleteTv.setVisibility(View.GONE);
                // From here on, the status switch and the click handlers use this per-item value
                // instead of the list-wide one.
                status = ShopParamsUtil.getStatus(bean.getOrderStatus());
            }
            ((OrderViewHolder) holder).mShopNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only goods orders open the shop page; for purchase requests a tap on the
                    // name does nothing. The shop id is passed as a string.
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShopDetailsActivity.class);
                        intent.putExtra("intent_string_id", bean.getShopId() + "");
                        mContext.startActivity(intent);
                    }
                }
            });
            //产品类型
            if (bean.getSpecId() >= 0 && bean.getSpecId() < 8) {
                ((OrderViewHolder) holder).mTypeTv.setText(ShopParamsUtil.getProductTypeName(bean.getProductType() - 1));
            }

            //产品图片
            String imgStr = bean.getGoodsImage();
            // With no image URL the thumbnail falls back to an icon chosen from the product type.
            if (!TextUtils.isEmpty(imgStr)) {
                SDViewBinder.setImageView(imgStr, ((OrderViewHolder) holder).contactIV);
            } else {
                ((OrderViewHolder) holder).contactIV.setImageResource(ShopParamsUtil.getShopProductICO(bean.getProductType()));
            }
            //规格
            if (TextUtils.isEmpty(bean.getStandardUnit())) {
                ((OrderViewHolder) holder).mSizeTv.setText(mContext.getString(R.string.spec_prefix) + bean.getSpecInfo());
            } else {
                ((OrderViewHolder) holder).mSizeTv.setText(mContext.getString(R.string.spec_prefix) + bean.getStandardNum() + bean.getStandardUnit());
            }
            //产地
            if (TextUtils.isEmpty(bean.getFactoryCode())) {
                ((OrderViewHolder) holder).mCountryTv.setText(mContext.getString(R.string.search_factory_prefix) + "无");
            } else {
                ((OrderViewHolder) holder).mCountryTv.setText(mContext.getString(R.string.search_factory_prefix) + bean.getFactoryCode());
            }
            //商品/求购
            if (type == 1) {
                ((OrderViewHolder) holder).mTypeImgIv.setImageResource(R.mipmap.shop_ico);
            } else {
                ((OrderViewHolder) holder).mTypeImgIv.setImageResource(R.mipmap.order_buyer_ico);
            }
            //价格
            ((OrderViewHolder) holder).mPriceTv.setText("￥" + bean.getUnitPrice());
            //单位
            if (TextUtils.isEmpty(bean.getUnitPriceUnit())) {
                ((OrderViewHolder) holder).mPriceUnitTv.setText("元/吨");
            } else {
                ((OrderViewHolder) holder).mPriceUnitTv.setText(bean.getUnitPriceUnit());
            }
            //名称
            ((OrderViewHolder) holder).mNameTv.setText(bean.getGoodsName());
            //总计
            ((OrderViewHolder) holder).mWaitTotalTv.setText("￥" + bean.getGoodsPayPrice());

            //联系客服
            ((OrderViewHolder) holder).mServiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String id;
                    String name;
                    // The chat target is the seller's encoded user id for goods orders and the
                    // buyer's encoded id otherwise. The display name is the contact name in both
                    // cases.
                    if (type == 1) {
                        id = bean.getShopUserEncodeId();
                        name = bean.getContactName();
                    } else {
                        id = bean.getBuyerEncodeId();
                        name = bean.getContactName();
                    }
                    // Without a target id no chat can start, so the user only sees a toast.
                    if (TextUtils.isEmpty(id)) {
                        NToast.shortToast(mContext, mContext.getString(R.string.unable_launch_chat));

                    } else {
                        // When isToLogin returns true, the click stops here and no conversation is
                        // opened.
                        if (ShopParamsUtil.isToLogin(mContext.getSupportFragmentManager())) {
                            return;
                        }
                        // Opens a one-to-one RongIM conversation with the chosen id and name.
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, id, name);
                    }
                }
            });
            //查看订单
            ((OrderViewHolder) holder).mOrderInfoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets the total, the order number as a string, the pay way,
                    // the list type, the status and a reason text built from the operations list.
                    Intent intent = new Intent(mContext, OrderInfoActivity.class);
                    intent.putExtra("total", bean.getGoodsPayPrice());
                    intent.putExtra("orderno", bean.getOrderNo() + "");
                    intent.putExtra("PayWayId", bean.getPayWayId());
                    intent.putExtra("type", type);
                    // Uses the same status source as the switch below: the item's own status in
                    // all-status mode, the list-wide status otherwise.
                    if (isAll) {
                        intent.putExtra("status", ShopParamsUtil.getStatus(bean.getOrderStatus()));
                    } else {
                        intent.putExtra("status", status);
                    }
                    intent.putExtra("reason", ShopParamsUtil.getStatusStr(bean.getOrderOperations()));
                    // Only status 1 and status 5 add a time extra. Status 1 uses the time found
                    // for operation 1001, and status 5 uses the remaining time for status 5. Other
                    // statuses send no time. Locals are used here, so the shared time field is
                    // left untouched.
                    switch (isAll ? ShopParamsUtil.getStatus(bean.getOrderStatus()) : status) {
                        case 1:
                            long time = ShopParamsUtil.getTimeByStatus(bean.getOrderOperations(), 1001);
                            intent.putExtra("time", time);
                            break;
                        case 5:
                            long time1 = ShopParamsUtil.getRemainingTimeByStatus(bean.getOrderOperations(), 5);
                            intent.putExtra("time", time1);
                            break;
                    }
                    mContext.startActivity(intent);
                }
            });
            //去付款
            ((OrderViewHolder) holder).mPayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The time is computed again at click time instead of reusing the value from
                    // binding.
                    long time = ShopParamsUtil.getTimeByStatus(bean.getOrderOperations(), 1001);
                    // When the formatted time equals the zero-days zero-hours text, payment is
                    // refused with a timeout toast and no activity starts.
                    if ("0天0小时".equals(TimeTool.get1ShortData(time))) {
                        NToast.shortToast(mContext, mContext.getString(R.string.time_out_pay_auto_cancel));
                    } else {
                        // The payment screen receives the goods count, name, price, order number
                        // under intent_string_id, seller id, shop and goods ids as strings, the
                        // creation time and the pay total as a string.
                        Intent intent = new Intent(mContext, ConfirmPayActivity.class);
                        intent.putExtra("ordernum", bean.getGoodsNum());
                        intent.putExtra("goodsname", bean.getGoodsName());
                        intent.putExtra("goodsprice", bean.getGoodsPrice());
                        intent.putExtra("intent_string_id", bean.getOrderNo() + "");
                        intent.putExtra("sellerid", bean.getShopUserEncodeId());
                        intent.putExtra("shopid", bean.getShopId() + "");
                        intent.putExtra("productid", bean.getGoodsId() + "");
                        intent.putExtra("creattime", bean.getCreateTime());
                        intent.putExtra("Total", bean.getGoodsPayPrice() + "");
                        mContext.startActivity(intent);
                    }
                }
            });
            //取消订单
            ((OrderViewHolder) holder).mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the order number is handed on; cancelling itself is left to the
                    // listener.
                    if (mListener != null) {
                        mListener.cancel(bean.getOrderNo() + "");
                    }
                }
            });
            //催发货
            ((OrderViewHolder) holder).mShipmentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // The same button serves both list types. Goods orders send a delivery
                        // reminder and purchase requests send a payment reminder, matching the
                        // labels set in the status switch.
                        if (type == 1) {
                            mListener.reminddeliver(bean.getOrderNo() + "");
                        } else {
                            mListener.remindPay(bean.getOrderNo() + "");
                        }
                    }
                }
            });
            //立即发货
            ((OrderViewHolder) holder).mSendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        if (type == 1) {
                            // For goods orders a yes/no dialog guards the call, and only
                            // executeEvent acts. The edit and password callbacks are left empty
                            // because this dialog uses neither.
                            DialogWithYesOrNoUtils.getInstance().showDialog(mContext, mContext.getString(R.string.order_comfirm_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void executeEvent() {
                                    mListener.confirm(bean.getOrderNo() + "");
                                }

                                @Override
                                public void executeEditEvent(String editText) {
                                }

                                @Override
                                public void updatePassword(String oldPassword, String newPassword) {
                                }
                            });
                        } else {
                            // Purchase requests call send straight away, with no confirmation
                            // dialog.
                            mListener.send(bean.getOrderNo() + "");
                        }
                    }
                }
            });
            //申请退款
            ((OrderViewHolder) holder).mRefundTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 4 opens RefundApplyActivity with refusetype 1 and goodstyoe 1. Any
                    // other status opens RefundSelectActivity with goodstyoe 2. Both cap max_money
                    // at the goods pay price.
                    if ((isAll ? ShopParamsUtil.getStatus(bean.getOrderStatus()) : status) == 4) {
                        Intent intent = new Intent(mContext, RefundApplyActivity.class);
                        intent.putExtra("refusetype", 1);
                        intent.putExtra("intent_string_id", bean.getOrderNo() + "");
                        intent.putExtra("goodstyoe", 1);
                        intent.putExtra("max_money", bean.getGoodsPayPrice());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RefundSelectActivity.class);
                        intent.putExtra("intent_string_id", bean.getOrderNo() + "");
                        intent.putExtra("max_money", bean.getGoodsPayPrice());
                        intent.putExtra("goodstyoe", 2);
                        mContext.startActivity(intent);
                    }
                }
            });

            // 店铺名称
            String shopname;
            // An empty shop name is replaced by fixed placeholder text, which is used only for
            // goods orders.
            if (TextUtils.isEmpty(bean.getName())) {
                shopname = "店铺名";
            } else {
                shopname = bean.getName();
            }
            // Goods orders show the contact-seller label, the go-to-shop icon and the shop name.
            // Purchase requests show the contact-buyer label, hide the icon and show the buyer's
            // nickname.
            if (type == 1) {
                ((OrderViewHolder) holder).mServiceTv.setText(mContext.getString(R.string.contact_seller));
                ((OrderViewHolder) holder).mShopNameIv.setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder).mShopNameTv.setText(shopname);
            } else {
                ((OrderViewHolder) holder).mServiceTv.setText(mContext.getString(R.string.contact_buyer));
                ((OrderViewHolder) holder).mShopNameIv.setVisibility(View.GONE);
                ((OrderViewHolder) holder).mShopNameTv.setText(bean.getNickname());
            }

            //删除订单
            ((OrderViewHolder) holder).mDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // Hands the order number to the listener. The button is only shown for
                        // status 991 and status 6.
                        mListener.delete(bean.getOrderNo() + "");
                    }
                }
            });

            ((OrderViewHolder) holder).mStatusTv.setText(ShopParamsUtil.getStatusStr(bean.getOrderStatus()));
            ((OrderViewHolder) holder).mGoodsNumTv.setText("X" + bean.getGoodsNum() + "件");
            // Decides which buttons and labels appear for this row. For example, a type 1 row with
            // status 4 shows the shipment button labelled remind_shipment and the already_pay
            // text, and it shows refund unless an operation reached state 1007, 1012 or 1020. Any
            // status not listed here only hides the delete button.
            switch (status) {
                case 1:
                    //待付款
                    if (type == 1) {
                        ((OrderViewHolder) holder).mPayTv.setVisibility(View.VISIBLE);
                        // Kept in the field because the countdown label below reads it after the
                        // expiry checks.
                        time = ShopParamsUtil.getTimeByStatus(bean.getOrderOperations(), 1001);
                        // When the payment window shows as zero, the countdown is hidden but the
                        // pay button stays visible unless the offline-review case below applies.
                        if ("0天0小时".equals(TimeTool.get1ShortData(time))) {
                            ((OrderViewHolder) holder).mWaitTimeTv.setVisibility(View.GONE);
                            // Pay way 3 with order status 1003 replaces the status text with the
                            // offline-pay-reviewing label and hides both the pay button and the
                            // countdown.
                            if (bean.getPayWayId() == 3 && bean.getOrderStatus() == 1003) {
                                ((OrderViewHolder) holder).mWaitTimeTv.setVisibility(View.GONE);
                                ((OrderViewHolder) holder).mPayTv.setVisibility(View.GONE);
                                ((OrderViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.offine_pay_reviewing));
                            } else {
                                ((OrderViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.wait_buyer_pay));
                            }
                        } else {
                            // The same offline-review check applies while time remains. Otherwise
                            // the countdown becomes visible next to the wait-for-payment label.
                            if (bean.getPayWayId() == 3 && bean.getOrderStatus() == 1003) {
                                ((OrderViewHolder) holder).mWaitTimeTv.setVisibility(View.GONE);
                                ((OrderViewHolder) holder).mPayTv.setVisibility(View.GONE);
                                ((OrderViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.offine_pay_reviewing));
                            } else {
                                ((OrderViewHolder) holder).mWaitTimeTv.setVisibility(View.VISIBLE);
                                ((OrderViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.wait_buyer_pay));
                            }
                        }
                        ((OrderViewHolder) holder).mCancelTv.setVisibility(View.VISIBLE);
                        ((OrderViewHolder) holder).mWaitTimeTv.setText(mContext.getString(R.string.wait_pay_time_prefix) + TimeTool.get1ShortData(time));
                    } else {
                        //求购
                        ((OrderViewHolder) holder).mShipmentTv.setVisibility(View.VISIBLE);
                        ((OrderViewHolder) holder).mShipmentTv.setText(mContext.getString(R.string.remind_pay));
                        ((OrderViewHolder) holder).mPayStatusTv.setText(mContext.getString(R.string.wait_receivable));
                    }
                    // The countdown text is set before this point even when the label is hidden,
                    // so it is ready if that view is shown again.
                    break;
                // For goods orders the seller has yet to ship, so the buyer can remind and may ask
                // for a refund. For purchase requests the seller sees a ship-now button.
                case 4:
                    //卖家待发货
                    if (type == 1) {
                        ((OrderViewHolder) holder).mShipmentTv.setVisibility(View.VISIBLE);
                        ((OrderViewHolder) holder).mShipmentTv.setText(mContext.getString(R.string.remind_shipment));
                        ((OrderViewHolder) holder).mPayStatusTv.setText(mContext.getString(R.string.already_pay));
                        // Each operation that is not in state 1007, 1012 or 1020 shows refund. The
                        // first one that is hides it and ends the loop, so one match anywhere
                        // hides the button. Example: states 1001 then 1012 give visible, then
                        // hidden, then break. An empty list leaves the visibility as it was before
                        // the loop.
                        List<refundSuccessDetailResponse.ResultBean.OperationsBean> beans = bean.getOrderOperations();
                        for (refundSuccessDetailResponse.ResultBean.OperationsBean resultBean : beans) {
                            int orderState = resultBean.getGOrderStateAfter();
                            if (orderState != 1007 &&
                                    orderState != 1012 && orderState != 1020) {
                                //申请退款
                                ((OrderViewHolder) holder).mRefundTv.setVisibility(View.VISIBLE);
                            } else {
                                ((OrderViewHolder) holder).mRefundTv.setVisibility(View.GONE);
                                break;
                            }
                        }
                    } else {
                        //买家待收货
                        ((OrderViewHolder) holder).mSendTv.setVisibility(View.VISIBLE);
                        ((OrderViewHolder) holder).mSendTv.setText(mContext.getString(R.string.shipment_now));
                        ((OrderViewHolder) holder).mPayStatusTv.setText(mContext.getString(R.string.already_receivable));
                    }
                    // Purchase-request rows in this case get no refund logic at all.
                    break;
                // Time here is the remaining time for status 5, formatted with get15ShortData for
                // both the expiry check and the label.
                case 5:
                    //待收货
                    time = ShopParamsUtil.getRemainingTimeByStatus(bean.getOrderOperations(), 5);
                    // Only goods orders get the confirm button, refund logic and countdown.
                    // Purchase requests only get the already-receivable label.
                    if (type == 1) {
                        // Once the remaining time formats to zero, both the confirm button and the
                        // countdown are hidden.
                        if ("0天0小时".equals(TimeTool.get15ShortData(time))) {
                            ((OrderViewHolder) holder).mSendTv.setVisibility(View.GONE);
                            ((OrderViewHolder) holder).mWaitTimeTv.setVisibility(View.GONE);
                        } else {
                            ((OrderViewHolder) holder).mSendTv.setVisibility(View.VISIBLE);
                            ((OrderViewHolder) holder).mWaitTimeTv.setVisibility(View.VISIBLE);
                        }
                        ((OrderViewHolder) holder).mSendTv.setText(mContext.getString(R.string.refuse_comfirm));
                        // Same rule as in status 4, written with the test reversed: any operation
                        // in state 1007, 1012 or 1020 hides refund and stops the loop.
                        List<refundSuccessDetailResponse.ResultBean.OperationsBean> beans = bean.getOrderOperations();
                        for (refundSuccessDetailResponse.ResultBean.OperationsBean resultBean : beans) {
                            int orderState = resultBean.getGOrderStateAfter();
                            if (orderState == 1007 ||
                                    orderState == 1012 || orderState == 1020) {
                                ((OrderViewHolder) holder).mRefundTv.setVisibility(View.GONE);
                                break;
                            } else {
                                ((OrderViewHolder) holder).mRefundTv.setVisibility(View.VISIBLE);
                            }
                        }
                        ((OrderViewHolder) holder).mPayStatusTv.setText(mContext.getString(R.string.already_pay));
                        ((OrderViewHolder) holder).mWaitTimeTv.setText(mContext.getString(R.string.wait_confirm_time_prefix) + TimeTool.get15ShortData(time));
                    } else {
                        ((OrderViewHolder) holder).mPayStatusTv.setText(mContext.getString(R.string.already_receivable));
                    }
                    // Purchase-request rows in status 5 show no buttons beyond those already set
                    // by the isAll reset.
                    break;
                // A closed order shows the closed label in place of the server status text and
                // allows deletion.
                case 991:
                    //订单关闭
                    ((OrderViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.order_close));
                    ((OrderViewHolder) holder).mDeleteTv.setVisibility(View.VISIBLE);
                    // No pay-status text is set here, so that label keeps whatever the view
                    // already held.
                    break;
                // A completed order can be deleted. Its pay label depends on the list type, the
                // same way as in the other statuses.
                case 6:
                    //已完成
                    ((OrderViewHolder) holder).mDeleteTv.setVisibility(View.VISIBLE);
                    if (type == 1) {

                        ((OrderViewHolder) holder).mPayStatusTv.setText(mContext.getString(R.string.already_pay));
                    } else {

                        ((OrderViewHolder) holder).mPayStatusTv.setText(mContext.getString(R.string.already_receivable));
                    }
                    // Only order status 1070 swaps in the completed label. Other completed-group
                    // statuses keep the text from getStatusStr.
                    if (bean.getOrderStatus() == 1070) {
                        ((OrderViewHolder) holder).mStatusTv.setText(mContext.getString(R.string.order_completed));
                    }
                    break;
                // Unknown statuses only hide delete. Every other button keeps the visibility it
                // already had.
                default:
                    ((OrderViewHolder) holder).mDeleteTv.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // Null-safe, although the setters shown never leave the list null.
        return list == null ? 0 : list.size();
    }

    /**
     * Finds each child view once per holder, so binding never has to search the row again.
     */
    protected class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView content;
        TextView mShopNameTv;//店铺名称
        ImageView mShopNameIv;//去店铺
        TextView mTypeTv;//品种
        TextView mNameTv;//名称
        TextView mCountryTv;//国家、产地
        TextView mSizeTv;//规格
        TextView mPriceUnitTv;//价格单位
        TextView mPriceTv;//成交价格
        TextView mServiceTv;//联系客服
        TextView mGoodsNumTv;//商品数量
        TextView mPayTv;//付款
        ImageView contactIV;//商品缩略图
        TextView mReplyTv;//待回复
        TextView mShipmentTv;//催发货、催付款
        TextView mCancelTv;//取消订单
        TextView mCheckTv;//查看物流
        TextView mSendTv;//立即发货
        TextView mPayStatusTv;//已付款
        LinearLayout mBtnRl;//按钮区域
        LinearLayout mWaitLl;//待回复时
        TextView mWaitTotalTv;//总计
        LinearLayout mOrderInfoll;//订单信息区域
        ImageView mTypeImgIv;//订单类型
        TextView mStatusTv;//状态
        TextView mRefundTv;//退款
        TextView mWaitTimeTv;//剩余时间
        TextView mDeleteTv;//删除订单

        /**
         * Every lookup runs against the inflated row. The payment-status label comes from
         * order_wait_text_tv and the countdown from order_time_text_tv.
         */
        OrderViewHolder(View itemView) {
            super(itemView);
            mShopNameTv = (TextView) itemView.findViewById(R.id.enquiry_item_shopname_tv);
            mShopNameIv = (ImageView) itemView.findViewById(R.id.enquiry_item_shopname_iv);
            mTypeTv = (TextView) itemView.findViewById(R.id.enquiry_item_type_tv);
            mNameTv = (TextView) itemView.findViewById(R.id.enquiry_item_name_tv);
            mCountryTv = (TextView) itemView.findViewById(R.id.enquiry_item_country_tv);
            mSizeTv = (TextView) itemView.findViewById(R.id.enquiry_item_size_tv);
            mPriceUnitTv = (TextView) itemView.findViewById(R.id.enquiry_item_priceunit_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.enquiry_item_price_tv);
            mServiceTv = (TextView) itemView.findViewById(R.id.order_item_service_tv);
            mPayTv = (TextView) itemView.findViewById(R.id.order_item_pay_tv);
            contactIV = (ImageView) itemView.findViewById(R.id.enquiry_item_iv);
            mReplyTv = (TextView) itemView.findViewById(R.id.enquiry_item_reply_tv);
            mShipmentTv = (TextView) itemView.findViewById(R.id.order_item_shipment_tv);
            mCancelTv = (TextView) itemView.findViewById(R.id.order_item_cancel_tv);
            mCheckTv = (TextView) itemView.findViewById(R.id.order_item_check_tv);
            mSendTv = (TextView) itemView.findViewById(R.id.order_item_send_tv);
            // Used for the already-paid and already-receivable texts in the status switch.
            mPayStatusTv = (TextView) itemView.findViewById(R.id.order_wait_text_tv);
            mBtnRl = (LinearLayout) itemView.findViewById(R.id.order_item_btn_rl);
            mWaitLl = (LinearLayout) itemView.findViewById(R.id.order_wait_price_ll);
            mWaitTotalTv = (TextView) itemView.findViewById(R.id.order_item_wait_total_tv);
            mOrderInfoll = (LinearLayout) itemView.findViewById(R.id.order_item_info_ll);
            mTypeImgIv = (ImageView) itemView.findViewById(R.id.order_type_ico);
            mStatusTv = (TextView) itemView.findViewById(R.id.order_status_tv);
            mRefundTv = (TextView) itemView.findViewById(R.id.order_item_refund_tv);
            // Holds both the payment countdown (status 1) and the confirmation countdown (status
            // 5).
            mWaitTimeTv = (TextView) itemView.findViewById(R.id.order_time_text_tv);
            mDeleteTv = (TextView) itemView.findViewById(R.id.order_item_delete_tv);
            mGoodsNumTv = (TextView) itemView.findViewById(R.id.goods_num_tv);
        }
    }

    /**
     * Starts a payment with the given pay body and shows the result in toasts. It does not change
     * the list or notify the view.
     */
    public void payMalipay(String paybody) {
        SDAlipayer payer = new SDAlipayer(mContext);
        // Both callbacks pass their work to SDHandlerUtil.runOnUiThread, so the toasts are shown
        // from the UI thread whichever thread the payer reports on.
        payer.setListener(new SDAlipayer.SDAlipayerListener() {
            @Override
            public void onResult(PayResult resultObj) {
                SDHandlerUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        // The memo is read first because it becomes the toast text whenever the
                        // status code matches neither known value.
                        String strRet = resultObj.getMemo();
                        String resultStatus = resultObj.getResultStatus();
                        // Status 9000 shows pay_success, 8000 shows pay_confirmation, and any
                        // other code, including null, shows the memo text.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            NToast.shortToast(mContext, mContext.getString(R.string.pay_success));
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            NToast.shortToast(mContext, mContext.getString(R.string.pay_confirmation));
                        } else {
                            NToast.shortToast(mContext, strRet);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception resultObj, String resultMsg) {
                SDHandlerUtil.runOnUiThread(new Runnable() {
                    public void run() {
                        // An exception takes priority and is shown after the request_fail prefix.
                        // If there is none, a non-empty message is shown. If both are missing,
                        // nothing appears.
                        if (resultObj != null) {
                            NToast.shortToast(mContext, mContext.getString(R.string.request_fail) + resultObj.toString());
                        } else if (!TextUtils.isEmpty(resultMsg)) {
                            NToast.shortToast(mContext, resultMsg);
                        }
                    }
                });
            }
        });
        // The listener is attached before pay is called, so any result that comes back has a
        // handler to reach.
        payer.pay(paybody);
    }

    /**
     * Callbacks the host implements for actions the adapter does not carry out itself. Each one
     * receives the order number as a string.
     */
    public interface OrderListener {
        void cancel(String orderno);

        /**
         * Called from the shipment button on purchase-request rows, where the status switch labels
         * that button remind_pay.
         */
        void remindPay(String orderno);

        /**
         * Called from the shipment button on goods-order rows.
         */
        void reminddeliver(String orderno);

        /**
         * Called straight from the send button on purchase-request rows.
         */
        void send(String orderno);

        /**
         * Called only after the user accepts the confirmation dialog on a goods-order row.
         */
        void confirm(String orderno);

        /**
         * Called from the delete button, which only closed (991) and completed (6) rows show.
         */
        void delete(String orderno);
    }
}
