/*
 * Shows one shop order's details and drives the actions either side of the order can take on it.
 * onCreate reads the order number, a side flag in type and a few display values from the intent,
 * then issues request 40005. doInBackground turns each request code into one ShopExtendSealAction
 * call, and onSuccess handles the response under the same code. A successful 40005 fills
 * productsBean and the views, maps the server's order status, and lets getStatus pick the status
 * label and which action buttons show. Button handlers send further request codes or open payment,
 * refund, chat or product screens, and most state changes post an OrderRefreshEvent on EventBus
 * before the screen closes.
 */
package zt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.ui.activity.BaseActivity;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import zt.OrderRefreshEvent;
import zt.shop.Pay.PayResult;
import zt.shop.Pay.SDAlipayer;
import zt.shop.dialog.ReasonPickerDialog;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.OrderInfoResponse;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.refundSuccessDetailResponse;
import zt.shop.util.SDHandlerUtil;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.TimeTool;

/**
 * Handlers share state through fields: productsBean is null until the first 40005 succeeds, status
 * and time can change on every load, and cancelReason is written just before request 40006 reads
 * it.
 */
public class OrderInfoActivity extends BaseActivity {

    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mShopNameTv;
    private TextView mProductNameTv;
    private TextView mFatoryTv;
    private TextView mSizeTv;
    private TextView mPriceTv;
    private TextView mLittleTotalTv;
    private TextView mMarkTv;
    private TextView mUnitTv;

    /**
     * 1 selects the side that chats with the shop user, reminds delivery, confirms receipt and
     * deletes through deleteOrderBuyer. Any other value gets the opposite wording and calls,
     * though only 2 makes the shipment button send remindPay. The intent default is 1.
     */
    private int type;
    /**
     * Holds the intent value until a load succeeds, then the value ShopParamsUtil.getStatus maps
     * from the raw order status. getStatus branches on 1, 4, 5, 6, 990 and 991, and the refund
     * handler on 4 and 5.
     */
    private int status;
    /**
     * Stays 0 until getStatus meets mapped status 4 or 5, which set it to 1 or 2; the refund
     * handler forwards it to either refund screen.
     */
    private int goodstyoe;
    private String orderno;
    /**
     * Timestamp given to TimeTool's short formatters. getStatus case 1 formats the intent value,
     * while case 5 replaces it with the remaining confirm time taken from the order operations.
     */
    private long time;
    /**
     * Text picked in the reason dialog; it must be stored before request 40006 so that
     * doInBackground passes it to cancelOrder.
     */
    private String cancelReason;
    /**
     * Shown as the close reason only when the mapped status is 991, and it comes only from the
     * intent.
     */
    private String reason;
    /**
     * Shown in both the subtotal view and the wait-pay view; the loaded order never replaces it.
     */
    private String total;
    /**
     * Defaults to -1. A value of 3, together with raw order status 1003, makes getStatus case 1
     * show the offline-review label and hide the pay button.
     */
    private int PayWayId;

