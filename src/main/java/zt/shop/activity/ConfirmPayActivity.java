/*
 * Shows an order's number, product, quantity in tons, unit price and total, loads the payment
 * methods offered for its shop and product, and starts payment with the method the user picks. The
 * list adapter records the pick in paywayID and paywayCode, and the confirm button reads
 * paywayCode to start Alipay (request 41000), the Yilian route (41001) or the offline remittance
 * screen. Each request code sent through request() has a matching case in doInBackground, which
 * calls ShopExtendSealAction, and in onSuccess and onFailure, which read the response. A
 * successful Alipay result swaps the order view for the success layout, and that visibility
 * decides whether back ends the flow with CloseConfimOrderEvent or opens OrderInfoActivity. Yilian
 * results arrive as a broadcast that is forwarded to ResultActivity.
 */
package zt.shop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.ui.activity.BaseActivity;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import zt.CloseConfimOrderEvent;
import zt.OrderRefreshEvent;
import zt.payeco.ResultActivity;
import zt.payeco.SDYilianpayer;
import zt.shop.Pay.PayResult;
import zt.shop.Pay.SDAlipayer;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.PayBodyResponse;
import zt.shop.server.response.PayConfig;
import zt.shop.server.response.PayListResponse;
import zt.shop.server.response.YilianPayBodyResponse;
import zt.shop.util.SDHandlerUtil;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;
import zt.shop.widget.ListViewInScroll;

/**
 * 确认支付
 */
public class ConfirmPayActivity extends BaseActivity {
    /**
     * Order number from the "intent_string_id" extra; it is sent with every pay body request and
     * passed on to the order info and remittance screens.
     */
    private String OrderNo;
    /**
     * Server id of the selected pay way, -1 until a row is chosen; it is sent as a string, so with
     * nothing chosen the request carries "-1".
     */
    private int paywayID = -1;

    private TextView mOrderNoTv;
    private TextView mProductNameTv;
    private TextView mNumTv;
    private TextView mTotalTv;
    private TextView mUnitPriceTv;
    private ScrollView mScroll;
    private LinearLayout mSuccessll;
    private TextView mContactTv;
    private TextView mOrderInfoTv;
    private TextView mPayConfirm;
    /**
     * Set only by a "200" Alipay pay body response; until then it is null, so the back button and
     * the Alipay callbacks depend on that response having arrived.
     */
    private PayBodyResponse.ResultBean resultBean;
    private YilianPayBodyResponse.ResultBean YilianresultBean;
    private int OrderNum;
    private String sellerid;
    private long creattime;
    private String shouldPayMoney;
    /**
     * "-1" means nothing is chosen and the confirm button only shows a hint; "ZFB", "YLZF" and
     * "XXHK" start a payment, and any other code asks the user to upgrade.
     */
    private String paywayCode = "-1";
    private ListViewInScroll mpaylist;

    /**
     * Replaced as a whole by the pay list response and never left null, so the adapter's getCount
     * is always safe to call.
     */
    private List<PayListResponse.ResultBean.PayWaysBean> paywaylist = new ArrayList<>();
    private paylistAdapter adapter;
    private String shopid;
    private String goodsprice;
    private String productid;
    /**
     * Parsed from the config JSON of the selected XXHK row; it stays null if parsing fails and
     * keeps its last value when another row is chosen later.
     */
    private PayConfig payConfig;
    private boolean isEnqueiry;
    private String goodtotal;

