/*
 * Shows one product or purchase request, fetched by an id taken from the launching intent, unless
 * that intent carries a "welnoren" link, which is handed off instead. onCreate binds the views and
 * issues the detail request. doInBackground maps each request code to a ShopExtendSealAction call,
 * and onSuccess applies the matching response, with setDate filling the screen from the shared
 * bean. The favorite, share, buy, enquiry and chat handlers all read that bean, so they see an
 * empty bean until the detail response arrives. An enquiry first checks for an existing order and
 * creates one only when none is active, then opens a buyer chat or shows a toast depending on
 * which button started it.
 */
package zt.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.SealNotificationReceiver;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.utils.CommonUtils;
import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.widget.LoadDialog;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;
import cn.rongcloud.im.ui.activity.BaseActivity;
import cn.rongcloud.im.utils.UmengShare;

import com.umeng.socialize.UMShareAPI;

import copy.message.ZtShopMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import util.SharedPrefUtils;

import zt.shop.dialog.OrderSelectFragment;
import zt.shop.server.ShopExtendSealAction;
import zt.shop.server.request.CreateEnquiryRequest;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.CheckEnableResponse;
import zt.shop.server.response.ProductInfoResponse;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.SDViewBinder;
import zt.shop.util.ShopParamsUtil;
import zt.shop.util.SystemUtil;
import zt.shop.widget.ImgStringScrollLayout;
import zt.shop.widget.ObservableScrollView;

