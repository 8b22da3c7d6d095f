/*
 * Shows the signed-in user's profile tab: name, phone and portrait from the "config" preferences,
 * three goods totals, and ten order-count badges filled from a background user-data request. The
 * view is built with initViews, and only then does initData load the preferences and header,
 * because updateUserInfo writes into views that initViews binds. Request codes 40002 (counts) and
 * 40015 (user type) go through doInBackground and onSuccess, and the counts are requested again on
 * every resume or un-hide. A separate once-a-day points request runs through its own listener and
 * stores its outcome per login id. Two broadcast actions refresh the header or reload the user
 * data, and onDestroy unregisters both.
 */
package cn.rongcloud.im.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealUserInfoManager;
import cn.rongcloud.im.server.broadcast.BroadcastManager;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.activity.AccountSettingActivity;
import cn.rongcloud.im.ui.activity.MyAccountActivity;

import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import util.PointsDialogUtils;

import zt.im.MatchPhoneUtil;
import zt.shop.activity.BusineEnterActivity;
import zt.shop.activity.EnquiryListActivity;
import zt.shop.activity.FavoriteListActivity;
import zt.shop.activity.MineBuyActivity;
import zt.shop.activity.MineSellActivity;
import zt.shop.activity.MineWalletActivity;
import zt.shop.activity.OrderListActivity;
import zt.shop.activity.RefundOrderActivity;
import zt.shop.fragment.BaseShopFragment;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.response.PointsResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.UserDataResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.SystemUtil;

import zxing.QRCodeActivity;

public class MineFragment extends BaseShopFragment implements View.OnClickListener {


    private SelectableRoundedImageView imageView;
    private TextView mName;
    private TextView mPhone;

    /**
     * Ten order badges, five for buying and five for selling; setUserData hides each one when its
     * count is zero or below and restyles it by the number of digits.
     */
    private TextView mEnquiryNumTv;
    private TextView mWaitPayNumTv;
    private TextView mWaitGoodsNumTv;
    private TextView mWaitReceivingNumTv;
    private TextView mBuyRefundTv;
    private TextView mWaitBargainNumTv;
    private TextView mWaitCollectionNumTv;
    private TextView mWaitShipmentNumTv;
    private TextView mWaitConfirmNumTv;
    private TextView mSellerRefundTv;

    /**
     * Plain totals shown as bare numbers, with no hiding or badge restyling.
     */
    private TextView mGoodsNumTv;
    private TextView mSupplyNumTv;
    private TextView mCollectNumTv;
    public static final String SHOW_RED="SHOW_RED";

    // Text size in pixels and padding of each badge as first laid out.
    private final Map<TextView, float[]> mBadgeDefaults = new HashMap<>();

    /**
     * Assigned in initData; getPoints and updateUserInfo read it, so both must run after initData.
     */
    private SharedPreferences sp;
    /**
     * Result code from request 40015, sent as the "userType" extra by the service entry; it keeps
     * the initial "404" until that request succeeds.
     */
    private String resultStr = "404";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound before initData because updateUserInfo sets text on mName and mPhone and
        // loads into imageView.
        View mView = inflater.inflate(R.layout.seal_mine_fragment, container, false);
        initViews(mView);
        initData();

