/*
 * Order confirmation screen for one product. onCreate reads the product, quantity, price and
 * enquiry extras, fills the summary views and a CreateOrderRequest, then fetches the default
 * address. The address comes from that fetch or from MineAddressListActivity, and submitting
 * requires one. A normal purchase sends CREATE_ORDER directly. An enquiry purchase first sends
 * ACCEPT_ENQUIRY with OrderNo and chains CREATE_ORDER only on code 200. A successful order opens
 * ConfirmPayActivity, messages the seller in the enquiry case and closes this screen.
 */
package zt.shop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.ui.activity.BaseActivity;

import copy.message.ZtEnquiryMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import util.SharedPrefUtils;

import zt.CloseConfimOrderEvent;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.CreateOrderRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.DefaultAddressResponse;
import zt.shop.server.response.MineAddressListResponse;
import zt.shop.server.response.OrderResultResponse;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;

/**
 * @类名 ConfirmOrderActivity
 * @描述 确认订单页面
 */
public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Each request code maps to one server call in doInBackground and one branch in onSuccess.
     */
    private static final int GET_DEFAULTADDRESS = 22024;
    private static final int CREATE_ORDER = 40003;
    private static final int ACCEPT_ENQUIRY = 40013;

    private RelativeLayout mAddressRl;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;

    private TextView mShopNameTv;
    private ImageView mProductIv;
    private TextView mProductNameTv;
    private TextView mUnitTv;
    private TextView mSizeTv;
    private TextView mTypeTv;
    private TextView mPriceTv;

    private TextView mLittleTotalTv;
    private TextView mTotalTv;
    private TextView mSumbitTv;

    private ProductNewsResponse.ProductsBean productsBean;
    private EditText mMarkEt;
    /**
     * Enquiry order number from the caller. Submitting an enquiry purchase is refused while it is
     * null.
     */
    private String OrderNo;
    private int productsNum = 0;
    private boolean isEnqueiry;
    /**
     * Its meaning depends on isEnqueiry. For a normal purchase it is the unit price. For an
     * enquiry it is the quoted total, so the unit price is productsUnit / productsNum.
     */
    private double productsUnit;  //报价

    /**
     * Both request objects are filled in stages: phone and platform in onCreate, goods fields in
     * initview, the address from the default fetch or the picker, and the remark at submit time.
     */
    private CreateOrderRequest createOrderRequest = new CreateOrderRequest();
    private CreateOrderRequest.GoodsOrderCreateBean goodsOrderCreateBean = new CreateOrderRequest.GoodsOrderCreateBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        setTitle(getString(R.string.confirm_order));

        // From API 21 the content is drawn under a transparent status bar. A spacer view is shown
        // at the status bar's height, and the main layout is shifted up by the same amount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 设置透明状态栏,这样才能让 ContentView 向上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // setSystemUiVisibility replaces all flags, so the API 23 call repeats both layout
                // flags and adds the light-status-bar flag.
                window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // 增加颜色背景图
            LinearLayout linear_bar = (LinearLayout) findViewById(R.id.status_bar_ll);
            linear_bar.setVisibility(View.VISIBLE);
            // 获取系统状态栏高度
            int statusHeight = SystemUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            // 设置状态栏高度
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);

            // 设置主 view 向上平移 statusHeight 距离,这样在状态栏沉浸模式下才不会遮住按钮
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A negative top margin pulls the layout up by the bar height. For example, a 72 px
            // status bar gives a margin of -72 px.
            layoutParams.setMargins(0, -statusHeight, 0, 0);
            findViewById(R.id.comfirm_order_ll).setLayoutParams(layoutParams);
        }

        productsBean = (ProductNewsResponse.ProductsBean) getIntent().getParcelableExtra("productbean");
        productsNum = getIntent().getIntExtra("productnum", 0);
        isEnqueiry = getIntent().getBooleanExtra("EnquiryBoolean", false);
        productsUnit = getIntent().getDoubleExtra("productunit",0);
        OrderNo = getIntent().getStringExtra("OrderNo");
        // Phone and platform are set on the request before the product check.
        createOrderRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        createOrderRequest.setPlatformStr("Android");
        // Without a product bean nothing can be shown or ordered. The screen closes before
        // initview and before any request is sent.
        if (productsBean == null ) {
            finish();
            return;
        }
        initview();
        request(GET_DEFAULTADDRESS);
    }

    /**
     * Closes this screen when a CloseConfimOrderEvent is delivered.
     */
    public void onEventMainThread(CloseConfimOrderEvent event) {
        finish();
    }

    private void initview() {
        mAddressRl = (RelativeLayout) findViewById(R.id.confirm_order_address_rl);
        mNameTv = (TextView) findViewById(R.id.confirm_order_name_tv);
        mPhoneTv = (TextView) findViewById(R.id.confirm_order_phone_tv);
        mAddressTv = (TextView) findViewById(R.id.confirm_order_address_tv);
        mShopNameTv = (TextView) findViewById(R.id.confirm_order_shopname_tv);
        mProductIv = (ImageView) findViewById(R.id.confirm_order_product_iv);
        mProductNameTv = (TextView) findViewById(R.id.confirm_order_productname_tv);
        mUnitTv = (TextView) findViewById(R.id.confirm_order_unit_tv);
        mSizeTv = (TextView) findViewById(R.id.confirm_order_size_tv);
        mTypeTv = (TextView) findViewById(R.id.confirm_order_type_tv);
        mPriceTv = (TextView) findViewById(R.id.confirm_order_price_tv);
        mLittleTotalTv = (TextView) findViewById(R.id.confirm_order_little_total_tv);
        mTotalTv = (TextView) findViewById(R.id.confirm_order_total_tv);
        mSumbitTv = (TextView) findViewById(R.id.confirm_order_sumbit_tv);
        mMarkEt = (EditText) findViewById(R.id.confirm_order_message_et);

        // An empty shop name falls back to the generic shop_name string.
        if (TextUtils.isEmpty(productsBean.getShopName())) {
            mShopNameTv.setText(getString(R.string.shop_name));
        } else {
            mShopNameTv.setText(productsBean.getShopName());
        }
        mProductNameTv.setText(productsBean.getName());
        // The spec line has three forms. With no unit set it shows the standard text. For "抄码" it
        // shows the unit alone. Otherwise it shows number plus unit, so 25 and "kg" give the
        // prefix followed by "25kg".
        if (TextUtils.isEmpty(productsBean.getStandardUnit())) {
            mUnitTv.setText(mContext.getString(R.string.spec_prefix) + productsBean.getStandard() );
        } else if ("抄码".equals(productsBean.getStandardUnit())) {
            mUnitTv.setText(mContext.getString(R.string.spec_prefix) + productsBean.getStandardUnit());
        } else {
            mUnitTv.setText(mContext.getString(R.string.spec_prefix) + productsBean.getStandardNum() + productsBean.getStandardUnit());
        }

        // The type-name lookup takes productType minus one, so type 1 is looked up as 0. The image
        // fallback below passes productType unchanged.
        mTypeTv.setText(ShopParamsUtil.getProductTypeName(productsBean.getProductType()-1));

        // For an enquiry the price is the quoted total divided by quantity, for example 1000 / 4 =
        // 250, followed by the price unit or "元/吨" if none is set. A normal purchase shows the
        // product's own unit text if present, otherwise its unit price with the price unit.
        if (isEnqueiry) {
            if (TextUtils.isEmpty(productsBean.getUnitPriceUnit())) {
                mPriceTv.setText(SystemUtil.DecimalFormatDouble(productsUnit / productsNum) + "元/吨");
            } else {
                mPriceTv.setText(SystemUtil.DecimalFormatDouble(productsUnit / productsNum) + productsBean.getUnitPriceUnit());
            }
        } else {
            if (TextUtils.isEmpty(productsBean.getUnit())) {
                mPriceTv.setText(SystemUtil.DecimalFormatDouble(productsBean.getUnitPrice()) + productsBean.getUnitPriceUnit());
            } else {
                mPriceTv.setText(productsBean.getUnit());
            }
        }

        // The first image URL is loaded when there is one. Otherwise a drawable chosen by product
        // type is shown.
        String imgStr = ShopParamsUtil.getFirstUrls(productsBean.getUrls());
        if (!TextUtils.isEmpty(imgStr)) {
            SDViewBinder.setImageView(imgStr, mProductIv);
        } else {
            mProductIv.setImageResource(ShopParamsUtil.getShopProductICO(productsBean.getProductType()));
        }
        // The quantity unit comes from the price unit with "元/" removed, so 5 with "元/箱" gives
        // "5箱". With no price unit, tons are shown.
        if (TextUtils.isEmpty(productsBean.getUnitPriceUnit())) {
            mSizeTv.setText(productsNum + "吨");
        } else {
            mSizeTv.setText(productsNum + productsBean.getUnitPriceUnit().replace("元/", ""));
        }

        // An enquiry shows the quoted total as it is. A normal purchase shows quantity times unit
        // price. Either way, 4 × 250 and a total of 1000 both show "1000元".
        if (isEnqueiry) {
            mLittleTotalTv.setText(SystemUtil.DecimalFormatBigDouble(productsUnit) + "元");
            mTotalTv.setText(SystemUtil.DecimalFormatBigDouble(productsUnit) + "元");
        } else {
            mLittleTotalTv.setText(SystemUtil.DecimalFormatBigDouble(productsNum * productsUnit) + "元");
            mTotalTv.setText(SystemUtil.DecimalFormatBigDouble(productsNum * productsUnit) + "元");
        }


        // 所有不固定参数在创建 view 的时候填充,具体修改后会在下方 listener 随时修改
        goodsOrderCreateBean.setShopId(productsBean.getShopId());
        goodsOrderCreateBean.setBuyerId("0");
        goodsOrderCreateBean.setGoodsName(productsBean.getName());
        goodsOrderCreateBean.setGoodsId(productsBean.getId());
        goodsOrderCreateBean.setGoodsImage(ShopParamsUtil.getFirstUrls(productsBean.getUrls()));
        goodsOrderCreateBean.setGoodsNum(productsNum);
        // Same split as the display. An enquiry pays productsUnit, with goodsPrice = productsUnit
        // / productsNum. Otherwise pay = productsNum × productsUnit and goodsPrice = productsUnit.
        if (isEnqueiry) {
            goodsOrderCreateBean.setGoodsPayPrice(productsUnit);
            goodsOrderCreateBean.setGoodsPrice(productsUnit / productsNum);
        } else {
            goodsOrderCreateBean.setGoodsPayPrice(productsNum * productsUnit);
            goodsOrderCreateBean.setGoodsPrice(productsUnit);
        }
        // 规格
        goodsOrderCreateBean.setSpecInfo(productsBean.getStandardUnit());

        // 提交点击事件
        mSumbitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is read only at submit time, so edits made up to the tap are
                // included.
                String markStr = mMarkEt.getText().toString();
                if (TextUtils.isEmpty(markStr)) {
                    goodsOrderCreateBean.setMark("");
                } else {
                    goodsOrderCreateBean.setMark(markStr);
                }

                // An empty addressId means neither the default fetch nor the picker has supplied
                // an address, and no request is sent.
                if (TextUtils.isEmpty(goodsOrderCreateBean.getAddressId())) {
                    NToast.shortToast(ConfirmOrderActivity.this, "收货地址为空");
                } else {
                    // The goods bean is attached just before sending, so every field set since
                    // initview goes with it.
                    createOrderRequest.setGoodsOrderCreate(goodsOrderCreateBean);
                    if (isEnqueiry) {
                        // An enquiry must first be accepted by order number. CREATE_ORDER then
                        // follows from onSuccess.
                        if (OrderNo == null) {
                            NToast.shortToast(ConfirmOrderActivity.this, "订单编号为空");
                        } else {
                            request(ACCEPT_ENQUIRY);
                        }
                    } else {
                        request(CREATE_ORDER);
                    }
                }
            }
        });
        // 地址点击事件
        mAddressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderActivity.this, MineAddressListActivity.class);
                intent.putExtra("seclectAddress", true);
                // Opens the address list with "seclectAddress" set. The choice comes back in
                // onActivityResult under request code 1.
                startActivityForResult(intent, 1);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // 选中地址并设置进
                if (data != null) {
                    // Null data or a missing "selectaddress" extra leaves the current address
                    // unchanged, and resultCode is not checked. A picked entry sets the id that
                    // the submit check and the order request use.
                    MineAddressListResponse.MineAddressListEntity mineAddressListEntity = data.getParcelableExtra("selectaddress");
                    if (mineAddressListEntity != null) {
                        mNameTv.setText(mineAddressListEntity.getAccept_name());
                        mPhoneTv.setText(mineAddressListEntity.getMobile());
                        mAddressTv.setText(mineAddressListEntity.getProvinceStr() + mineAddressListEntity.getCityStr() + mineAddressListEntity.getAreaStr() + mineAddressListEntity.getAddress());
                        goodsOrderCreateBean.setAddressId(mineAddressListEntity.getId());
                    }
                }
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case GET_DEFAULTADDRESS:
                // createOrder sends the request object built up across the screen.
                // acceptEnquiryAndBuy sends only the order number.
                return ((ShopExtendSealAction) action).getdefaultAddress();
            case CREATE_ORDER:
                return ((ShopExtendSealAction) action).createOrder(createOrderRequest);
            case ACCEPT_ENQUIRY:
                return ((ShopExtendSealAction) action).acceptEnquiryAndBuy(OrderNo);
            default:
                return null;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case ACCEPT_ENQUIRY:
                // Only code 200 moves on to order creation. Any other code shows the server
                // message and no order is created.
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.getResultCode().equals("200")) {
                    request(CREATE_ORDER);
                } else {
                    NToast.shortToast(this, baseResponse.getMsg());
                }
                break;
            case GET_DEFAULTADDRESS:
                DefaultAddressResponse defaultAddressResponse = (DefaultAddressResponse) result;
                DefaultAddressResponse.ResultBean resultBean = defaultAddressResponse.getResult();
                // This reply fills the address only when none has been picked yet, so an address
                // chosen in the picker is kept for the order.
                if (TextUtils.isEmpty(goodsOrderCreateBean.getAddressId())) {
                    mNameTv.setText(resultBean.getAccept_name());
                    mPhoneTv.setText(resultBean.getMobile());
                    mAddressTv.setText(resultBean.getProvinceStr() + resultBean.getCityStr() + resultBean.getAreaStr() + resultBean.getAddress());
                    goodsOrderCreateBean.setAddressId(resultBean.getId());
                }
                break;
            case CREATE_ORDER:
                OrderResultResponse orderResponse = (OrderResultResponse) result;
                // On success, the returned order id, quantity, seller id, goods name, creation
                // time and prices are handed to ConfirmPayActivity.
                if (orderResponse.getResultCode().equals("200")) {
                    Intent intent = new Intent(this, ConfirmPayActivity.class);
                    intent.putExtra("intent_string_id", orderResponse.getResult());
                    intent.putExtra("ordernum", productsNum);
                    intent.putExtra("sellerid", productsBean.getEncodeId());
                    intent.putExtra("goodsname", productsBean.getName());
                    intent.putExtra("creattime", System.currentTimeMillis());
                    intent.putExtra("EnquiryBoolean", isEnqueiry);
                    if (isEnqueiry) {
                        // For an enquiry, the price is the unformatted division as text, so 1000 /
                        // 4 gives "250.0" and Total gives "1000.0". A normal purchase formats the
                        // unit price with DecimalFormatDouble, but Total stays unformatted, so 4 ×
                        // 250 gives "1000.0".
                        intent.putExtra("goodsprice", "" + productsUnit / productsNum);
                        intent.putExtra("Total", "" + productsUnit);
                    } else {
                        intent.putExtra("goodsprice", SystemUtil.DecimalFormatDouble(productsUnit));
                        intent.putExtra("Total", "" + productsNum * productsUnit);
                    }
                    intent.putExtra("shopid", "" + productsBean.getShopId());
                    intent.putExtra("productid", "" + productsBean.getId());
                    startActivity(intent);
                    if (isEnqueiry) {
                        // 推消息
                        ZtEnquiryMessage message = new ZtEnquiryMessage();
                        // Tells the seller, in a private RongIM conversation addressed by the
                        // seller's encoded id, that the quote was accepted and the enquiry is
                        // done.
                        message.setOrderID(OrderNo);
                        message.setSellorID(productsBean.getEncodeId());
                        message.setContent("我接受了商品“" + productsBean.getName() + "”的报价，询价已完成");
                        Message myMessage = Message.obtain(productsBean.getEncodeId(), Conversation.ConversationType.PRIVATE, message);
                        // The callback bodies are empty, so the screen finishes without reacting
                        // to the send result.
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                    finish();
                } else {
                    NToast.shortToast(this, orderResponse.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The base handling runs first. Only a failed order creation adds its own toast.
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case CREATE_ORDER:
                NToast.shortToast(this, "确认订单失败");
                break;
            default:
                break;
        }
    }


}