    /**
     * Reads the order details from the intent extras, asks for the pay ways, binds the views and
     * their click handlers, then fills in the order summary.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
        setTitle(getString(R.string.confirm_pay));
        OrderNo = getIntent().getStringExtra("intent_string_id");
        OrderNum = getIntent().getIntExtra("ordernum", 0);
        sellerid = getIntent().getStringExtra("sellerid");
        creattime = getIntent().getLongExtra("creattime", 0);
        shopid = getIntent().getStringExtra("shopid");
        productid = getIntent().getStringExtra("productid");
        String goodsname = getIntent().getStringExtra("goodsname");
        goodsprice = getIntent().getStringExtra("goodsprice");
        goodtotal = getIntent().getStringExtra("Total");
        isEnqueiry = getIntent().getBooleanExtra("EnquiryBoolean", false);
        // Fetches the pay ways for this shop and product; onSuccess swaps them into paywaylist and
        // refreshes the adapter.
        request(41002);

        mpaylist = (ListViewInScroll) findViewById(R.id.pay_list);
        adapter = new paylistAdapter();
        mpaylist.setAdapter(adapter);

        mOrderNoTv = (TextView) findViewById(R.id.confirm_pay_orderno_tv);
        mProductNameTv = (TextView) findViewById(R.id.confirm_pay_product_name_tv);
        mNumTv = (TextView) findViewById(R.id.confirm_pay_num_tv);
        mTotalTv = (TextView) findViewById(R.id.confirm_pay_total_tv);
        mUnitPriceTv = (TextView) findViewById(R.id.confirm_pay_unit_price);
        Button backbtn = (Button) findViewById(R.id.btn_left);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success layout only becomes visible after Alipay reports "9000", so back
                // then ends the whole ordering flow and lets other screens close through
                // CloseConfimOrderEvent.
                if (mSuccessll.getVisibility() == View.VISIBLE) {
                    finish();
                    EventBus.getDefault().post(new CloseConfimOrderEvent());
                } else {
                        Intent intent = new Intent(ConfirmPayActivity.this, OrderInfoActivity.class);
                        // Prefers the order number and paid price from the Alipay response, falls
                        // back to the intent's order number and total, and with neither just
                        // closes the screen.
                        if (resultBean != null) {
                            intent.putExtra("orderno", "" + resultBean.getOrderNo());
                            intent.putExtra("status", 1);
                            intent.putExtra("type", 1);
                            intent.putExtra("total", "" + resultBean.getGoodsPayPrice());
                        }else if(!TextUtils.isEmpty(OrderNo)){
                            intent.putExtra("orderno", "" + OrderNo);
                            intent.putExtra("status", 1);
                            intent.putExtra("type", 1);
                            intent.putExtra("total", "" + goodtotal);
                        } else {
                            finish();
                            return;
                        }
                    startActivity(intent);
                    finish();
                }
            }
        });
        mScroll = (ScrollView) findViewById(R.id.confirm_pay_scroll);
        mSuccessll = (LinearLayout) findViewById(R.id.confirm_pay_success_ll);
        mContactTv = (TextView) findViewById(R.id.confirm_pay_contact_tv);
        mOrderInfoTv = (TextView) findViewById(R.id.confirm_pay_order_info_tv);
        mPayConfirm = (TextView) findViewById(R.id.confrim_pay_tv);
        mPayConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chosen by the list adapter; XXHK opens the remittance screen at once with no
                // server call, so it needs payConfig to have been parsed when the row was tapped.
                switch (paywayCode) {
                    case "ZFB":
                        request(41000);
                        break;
                    case "YLZF":
                        request(41001);
                        break;
                    case "XXHK":
                        if (payConfig != null) {
                            Intent i = new Intent(ConfirmPayActivity.this, OfflineRemittanceActivity.class);
                            i.putExtra("intent_string_id", OrderNo);
                            i.putExtra("shouldPayMoney", shouldPayMoney);
                            i.putExtra("payConfig", payConfig);
                            i.putExtra("creattime", creattime);
                            i.putExtra("paywayID", paywayID);
                            startActivity(i);
                            finish();
                        } else {
                            NToast.shortToast(ConfirmPayActivity.this, getString(R.string.pay_info_wrong));
                        }
                        break;
                    case "-1":
                        NToast.shortToast(ConfirmPayActivity.this, getString(R.string.not_select_payway));
                        break;
                    default:
                        NToast.shortToast(ConfirmPayActivity.this, getString(R.string.not_supported_please_upgrade));
                }
            }
        });
        mContactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sellerid comes from the intent; without it there is no one to open a private
                // chat with.
                if (TextUtils.isEmpty(sellerid)) {
                    NToast.shortToast(mContext, getString(R.string.unable_launch_chat));
                } else {
                    // The chat only starts when ShopParamsUtil.isToLogin returns false.
                    if (!ShopParamsUtil.isToLogin(ConfirmPayActivity.this)) {
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, sellerid, "");
                    }

                }
            }
        });
        mOrderInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(ConfirmPayActivity.this, OrderInfoActivity.class);
                    intent.putExtra("orderno", "" + OrderNo);
                    intent.putExtra("status", 1);
                    intent.putExtra("type", 1);
                    intent.putExtra("total", "" + goodtotal);
                    startActivity(intent);
            }
        });

        mOrderNoTv.setText(OrderNo);
        mProductNameTv.setText(goodsname);
        // Quantity is shown in tons, so an ordernum of 20 reads "20吨"; a missing extra shows "0吨".
        mNumTv.setText(OrderNum + "吨");
        // The "Total" extra is parsed as a double, so a missing or non-numeric value throws here
        // and leaves the total text empty, while shouldPayMoney still holds the raw string; for
        // example "1500" is formatted by DecimalFormatBigDouble and followed by "元".
        try {
            shouldPayMoney = goodtotal;
            mTotalTv.setText(SystemUtil.DecimalFormatBigDouble(Double.valueOf(shouldPayMoney)) + "元");
        } catch (Exception e) {

        }
        mUnitPriceTv.setText(goodsprice + "元");
    }

    /**
     * Renders each pay way with its name and logo and keeps the selection state shared with the
     * confirm button.
     */
    public class paylistAdapter extends BaseAdapter {
        /**
         * The check icon that currently shows as selected, kept so that tapping another row can
         * reset it; null means no row has been selected yet.
         */
        private ImageView Selectview;