    /**
     * Loaded order. The product, contact and pay handlers check it for null because it stays null
     * until the first successful load.
     */
    private OrderInfoResponse.ResultBean productsBean;
    private LinearLayout mInfoLL;
    private LinearLayout mCloseLl;
    private TextView mOrderNoTv;
    private TextView mStatusTv;
    private TextView mCreateTimeTv;
    private TextView mWaitPayTv;
    private TextView mWaitStatusTv;
    private TextView mContactTv;
    private TextView mCancelTv;
    private TextView mPayTv;
    private TextView mTimeTextTv;
    private TextView mShipmentTv;
    private TextView mConfirmTv;
    private TextView mTypeTv;
    private TextView mCloseTv;
    private TextView mDeleteTv;
    private TextView mRefundTv;
    private LinearLayout mShopinfoLl;
    private ImageView mProductIv;
    private View mcloseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        setTitle(getString(R.string.order_info));
        // Every extra read here except status is a fixed input for the screen's lifetime. onSuccess
        // replaces status with the loaded one but never refreshes time, reason, total or PayWayId.
        orderno = getIntent().getStringExtra("orderno");
        type = getIntent().getIntExtra("type", 1);
        status = getIntent().getIntExtra("status", 0);
        time = getIntent().getLongExtra("time", 0);
        reason = getIntent().getStringExtra("reason");
        total = getIntent().getStringExtra("total");
        PayWayId = getIntent().getIntExtra("PayWayId", -1);
        // Starts the order load; its result is handled under code 40005 in onSuccess, which writes
        // into the views that ininView binds.
        request(40005);
        ininView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity returns from being stopped, for example after the pay,
        // refund or chat screens it opens, so the label and buttons follow the server. A view that
        // an earlier load made visible stays visible unless the new status's case hides it.
        request(40005);
    }

    /**
     * Binds every view, applies the type-dependent wording and visibility, and installs all click
     * handlers. It reads type, so it must run after onCreate has read the intent.
     */
    private void ininView() {
        mNameTv = (TextView) findViewById(R.id.confirm_order_name_tv);
        mPhoneTv = (TextView) findViewById(R.id.confirm_order_phone_tv);
        mAddressTv = (TextView) findViewById(R.id.confirm_order_address_tv);
        mShopNameTv = (TextView) findViewById(R.id.confirm_order_shopname_tv);
        mProductIv = (ImageView) findViewById(R.id.confirm_order_product_iv);
        mProductNameTv = (TextView) findViewById(R.id.confirm_order_productname_tv);
        mFatoryTv = (TextView) findViewById(R.id.confirm_order_factory_tv);
        mUnitTv = (TextView) findViewById(R.id.confirm_order_unit_tv);
        mSizeTv = (TextView) findViewById(R.id.confirm_order_size_tv);
        mPriceTv = (TextView) findViewById(R.id.confirm_order_price_tv);
        mLittleTotalTv = (TextView) findViewById(R.id.confirm_order_little_total_tv);
        mMarkTv = (TextView) findViewById(R.id.confirm_order_message_tv);
        mShopinfoLl = (LinearLayout) findViewById(R.id.order_shop_info_ll);
        // The shop info row is shown only for type 1 and hidden for every other type.
        if(type == 1){
            mShopinfoLl.setVisibility(View.VISIBLE);
        }else {
            mShopinfoLl.setVisibility(View.GONE);
        }
        mOrderNoTv = (TextView) findViewById(R.id.order_info_orderno_tv);
        mStatusTv = (TextView) findViewById(R.id.order_info_order_status_tv);
        mCreateTimeTv = (TextView) findViewById(R.id.order_info_order_createtime_tv);
        mWaitPayTv = (TextView) findViewById(R.id.order_info_order_waitpay_tv);
        mWaitStatusTv = (TextView) findViewById(R.id.order_info_order_wait_status_tv);
        mContactTv = (TextView) findViewById(R.id.order_info_order_contact_tv);
        mCancelTv = (TextView) findViewById(R.id.order_info_order_cancel_tv);
        mDeleteTv = (TextView) findViewById(R.id.order_info_order_delete_tv);
        mRefundTv = (TextView) findViewById(R.id.order_info_order_refund_tv);
        mPayTv = (TextView) findViewById(R.id.order_info_order_pay_tv);
        mShipmentTv = (TextView) findViewById(R.id.order_info_order_shipment_tv);
        mConfirmTv = (TextView) findViewById(R.id.order_info_order_confirm_tv);
        mInfoLL = (LinearLayout) findViewById(R.id.order_info_ll);
        mTypeTv= (TextView) findViewById(R.id.confirm_order_type_tv);
        mTimeTextTv = (TextView) findViewById(R.id.order_info_time_text_tv);
        mCloseLl = (LinearLayout) findViewById(R.id.order_info_order_close_ll);
        mCloseTv = (TextView) findViewById(R.id.order_info_order_close_tv);
        mcloseView = findViewById(R.id.order_info_close_view);
        mInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first successful load there is no goods id to pass, so the tap is
                // ignored.
                if(productsBean != null){
                    Intent intent = new Intent();
                    intent.setClass(OrderInfoActivity.this,ProductDetailsActivity.class);
                    intent.putExtra("intent_string_id",productsBean.getGoodsId()+"");
                    startActivity(intent);
                }
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The five reasons are fixed. Whatever the dialog hands to onClickSend becomes
                // cancelReason, and only then is request 40006 sent.
                ReasonPickerDialog reasonPickerDialog = new ReasonPickerDialog();
                List<String> reasonlist = new ArrayList<>();
                reasonlist.add("我不想买了");
                reasonlist.add("信息填写错误，重新买");
                reasonlist.add("卖家缺货");
                reasonlist.add("选择面交");
                reasonlist.add("其他原因");
                reasonPickerDialog.setList(reasonlist);
                reasonPickerDialog.setListener(new ReasonPickerDialog.InputPopListener() {
                    @Override
                    public void onClickSend(String content) {
                        cancelReason = content;
                        request(40006);
                    }
                });
                reasonPickerDialog.show(getSupportFragmentManager(), "reasonPickerDialog");
            }
        });
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion waits for confirmation, and only executeEvent acts. Request 40020 picks
                // the buyer or seller delete call by type, and a successful delete closes the
                // screen without posting an OrderRefreshEvent.
                DialogWithYesOrNoUtils.getInstance().showDialog(OrderInfoActivity.this, getString(R.string.detele_order_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        request(40020);
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
            }
        });
        mRefundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // status is the mapped status from the latest load. time is the intent value
                // until a mapped status of 5 overwrites it in getStatus. A formatted "0天0小时" means
                // no confirmation time is left.
                if (status == 5 && "0天0小时".equals(TimeTool.get15ShortData(time))) {
                    NToast.shortToast(OrderInfoActivity.this, getString(R.string.time_out_auto_confirm));
                } else if (status == 4){
                    Intent intent  = new Intent(mContext,RefundApplyActivity.class);
                    intent.putExtra("refusetype",1);
                    intent.putExtra("intent_string_id",orderno);
                    intent.putExtra("goodstyoe",goodstyoe);
                    intent.putExtra("max_money","" + productsBean.getGoodsPayPrice());
                    mContext.startActivity(intent);
                } else {
                    Intent intent  = new Intent(mContext,RefundSelectActivity.class);
                    intent.putExtra("intent_string_id",orderno);
                    intent.putExtra("goodstyoe",goodstyoe);
                    intent.putExtra("max_money","" + productsBean.getGoodsPayPrice());
                    mContext.startActivity(intent);
                }

            }
        });
        // The same three buttons get opposite wording: type 1 shows the contact-seller,
        // remind-shipment and confirm texts, and other types show contact-buyer, remind-pay and
        // ship-now. The handlers below branch on type in the same way.
        if(type == 1){
            mContactTv.setText(getString(R.string.contact_seller));
            mShipmentTv.setText(getString(R.string.remind_shipment));
            mConfirmTv.setText(getString(R.string.refuse_comfirm));
        }else {
            mContactTv.setText(getString(R.string.contact_buyer));
            mShipmentTv.setText(getString(R.string.remind_pay));
            mConfirmTv.setText(getString(R.string.shipment_now));
        }
        mContactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productsBean != null) {
                    String encodeId;
                    String name;
                    // The chat target is the shop user for type 1 and the buyer otherwise, while
                    // the display name is getContactName in both branches. An empty id stops with
                    // a toast.
                    if (type == 1){
                        encodeId = productsBean.getShopUserEncodeId();
                        name = productsBean.getContactName();
                    }else {
                        encodeId = productsBean.getBuyerEncodeId();
                        name = productsBean.getContactName();
                    }
                    if (TextUtils.isEmpty(encodeId)) {
                        NToast.shortToast(mContext, getString(R.string.unable_launch_chat));
                    } else {
                        // When isToLogin returns true this handler does nothing further; a private
                        // chat opens only when it returns false.
                        if (ShopParamsUtil.isToLogin(OrderInfoActivity.this)) {

                        } else {
                            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, encodeId,
                                    name);
                        }

                    }
                }
            }
        });
        mPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productsBean != null) {
                    // The payment deadline comes from the order operations for code 1001, not from
                    // the intent time that getStatus formats. A formatted "0天0小时" means it has run
                    // out, so the pay screen is not opened.
                    long time = ShopParamsUtil.getTimeByStatus(productsBean.getOrderOperations(), 1001);
                    if ("0天0小时".equals(TimeTool.get1ShortData(time))){
                        NToast.shortToast(mContext, getString(R.string.time_out_pay_auto_cancel));
                    } else {
                        // ConfirmPayActivity gets every detail as extras: ids and prices go as
                        // strings built by appending "", and the goods count and create time keep
                        // their own types.
                        Intent intent = new Intent(mContext, ConfirmPayActivity.class);
                        intent.putExtra("intent_string_id", orderno);
                        intent.putExtra("sellerid", productsBean.getShopUserEncodeId());
                        intent.putExtra("shopid", productsBean.getShopId() + "");
                        intent.putExtra("productid", productsBean.getGoodsId() + "");
                        intent.putExtra("ordernum", productsBean.getGoodsNum());
                        intent.putExtra("goodsname", productsBean.getGoodsName());
                        intent.putExtra("goodsprice", productsBean.getGoodsPrice() + "");
                        intent.putExtra("Total", productsBean.getGoodsPayPrice() + "");
                        intent.putExtra("creattime", productsBean.getCreateTime());
                        mContext.startActivity(intent);
                    }

                }
            }
        });
        mShipmentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 sends remindDeliver as 40007 and type 2 sends remindPay as 40008. Any
                // other type sends nothing, and either way the reply is only shown as a toast.
                if(type == 1) {
                    request(40007);
                } else if(type == 2) {
                    request(40008);
                }
            }
        });
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 confirms receipt only after a dialog (40009). Every other type ships at
                // once through deliver (40010) without any confirmation.
                if(type == 1) {
                    DialogWithYesOrNoUtils.getInstance().showDialog(OrderInfoActivity.this, getString(R.string.order_comfirm_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            request(40009);
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                } else {
                    request(40010);
                }
            }
        });

    }
    /**
     * Starts an Alipay payment with a pay body prepared by the caller. SDAlipayer reports through
     * the listener, and both callbacks move their work onto the UI thread through SDHandlerUtil
     * before they show toasts or reload.
     */
    public void payMalipay(String paybody) {
        SDAlipayer payer = new SDAlipayer(this);
        payer.setListener(new SDAlipayer.SDAlipayerListener() {
            @Override
            public void onResult(final PayResult result) {
                SDHandlerUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String info = result.getMemo();
                        String status = result.getResultStatus();
                        // Result status "9000" counts as paid: it posts an OrderRefreshEvent with
                        // status 1 and reloads the order. "8000" shows only the pay-confirmation
                        // toast, and any other status shows the memo text.
                        if ("9000".equals(status)) {
                            NToast.shortToast(OrderInfoActivity.this, getString(R.string.pay_success));
                            OrderRefreshEvent orderRefreshEvent = new OrderRefreshEvent();
                            orderRefreshEvent.setStatus(1);
                            EventBus.getDefault().post(orderRefreshEvent);
                            request(40005);
                        } else if ("8000".equals(status)) {
                            NToast.shortToast(OrderInfoActivity.this, getString(R.string.pay_confirmation));
                        } else {
                            NToast.shortToast(OrderInfoActivity.this, info);
                        }

                    }
                });
            }

            @Override
            public void onFailure(final Exception e, final String msg) {
                SDHandlerUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // An exception is shown before the message; with neither present, no toast
                        // is shown.
                        if (e != null) {
                            NToast.shortToast(OrderInfoActivity.this, "错误:" + e.toString());
                        } else if (!TextUtils.isEmpty(msg)) {
                            NToast.shortToast(OrderInfoActivity.this, msg);
                        }

                    }
                });
            }
        });
        payer.pay(paybody);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case 40005:
                return ((ShopExtendSealAction) action).getOrderInfo(orderno, type);
            case 40007:
                return ((ShopExtendSealAction) action).remindDeliver(orderno);
            case 40008:
                return ((ShopExtendSealAction) action).remindPay(orderno);
            case 40010:
                return ((ShopExtendSealAction) action).deliver(orderno);
            case 40009:
                return ((ShopExtendSealAction) action).confirmTook(orderno);
            case 40006:
                return ((ShopExtendSealAction) action).cancelOrder(orderno, cancelReason);
            case 40020:
                // Delete uses the buyer call for type 1 and the seller call for every other type.
                if(type == 1) {
                    return ((ShopExtendSealAction) action).deleteOrderBuyer(orderno);
                } else {
                    return ((ShopExtendSealAction) action).deleteOrderSeller(orderno);
                }
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40005:
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) result;
                // Any other code means the order cannot be shown, so the screen closes after a
                // toast.
                if("200".equals(orderInfoResponse.getResultCode())){
                    productsBean = orderInfoResponse.getResult();
                    mShopNameTv.setText(productsBean.getName());
                    mProductNameTv.setText(productsBean.getGoodsName());
                    // For the spec line, an empty standard unit falls back to the spec info;
                    // otherwise number and unit are joined, so number 25 with unit "kg" gives the
                    // prefix followed by "25kg".
                    if(TextUtils.isEmpty(productsBean.getStandardUnit())){
                        mUnitTv.setText(mContext.getString(R.string.spec_prefix) + productsBean.getSpecInfo());
                    }else {
                        mUnitTv.setText(mContext.getString(R.string.spec_prefix) + productsBean.getStandardNum() +productsBean.getStandardUnit());
                    }
                    if(TextUtils.isEmpty(productsBean.getFactoryCode())){
                        mFatoryTv.setText(mContext.getString(R.string.search_factory_prefix) + "无");
                    }else {
                        mFatoryTv.setText(mContext.getString(R.string.search_factory_prefix)+ productsBean.getFactoryCode());
                    }
                    // getProductTypeName is given productType minus one, so type 3 looks up entry
                    // 2. The icon lookup below takes the raw type.
                    mTypeTv.setText(ShopParamsUtil.getProductTypeName(productsBean.getProductType()-1));
                    // Without a price unit the price defaults to per ton. Otherwise "元" is removed
                    // from the unit, so price 1200 with unit "元/吨" shows "￥1200/吨".
                    if(TextUtils.isEmpty(productsBean.getUnitPriceUnit())){
                        mPriceTv.setText("￥" + productsBean.getGoodsPrice() + "/" + "吨");
                    }else {
                        mPriceTv.setText("￥" + productsBean.getGoodsPrice() + productsBean.getUnitPriceUnit().replace("元",""));
                    }
                    String imgStr = productsBean.getGoodsImage();
                    if(!TextUtils.isEmpty(imgStr)) {
                        SDViewBinder.setImageView(imgStr,mProductIv);
                    }else {
                        mProductIv.setImageResource(ShopParamsUtil.getShopProductICO(productsBean.getProductType()));
                    }
                    // Quantity reads the same unit field but removes "元/", so 5 with "元/吨" shows
                    // "5吨". An empty unit falls back to tons.
                    if(TextUtils.isEmpty(productsBean.getUnitPriceUnit())){
                        mSizeTv.setText(productsBean.getGoodsNum() + "吨");
                    }else {
                        mSizeTv.setText(productsBean.getGoodsNum() + productsBean.getUnitPriceUnit().replace("元/",""));
                    }

                    // The subtotal and the wait-pay amount below both come from the intent's
                    // total, not from the loaded order.
                    mLittleTotalTv.setText("￥" + total);
                    mAddressTv.setText(getAddress(productsBean.getDeliveryAddress()));
                    mNameTv.setText(productsBean.getDeliveryAddress().getAccept_name());
                    mPhoneTv.setText(productsBean.getDeliveryAddress().getTelephone());
                    if(TextUtils.isEmpty(productsBean.getMark())){
                        mMarkTv.setText(getString(R.string.not_remark));
                    }else {
                        mMarkTv.setText(productsBean.getMark());
                        mMarkTv.setTextColor(Color.GRAY);
                    }
                    mOrderNoTv.setText(productsBean.getOrderNo()+"");
                    // Mapping must follow the assignment of productsBean, because getStatus reads
                    // productsBean and its operations in several cases.
                    status = ShopParamsUtil.getStatus(productsBean.getOrderStatus());
                    mStatusTv.setText(getStatus(status));
                    mCreateTimeTv.setText(TimeTool.longToStr(productsBean.getCreateTime()));
                    mWaitPayTv.setText("￥"+total);
                }else {
                    NToast.shortToast(this,getString(R.string.order_info_wrong));
                    finish();
                }
                break;
            case 40007:
                ResultResponse resultResponse = (ResultResponse) result;
                NToast.shortToast(this,resultResponse.getMsg());
                break;
            case 40008:
                BaseResponse baseResponse = (BaseResponse) result;
                NToast.shortToast(this,baseResponse.getMsg());
                break;
            case 40010:
                BaseResponse response = (BaseResponse) result;
                NToast.shortToast(this,response.getMsg());
                // On a successful shipment, subscribers get an OrderRefreshEvent with status 4 and
                // this screen closes. On failure the screen stays open with the toast.
                if (response.getResultCode().equals("200")) {
                    OrderRefreshEvent orderRefreshEvent = new OrderRefreshEvent();
                    orderRefreshEvent.setStatus(4);
                    EventBus.getDefault().post(orderRefreshEvent);
                    finish();
                }
                break;
            case 40009:
                BaseResponse took = (BaseResponse) result;
                NToast.shortToast(this,took.getMsg());
                // Unlike deliver, a failed receipt confirmation reloads the order so the buttons
                // match the server's current state.
                if ("200".equals(took.getResultCode())) {
                    OrderRefreshEvent orderRefreshEvent = new OrderRefreshEvent();
                    orderRefreshEvent.setStatus(5);
                    EventBus.getDefault().post(orderRefreshEvent);
                    finish();
                } else {
                    request(40005);
                }
                break;
            case 40006:
                BaseResponse cancel = (BaseResponse) result;
                NToast.shortToast(this,cancel.getMsg());
                // A successful cancel posts status 1 before closing, the same status the payment
                // path posts after "9000".
                if ("200".equals(cancel.getResultCode())) {
                    OrderRefreshEvent orderRefreshEvent = new OrderRefreshEvent();
                    orderRefreshEvent.setStatus(1);
                    EventBus.getDefault().post(orderRefreshEvent);
                    finish();
                }
                break;
            case 40020:
                ResultBooleanResponse booleanResponse = (ResultBooleanResponse) result;
                NToast.shortToast(this,booleanResponse.getMsg());

                if ("200".equals(booleanResponse.getResultCode())) {
                    // Deletion closes the screen only on "200" and posts no refresh event.
                    finish();
                }
                break;
        }
    }

    /**
     * Returns the label for a mapped status and, as side effects, sets which action buttons and
     * time texts show, along with goodstyoe and, for status 5, time. Each case touches only the
     * views it names, so all others keep their earlier visibility. An unknown status hides the
     * close row and most actions and returns the wrong-status label.
     */
    private String getStatus(int status) {
        String s = "";
        switch (status) {
            case 1:
                if (type == 1) {
                    mContactTv.setVisibility(View.VISIBLE);
                    mCancelTv.setVisibility(View.VISIBLE);
                    mPayTv.setVisibility(View.VISIBLE);
                    mTimeTextTv.setVisibility(View.VISIBLE);
                    // If the intent time already formats as "0天0小时", the remaining-time text is
                    // hidden. The offline-review check and the wait-pay styling then run as they
                    // do when time remains, but the timer text stays hidden.
                    if ("0天0小时".equals(TimeTool.get1ShortData(time))) {
                        mTimeTextTv.setVisibility(View.GONE);
                        if (productsBean != null && PayWayId== 3 && productsBean.getOrderStatus() == 1003){
                            mTimeTextTv.setVisibility(View.GONE);
                            mPayTv.setVisibility(View.GONE);
                            s = getString(R.string.offine_pay_reviewing);
                        } else {
                            mTimeTextTv.setText("剩余付款时间：" + TimeTool.get1ShortData(time));
                            mLittleTotalTv.setTextColor(Color.parseColor("#ea534a"));
                            mWaitPayTv.setTextColor(Color.parseColor("#ea534a"));
                            mWaitStatusTv.setText(getString(R.string.wait_pay_prefix));
                            s = getString(R.string.wait_buyer_pay);
                        }
                    } else {
                        if (PayWayId== 3 && productsBean != null && productsBean.getOrderStatus() == 1003){
                            mTimeTextTv.setVisibility(View.GONE);
                            mPayTv.setVisibility(View.GONE);
                            s = getString(R.string.offine_pay_reviewing);
                        } else {
                            mTimeTextTv.setText("剩余付款时间：" + TimeTool.get1ShortData(time));
                            mLittleTotalTv.setTextColor(Color.parseColor("#ea534a"));
                            mWaitPayTv.setTextColor(Color.parseColor("#ea534a"));
                            mWaitStatusTv.setText(getString(R.string.wait_pay_prefix));
                            s = getString(R.string.wait_buyer_pay);
                        }
                    }
                } else {
                    // Types other than 1 only gain contact and the remind button here; the type 1
                    // timer and pay checks are skipped.
                    mContactTv.setVisibility(View.VISIBLE);
                    mShipmentTv.setVisibility(View.VISIBLE);
                    mWaitStatusTv.setText(getString(R.string.wait_receivable_prefix));
                    s = getString(R.string.wait_buyer_pay);
                }
                break;
            case 4:
                mContactTv.setVisibility(View.VISIBLE);
                mCancelTv.setVisibility(View.GONE);
                mPayTv.setVisibility(View.GONE);
                //goodstyoe 1 未发货
                goodstyoe = 1;
                if (type == 1) {
                    mWaitStatusTv.setText(getString(R.string.already_pay_prefix));
                    mShipmentTv.setVisibility(View.VISIBLE);
                    // Refund stays visible while each operation's after-state is outside 1007,
                    // 1012 and 1020. The first operation that matches hides it and ends the loop,
                    // and with no operations the button keeps its earlier visibility.
                    for(refundSuccessDetailResponse.ResultBean.OperationsBean operationsBean : productsBean.getOrderOperations()) {
                        int Refundstatus = operationsBean.getGOrderStateAfter();
                        if (Refundstatus != 1007 && Refundstatus != 1012 && Refundstatus != 1020) {
                            mRefundTv.setVisibility(View.VISIBLE);
                        } else {
                            mRefundTv.setVisibility(View.GONE);
                            break;
                        }
                    }
                } else {
                    mWaitStatusTv.setText(getString(R.string.already_receivable_prefix));
                    mConfirmTv.setVisibility(View.VISIBLE);
                }
                s = getString(R.string.wait_seller_shipment);
                break;
            case 5:
                //goodstyoe 2 已发货
                goodstyoe = 2;
                mCancelTv.setVisibility(View.GONE);
                mPayTv.setVisibility(View.GONE);
                if (type == 1) {
                    mWaitStatusTv.setText(getString(R.string.already_pay_prefix));
                    mConfirmTv.setVisibility(View.VISIBLE);
                    mContactTv.setVisibility(View.VISIBLE);
                    // This is the same refund rule as for mapped status 4.
                    for(refundSuccessDetailResponse.ResultBean.OperationsBean operationsBean : productsBean.getOrderOperations()) {
                        int Refundstatus = operationsBean.getGOrderStateAfter();
                        if (Refundstatus != 1007 && Refundstatus != 1012 && Refundstatus != 1020) {
                            mRefundTv.setVisibility(View.VISIBLE);
                        } else {
                            mRefundTv.setVisibility(View.GONE);
                            break;
                        }
                    }
                } else {
                    mWaitStatusTv.setText(getString(R.string.wait_receivable_prefix));
                    mContactTv.setVisibility(View.VISIBLE);
                }

                // The remaining confirm time is recomputed from the operations, and the refund
                // handler later reads this overwritten value. Once it runs out the timer hides
                // and, for type 1, so does the confirm button; with time left only type 1 sees the
                // timer.
                time = ShopParamsUtil.getRemainingTimeByStatus(productsBean.getOrderOperations(), 5);
                if ("0天0小时".equals(TimeTool.get15ShortData(time))) {
                    mTimeTextTv.setVisibility(View.GONE);
                    if(type == 1) {
                        mConfirmTv.setVisibility(View.GONE);
                    }
                } else {
                    if(type  == 1) {
                        mTimeTextTv.setVisibility(View.VISIBLE);
                    } else {
                        mTimeTextTv.setVisibility(View.GONE);
                    }
                }
                mTimeTextTv.setText("剩余确认时间：" + TimeTool.get15ShortData(time));
                s = getString(R.string.wait_buyer_confirm);
                break;
            case 6:
                // Completed orders hide cancel and pay and offer delete and contact, and the
                // prefix follows type as it does in the paid states.
                mCancelTv.setVisibility(View.GONE);
                mPayTv.setVisibility(View.GONE);
                if (type == 1) {
                    mWaitStatusTv.setText(getString(R.string.already_pay_prefix));
                } else {
                    mWaitStatusTv.setText(getString(R.string.already_receivable_prefix));
                }
                mDeleteTv.setVisibility(View.VISIBLE);
                mContactTv.setVisibility(View.VISIBLE);
                s = getString(R.string.order_completed);
                break;
            case 990:
                // Refund-state orders only gain contact and lose cancel and pay; no prefix or
                // timer is changed.
                mContactTv.setVisibility(View.VISIBLE);
                mCancelTv.setVisibility(View.GONE);
                mPayTv.setVisibility(View.GONE);
                s = getString(R.string.refund_order);
                break;
            case 991:
                // Closed orders show the close row and divider with the intent's reason, plus
                // delete and contact.
                mCloseLl.setVisibility(View.VISIBLE);
                mcloseView.setVisibility(View.VISIBLE);
                mCloseTv.setText(reason);
                mPayTv.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.VISIBLE);
                mContactTv.setVisibility(View.VISIBLE);
                mCancelTv.setVisibility(View.GONE);
                s = getString(R.string.order_close);
                break;
            default:
                // The fallback hides the close row, delete, contact, cancel and pay, but leaves
                // refund, shipment and confirm as they were.
                mCloseLl.setVisibility(View.GONE);
                mDeleteTv.setVisibility(View.GONE);
                mContactTv.setVisibility(View.GONE);
                mCancelTv.setVisibility(View.GONE);
                mPayTv.setVisibility(View.GONE);
                s = getString(R.string.order_wrong_status);
                break;
        }
        return s;
    }

    /**
     * Joins the country, province, city, area and street parts with no separators. Under Java
     * string concatenation a null part would appear as "null", and deliveryAddress itself must be
     * non-null because the first getter dereferences it.
     */
    public String getAddress(OrderInfoResponse.ResultBean.DeliveryAddressBean deliveryAddress) {
        String address = "";
        address += deliveryAddress.getCountryStr();
        address += deliveryAddress.getProvinceStr() + deliveryAddress.getCityStr();
        address += deliveryAddress.getAreaStr();
        address += deliveryAddress.getAddress();
        return address;
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case 40005:
                NToast.shortToast(this,getString(R.string.order_info_wrong));
                finish();
                break;
        }
    }


}