/**
 * 商品详情
 */

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to request(); doInBackground and onSuccess switch on the same values,
     * so each pair must stay in step.
     */
    private static final int ACTION_PRODUCT_OFAPP_DETAIL = 22005;
    private static final int ACTION_ADD_FAVORITE = 22020;
    private static final int ACTION_CANCEL_FAVORITE = 22021;
    private static final int ACTION_CREATE_ENQUIRY = 22022;
    private static final int ACTION_CHECK_ENQUIRY_BUYER = 22031;
    /**
     * Extra key used both to read the product id this screen loads and to pass a shop id to
     * ShopDetailsActivity.
     */
    private static final String INTENT_STRING_ID = "intent_string_id";

    private TextView remarkTV;
    private ObservableScrollView mScroll;
    private RelativeLayout productDetailsRl;
    private TextView titleTV;
    private TextView priceTV;
    private TextView priceUnitTV;
    private TextView headSellTypeTV, headSpecTV, headFactoryTV;
    private TextView prefixStockTV, prefixLocTV, specTV, stockTV, locTV, productTypeTV, sellTypeTV, factoryTV, codeTV, originTV, depotOriginTV;

    private TextView futuresOrSpotTV;
    private TextView shipTypeTv;

    private LinearLayout detailsBottomLl;

    private LinearLayout buyLL, enquieyLl;

    //店铺
    private LinearLayout shopInfoLL;
    private SelectableRoundedImageView shopSIV;
    private TextView shopNameTV;
    private TextView shopKeeperTV;
    private ImageView nameInquiryIv, nameShareIv;
    //收藏
    private ImageView collectIv;
    private TextView collectTv;

    //详情标题
    private LinearLayout shopTitleBar;
    private ImageView shopInquiryIv, shopShareIv;
    private TextView shopTitleTv;
    private TextView createEnquityTv;
    private TextView openEnquityTv;
    private TextView futuresTv;
    private TextView spotTv;
    private TextView deliveryTypeTv;
    private TextView loseTV;
    private ImgStringScrollLayout stringScrollLayout;
    private View shopTitleBarLine;
    private ImageView mTitleBarBackBtn;
    /**
     * Product id read from the intent in onCreate; the detail and both favorite calls send it.
     */
    private String mId;
    /**
     * Product currently shown. It starts as an empty bean and is replaced by the detail response,
     * then updated in place when the favorite state changes.
     */
    private ProductNewsResponse.ProductsBean bean;
    /**
     * Reused across enquiry clicks: onClick overwrites its order and phone before each check, and
     * ACTION_CREATE_ENQUIRY sends whatever it holds at that moment.
     */
    private CreateEnquiryRequest createEnquiryRequest = new CreateEnquiryRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "welnoren" deep link is handed to the notification receiver and the activity finishes
        // before any layout is set. If reading the link throws, the error is only logged and the
        // normal product screen loads.
        try {
            Uri uri = getIntent().getData();
            if (uri != null && "welnoren".equals(uri.getScheme())) {
                SealNotificationReceiver.dealZTUrl(this, uri.toString());
                finish();
                return;
            }
        } catch (Exception e) {
            Log.e("e,e,e ", e.getMessage());
        }
        setContentView(R.layout.activity_product_details_layout);
        // Views must be bound before any request is issued, because onSuccess and setDate write
        // straight into these fields.
        initView();
        // Keeps bean non-null before the detail response arrives, so clicks made while loading
        // read empty values rather than failing on null.
        bean = new ProductNewsResponse.ProductsBean();
        mId = getIntent().getStringExtra(INTENT_STRING_ID);
        LoadDialog.show(mContext);
        // The loading dialog shown here is closed in onSuccess for the detail code, or in
        // onFailure.
        request(ACTION_PRODUCT_OFAPP_DETAIL);
    }

    private void initView() {
        // The base header is hidden; this screen draws its own title bar (shopTitleBar) that fades
        // in over the banner.
        setHeadVisibility(View.GONE);
        findViewById(R.id.product_details_shop_ll).setOnClickListener(this);
        findViewById(R.id.shop_info_contact_iv).setOnClickListener(this);
        findViewById(R.id.collect_seller_ll).setOnClickListener(this);
        findViewById(R.id.shop_info_call_iv).setOnClickListener(this);
        findViewById(R.id.name_share_iv).setOnClickListener(this);
        findViewById(R.id.name_inquiry_iv).setOnClickListener(this);
        mTitleBarBackBtn = ((ImageView) findViewById(R.id.btn_left_iv));
        shopTitleBar = (LinearLayout) findViewById(R.id.product_details_head_ll);
        shopTitleBarLine = findViewById(R.id.title_bar_line);
        shopTitleTv = (TextView) findViewById(R.id.shop_details_title_tv);
        shopInquiryIv = (ImageView) findViewById(R.id.inquiry_iv);
        shopShareIv = (ImageView) findViewById(R.id.share_iv);
        shopInquiryIv.setOnClickListener(this);
        nameInquiryIv = (ImageView) findViewById(R.id.name_inquiry_iv);
        nameShareIv = (ImageView) findViewById(R.id.name_share_iv);
        shopShareIv.setOnClickListener(this);
        createEnquityTv = (TextView) findViewById(R.id.create_enquiry_tv);
        openEnquityTv = (TextView) findViewById(R.id.open_enquiry_tv);
        createEnquityTv.setOnClickListener(this);
        openEnquityTv.setOnClickListener(this);
        collectIv = (ImageView) findViewById(R.id.collect_iv);
        collectTv = (TextView) findViewById(R.id.collect_tv);
        buyLL = (LinearLayout) findViewById(R.id.product_details_buy_ll);
        enquieyLl = (LinearLayout) findViewById(R.id.product_details_enquiry_ll);
        detailsBottomLl = (LinearLayout) findViewById(R.id.product_details_bottom_ll);
        // Both bottom action bars start hidden; setDate shows one of them once the product class
        // is known, and a class other than 1 or 2 leaves both hidden.
        buyLL.setVisibility(View.GONE);
        buyLL.setOnClickListener(this);
        enquieyLl.setVisibility(View.GONE);
        enquieyLl.setOnClickListener(this);
        stringScrollLayout = (ImgStringScrollLayout) findViewById(R.id.img_string_scroll_layout);
        productDetailsRl = (RelativeLayout) findViewById(R.id.product_details_info_rl);
        titleTV = (TextView) findViewById(R.id.product_details_title_tv);
        priceTV = (TextView) findViewById(R.id.product_details_price_tv);
        futuresTv = (TextView) findViewById(io.rong.imkit.R.id.shop_home_goods_future_tv);
        spotTv = (TextView) findViewById(io.rong.imkit.R.id.shop_home_goods_spot_tv);
        deliveryTypeTv = (TextView) findViewById(R.id.shop_home_goods_delivery_type_tv);
        priceUnitTV = (TextView) findViewById(R.id.product_details_price_prefix_tv);
        priceUnitTV.setVisibility(View.GONE);
        headSellTypeTV = (TextView) findViewById(R.id.sell_type_tv);
        headSpecTV = (TextView) findViewById(R.id.sell_spec_tv);
        headFactoryTV = (TextView) findViewById(R.id.sell_factory_tv);
        prefixStockTV = (TextView) findViewById(R.id.product_details_stock_prefix_tv);
        prefixLocTV = (TextView) findViewById(R.id.product_details_prefix_location_tv);
        specTV = (TextView) findViewById(R.id.product_details_spec_tv);
        stockTV = (TextView) findViewById(R.id.product_details_stock_tv);
        locTV = (TextView) findViewById(R.id.product_details_location_tv);
        productTypeTV = (TextView) findViewById(R.id.product_details_product_type_tv);
        futuresOrSpotTV = (TextView) findViewById(R.id.product_details_futures_spot_tv);
        sellTypeTV = (TextView) findViewById(R.id.product_details_sell_type_tv);
        shipTypeTv = (TextView) findViewById(R.id.product_details_shipment_type_tv);
        depotOriginTV = (TextView) findViewById(R.id.product_details_depot_origin_tv);
        factoryTV = (TextView) findViewById(R.id.product_details_factory_tv);
        codeTV = (TextView) findViewById(R.id.product_details_code_tv);
        originTV = (TextView) findViewById(R.id.product_details_origin_tv);
        remarkTV = (TextView) findViewById(R.id.add_product_remark_tv);

        loseTV = (TextView) findViewById(R.id.lose_text);

        //店铺
        shopInfoLL = (LinearLayout) findViewById(R.id.shop_info_ll);
        shopInfoLL.setOnClickListener(this);
        shopSIV = (SelectableRoundedImageView) findViewById(R.id.shop_info_sri);
        shopSIV.setOnClickListener(this);
        shopNameTV = (TextView) findViewById(R.id.shop_info_name_tv);
        shopKeeperTV = (TextView) findViewById(R.id.shop_info_shopkeeper_tv);
        mScroll = (ObservableScrollView) findViewById(R.id.product_details_scroll);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Object o = null;
        switch (requestCode) {
            case ACTION_PRODUCT_OFAPP_DETAIL:
                if (action instanceof ShopExtendSealAction) {
                    o = ((ShopExtendSealAction) action).getProductInfo(mId);
                }
                break;
            case ACTION_ADD_FAVORITE:
                //添加收藏
                if (action instanceof ShopExtendSealAction) {
                    // Favorites are keyed by the bean's type together with mId, so the bean from
                    // the detail response must already be in place for the right type to be sent.
                    o = ((ShopExtendSealAction) action).getFavorite(bean.getType(), mId);
                }
                break;
            case ACTION_CANCEL_FAVORITE:
                //取消收藏
                if (action instanceof ShopExtendSealAction) {
                    o = ((ShopExtendSealAction) action).cancelFavorite(bean.getType(), mId);
                }
                break;
            case ACTION_CREATE_ENQUIRY:
                if (action instanceof ShopExtendSealAction) {
                    o = ((ShopExtendSealAction) action).createEnquiry(createEnquiryRequest);
                }
                break;
            case ACTION_CHECK_ENQUIRY_BUYER:
                if (action instanceof ShopExtendSealAction) {
                    // The enquiry check uses the bean's own id, not mId.
                    o = ((ShopExtendSealAction) action).checknquiry(bean.getId());
                }
                break;
        }
        return o;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case ACTION_PRODUCT_OFAPP_DETAIL: {
                LoadDialog.dismiss(mContext);
                ProductInfoResponse newsResponse = (ProductInfoResponse) result;
                // On failure the screen cannot show anything, so it toasts the message and closes.
                if (newsResponse.getResultCode().equals("200")) {
                    bean = newsResponse.getResult();
                    setDate();
                } else {
                    NToast.shortToast(mContext, newsResponse.getMsg());
                    finish();
                }
            }
            break;
            case ACTION_ADD_FAVORITE: {
                LoadDialog.dismiss(mContext);
                BaseResponse response = (BaseResponse) result;
                if (response.getResultCode().equals("200")) {
                    collectIv.setImageResource(R.mipmap.collect_select);
                    collectTv.setText("已收藏");
                    // Updating the bean keeps the next collect click in step: onClick reads
                    // isCollected to choose between add and cancel.
                    bean.setCollected(true);
                } else {
                    NToast.shortToast(mContext, response.getMsg());
                }
                break;
            }
            case ACTION_CANCEL_FAVORITE: {
                LoadDialog.dismiss(mContext);
                BaseResponse responsecancel = (BaseResponse) result;
                if (responsecancel.getResultCode().equals("200")) {
                    collectIv.setImageResource(R.mipmap.collect_normol);
                    collectTv.setText(getString(R.string.collect_product));
                    bean.setCollected(false);
                } else {
                    NToast.shortToast(mContext, responsecancel.getMsg());
                }
                break;
            }
            case ACTION_CREATE_ENQUIRY: {
                // The created order number comes back as the result string; an empty one means
                // creation failed, and the message explains why.
                ResultResponse resultResponse = (ResultResponse) result;
                String OrderNo = resultResponse.getResult();
                if (TextUtils.isEmpty(OrderNo)) {
                    NToast.shortToast(this, resultResponse.getMsg());
                } else {
                    // isOpen records which button started the flow: the open button goes straight
                    // into the chat, the create button only confirms.
                    if (isOpen) {
                        openConversation(OrderNo);
                    } else {
                        NToast.shortToast(this, "加入成功");
                    }
                }
                break;
            }
            case ACTION_CHECK_ENQUIRY_BUYER: {
                CheckEnableResponse checkEnableResponse = (CheckEnableResponse) result;
                // No existing enquiry for this product, so a new one is created.
                if (checkEnableResponse.getResult() == null) {
                    request(ACTION_CREATE_ENQUIRY);
                } else {
                    // Statuses 4 and 5 are treated like no enquiry, so a fresh one is created. Any
                    // other status reuses the existing order number. For example, status 1 with
                    // isOpen true opens the chat for that order.
                    if (checkEnableResponse.getResult().getStatus() == 4 || checkEnableResponse.getResult().getStatus() == 5) {
                        request(ACTION_CREATE_ENQUIRY);
                    } else {
                        if (isOpen) {
                            openConversation(checkEnableResponse.getResult().getOrderNo());
                        } else {
                            NToast.shortToast(this, "该商品已经在你的询价单中");
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Set by the create and open enquiry clicks and read when the check or create response
     * arrives.
     */
    private boolean isOpen;

    private void openConversation(String OrderNo) {
        String targetId = bean.getEncodeId();
        String title = bean.getOwnerName();
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        if (TextUtils.isEmpty(targetId) || conversationType == null) {
            return;
        }
        Uri uri = Uri.parse("rong://" + getApplicationInfo().processName)
                .buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("enquiryType", "buyer")
                .appendQueryParameter("orderNo", OrderNo)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The product bean and an empty logistics address travel as extras alongside the URI.
        intent.putExtra("productbean", bean);
        intent.putExtra("logisticsAddress","");
        startActivity(intent);
    }


    /**
     * Fills every field from bean. The type check runs first because it may hide the banner, and
     * both the scroll listener and the later banner branch decide their layout from the banner's
     * visibility.
     */
    private void setDate() {

        // The collect icon and label are set from the server's flag, so they reflect earlier
        // favorites.
        if (bean.isCollected()) {
            collectIv.setImageResource(R.mipmap.collect_select);
            collectTv.setText("已收藏");
        } else {
            collectIv.setImageResource(R.mipmap.collect_normol);
            collectTv.setText(getString(R.string.collect_product));
        }
        // Type 2 is laid out as a purchase request: no image banner, stock and location
        // relabelled, and the spec, supply, sale-type, code and origin rows hidden.
        if (bean.getType() == 2) {
            shopTitleTv.setText("求购详情");
            stringScrollLayout.setVisibility(View.GONE);
            prefixStockTV.setText("数量");
            prefixLocTV.setText("期望货物所在地");
            findViewById(R.id.product_details_spec_rl).setVisibility(View.GONE);
            findViewById(R.id.product_details_futures_spot_rl).setVisibility(View.GONE);
            findViewById(R.id.product_details_sell_type_rl).setVisibility(View.GONE);
            findViewById(R.id.product_details_code_rl).setVisibility(View.GONE);
            findViewById(R.id.product_details_origin_rl).setVisibility(View.GONE);
            findViewById(R.id.three_ico_hint_ll).setVisibility(View.GONE);
        } else {
            shopTitleTv.setText("商品详情");
            stringScrollLayout.setVisibility(View.VISIBLE);

        }

        // Fades the custom title bar in as the page scrolls past the banner. The banner's
        // visibility is read on every call, so hiding it later in setDate also changes how this
        // listener behaves.
        mScroll.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                //y 为纵向滑动的偏移距离
                int height = 20; //轮播影响因子
                //根据 轮播图片是否可见来 获取相应高度
                if (stringScrollLayout.getVisibility() == View.GONE) {
                    // Without a banner there is nothing to fade over, so the threshold becomes
                    // zero and every positive scroll falls into the fully opaque branch.
                    height = 0;
                    nameInquiryIv.setVisibility(View.INVISIBLE);
                    nameShareIv.setVisibility(View.INVISIBLE);
                    shopTitleBarLine.setVisibility(View.VISIBLE);
                    mTitleBarBackBtn.setBackgroundResource(R.mipmap.top_back);
                } else {
                    // The fade range is the banner height plus 20 pixels. For example, a 380 px
                    // banner gives height 400.
                    height = height + SystemUtil.getViewHeight(stringScrollLayout);
                }
                //获取背景图透明度
                if (y <= 0 && stringScrollLayout.getVisibility() == View.VISIBLE) {   //顶部图处于最顶部，标题栏透明
                    // Alpha 0 makes the bar fully transparent while the banner sits at the very
                    // top.
                    shopTitleBar.setBackgroundColor(Color.argb((0), 255, 193, 255));
                    shopTitleTv.setVisibility(View.INVISIBLE);
                    // setImageAlpha exists only from API 16; older versions fall back to the
                    // deprecated setAlpha with the same 0 to 255 value.
                    if (Build.VERSION.SDK_INT >= 16) {
                        shopInquiryIv.setImageAlpha(0);
                    } else {
                        shopInquiryIv.setAlpha(0);
                    }

                    if (Build.VERSION.SDK_INT >= 16) {
                        shopShareIv.setImageAlpha(0);
                    } else {
                        shopShareIv.setAlpha(0);
                    }
                    shopTitleBarLine.setVisibility(View.GONE);
                } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
                    // The bar's background alpha grows linearly with the scroll. With height 400,
                    // y = 200 gives scale 0.5 and alpha 127.
                    float scale = (float) y / height;//算出滑动距离比例
                    float alpha = (255 * scale);//得到透明度

                    //底色半透明程度受 移动距离影响
                    shopTitleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    shopTitleBarLine.setVisibility(View.GONE);
                    shopTitleTv.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= 16) {
                        // The icons stay hidden until the background alpha passes 220, then ramp
                        // by 7 per step. For example, y = 360 of 400 gives alpha 229, so the icon
                        // alpha is 63, and it peaks at (255 - 220) * 7 = 245.
                        if (alpha > 220) {
                            shopInquiryIv.setImageAlpha(((int) alpha - 220) * 7);
                        } else {
                            shopInquiryIv.setImageAlpha(0);
                        }
                    } else {
                        if (alpha > 220) {
                            shopInquiryIv.setAlpha(((int) alpha - 220) * 7);
                        } else {
                            shopInquiryIv.setAlpha(0);
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 16) {
                        if (alpha > 220) {
                            shopShareIv.setImageAlpha(((int) alpha - 220) * 7);
                        } else {
                            shopShareIv.setImageAlpha(0);
                        }
                    } else {
                        if (alpha > 220) {
                            shopShareIv.setAlpha(((int) alpha - 220) * 7);
                        } else {
                            shopShareIv.setAlpha(0);
                        }
                    }
                    shopTitleBarLine.setVisibility(View.GONE);
                    mTitleBarBackBtn.setBackgroundResource(R.drawable.top_back);
                } else {    //滑动到banner下面设置普通颜色
                    // Past the banner, the bar is fully opaque, the title and share icon are
                    // shown, and the inquiry icon follows the product class as in the layout
                    // below.
                    shopTitleBar.setBackgroundColor(Color.argb((255), 255, 255, 255));
                    shopTitleTv.setVisibility(View.VISIBLE);
                    shopShareIv.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 16) {
                        shopShareIv.setImageAlpha(255);
                    } else {
                        shopShareIv.setAlpha(255);
                    }
                    shopTitleBarLine.setVisibility(View.VISIBLE);
                    // A class other than 1 or 2 leaves the inquiry icon's visibility as it was.
                    if (bean.getClazz() == 2) {
                        shopInquiryIv.setVisibility(View.VISIBLE);
                    } else if (bean.getClazz() == 1) {
                        shopInquiryIv.setVisibility(View.INVISIBLE);
                    }


                    if (Build.VERSION.SDK_INT >= 16) {
                        shopInquiryIv.setImageAlpha(255);
                    } else {
                        shopInquiryIv.setAlpha(255);
                    }
                    mTitleBarBackBtn.setBackgroundResource(R.mipmap.top_back);
                }
            }
        });

        // Class 2 offers an enquiry bar and class 1 a buy bar; onClick routes each bar to its own
        // flow.
        if (bean.getClazz() == 2) {
            nameInquiryIv.setVisibility(View.VISIBLE);
            buyLL.setVisibility(View.GONE);
            enquieyLl.setVisibility(View.VISIBLE);
        } else if (bean.getClazz() == 1) {
            nameInquiryIv.setVisibility(View.INVISIBLE);
            buyLL.setVisibility(View.VISIBLE);
            enquieyLl.setVisibility(View.GONE);
        }
        // Holds only when the product is not type 2. The banner is then kept only if the URL field
        // yields at least one image; otherwise the page is laid out as if no banner existed.
        if (stringScrollLayout.getVisibility() == View.VISIBLE) {
            List<String> imgsList = ShopParamsUtil.getUrls(bean.getUrls());
            if (imgsList != null && imgsList.size() != 0) {
                mTitleBarBackBtn.setBackgroundResource(R.drawable.top_back);
                stringScrollLayout.setData(imgsList);
                // With a banner, the details start at the top and the banner sits under the
                // transparent bar.
                SystemUtil.setViewMarginTop(productDetailsRl, 0);
            } else {
                stringScrollLayout.setVisibility(View.GONE);
                // Without a banner, the details are pushed down 48 dp so the opaque title bar does
                // not cover them, and the title and share icon are shown at once.
                SystemUtil.setViewMarginTop(productDetailsRl, (int) CommonUtils.dpToPixel(48, this));
                shopTitleTv.setVisibility(View.VISIBLE);
                shopShareIv.setVisibility(View.VISIBLE);
                nameInquiryIv.setVisibility(View.INVISIBLE);
                nameShareIv.setVisibility(View.INVISIBLE);
                mTitleBarBackBtn.setBackgroundResource(R.mipmap.top_back);
                if (bean.getClazz() == 2) {
                    shopInquiryIv.setVisibility(View.VISIBLE);
                } else if (bean.getClazz() == 1) {
                    shopInquiryIv.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            SystemUtil.setViewMarginTop(productDetailsRl, (int) CommonUtils.dpToPixel(48, this));
            nameInquiryIv.setVisibility(View.INVISIBLE);
            nameShareIv.setVisibility(View.INVISIBLE);
            shopTitleTv.setVisibility(View.VISIBLE);
            shopShareIv.setVisibility(View.VISIBLE);
            mTitleBarBackBtn.setBackgroundResource(R.mipmap.top_back);

            if (bean.getClazz() == 2) {
                shopInquiryIv.setVisibility(View.VISIBLE);
            } else if (bean.getClazz() == 1) {
                shopInquiryIv.setVisibility(View.INVISIBLE);
            }
        }
        // Only the exact value "期货" selects the futures tag; any other value, including empty,
        // shows the spot tag.
        if ("期货".equals(bean.getSupplyType())) {
            futuresTv.setVisibility(View.VISIBLE);
            spotTv.setVisibility(View.GONE);
        } else {
            futuresTv.setVisibility(View.GONE);
            spotTv.setVisibility(View.VISIBLE);
        }
        // Empty text fields here and below are shown as "无" rather than left blank.
        if (TextUtils.isEmpty(bean.getSupplyType())) {
            futuresOrSpotTV.setText("无");
        } else {
            futuresOrSpotTV.setText(bean.getSupplyType());
        }
        if (TextUtils.isEmpty(bean.getDeliveryType())) {
            shipTypeTv.setText("无");
        } else {
            shipTypeTv.setText(bean.getDeliveryType());
        }
        // The delivery tag is shown only for these two delivery types. The title then gets a
        // longer run of leading spaces than when the tag is hidden.
        if ("卖家配送".equals(bean.getDeliveryType()) || "客户自提".equals(bean.getDeliveryType())) {
            deliveryTypeTv.setVisibility(View.VISIBLE);
            deliveryTypeTv.setText(bean.getDeliveryType());
            titleTV.setText("                  " + bean.getName());
        } else {
            deliveryTypeTv.setVisibility(View.GONE);
            titleTV.setText("     " + bean.getName());
        }
        String price = bean.getUnit();
        // A missing unit price is displayed as "待议".
        if (TextUtils.isEmpty(price)) {
            price = "待议";
        }
        priceTV.setText(price);
        specTV.setText(bean.getStandard());
        stockTV.setText(bean.getStock());
        locTV.setText(bean.getLocation());
        // productType indexes the PRODUCT_TYPES array. An index outside it is logged and the type
        // field is left unchanged instead of the screen failing.
        try {
            productTypeTV.setText(ShopParamsUtil.PRODUCT_TYPES[bean.getProductType()]);
        } catch (Exception e) {
            NLog.e(e.getMessage(), e);
        }
        sellTypeTV.setText(bean.getSaleType());
        factoryTV.setText(ShopParamsUtil.getEmptyString(bean.getFactoryCode()));
        headSpecTV.setText(mContext.getString(R.string.spec_prefix) + bean.getStandard());
        headSellTypeTV.setText(bean.getSaleType());
        headFactoryTV.setText(mContext.getString(R.string.search_factory_prefix) + ShopParamsUtil.getEmptyString(bean.getFactoryCode()));
        if (TextUtils.isEmpty(bean.getNumber())) {
            codeTV.setText("无");
        } else {
            codeTV.setText(bean.getNumber());
        }
        if (TextUtils.isEmpty(bean.getProducingArea())) {
            originTV.setText("无");
        } else {
            originTV.setText(bean.getProducingArea());
        }
        if (TextUtils.isEmpty(bean.getRepositoryName())) {
            depotOriginTV.setText("无");
        } else {
            depotOriginTV.setText(bean.getRepositoryName());
        }
        if (TextUtils.isEmpty(bean.getRemark())) {
            remarkTV.setText("无");
        } else {
            remarkTV.setText(bean.getRemark());
        }
        // With no avatar URL, a default avatar is generated from the shop name and the owner's
        // encode id.
        SDViewBinder.setImageView(TextUtils.isEmpty(bean.getAvatar()) ? RongGenerate.generateDefaultAvatar(bean.getShopName(), bean.getEncodeId()) : bean.getAvatar(), shopSIV);
        shopNameTV.setText(bean.getShopName());
        shopKeeperTV.setText(mContext.getString(R.string.shopkeeper_prefix) + bean.getOwnerName());
        // Status 1 shows the header's right button. Statuses 2 to 5 hide the bottom bar and the
        // title icons and show the loseTV notice. Any other status changes neither.
        if (bean.getStatus() == 1) {
            setHeadRightButtonVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 2 || bean.getStatus() == 3 || bean.getStatus() == 4 || bean.getStatus() == 5) {
            detailsBottomLl.setVisibility(View.GONE);
            shopInquiryIv.setVisibility(View.GONE);
            shopShareIv.setVisibility(View.GONE);
            loseTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onClick(View v) {
        SharedPrefUtils.getInstance().getToken();
        switch (v.getId()) {

            case R.id.share_iv:
            case R.id.name_share_iv: {
                ZtShopMessage shopMessage = new ZtShopMessage();
                shopMessage.setId(bean.getId());
                shopMessage.setEncodeId(bean.getEncodeId());
                // The share message's url field carries the product type as a string, not a web
                // address.
                shopMessage.setUrl("" + bean.getProductType());
                shopMessage.setTitle(bean.getName());
                shopMessage.setPrice(bean.getUnit());
                shopMessage.setType(bean.getType());
                UmengShare.shareWithZtShop(this, shopMessage, bean, null);
                break;
            }

            case R.id.collect_seller_ll: {
                // Each guarded action below runs only when isToLogin returns false.
                if (!ShopParamsUtil.isToLogin(this)) {
                    // The current isCollected flag picks the call, and onSuccess flips it, so
                    // repeated taps alternate between add and cancel.
                    if (bean.isCollected()) {
                        request(ACTION_CANCEL_FAVORITE);
                    } else {
                        request(ACTION_ADD_FAVORITE);
                    }
                }
                break;
            }
            case R.id.product_details_buy_ll: {
                if (!ShopParamsUtil.isToLogin(this)) {
                    // The stored user id is compared with the owner's encode id to stop a user
                    // buying their own product.
                    if (SharedPrefUtils.getInstance().getUseId().equals(bean.getEncodeId())) {
                        NToast.shortToast(this, "不能购买自己的商品哦");
                    } else {
                        OrderSelectFragment orderSelectFragment = new OrderSelectFragment();
                        orderSelectFragment.setData(bean);
                        orderSelectFragment.show(getSupportFragmentManager(), "orderSelectFragment");
                    }
                }
                break;
            }
            case R.id.create_enquiry_tv:{
                // Builds the enquiry from the current bean and the stored phone, then checks for
                // an existing order first. The chain continues in onSuccess, where isOpen decides
                // whether a chat opens.
                if (!ShopParamsUtil.isToLogin(this)) {
                    if (SharedPrefUtils.getInstance().getUseId().equals(bean.getEncodeId())) {
                        NToast.shortToast(this, "不能对自己的商品询价哦");
                    } else {
                        // The owner's encode id is sent as the user id and the bean itself as the
                        // product, so the enquiry describes whatever the detail response loaded.
                        CreateEnquiryRequest.OrderEnquiryBean orderEnquiryBean = new CreateEnquiryRequest.OrderEnquiryBean();
                        orderEnquiryBean.setProduct(bean);
                        orderEnquiryBean.setShopId(bean.getShopId());
                        orderEnquiryBean.setUserId(bean.getEncodeId());
                        createEnquiryRequest.setOrderEnquiry(orderEnquiryBean);
                        createEnquiryRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
                        request(ACTION_CHECK_ENQUIRY_BUYER);
                        isOpen = false;
                    }
                }
                break;
            }
            case R.id.open_enquiry_tv:{
                // Same flow as the create button, except isOpen is true, so a found or newly
                // created order opens the buyer chat.
                if (!ShopParamsUtil.isToLogin(this)) {
                    if (SharedPrefUtils.getInstance().getUseId().equals(bean.getEncodeId())) {
                        NToast.shortToast(this, "不能对自己的商品询价哦");
                    } else {
                        CreateEnquiryRequest.OrderEnquiryBean orderEnquiryBean = new CreateEnquiryRequest.OrderEnquiryBean();
                        orderEnquiryBean.setProduct(bean);
                        orderEnquiryBean.setShopId(bean.getShopId());
                        orderEnquiryBean.setUserId(bean.getEncodeId());
                        createEnquiryRequest.setOrderEnquiry(orderEnquiryBean);
                        createEnquiryRequest.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
                        request(ACTION_CHECK_ENQUIRY_BUYER);
                        isOpen = true;
                    }
                }
                break;
            }
            case R.id.name_inquiry_iv:
            case R.id.inquiry_iv: {
                if (!ShopParamsUtil.isToLogin(this)) {
                    // Both inquiry icons open the enquiry list with enquirytype 1.
                    Intent intent = new Intent(this, EnquiryListActivity.class);
                    intent.putExtra("enquirytype", 1);
                    startActivity(intent);
                }
                break;
            }
            case R.id.shop_info_ll: {
                Intent intent = new Intent();
                intent.setClass(mContext, ShopDetailsActivity.class);
                // The shop id is sent as a string under the same key this screen reads its product
                // id from.
                intent.putExtra(INTENT_STRING_ID, "" + bean.getShopId());
                startActivity(intent);
                break;
            }
            case R.id.shop_info_sri:
            case R.id.product_details_shop_ll: {
                Intent i = new Intent();
                i.setClass(mContext, ShopDetailsActivity.class);
                i.putExtra(INTENT_STRING_ID, "" + bean.getShopId());
                startActivity(i);
                break;
            }
            case R.id.shop_info_contact_iv:

                // A chat needs the owner's encode id; without it a toast explains that chat cannot
                // start.
                if (TextUtils.isEmpty(bean.getEncodeId())) {
                    NToast.shortToast(mContext, getString(R.string.unable_launch_chat));
                } else {
                    if (!ShopParamsUtil.isToLogin(this)) {
                        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, bean.getEncodeId(), bean.getOwnerName());
                    }
                }
                break;

            // ACTION_DIAL only fills the dialer with the number; any exception while starting it
            // ends in a toast.
            case R.id.shop_info_call_iv:
                try {
                    Intent telIntent = new Intent();
                    telIntent.setAction(Intent.ACTION_DIAL);
                    telIntent.setData(Uri.parse("tel:" + bean.getPhone()));
                    mContext.startActivity(telIntent);
                } catch (Exception e) {
                    NToast.shortToast(mContext, getString(R.string.exception_cannot_be_used));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same buyer conversation URI as openConversation for any context. It throws
     * IllegalArgumentException when the context or target id is missing instead of returning
     * quietly, and it adds only the product bean extra.
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title, String orderno) {
        if (context == null || TextUtils.isEmpty(targetId) || conversationType == null)
            throw new IllegalArgumentException();
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().processName)
                .buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("enquiryType", "buyer")
                .appendQueryParameter("orderNo", orderno)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("productbean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library so share flows started from this screen
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