        @Override
        public int getCount() {
            return paywaylist.size();
        }

        @Override
        public Object getItem(int position) {
            return paywaylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ConfirmPayActivity.this).inflate(R.layout.pay_list, null);
            }
            TextView payTv = (TextView) convertView.findViewById(R.id.pay_tv);
            final TextView payInfoTv = (TextView) convertView.findViewById(R.id.pay_info_tv);
            ImageView payIv = (ImageView) convertView.findViewById(R.id.pay_img);
            final ImageView paySelectIv = (ImageView) convertView.findViewById(R.id.pay_select_iv);
            payTv.setText(paywaylist.get(position).getPayName());
            SDViewBinder.setImageView(paywaylist.get(position).getLogo(), payIv);
            LinearLayout paylistll= (LinearLayout) convertView.findViewById(R.id.pay_list_item);
            // The first ZFB row drawn while nothing is selected becomes the default choice,
            // setting paywayID and paywayCode just as a tap would.
            if ("ZFB".equals(paywaylist.get(position).getPayCode())) {
                payInfoTv.setText(getString(R.string.zfb_pay_info));
                // 默认选中支付宝
                if(Selectview==null) {
                    paySelectIv.setImageResource(R.mipmap.pay_select_ico);
                    Selectview=paySelectIv;
                    notifyDataSetChanged();
                    paywayID = paywaylist.get(position).getId();
                    paywayCode = paywaylist.get(position).getPayCode();
                }
            } else {
                payInfoTv.setText("");
            }
            paylistll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previous icon before marking this one, so only one row shows as
                    // selected.
                    if(Selectview!=null) {
                        Selectview.setImageResource(R.mipmap.pay_normal_ico);
                    }
                    paySelectIv.setImageResource(R.mipmap.pay_select_ico);
                    Selectview=paySelectIv;
                    notifyDataSetChanged();
                    paywayID = paywaylist.get(position).getId();
                    paywayCode = paywaylist.get(position).getPayCode();
                    // Only the offline remittance way carries config JSON that is needed later; a
                    // parse failure is only logged, and payConfig keeps whatever it held before.
                    if("XXHK".equals(paywayCode)){
                        try {
                            payConfig = JsonMananger.jsonToBean(paywaylist.get(position).getPayConfig(), PayConfig.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Turns a request code into the matching ShopExtendSealAction call and returns its response
     * object, which onSuccess then casts by the same code.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object result = null;
        switch (requestCode) {
            case 41000:
                // The order number and the selected pay way id tell the server which order to
                // build an Alipay pay body for.
                result = ((ShopExtendSealAction) action).getPayBodyAli(OrderNo, "" + paywayID);
                break;
            case 41001:
                return ((ShopExtendSealAction) action).getPayBodyYilian(OrderNo, "" + paywayID);
            case 41002:
                return ((ShopExtendSealAction) action).getPayList(shopid, productid);
            case 41004:
                return ((ShopExtendSealAction) action).getPayBodyYilian(OrderNo, "" + paywayID);
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 41000:
                PayBodyResponse payBodyResponse = (PayBodyResponse) result;
                // The Alipay body is used only when the result code is "200" and a pay body is
                // present; otherwise the server message or a retry hint is shown.
                if (payBodyResponse.getResultCode().equals("200")) {
                    resultBean = payBodyResponse.getResult();
                    if (resultBean != null && resultBean.getPayBody() != null) {
                        payMalipay(resultBean.getPayBody());
                    } else {
                        NToast.shortToast(this, getString(R.string.pay_info_warong_please_try_again));
                    }
                } else {
                    NToast.shortToast(this, payBodyResponse.getMsg());
                }
                break;
            case 41001:
                YilianPayBodyResponse payBodyResponseYilian = (YilianPayBodyResponse) result;
                // For Yilian the pay body is itself a JSON string; it is parsed into PayBodyBean
                // to check retCode, and only "0000" hands the raw string to SDYilianpayer.
                YilianresultBean = payBodyResponseYilian.getResult();
                if (payBodyResponseYilian.getResultCode().equals("200")) {
                    if (YilianresultBean != null && !TextUtils.isEmpty(YilianresultBean.getPayBody())) {
                        SDYilianpayer payer = new SDYilianpayer(this);
                        try {
                            YilianPayBodyResponse.ResultBean.PayBodyBean bodyBean =
                                    JsonMananger.jsonToBean(YilianresultBean.getPayBody(), YilianPayBodyResponse.ResultBean.PayBodyBean.class);
                            if ("0000".equals(bodyBean.getRetCode())) {
                                payer.pay(YilianresultBean.getPayBody());
                            } else {
                                NToast.shortToast(this, bodyBean.getRetMsg());
                            }
                        } catch (HttpException e) {
                            e.printStackTrace();
                            NToast.shortToast(this, getString(R.string.pay_info_warong_please_try_again));
                        }
                    } else {
                        NToast.shortToast(this, getString(R.string.pay_info_warong_please_try_again));
                    }
                } else {
                    NToast.shortToast(this, payBodyResponseYilian.getMsg());
                }
                break;
            case 41002:
                PayListResponse payListResponse = (PayListResponse) result;
                paywaylist = payListResponse.getResult().getPayWays();
                // A null list from the server becomes empty, so the adapter shows no rows instead
                // of failing.
                if (paywaylist == null) {
                    paywaylist = new ArrayList<>();
                }
                adapter.notifyDataSetChanged();
                break;
            case 41004:
                // Opens offline remittance after the server confirms, passing the server's create
                // time rather than the one from the intent.
                YilianPayBodyResponse payBodyXxhk = (YilianPayBodyResponse) result;
                if (payBodyXxhk.getResultCode().equals("200")) {
                    if (payConfig != null) {
                        Intent i = new Intent(ConfirmPayActivity.this, OfflineRemittanceActivity.class);
                        i.putExtra("intent_string_id", OrderNo);
                        i.putExtra("shouldPayMoney", shouldPayMoney);
                        i.putExtra("payConfig", payConfig);
                        i.putExtra("creattime", payBodyXxhk.getResult().getCreateTime());
                        startActivity(i);
                        finish();
                    } else {
                        NToast.shortToast(this, getString(R.string.pay_info_wrong));
                    }
                } else {
                    NToast.shortToast(this, payBodyXxhk.getMsg());
                }
                break;
        }
    }

    /**
     * Builds the receiver for the Yilian pay result; it reads the "upPay.Rsp" extra and shows it
     * in ResultActivity together with the seller id.
     */
    @Override
    protected void initPayecoPayBroadcastReceiver() {
        payecoPayBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                String result = data.getExtras().getString("upPay.Rsp");
                Log.i("test", "接收到广播内容：" + result);

                Intent intent = new Intent(ConfirmPayActivity.this, ResultActivity.class);
                intent.putExtra("result", result);
                // REORDER_TO_FRONT brings a running ResultActivity forward instead of stacking a
                // new one on each broadcast.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("sellerid", sellerid);
                startActivity(intent);
            }
        };
    }

