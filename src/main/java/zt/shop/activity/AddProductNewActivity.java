/*
 * Screen for creating a new product listing, or editing one passed in the launching intent, and
 * sending it to the shop server. onCreate fixes the mode, and initview wires the form, filling it
 * from the existing record when editing. Picker screens and popup windows return their choices
 * through onActivityResult and onClick. Pictures are uploaded to Qiniu storage as soon as they are
 * added: request code 128 fetches an upload token, and uploadImage records each finished URL in
 * the shared uploadPicMap. On save or publish, dealNextTV validates the fields in display order,
 * copies them into one AddProductRequest and joins the picture URLs; request code 22010 (add) or
 * 22030 (edit) then sends it, and onSuccess reports the outcome.
 */
package zt.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.QiNiuTokenResponse;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.widget.DialogWithYesOrNoUtils;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.ui.activity.BaseActivity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import copy.activity.CopyPictureSelectorActivity;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zt.SaveGoodsEvent;
import zt.shop.adapter.ShopPicSelectAdapter;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.AddProductRequest;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.StringResultResponse;
import zt.shop.util.EmojiFilter;
import zt.shop.util.SDHandlerUtil;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;
import zt.shop.widget.SelectPopWindow;

/**
 * 发布商品
 */
public class AddProductNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the picker screens; onActivityResult switches on them to decide which
     * field a returned value belongs to.
     */
    private static final int START_PRODUCT_TYPE_ACTIVITY = 0;
    private static final int START_PROVINCE_LIST_ACTIVITY = 1;
    private static final int START_PROVINCE_DIRCT_ACTIVITY = 2;
    private static final int START_PROVINCE_FACTORY_ACTIVITY = 3;
    /**
     * Request code for the picture selector, whose result appends pictures and starts a token
     * request for their upload.
     */
    public static final int START_PICTURE_ACTIVITY = 9;
    /**
     * One request object filled step by step: the radio listeners set class and supply type when
     * they change, dealNextTV copies the text fields, and the click handlers set the status just
     * before sending.
     */
    private AddProductRequest addProductRequest;
    /**
     * Pictures in display order. The adapter gets this same list, so adding to it and calling
     * notifyDataSetChanged updates the strip. The selector's maxsize keeps the total at six.
     */
    private List<Uri> picList = new ArrayList<>();
    private ShopPicSelectAdapter shopPicSelectAdapter;
    /**
     * Static, so it outlives this screen and is shared by every instance. For each picture Uri, no
     * entry means not uploaded, an empty string means an upload is running, and any other value is
     * the final URL. LinkedHashMap keeps insertion order.
     */
    private static HashMap<Uri, String> uploadPicMap = new LinkedHashMap<>();
    // 编辑或者新增
    private Boolean isEditGoods;

    //************* 基本设置设置 *************//
    private EditText mProductNameEt; // 商品名称
    private EditText mPriceEt;  // 商品价格
    private TextView mPriceTv; // 商品单位
    private EditText mSpecEt; // 商品规格
    private TextView mSpecTv; // 商品规格单位
    private EditText mStockEt; // 商品库存
    private TextView mStockTv; // 商品库存单位
    private TextView mTypeTv; // 类型
    private TextView mLocTv; // 所在市
    private TextView mFactoryTv; // 厂家
    /**
     * Bottom bar with the save and publish buttons; the layout listener hides it while the soft
     * keyboard is open.
     */
    private LinearLayout mBtnLl;

    //************* 更多信息设置 *************//
    private LinearLayout mMoreInfoLl; // 更多信息布局
    private LinearLayout mMoreTextLl; // 更多信息按钮
    private EditText mCodeEt; // 编码
    private EditText mDepotET; // 仓库
    private EditText mOriginEt; // 产地
    private EditText mRemarkEt; // 备注

    private TextView mDirctTv; // 发货地
    /**
     * These hold the text that dealNextTV read last, so the publish path can check them for emoji
     * and strip it afterwards.
     */
    private String name;
    private String productNumber;
    private String productArea;
    private String repositoryName;
    private String remark;
    /**
     * True when the last add request came from save rather than publish; onSuccess uses it to
     * choose between finishing and opening the share screen. Only the add path sets it.
     */
    private boolean isSave;
    /**
     * Selected factory codes. They are passed to the factory picker, replaced by its result, and
     * parsed from the record's factory code in edit mode.
     */
    private List<String> SelectList = new ArrayList<String>();
    private RadioButton FuturesRBtn;
    private RadioButton SpotRBtn;
    /**
     * Form fields in the order dealNextTV checks them; the first one that fails ends the check
     * with a toast.
     */
    private TextView[] TextViews;
    /**
     * Record being edited, or null when a new product is added.
     */
    private ProductNewsResponse.ProductsBean productsBean;
    private RadioButton SupplyRBtn;
    private RadioButton BuyRBtn;
    private int clazz = 2;  //供求类别、1表示需求，2表示供应
    private LinearLayout linear_bar;
    /**
     * Status bar height in pixels, read only on Lollipop and newer.
     */
    private int statusHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_new);
        // 获取编辑商品的数据
        productsBean = this.getIntent().getParcelableExtra("intent_edit_shop_code");
        // The mode has to be fixed here, before initview runs, because initview reads isEditGoods
        // and productsBean to fill in the form.
        if (productsBean != null) {
            setTitle(getString(R.string.edit_product));
            isEditGoods = true;
        } else {
            setTitle(getString(R.string.add_product));
            isEditGoods = false;
        }
        addProductRequest = new AddProductRequest();
        // Type is set to 1 once here and nothing else in this screen changes it.
        addProductRequest.setType(1);
        // On Lollipop and newer, a spacer view is sized to the status bar height, and the root
        // view is pulled up by the same amount with a negative top margin. The spacer then sits
        // under the status bar and the form starts just below it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            linear_bar = (LinearLayout) findViewById(R.id.status_bar_ll);
            linear_bar.setVisibility(View.VISIBLE);
            statusHeight = SystemUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);

            // 遮挡虚拟状态栏问题
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, -statusHeight, 0,0);
            findViewById(R.id.root_view).setLayoutParams(layoutParams);
        }
        // Must come after addProductRequest is created, since initview writes the default class
        // and supply type into it.
        initview();
        getHeadLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, finish happens only from the dialog's confirm callback, and the
                // other two callbacks do nothing. When adding a product, the screen closes at
                // once.
                if (isEditGoods) {
                    DialogWithYesOrNoUtils.getInstance().showDialog(AddProductNewActivity.this, getString(R.string.back_edit_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            finish();
                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }

                        @Override
                        public void executeEditEvent(String editText) {
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 点击物理按钮返回
     */
    @Override
    public void onBackPressed() {
        // Same rule as the toolbar back button: confirmation in edit mode, normal back handling
        // otherwise.
        if (isEditGoods) {
            DialogWithYesOrNoUtils.getInstance().showDialog(this, getString(R.string.back_edit_confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                @Override
                public void executeEvent() {
                    finish();
                }

                @Override
                public void updatePassword(String oldPassword, String newPassword) {

                }

                @Override
                public void executeEditEvent(String editText) {
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化视图
     */
    private void initview() {
        // 初始化基础信息视图
        mProductNameEt = (EditText) findViewById(R.id.add_product_name_et);
        mPriceEt = (EditText) findViewById(R.id.add_product_price_et);
        mPriceTv = (TextView) findViewById(R.id.add_product_price_tv);
        mSpecEt = (EditText) findViewById(R.id.add_product_spec_et);
        mSpecTv = (TextView) findViewById(R.id.add_product_spec_tv);
        mStockEt = (EditText) findViewById(R.id.add_product_stock_et);
        mStockTv = (TextView) findViewById(R.id.add_product_stock_tv);
        mTypeTv = (TextView) findViewById(R.id.product_type_tv);
        mLocTv = (TextView) findViewById(R.id.product_loc_tv);
        mCodeEt = (EditText) findViewById(R.id.add_product_code_et);
        mOriginEt = (EditText) findViewById(R.id.add_product_place_of_origin_et);
        mDirctTv = (TextView) findViewById(R.id.product_direct_tv);
        mDepotET = (EditText) findViewById(R.id.add_product_depot_et);
        // 软键盘回车按钮，设置监听，输入完毕更多信息之后自动隐藏键盘
        mCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Each of these three fields closes the soft keyboard only when Enter arrives as a
                // key event, and returning true consumes it. A null event, as sent for plain
                // editor actions, returns false so the default action runs.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils.hideKeyboard(AddProductNewActivity.this);
                    return true;
                }
                return false;
            }
        });
        mOriginEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils.hideKeyboard(AddProductNewActivity.this);
                    return true;
                }
                return false;
            }
        });
        mDepotET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    CommonUtils.hideKeyboard(AddProductNewActivity.this);
                    return true;
                }
                return false;
            }
        });


        // 更多信息布局按钮
        mMoreTextLl = (LinearLayout) findViewById(R.id.add_product_more_text_ll);
        mMoreInfoLl = (LinearLayout) findViewById(R.id.add_product_more_info_ll);
        mBtnLl = (LinearLayout) findViewById(R.id.add_product_btn_ll);

        mFactoryTv = (TextView) findViewById(R.id.add_product_factory_tv);


        mRemarkEt = (EditText) findViewById(R.id.add_product_remark_et);
        SystemUtil.editWatcher(mPriceEt, null);
        SystemUtil.editWatcher(mSpecEt, null);
        SystemUtil.editWatcher(mStockEt, null);

        // 添加所有的条目视图
        TextViews = new TextView[]
                {
                        mProductNameEt,  // 商品名称
                        mPriceEt,  // 商品价格
                        mPriceTv, // 商品单位
                        mSpecEt,  // 商品规格
                        mSpecTv,  // 商品规格 单位
                        mStockEt,  // 商品库存
                        mStockTv,  // 商品库存单位
                        mTypeTv, // 类型
                        mCodeEt, // 编码
                        mOriginEt, // 产地
                        mLocTv, // 所在市
                        mDirctTv,// 发货地
                        mDepotET, // 仓库

                        mFactoryTv, // 厂家
                        mRemarkEt, // 备注
                };
        //供求的单选按钮
        RadioGroup enquiryRg = (RadioGroup) findViewById(R.id.enquiry_rg);
        SupplyRBtn = (RadioButton) findViewById(R.id.marker_supple_rb);
        BuyRBtn = (RadioButton) findViewById(R.id.marker_buy_rb);
        // The default class 2 is written now because RadioGroup's listener fires only when the
        // checked button changes.
        addProductRequest.setClazz(clazz);
        enquiryRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Two independent checks; only the one matching checkedId updates clazz and the
                // request.
                if (SupplyRBtn.getId() == checkedId){
                    clazz = 2;
                    addProductRequest.setClazz(clazz);
                }
                if (BuyRBtn.getId() == checkedId){
                    clazz = 1;
                    addProductRequest.setClazz(clazz);
                }
            }
        });


        findViewById(R.id.add_product_save_tv).setOnClickListener(this);
        findViewById(R.id.add_product_putaway_tv).setOnClickListener(this);

        // 期货现货,默认为期货
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        FuturesRBtn = (RadioButton) findViewById(R.id.futures_rb);
        SpotRBtn = (RadioButton) findViewById(R.id.spot_rb);
        // Futures is written as the default supply type before any change; the listener keeps the
        // request in step with the chosen button.
        addProductRequest.setSupplyType("期货");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (FuturesRBtn.getId() == checkedId) {

                    addProductRequest.setSupplyType("期货");
                }
                if (SpotRBtn.getId() == checkedId) {

                    addProductRequest.setSupplyType("现货");
                }
            }
        });

        // 价格单位
        mPriceTv.setOnClickListener(this);
        // 商品规格单位
        mSpecTv.setOnClickListener(this);
        // 更多信息按钮
        mMoreTextLl.setOnClickListener(this);
        // 设置选中条目监听
        findViewById(R.id.add_product_header_type_rl).setOnClickListener(this);
        findViewById(R.id.add_product_header_loc_rl).setOnClickListener(this);
        findViewById(R.id.add_product_header_direct_rl).setOnClickListener(this);
        findViewById(R.id.add_product_header_factory_rl).setOnClickListener(this);
        // 键盘隐藏和显示监听
        mProductNameEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // Runs on every layout pass and treats the gap between the root view height and
                // the bottom of the visible frame as the keyboard height. With density 3 the
                // threshold is 384 px, so a root height of 2400 and a visible bottom of 1500 give
                // 900, which hides the buttons.
                int heightDifference = screenHeight - r.bottom;
                DisplayMetrics dm = getResources().getDisplayMetrics();
                if (heightDifference > 128 * dm.density) {// 说明键盘是弹出状态
                    mBtnLl.setVisibility(View.GONE);
                } else {
                    // Hiding is immediate, but showing again waits 200 ms on the UI thread.
                    SDHandlerUtil.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBtnLl.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        });

        // 补充编辑的数据
        if (isEditGoods) {
            // The record's id and shop id are copied into the request; the edit path later sends
            // this same request with code 22030.
            addProductRequest.setId(productsBean.getId());
            mProductNameEt.setText(productsBean.getName());// 商品名称
            // Price is shown through DecimalFormatDouble; the branch below may overwrite it from
            // the combined unit string when no separate price unit is stored.
            mPriceEt.setText("" + SystemUtil.DecimalFormatDouble(productsBean.getUnitPrice()));// 商品价格
            addProductRequest.setShopId("" + productsBean.getShopId());// 商铺ID
            if (!TextUtils.isEmpty(productsBean.getUnitPriceUnit())) {
                mPriceTv.setText(productsBean.getUnitPriceUnit());// 商品价格单位
            } else if (!TextUtils.isEmpty(productsBean.getUnit())) {
                // Fallback for records that only carry the combined unit string. It expects the
                // string to contain "元", because without it indexOf gives -1 and substring throws.
                // For "12.5元/吨" this gives price "12.5", price unit "元/吨" and stock unit "吨".
                int index = productsBean.getUnit().indexOf("元");
                mPriceEt.setText(productsBean.getUnit().substring(0, index));// 商品价格
                mPriceTv.setText(productsBean.getUnit().substring(index));// 商品价格单位
                mStockTv.setText(productsBean.getUnit().substring(index + 2));// 商品库存单位
            }
            // A record whose standard is 抄码 gets the same disabled, empty spec field with a 抄码
            // hint as picking 抄码 in the spec unit popup, and dealNextTV later relies on that hint.
            if ("抄码".equals(productsBean.getStandard())) {
                mSpecEt.setEnabled(false);// 商品规格
                mSpecEt.setText("");
                mSpecEt.setHint("抄码");
                addProductRequest.setStandard("抄码");
                mSpecEt.setHintTextColor(getResources().getColor(R.color.mine_head_color));
            } else {
                mSpecEt.setText("" + SystemUtil.DecimalFormatDouble(productsBean.getStandardNum()));// 商品规格
                if (!TextUtils.isEmpty(productsBean.getStandardUnit())) {
                    mSpecTv.setText(productsBean.getStandardUnit());// 商品规格单位
                }
            }
            // Stock is shown formatted, and its unit text is only replaced when the record has
            // one, so the layout's default unit stays otherwise.
            mStockEt.setText("" + SystemUtil.DecimalFormatDouble(productsBean.getStockNum()));// 商品库存
            if (!TextUtils.isEmpty(productsBean.getStockUnit())) {
                mStockTv.setText(productsBean.getStockUnit());// 商品库存单位
            }
            // The stored product type is one higher than the index getProductTypeName takes;
            // dealNextTV maps the shown name back with getProductTypeId.
            mTypeTv.setText(ShopParamsUtil.getProductTypeName(productsBean.getProductType() - 1));// 类型
            mLocTv.setText(productsBean.getLocation());// 所在地
            mCodeEt.setText(productsBean.getNumber());// 编码
            mFactoryTv.setText(productsBean.getFactoryCode());
            mFactoryTv.setTextColor(Color.BLACK);
            // The factory text is split back into the selection list only when it is not empty, so
            // the factory picker starts with the current choice.
            if (!TextUtils.isEmpty(productsBean.getFactoryCode())) {
                SelectList = ShopParamsUtil.getUrls(productsBean.getFactoryCode());//厂家
            }
            mRemarkEt.setText(productsBean.getRemark());// 备注
            mOriginEt.setText(productsBean.getProducingArea());// 产地
            mDirctTv.setText(productsBean.getDeliveryType());// 发货地
            // An empty or missing supply type counts as futures. The radio listeners are already
            // registered, so checking a button here also writes the matching value into the
            // request.
            if (TextUtils.isEmpty(productsBean.getSupplyType()) || productsBean.getSupplyType().equals("期货")) {
                // 期货
                FuturesRBtn.setChecked(true);
            } else {
                // 现货
                SpotRBtn.setChecked(true);
            }
            mDepotET.setText(productsBean.getRepositoryName());// 仓库
            // Existing picture URLs are entered in uploadPicMap with their own string as value, so
            // uploadImage skips them and dealNextTV accepts them as already uploaded.
            picList = ShopParamsUtil.geturiUrls(productsBean.getUrls());
            for (Uri uri : picList) {
                uploadPicMap.put(uri, uri.toString());
            }
            // Any class other than 1 is shown as supply; the group listener then copies the choice
            // into clazz and the request.
            if (productsBean.getClazz() == 1) {
                //需求
                BuyRBtn.setChecked(true);
            } else {
                // 供应
                SupplyRBtn.setChecked(true);
            }

            // A null result is replaced by an empty list before it goes to the adapter, because
            // later picture additions call addAll on it.
            if (picList == null) {
                picList = new ArrayList<Uri>();
            }
            // 已有更多信息时展开更多信息布局
            if (!TextUtils.isEmpty(productsBean.getNumber()) || !TextUtils.isEmpty(productsBean.getProducingArea()) || !TextUtils.isEmpty(productsBean.getRepositoryName()) || !TextUtils.isEmpty(productsBean.getRemark())) {
                mMoreInfoLl.setVisibility(View.VISIBLE);
                mMoreTextLl.setVisibility(View.GONE);
            }
        }
        // Pictures scroll horizontally in a single row.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shopPicSelectAdapter = new ShopPicSelectAdapter(this, picList);
        recyclerView.setAdapter(shopPicSelectAdapter);
    }

    /**
     * 打开图片选择页，最多可选数量为剩余的图片数
     */
    public void startPictureSelectorActivity(List<Uri> list) {
        // The selector may return only as many pictures as are still free out of six: with two
        // chosen, maxsize is 4.
        Intent intent = new Intent(this, CopyPictureSelectorActivity.class);
        intent.putExtra("maxsize", 6 - picList.size());
        startActivityForResult(intent, START_PICTURE_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancel, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The single-value pickers return their choice under intent_string_result and only
                // set the matching text view; dealNextTV reads it later.
                case START_PROVINCE_LIST_ACTIVITY:
                    // 所在市
                    String loc = data.getStringExtra("intent_string_result");
                    mLocTv.setText(loc);
                    break;
                case START_PRODUCT_TYPE_ACTIVITY:
                    // 类型
                    String type = data.getStringExtra("intent_string_result");
                    mTypeTv.setText(type);
                    break;
                case START_PROVINCE_DIRCT_ACTIVITY:
                    // 发货地
                    String dirct = data.getStringExtra("intent_string_result");
                    mDirctTv.setText(dirct);
                    break;
                case START_PROVINCE_FACTORY_ACTIVITY:
                    // 厂家
                    SelectList = data.getStringArrayListExtra("intent_factory_select_code");
                    if (SelectList != null && SelectList.size() > 0) {
                        mFactoryTv.setText(ShopParamsUtil.listToStr(SelectList));
                        mFactoryTv.setTextColor(Color.BLACK);
                    } else {
                        mFactoryTv.setText("");
                        mFactoryTv.setTextColor(Color.BLACK);
                    }
                    break;
                case START_PICTURE_ACTIVITY:
                    // 更新照片
                    List<Uri> pictureList = (List<Uri>) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
                    // New pictures are appended and shown, then a fresh upload token is requested
                    // with code 128. Its success handler uploads only Uris not yet in
                    // uploadPicMap.
                    if (pictureList != null) {
                        picList.addAll(pictureList);
                        shopPicSelectAdapter.notifyDataSetChanged();
                        request(128);
                    }
                    break;
                // Result of the share screen opened after a successful publish; it is passed on to
                // this screen's caller before finishing.
                case 10:// 分享成功
                    setResult(resultCode, data);
                    finish();
                    break;

            }
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Maps each request code to a server call: 128 fetches the upload token, while 22010 and
        // 22030 send the current addProductRequest as an add or an edit. Other codes go to the
        // base class.
        Object baseRespond = null;
        switch (requestCode) {
            case 128:
                baseRespond = action.getQiNiuToken();
                break;
            case 22010:
                // action is cast to ShopExtendSealAction here, so the add and edit calls need it
                // to be of that type.
                baseRespond = ((ShopExtendSealAction) action).addProduct(addProductRequest);
                break;
            case 22030:
                baseRespond = ((ShopExtendSealAction) action).editProduct(addProductRequest);
                break;
            default:
                baseRespond = super.doInBackground(requestCode, id);
                break;
        }
        return baseRespond;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A null result skips all handling below.
        if (result != null) {
            switch (requestCode) {
                case 128:// 上传照片
                    QiNiuTokenResponse qiNiuTokenResponse = (QiNiuTokenResponse) result;
                    // The token is used only when the response code is 200. Otherwise nothing
                    // uploads, and the new pictures stay without a map entry until the next token
                    // request.
                    if (qiNiuTokenResponse.getCode() == 200) {
                        uploadImage(qiNiuTokenResponse.getResult().getDomain(), qiNiuTokenResponse.getResult().getToken(), picList);
                    }
                    break;
                case 22010:// 新增商品结果
                    LoadDialog.dismiss(mContext);
                    final StringResultResponse addProductResponse = (StringResultResponse) result;
                    // For a new product, save finishes with RESULT_OK. Publish opens the share
                    // screen with text built from producing area, factory code and name, plus the
                    // id the server returned; its result comes back as request 10.
                    if (addProductResponse.getResultCode().equals("200")) {
                        if (isSave) {
                            NToast.shortToast(mContext, getString(R.string.de_save_success));
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ShopMarketShareActivity.class);
                            String shareStr = "出售 " + addProductRequest.getProducingArea() + addProductRequest.getFactoryCode() + addProductRequest.getName();
                            intent.putExtra("intent_class_name", AddProductNewActivity.class.getName());
                            intent.putExtra("intent_string_result", shareStr);
                            intent.putExtra("intent_string_id", addProductResponse.getResult());
                            startActivityForResult(intent, 10);
                        }
                    } else {
                        NToast.shortToast(mContext, getString(R.string.pulish_fail) + addProductResponse.getMsg());
                    }
                    break;
                case 22030:// 更新商品结果
                    LoadDialog.dismiss(mContext);
                    final StringResultResponse editProductResponse = (StringResultResponse) result;
                    // Edits finish with RESULT_OK on success for both save and publish; on failure
                    // the server message is appended to the fixed error text.
                    if (editProductResponse.getResultCode().equals("200")) {
                        NToast.shortToast(mContext, getString(R.string.edit_success));
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        NToast.shortToast(mContext, getString(R.string.edit_fail) + editProductResponse.getMsg());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The loading dialog is dismissed for any failed request, including the token request,
        // before the base class handles the failure.
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }


    /**
     * Starts one upload, each with its own UploadManager, for every picture not yet in
     * uploadPicMap. Pictures that already have an entry, whether running or finished, are skipped,
     * so a later call after adding pictures does not send earlier ones again.
     */
    public void uploadImage(final String domain, final String imageToken, List<Uri> picList) {
        // An empty domain or token, or a null list, throws instead of returning.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(imageToken) || picList == null) {
            throw new RuntimeException("upload parameter is null!");
        }
        for (final Uri uri : picList) {
            if (uploadPicMap.get(uri) == null) {
                // Marking the Uri with an empty string before the upload starts keeps a second
                // call from starting it again, and makes dealNextTV report it as still uploading.
                uploadPicMap.put(uri, "");
                shopPicSelectAdapter.updateRate(uri, "0%");
                // The Uri's path is read as a local file path. A null key is passed, and the key
                // used in the final URL is read from the response JSON.
                File imageFile = new File(uri.getPath());
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(imageFile, null, imageToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        if (responseInfo.isOK()) {
                            try {
                                String key = (String) jsonObject.get("key");
                                String imageUrl = "http://" + domain + "/" + key;
                                uploadPicMap.put(uri, imageUrl);
                                shopPicSelectAdapter.updateRate(uri, null);
                                Log.e(uri + "uploadImage", "---");
                            } catch (JSONException e) {
                                // A response without a readable key, like a failed upload, removes
                                // the entry, so the next token request uploads the picture again.
                                // The adapter shows the error text instead of a percentage.
                                shopPicSelectAdapter.updateRate(uri, e.getMessage());
                                uploadPicMap.remove(uri);
                            }
                        } else {
                            uploadPicMap.remove(uri);
                            shopPicSelectAdapter.updateRate(uri, "E:" + responseInfo.error);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    // Formats the progress fraction as a whole percentage: 0.42 becomes 42%.
                    NumberFormat formatter = new DecimalFormat("0%");

                    @Override
                    public void progress(String s, double v) {
                        shopPicSelectAdapter.updateRate(uri, formatter.format(v));
                    }
                }, null));
            }
        }
    }

    /**
     * 校验各条目并填充请求数据
     */
    private boolean dealNextTV() {
        // Each field is handled by its view id. The method returns false after a toast on the
        // first invalid field, so the request may be left partly filled; fields that pass are
        // copied into addProductRequest.
        for (TextView textView : TextViews) {
            String text = textView.getText().toString();
            switch (textView.getId()) {
                // 输入商品名称
                case R.id.add_product_name_et:
                    // The name is trimmed before the empty check and stored trimmed, and the
                    // field's own hint serves as the error message.
                    name = text.trim();
                    if (TextUtils.isEmpty(name)) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return false;
                    }
                    addProductRequest.setName(name);
                    break;
                // 商品价格
                case R.id.add_product_price_et:
                    if (TextUtils.isEmpty(text)) {
                        NToast.shortToast(mContext, getString(R.string.hint_goods_price));
                        return false;
                    }
                    try {
                        // Text that Double.valueOf rejects falls into the catch and gives the
                        // money-format toast. The combined unit joins the parsed Double with the
                        // price unit text, so 10 with 元/吨 gives 10.0元/吨.
                        Double money = Double.valueOf(text);
                        if (money <= 0) {
                            NToast.shortToast(mContext, getString(R.string.unit_should_than_0));
                            return false;
                        }
                        addProductRequest.setUnitPrice(money);
                        addProductRequest.setUnit(money + mPriceTv.getText().toString());
                    } catch (Exception e) {
                        NLog.e(e.getMessage(), e);
                        NToast.shortToast(mContext, getString(R.string.refund_money_wrong));
                        return false;
                    }
                    break;
                case R.id.add_product_price_tv:
                    // 价格单位
                    addProductRequest.setUnitPriceUnit(text);
                    break;
                case R.id.add_product_stock_et:
                    // 商品库存
                    if (TextUtils.isEmpty(text)) {
                        // An empty stock becomes 0, which the check below rejects with the
                        // must-be-above-zero toast, so stock is required as well.
                        text = "0";
                    }
                    try {
                        Double money = Double.valueOf(text);
                        if (money <= 0) {
                            NToast.shortToast(mContext, getString(R.string.stock_should_than_0));
                            return false;
                        }
                        addProductRequest.setStockNum(money);
                        // The stock string is the DecimalFormatDouble text of the number followed
                        // by the stock unit, while stockNum keeps the number itself.
                        addProductRequest.setStock(SystemUtil.DecimalFormatDouble(money) + "" + mStockTv.getText().toString());
                    } catch (Exception e) {
                        NLog.e(e.getMessage(), e);
                        NToast.shortToast(mContext, getString(R.string.stock_wrong));
                        return false;
                    }
                    break;
                case R.id.add_product_stock_tv:
                    // 商品库存单位
                    addProductRequest.setStockUnit(text);
                    break;
                case R.id.add_product_spec_et:
                    // 商品规格
                    if (mSpecEt.isClickable() && TextUtils.isEmpty(text)) {
                        // An empty spec field whose hint is 抄码 means that unit was chosen, so the
                        // standard becomes 抄码 with no number. An empty field with any other hint
                        // is rejected with that hint.
                        if ("抄码".equals(textView.getHint().toString())) {
                            addProductRequest.setStandard("抄码");
                        } else {
                            NToast.shortToast(mContext, textView.getHint().toString());
                            return false;
                        }
                    } else {
                        // Non-empty text is parsed here, and so is an empty field on a view that
                        // is not clickable, where parsing fails and shows the spec-format toast.
                        try {
                            Double money = Double.valueOf(text);
                            if (money <= 0) {
                                NToast.shortToast(mContext, getString(R.string.spec_should_than_0));
                                return false;
                            }
                            addProductRequest.setStandardNum(money);
                            // The standard string is the formatted number followed by the spec
                            // unit text, and standardNum keeps the number.
                            addProductRequest.setStandard(SystemUtil.DecimalFormatDouble(money) + "" + mSpecTv.getText().toString());
                        } catch (Exception e) {
                            NLog.e(e.getMessage(), e);
                            NToast.shortToast(mContext, getString(R.string.spec_wrong));
                            return false;
                        }
                    }
                    break;
                case R.id.add_product_spec_tv:
                    addProductRequest.setStandardUnit(text);// 商品规格单位
                    break;

                case R.id.add_product_factory_tv:
                    // 厂家
                    if (TextUtils.isEmpty(text.trim())) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return false;
                    }
                    // Any non-blank factory text is stored as shown, without trimming.
                    addProductRequest.setFactoryCode(text);// 厂家

                    break;

                case R.id.product_type_tv:
                    // 类型
                    if (TextUtils.isEmpty(text)) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return false;
                    }
                    // The shown type name is turned back into its id.
                    addProductRequest.setProductType(ShopParamsUtil.getProductTypeId(text));
                    break;
                // Location and delivery place come only from picker results; an empty one shows
                // the field's hint and fails.
                case R.id.product_loc_tv:
                    // 所在地
                    if (TextUtils.isEmpty(text)) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return false;
                    }
                    addProductRequest.setLocation(text);
                    break;

                case R.id.product_direct_tv:
                    //发货地
                    if (TextUtils.isEmpty(text)) {
                        NToast.shortToast(mContext, textView.getHint().toString());
                        return false;
                    } else {
                        addProductRequest.setDeliveryType(text);
                    }
                case R.id.add_product_depot_et:
                    // Depot, code, origin and remark are optional and stored as typed. Their text
                    // is also kept in fields for the emoji check in onClick.
                    repositoryName = text;
                    addProductRequest.setRepositoryName(repositoryName);
                    break;
                //****************************************************//
                case R.id.add_product_code_et:
                    productNumber = text;
                    addProductRequest.setNumber(productNumber);// 编码
                    break;

                case R.id.add_product_place_of_origin_et:
                    // 产地
                    productArea = text;
                    addProductRequest.setProducingArea(productArea);
                    break;

                case R.id.add_product_remark_et:
                    remark = text;
                    // 备注
                    if (TextUtils.isEmpty(remark)) {
                        remark = "";
                    }
                    addProductRequest.setRemark(remark);
                    break;
            }
        }

        // Builds the comma-separated URL list in picture order. A picture with no map entry
        // (failed upload) or an empty one (still uploading) stops the submit with its own toast.
        // With URLs a and b the loop gives a,b, and the cut below removes the trailing comma.
        String url = "";
        for (Uri uri : picList) {
            String urlstr = uploadPicMap.get(uri);
            if (urlstr == null) {
                NToast.shortToast(mContext, getString(R.string.photo_problem_please_remove));
                return false;
            } else if (urlstr.equals("")) {
                NToast.shortToast(mContext, getString(R.string.photo_uploading_please_wait));
                return false;
            } else {
                url += (urlstr + ",");
            }
        }
        // With no pictures the list stays empty and is sent as an empty string.
        if (url.length() > 0) {
            url = url.substring(0, url.length() - 1);
        }
        addProductRequest.setUrls(url);
        return true;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_product_price_tv: // 价格单位
                // Price unit choices, shown in a popup anchored on mPriceTv. Picking one also sets
                // the stock unit by dropping the 元/ prefix, so 元/kg gives kg.
                List<String> data = new ArrayList<>();
                data.add("元/吨");
                data.add("元/柜");
                data.add("元/件");
                data.add("元/kg");
                data.add("元/磅");
                SelectPopWindow factoryPopWindow = new SelectPopWindow(this, mPriceTv, data);
                factoryPopWindow.setSelectListener(new SelectPopWindow.OnSelectListener() {
                    @Override
                    public void SelectText(String text) {
                        mStockTv.setText(text.replace("元/", ""));
                    }
                });
                factoryPopWindow.showPopupWindow(mPriceTv);
                break;
            case R.id.add_product_spec_tv:   // 商品规格单位
                List<String> data2 = new ArrayList<>();
                data2.add("kg/件");
                data2.add("磅/件");
                // Choosing 抄码 disables and clears the spec field and puts 抄码 in its hint, which
                // dealNextTV relies on. Any other unit re-enables the field with the normal hint
                // and colour.
                data2.add("抄码");
                SelectPopWindow specTvPopWindow = new SelectPopWindow(this, mSpecTv, data2);
                specTvPopWindow.setSelectListener(new SelectPopWindow.OnSelectListener() {
                    @Override
                    public void SelectText(String text) {
                        if ("抄码".equals(text)) {
                            mSpecEt.setEnabled(false);
                            mSpecEt.setText("");
                            mSpecEt.setHint("抄码");
                            mSpecEt.setHintTextColor(getResources().getColor(R.color.mine_head_color));
                        } else {
                            mSpecEt.setEnabled(true);
                            mSpecEt.setHint(getString(R.string.shop_add_product_spec_hint));
                            mSpecEt.setHintTextColor(getResources().getColor(R.color.group_list_gray));
                        }
                    }
                });
                specTvPopWindow.showPopupWindow(mSpecTv);
                break;
            case R.id.add_product_header_factory_rl: // 厂家
                Intent intent3 = new Intent();
                intent3.setClass(this, FactoryListActivity.class);
                // The current factory selection goes to the picker; its result replaces SelectList
                // in onActivityResult.
                intent3.putStringArrayListExtra("intent_factory_select_code", (ArrayList<String>) SelectList);
                startActivityForResult(intent3, START_PROVINCE_FACTORY_ACTIVITY);
                break;
            case R.id.add_product_header_type_rl: // 类型
                Intent intent = new Intent();
                intent.setClass(this, ProductTypeActivity.class);
                // The type, location and delivery pickers each receive the current text under
                // intent_selected_text. The location picker is also given
                // intent_address_just_city_code.
                intent.putExtra("intent_selected_text", mTypeTv.getText().toString());
                startActivityForResult(intent, START_PRODUCT_TYPE_ACTIVITY);
                break;
            case R.id.add_product_header_loc_rl: // 所在地
                Intent intent2 = new Intent();
                intent2.setClass(this, ProvinceListActivity.class);
                intent2.putExtra("intent_selected_text", mLocTv.getText().toString());
                intent2.putExtra("intent_address_just_city_code", true);
                startActivityForResult(intent2, START_PROVINCE_LIST_ACTIVITY);
                break;
            case R.id.add_product_header_direct_rl: // 发货地
                Intent intent4 = new Intent();
                intent4.setClass(this, DirctListActivity.class);
                intent4.putExtra("intent_selected_text", mDirctTv.getText().toString());
                startActivityForResult(intent4, START_PROVINCE_DIRCT_ACTIVITY);
                break;
            // Once shown, the more-info section stays open; nothing here hides it again.
            case R.id.add_product_more_text_ll://设置更多信息
                mMoreInfoLl.setVisibility(View.VISIBLE);
                mMoreTextLl.setVisibility(View.GONE);
                break;
            case R.id.add_product_save_tv: // 保存
                // Save sends with status 5 as soon as validation passes, without the emoji check
                // that publish makes. SaveGoodsEvent is posted before the server answers.
                if(dealNextTV()){
                    LoadDialog.show(mContext);
                    // 通知点击了保存
                    EventBus.getDefault().post(new SaveGoodsEvent());
                    addProductRequest.setStatus(5);
                    if (isEditGoods) {
                        request(22030);
                    } else {
                        // isSave is set only for a new product, because onSuccess reads it only
                        // for add results.
                        isSave = true;
                        request(22010);
                    }
                };
                break;
            case R.id.add_product_putaway_tv: // 发布
                if (dealNextTV()) {
                    // Publish sends with status 1 only when none of the five free-text values
                    // contains emoji. Otherwise a dialog offers to strip them and continue.
                    if (!EmojiFilter.containsEmoji(name) && !EmojiFilter.containsEmoji(productNumber) && !EmojiFilter.containsEmoji(productArea)
                            && !EmojiFilter.containsEmoji(repositoryName) && !EmojiFilter.containsEmoji(remark)) {
                        LoadDialog.show(mContext);
                        addProductRequest.setStatus(1);
                        if (isEditGoods) {
                            request(22030);
                        } else {
                            isSave = false;
                            request(22010);
                        }
                    } else {
                        DialogWithYesOrNoUtils.getInstance().showDialog(this, getString(R.string.not_support_expression), getString(R.string.continue_publication), new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void executeEvent() {
                                // On confirm, emoji are filtered out of the five values, and the
                                // cleaned text is written back to the fields and the request. The
                                // product is sent unless the cleaned name is empty; then the name
                                // hint is shown and nothing is sent.
                                name = EmojiFilter.filterEmoji(name);
                                productNumber = EmojiFilter.filterEmoji(productNumber);
                                productArea = EmojiFilter.filterEmoji(productArea);
                                repositoryName = EmojiFilter.filterEmoji(repositoryName);
                                remark = EmojiFilter.filterEmoji(remark);
                                mProductNameEt.setText(name);
                                mCodeEt.setText(productNumber);
                                mOriginEt.setText(productArea);
                                mDepotET.setText(repositoryName);
                                mRemarkEt.setText(remark);
                                addProductRequest.setName(name);
                                addProductRequest.setNumber(productNumber);
                                addProductRequest.setProducingArea(productArea);
                                addProductRequest.setRepositoryName(repositoryName);
                                addProductRequest.setRemark(remark);
                                if (TextUtils.isEmpty(name)) {
                                    NToast.shortToast(mContext, mProductNameEt.getHint().toString());
                                } else {
                                    LoadDialog.show(mContext);
                                    addProductRequest.setStatus(1);
                                    if (isEditGoods) {
                                        request(22030);
                                    } else {
                                        isSave = false;
                                        request(22010);
                                    }
                                }
                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {

                            }

                            @Override
                            public void executeEditEvent(String editText) {
                            }
                        });
                    }
                }
                break;
        }


    }
}