        //广播
        BroadcastManager.getInstance(getActivity())
                .addAction("CHANGEINFO", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A "CHANGEINFO" broadcast only re-reads the login values from preferences
                        // into the header; no network call is made.
                        updateUserInfo();
                    }
                });
        BroadcastManager.getInstance(getActivity())
                .addAction("update_friend", new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // An "update_friend" broadcast stores 0 under getAllUserInfoState, then
                        // closes and reopens the user-info database before reloading all user info
                        // and the contact data, in that order.
                        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("getAllUserInfoState",0).apply();
                        SealUserInfoManager.getInstance().closeDB();
                        SealUserInfoManager.getInstance().openDB();
                        SealUserInfoManager.getInstance().getAllUserInfo();
                        MatchPhoneUtil.loadContactData(getContext());
                    }
                });

        // Contact data is loaded once on creation; the "update_friend" receiver reloads it later.
        MatchPhoneUtil.loadContactData(getContext());

        // Runs after initData because getPoints reads sp.
        updateVersion();

        // Code 40015 is requested inside requestUserData as well, so the user type is requested
        // twice during creation.
        requestUserData();
        request(40015);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUserData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            requestUserData();
        }
    }

    /**
     * 获取用户数据统计
     */
    private void requestUserData() {
        // Both codes are handled by doInBackground and onSuccess below; their results arrive
        // asynchronously.
        request(40002);
        request(40015);
    }

    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        switch (requestCode) {
            case 40002:
                return action.getUserData();
            case 40015:
                return action.getUserType();

        }
        return super.doInBackground(requestCode, parameter);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 40002:
                UserDataResponse newsResponse = (UserDataResponse) result;
                UserDataResponse.ResultBean resultBean = newsResponse.getResult();
                setUserData(resultBean);
                break;
            case 40015:
                ResultResponse resultResponse = (ResultResponse) result;
                // Stored so that the next tap on the service entry can pass it along.
                resultStr = resultResponse.getResultCode();
                break;
        }
    }

    /**
     * A null result bean leaves every view as it was. Counts are written in three passes: set
     * visibility and plain text, restore the default badge style, then restyle by size.
     */
    private void setUserData(UserDataResponse.ResultBean resultBean) {
        if (resultBean != null) {
            mGoodsNumTv.setText("" + resultBean.getMySaleGoods());
            mSupplyNumTv.setText("" + resultBean.getMyMarketGoods());
            mCollectNumTv.setText("" + resultBean.getMyCollectedGoods());
            int enquityNum= resultBean.getMyNewBuyEnquiryOrder();//询价
            int waitPayNum= resultBean.getMyNewBuyUnPayOrder();//待付款
            int waitGoodsNum= resultBean.getMyNewBuyUnDeliverOrder();//待发货
            int waitReceivingNum= resultBean.getMyNewBuyUnTakeOrder();//待收货
            int buyRefundNum= resultBean.getMyNewBuyRefundOrder();//退款售后

            int waitBargainNum= resultBean.getMyNewSellEnquiryOrder();//我要报价
            int waitCollectionNum= resultBean.getMyNewSellUnReceiveOrder();//待收款
            int waitShipmentNum= resultBean.getMyNewSellUnDeliverOrder();//待发货
            int waitConfirmNum= resultBean.getMyNewSellUnConfirmOrder();//待确认收货
            int sellerRefundNum= resultBean.getMyNewSellRefundOrder();//退单退货处理

            // Zero or a negative count hides the badge completely instead of showing "0".
            mEnquiryNumTv.setVisibility(enquityNum <= 0 ? View.GONE : View.VISIBLE);
            mWaitPayNumTv.setVisibility(waitPayNum <= 0 ? View.GONE : View.VISIBLE);
            mWaitGoodsNumTv.setVisibility(waitGoodsNum <= 0 ? View.GONE : View.VISIBLE);
            mWaitReceivingNumTv.setVisibility(waitReceivingNum <= 0 ? View.GONE : View.VISIBLE);
            mBuyRefundTv.setVisibility(buyRefundNum <= 0 ? View.GONE : View.VISIBLE);


            mWaitBargainNumTv.setVisibility(waitBargainNum <= 0 ? View.GONE : View.VISIBLE);
            mWaitCollectionNumTv.setVisibility(waitCollectionNum <= 0 ? View.GONE : View.VISIBLE);
            mWaitShipmentNumTv.setVisibility(waitShipmentNum <= 0 ? View.GONE : View.VISIBLE);
            mWaitConfirmNumTv.setVisibility(waitConfirmNum <= 0 ? View.GONE : View.VISIBLE);
            mSellerRefundTv.setVisibility(sellerRefundNum <= 0 ? View.GONE : View.VISIBLE);

            // The plain count is written first, and the over-99 branch below then replaces it with
            // "99+".
            mEnquiryNumTv.setText(""+enquityNum);
            mWaitPayNumTv.setText(""+waitPayNum);
            mWaitGoodsNumTv.setText(""+waitGoodsNum);
            mWaitReceivingNumTv.setText(""+waitReceivingNum);
            mBuyRefundTv.setText(""+buyRefundNum);

            mWaitBargainNumTv.setText(""+waitBargainNum);
            mWaitCollectionNumTv.setText(""+waitCollectionNum);
            mWaitShipmentNumTv.setText(""+waitShipmentNum);
            mWaitConfirmNumTv.setText(""+waitConfirmNum);
            mSellerRefundTv.setText(""+sellerRefundNum);

            // Extra padding values for the two-digit and the "99+" cases, passed to
            // SystemUtil.setViewPadding; counts of 1 to 9 keep the layout's own padding.
            int paddinglr = 8;
            int paddingtb = 4;

            int bigpaddinglr = 4;
            int bigpaddingtb = 4;

            // Every badge goes back to its first-seen size and padding before the branches below,
            // so a badge that once showed "99+" does not keep the small text when its count drops,
            // for example from 150 to 5.
            for (TextView badge : new TextView[]{mEnquiryNumTv, mWaitPayNumTv, mWaitGoodsNumTv, mWaitReceivingNumTv, mBuyRefundTv, mWaitBargainNumTv, mWaitCollectionNumTv, mWaitShipmentNumTv, mWaitConfirmNumTv, mSellerRefundTv}) {
                resetBadgeStyle(badge);
            }

            // Each badge uses the same three bands: 1 to 9 keeps the default style, 10 to 99 gets
            // padding 8/4 (for example 42 shows "42"), and above 99 gets text size 8, the text
            // "99+" and padding 4 on every side (for example 150 shows "99+").
            if (enquityNum > 9 && enquityNum <= 99) {// 红点
                SystemUtil.setViewPadding(mEnquiryNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (enquityNum > 99) {
                // setTextSize(float) takes scaled-pixel units, while resetBadgeStyle restores
                // sizes in raw pixels.
                mEnquiryNumTv.setTextSize(8);
                mEnquiryNumTv.setText("99+");
                SystemUtil.setViewPadding(mEnquiryNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (waitPayNum > 9 && waitPayNum <= 99) {// 红点
                SystemUtil.setViewPadding(mWaitPayNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (waitPayNum > 99) {
                mWaitPayNumTv.setTextSize(8);
                mWaitPayNumTv.setText("99+");
                SystemUtil.setViewPadding(mWaitPayNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (waitGoodsNum > 9 && waitGoodsNum <= 99) {// 红点
                SystemUtil.setViewPadding(mWaitGoodsNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (waitGoodsNum > 99) {
                mWaitGoodsNumTv.setTextSize(8);
                mWaitGoodsNumTv.setText("99+");
                SystemUtil.setViewPadding(mWaitGoodsNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (waitReceivingNum > 9 && waitReceivingNum <= 99) {// 红点
                SystemUtil.setViewPadding(mWaitReceivingNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (waitReceivingNum > 99) {
                mWaitReceivingNumTv.setTextSize(8);
                mWaitReceivingNumTv.setText("99+");
                SystemUtil.setViewPadding(mWaitReceivingNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (buyRefundNum > 9 && buyRefundNum <= 99) {// 红点
                SystemUtil.setViewPadding(mBuyRefundTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (buyRefundNum > 99) {
                mBuyRefundTv.setTextSize(8);
                mBuyRefundTv.setText("99+");
                SystemUtil.setViewPadding(mBuyRefundTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }


            if (waitBargainNum > 9 && waitBargainNum <= 99) {// 红点
                SystemUtil.setViewPadding(mWaitBargainNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (waitBargainNum > 99) {
                mWaitBargainNumTv.setTextSize(8);
                mWaitBargainNumTv.setText("99+");
                SystemUtil.setViewPadding(mWaitBargainNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (waitCollectionNum > 9 && waitCollectionNum <= 99) {// 红点
                SystemUtil.setViewPadding(mWaitCollectionNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (waitCollectionNum > 99) {
                mWaitCollectionNumTv.setTextSize(8);
                mWaitCollectionNumTv.setText("99+");
                SystemUtil.setViewPadding(mWaitCollectionNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (waitShipmentNum > 9 && waitShipmentNum <= 99) {// 红点
                SystemUtil.setViewPadding(mWaitShipmentNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (waitShipmentNum > 99) {
                mWaitShipmentNumTv.setTextSize(8);
                mWaitShipmentNumTv.setText("99+");
                SystemUtil.setViewPadding(mWaitShipmentNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (waitConfirmNum > 9 && waitConfirmNum <= 99) {// 红点
                SystemUtil.setViewPadding(mWaitConfirmNumTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (waitConfirmNum > 99) {
                mWaitConfirmNumTv.setTextSize(8);
                mWaitConfirmNumTv.setText("99+");
                SystemUtil.setViewPadding(mWaitConfirmNumTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

            if (sellerRefundNum > 9 && sellerRefundNum <= 99) {// 红点
                SystemUtil.setViewPadding(mSellerRefundTv, paddinglr, paddingtb, paddinglr, paddingtb);
            }
            else if (sellerRefundNum > 99) {
                mSellerRefundTv.setTextSize(8);
                mSellerRefundTv.setText("99+");
                SystemUtil.setViewPadding(mSellerRefundTv, bigpaddinglr, bigpaddingtb, bigpaddinglr, bigpaddingtb);
            }

        }
    }

    /**
     * The first call for a badge only records its current text size and padding, and later calls
     * put those values back. Because setUserData calls this before any restyling and initViews
     * clears the map for each new view tree, the recorded values are always the inflated layout's
     * own.
     */
    private void resetBadgeStyle(TextView tv) {
        float[] d = mBadgeDefaults.get(tv);
        if (d == null) {
            // getTextSize returns pixels, and the four paddings are stored as floats in the same
            // array in left, top, right, bottom order.
            mBadgeDefaults.put(tv, new float[]{tv.getTextSize(), tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom()});
        } else {
            // The unit is given as pixels explicitly because d[0] came from getTextSize; using the
            // one-argument setTextSize would read it as scaled pixels and change the size.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, d[0]);
            tv.setPadding((int) d[1], (int) d[2], (int) d[3], (int) d[4]);
        }
    }

    /**
     * Its only action is to start the daily points check.
     */
    private void updateVersion() {
        getPoints();
    }

    private void getPoints() {
        // The last-request time is stored under the login id followed by a fixed suffix, so each
        // account keeps its own daily record; a missing entry gives 0.
        final long lastOpenTime = sp.getLong(sp.getString("loginid", "") + "zt_open_app_last_time", 0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        final String today = formatter.format(curDate);

        // Compares calendar days as "yyyy-MM-dd" strings, not elapsed time. A stored time of 0
        // formats to a date near 1970, which never matches today, so the first check always sends
        // the request.
        if (today.equals(formatter.format(lastOpenTime))) {
            NLog.e("today:", today + "--is requested-");
        } else {
            // Uses its own listener instead of this fragment's request codes, so code 22012 never
            // reaches doInBackground or onSuccess above.
            AsyncTaskManager.getInstance(getActivity()).request(22012, new OnDataListener() {
                @Override
                public Object doInBackground(int requestCode, String parameter) throws HttpException {
                    // Runs off the main thread; the response is handled in onSuccess below.
                    return new ShopExtendSealAction(getActivity()).getPoints();
                }

                @Override
                public void onSuccess(int requestCode, Object result) {
                    if (result != null) {
                        PointsResponse response = (PointsResponse) result;
                        // Only code "200" records today's time, which stops further requests until
                        // the date changes.
                        if (response.getResultCode().equals("200")) {
                            // Saves the time and the account's total points in one apply call.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putLong(sp.getString("loginid", "") + "zt_open_app_last_time", System.currentTimeMillis());
                            editor.putString(sp.getString("loginid", "") + "zt_user_total_point", response.getResult().getTotalPoint());
                            editor.apply();

                            // The response can arrive after the fragment is detached, and the
                            // dialog needs the activity's decor view.
                            if (getActivity() != null) {
                                PointsDialogUtils.getInstance().showDialog(getContext(), response.getMsg(), getActivity().getWindow().getDecorView());
                            }
                        } else if ("2006".equals(response.getResultCode())){
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(sp.getString("loginid", "") + "zt_user_total_point", response.getResult().getTotalPoint());
                            editor.apply();

                        }else {
                            // Any other code is only logged; nothing is stored, so the request is
                            // tried again on the next call.
                            NLog.e("points:", "" + response.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(int requestCode, int state, Object result) {

                }
            });
        }
    }


    /**
     * Needs an attached activity to open the "config" preferences, and must follow initViews.
     */
    private void initData() {
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        updateUserInfo();
    }


    /**
     * Binds the views and routes every clickable entry to onClick on this fragment. The seller
     * sections are made visible unconditionally here, whatever user type 40015 later returns.
     */
    private void initViews(View mView) {
        // Badge styles are keyed by view instance, and a new onCreateView inflates new views, so
        // entries from an earlier view tree are dropped.
        mBadgeDefaults.clear();
        RelativeLayout mEnquiryingTv = mView.findViewById(R.id.enquirying_tv);//query in order
        RelativeLayout mWaitEnquiryTv = mView.findViewById(R.id.wait_enquiry_tv);//query seller choose
        mWaitEnquiryTv.setOnClickListener(this);
        mEnquiryingTv.setOnClickListener(this);
        imageView = mView.findViewById(R.id.mine_header);
        imageView.setOnClickListener(this);
        mName = mView.findViewById(R.id.mine_name);
        mPhone = mView.findViewById(R.id.mine_phone);
        LinearLayout mServiceLl = mView.findViewById(R.id.mine_service);

        mGoodsNumTv = mView.findViewById(R.id.mine_goods_num_tv);
        mSupplyNumTv = mView.findViewById(R.id.mine_supply_num_tv);
        mCollectNumTv = mView.findViewById(R.id.mine_collect_num_tv);

        mEnquiryNumTv=mView.findViewById(R.id.enquiry_num_tv);
        mWaitPayNumTv=mView.findViewById(R.id.wait_pay_num_tv);
        mWaitGoodsNumTv=mView.findViewById(R.id.wait_goods_num_tv);
        mWaitReceivingNumTv=mView.findViewById(R.id.wait_receiving_num_tv);
        mBuyRefundTv=mView.findViewById(R.id.wait_refund_num_tv);
        mWaitBargainNumTv =mView.findViewById(R.id.wait_bargain_num_tv);
        mWaitCollectionNumTv=mView.findViewById(R.id.wait_collection_num_tv);
        mWaitShipmentNumTv=mView.findViewById(R.id.wait_shipment_num_tv);
        mWaitConfirmNumTv=mView.findViewById(R.id.wait_confirm_num_tv);
        mSellerRefundTv=mView.findViewById(R.id.wait_after_sale_num_tv);


        LinearLayout mSellerTv = mView.findViewById(R.id.mine_seller_text_tv);
        LinearLayout mSellerLl = mView.findViewById(R.id.mine_seller_ll);
        LinearLayout mMineQRCode = mView.findViewById(R.id.ll_my_code);
        LinearLayout mMineSell = mView.findViewById(R.id.mine_sell);
        mSellerLl.setVisibility(View.VISIBLE);
        mSellerTv.setVisibility(View.VISIBLE);
        mMineSell.setVisibility(View.VISIBLE);

        LinearLayout mMineBuy = mView.findViewById(R.id.mine_buy);
        LinearLayout mMineCollect = mView.findViewById(R.id.mine_collect);

        LinearLayout mMineSetting = mView.findViewById(R.id.mine_setting);

        RelativeLayout mBuyerPayTv = mView.findViewById(R.id.order_buyer_wait_pay_tv);//买家小红点 待付款
        RelativeLayout mBuyerGoodsTv = mView.findViewById(R.id.order_buyer_wait_goods_tv);//买家小红点 待发货
        RelativeLayout mBuyerReceivingTv = mView.findViewById(R.id.order_buyer_wait_receiving_tv);//买家小红点 待收货
        RelativeLayout mBuyerRefundTv = mView.findViewById(R.id.order_buyer_wait_refund_tv);//买家小红点 退单退货
        TextView mBuyerAllTv = mView.findViewById(R.id.order_buyer_all_tv);//买家小红点 全部订单

        RelativeLayout mSellerCollectionTv = mView.findViewById(R.id.order_seller_wait_collection_tv);//卖家小红点 待收款
        RelativeLayout mSellerShipmentTv = mView.findViewById(R.id.order_seller_wait_shipment_tv);//卖家小红点 待发货
        RelativeLayout mSellerConfirmTv = mView.findViewById(R.id.order_seller_wait_confirm_tv);//卖家小红点 待确认
        RelativeLayout mSellerSaleAfterTv = mView.findViewById(R.id.order_seller_wait_after_sale_tv);//卖家小红点 退单退货
        TextView mSellerAllTv = mView.findViewById(R.id.order_seller_all_tv);//卖家小红点 全部订单


        mBuyerPayTv.setOnClickListener(this);
        mBuyerGoodsTv.setOnClickListener(this);
        mBuyerReceivingTv.setOnClickListener(this);
        mBuyerRefundTv.setOnClickListener(this);
        mBuyerAllTv.setOnClickListener(this);
        mSellerCollectionTv.setOnClickListener(this);
        mSellerShipmentTv.setOnClickListener(this);
        mSellerConfirmTv.setOnClickListener(this);
        mSellerSaleAfterTv.setOnClickListener(this);
        mSellerAllTv.setOnClickListener(this);

        mServiceLl.setOnClickListener(this);
        mMineQRCode.setOnClickListener(this);
        mMineSell.setOnClickListener(this);
        mMineBuy.setOnClickListener(this);
        mMineCollect.setOnClickListener(this);
        mMineSetting.setOnClickListener(this);
        // The wallet entry is not kept in a local variable; its click listener is set directly.
        mView.findViewById(R.id.my_wallet).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_service:
                Intent i = new Intent(getActivity(), BusineEnterActivity.class);
                // Passes whatever resultStr holds at tap time, which is "404" if the user-type
                // request has not succeeded yet.
                i.putExtra("userType",resultStr);
                startActivity(i);
                break;
            case R.id.my_wallet://我的钱包
                Intent intentwallet  = new Intent(getActivity(), MineWalletActivity.class);
                startActivity(intentwallet );
                break;
            case R.id.mine_setting:
                startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                break;
            case R.id.ll_my_code:
                Intent qrIntent=new Intent(getActivity(), QRCodeActivity.class);
                startActivity(qrIntent);
                break;
            case R.id.mine_header:
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.mine_sell:
                Intent sellIntent = new Intent(getActivity(), MineSellActivity.class);
                startActivity(sellIntent);
                break;
            case R.id.mine_buy:
                Intent buyIntent = new Intent(getActivity(), MineBuyActivity.class);
                startActivity(buyIntent);
                break;
            case R.id.mine_collect:
                startActivity(new Intent(getActivity(), FavoriteListActivity.class));
                break;
            // Buyer and seller lists open the same OrderListActivity and differ only in their
            // extras.
            case R.id.order_buyer_all_tv:
                Intent buyerall = new Intent(getActivity(), OrderListActivity.class);
                buyerall.putExtra("enquirytype",1);
                buyerall.putExtra("orderStatus",0);
                startActivity(buyerall);
                break;
            case R.id.enquirying_tv://询价
                Intent intent=new Intent(getActivity(), EnquiryListActivity.class);
                intent.putExtra("enquirytype",1);
                startActivity(intent);
                break;
            case R.id.order_buyer_wait_pay_tv://待付款
                Intent pay = new Intent(getActivity(), OrderListActivity.class);
                pay.putExtra("enquirytype",1);
                pay.putExtra("orderStatus",1);
                startActivity(pay);
                break;
            case R.id.order_buyer_wait_goods_tv://待发货
                Intent goods = new Intent(getActivity(), OrderListActivity.class);
                goods.putExtra("enquirytype",1);
                goods.putExtra("orderStatus",2);
                startActivity(goods);
                break;
            case R.id.order_buyer_wait_receiving_tv://待收货
                Intent receiving = new Intent(getActivity(), OrderListActivity.class);
                receiving.putExtra("enquirytype",1);
                receiving.putExtra("orderStatus",3);
                startActivity(receiving);
                break;
            // Refunds open a separate activity that takes no orderStatus; the buyer side passes
            // code 1 and the seller side passes 2 further down.
            case R.id.order_buyer_wait_refund_tv://退单退款
                Intent refund = new Intent(getActivity(), RefundOrderActivity.class);
                refund.putExtra("intent_type_refund_code",1);
                startActivity(refund);
                break;
            case R.id.order_seller_all_tv://卖家全部
                Intent sellerall = new Intent(getActivity(), OrderListActivity.class);
                sellerall.putExtra("enquirytype",2);
                sellerall.putExtra("orderStatus",0);
                startActivity(sellerall);
                break;
            case R.id.wait_enquiry_tv://我要报价
                Intent intent2=new Intent(getActivity(), EnquiryListActivity.class);
                intent2.putExtra("enquirytype",2);
                startActivity(intent2);
                break;
            case R.id.order_seller_wait_collection_tv://待收款
                Intent collection = new Intent(getActivity(), OrderListActivity.class);
                collection.putExtra("enquirytype",2);
                collection.putExtra("orderStatus",1);
                startActivity(collection);
                break;
            case R.id.order_seller_wait_shipment_tv://待发货
                Intent shipment = new Intent(getActivity(), OrderListActivity.class);
                shipment.putExtra("enquirytype",2);
                shipment.putExtra("orderStatus",2);
                startActivity(shipment);
                break;
            case R.id.order_seller_wait_confirm_tv://待确认收货
                Intent confirm = new Intent(getActivity(), OrderListActivity.class);
                confirm.putExtra("enquirytype",2);
                confirm.putExtra("orderStatus",3);
                startActivity(confirm);
                break;
            case R.id.order_seller_wait_after_sale_tv://退单退货
                Intent afterSale = new Intent(getActivity(), RefundOrderActivity.class);
                afterSale.putExtra("intent_type_refund_code",2);
                startActivity(afterSale);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An IllegalArgumentException from either destroy call is printed and swallowed, so
        // destruction goes on and the second action is still attempted only if the first succeeds.
        try {
            BroadcastManager.getInstance(getActivity()).destroy("update_friend");
            BroadcastManager.getInstance(getActivity()).destroy("CHANGEINFO");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads the login values saved in "config"; a missing name or phone shows as empty text.
     */
    private void updateUserInfo() {
        String userId = sp.getString("loginid", "");
        String username = sp.getString("loginnickname", "");
        String userPortrait = sp.getString("loginPortrait", "");

        mName.setText(username);

        String userPhone = sp.getString("loginphone", "");
        mPhone.setText("" + userPhone);

        // The portrait is looked up only when a login id is stored; with no login id the image
        // view keeps whatever it showed before.
        if (!TextUtils.isEmpty(userId)) {
            String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(new UserInfo(userId, username, Uri.parse(userPortrait)));
            SDViewBinder.setImageView(portraitUri, imageView);
        }
    }


}