    /**
     * Unlike the toolbar back button, this always uses the intent's order number and total, even
     * after an Alipay response has arrived.
     */
    @Override
    public void onBackPressed() {
        if (mSuccessll.getVisibility() == View.VISIBLE) {
                finish();
            EventBus.getDefault().post(new CloseConfimOrderEvent());
        } else {
                Intent intent = new Intent(ConfirmPayActivity.this, OrderInfoActivity.class);
                intent.putExtra("orderno", "" + OrderNo);
                intent.putExtra("status", 1);
                intent.putExtra("type", 1);
                intent.putExtra("total", "" + goodtotal);
                startActivity(intent);
                finish();
        }
    }

    /**
     * All three pay body requests share one failure toast and the pay list gets its own; the base
     * class handling still runs afterwards.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        switch (requestCode) {
            case 41000:
                NToast.shortToast(this, "确认支付失败");
                break;
            case 41001:
                NToast.shortToast(this, "确认支付失败");
                break;
            case 41004:
                NToast.shortToast(this, "确认支付失败");
                break;
            case 41002:
                NToast.shortToast(this, getString(R.string.pay_list_wrong));
                break;
        }
        super.onFailure(requestCode, state, result);
    }

    /**
     * 支付宝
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
                        // resultStatus 为“9000”则代表支付成功
                        if ("9000".equals(status)) {
                            mSuccessll.setVisibility(View.VISIBLE);
                            mScroll.setVisibility(View.GONE);
                            mPayConfirm.setVisibility(View.GONE);
                            OrderRefreshEvent orderRefreshEvent = new OrderRefreshEvent();
                            orderRefreshEvent.setStatus(1);
                            EventBus.getDefault().post(orderRefreshEvent);
                            NToast.shortToast(ConfirmPayActivity.this, getString(R.string.pay_success));
                        } else if ("8000".equals(status)) {
                            // “8000”代表支付结果还在等待确认
                            NToast.shortToast(ConfirmPayActivity.this, getString(R.string.pay_confirmation));
                        } else {

                            // 其它值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            NToast.shortToast(ConfirmPayActivity.this, info);
                            // On any other status, such as a user cancel, the screen moves to the
                            // order info page stamped with the current time and closes the
                            // ordering flow.
                            Intent intent = new Intent(ConfirmPayActivity.this, OrderInfoActivity.class);
                            intent.putExtra("orderno", "" + resultBean.getOrderNo());
                            intent.putExtra("status", 1);
                            intent.putExtra("type", 1);
                            intent.putExtra("time", System.currentTimeMillis());
                            intent.putExtra("total", "" + resultBean.getGoodsPayPrice());
                            startActivity(intent);
                            finish();
                            EventBus.getDefault().post(new CloseConfimOrderEvent());
                        }

                    }
                });
            }

            @Override
            public void onFailure(final Exception e, final String msg) {
                SDHandlerUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The exception text wins over msg; with neither nothing is shown, but the
                        // screen still moves to the order info page.
                        if (e != null) {
                            NToast.shortToast(ConfirmPayActivity.this, "错误:" + e.toString());
                        } else if (!TextUtils.isEmpty(msg)) {
                            NToast.shortToast(ConfirmPayActivity.this, msg);
                        }
                        Intent intent = new Intent(ConfirmPayActivity.this, OrderInfoActivity.class);
                        intent.putExtra("orderno", "" + resultBean.getOrderNo());
                        intent.putExtra("status", 1);
                        intent.putExtra("type", 1);
                        intent.putExtra("time", System.currentTimeMillis());
                        intent.putExtra("total", "" + resultBean.getGoodsPayPrice());
                        startActivity(intent);
                        finish();
                        EventBus.getDefault().post(new CloseConfimOrderEvent());
                    }
                });
            }
        });
        // The listener is set before pay is called, so every result reaches the handlers above.
        payer.pay(paybody);
    }
}
