/*
 * Gives the shop screens one call per server operation: each public method builds a request bean,
 * turns it into JSON with JsonMananger, posts it as a UTF-8 application/json body through the
 * inherited httpManager and mContext, and maps the reply text onto a response class. In most calls
 * the bean carries the phone number stored in SharedPrefUtils. Four methods differ: smsInvite,
 * getInformationList, getRoutes and getStoreHouse send a GET instead, with query values that
 * addBaseParams starts off. No method keeps state between calls, and nothing here catches
 * HttpException. Every public method other than the constructor returns null when the reply text
 * is null or empty, so callers must handle both an exception and a null result.
 */
package zt.shop.server;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.rongcloud.im.App;
import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.network.http.RequestParams;
import cn.rongcloud.im.server.utils.json.JsonMananger;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

import util.SharedPrefUtils;

import zt.shop.server.request.AddBusineRequest;
import zt.shop.server.request.AddMarketCommentRequest;
import zt.shop.server.request.AddMarketRequest;
import zt.shop.server.request.AddProductRequest;
import zt.shop.server.request.AddShippingAddressRequest;
import zt.shop.server.request.BaseRequest;
import zt.shop.server.request.BindUserBankCardRequest;
import zt.shop.server.request.CheckEnableRequest;
import zt.shop.server.request.CommentIdRequest;
import zt.shop.server.request.CreateEnquiryRequest;
import zt.shop.server.request.CreateOrderRequest;
import zt.shop.server.request.DelShippingAddressRequest;
import zt.shop.server.request.DeleteProductRequest;
import zt.shop.server.request.EnquiryOfferRequest;
import zt.shop.server.request.FavoriteRequest;
import zt.shop.server.request.ListClazzRequest;
import zt.shop.server.request.ListCommentCountRequest;
import zt.shop.server.request.ListIdRequest;
import zt.shop.server.request.ListRequest;
import zt.shop.server.request.ListStatusRequest;
import zt.shop.server.request.MarkSearchRequest;
import zt.shop.server.request.MatchContactsRequest;
import zt.shop.server.request.OpenShopRequest;
import zt.shop.server.request.OrderInfoRequest;
import zt.shop.server.request.OrdersRequest;
import zt.shop.server.request.PayListRequest;
import zt.shop.server.request.PayRequest;
import zt.shop.server.request.PayWayidRequest;
import zt.shop.server.request.ProductApplyRequest;
import zt.shop.server.request.ProductInfoRequest;
import zt.shop.server.request.RefundGoodsRequest;
import zt.shop.server.request.SearchKeywordRequest;
import zt.shop.server.request.SearchKeywordWithTypeRequest;
import zt.shop.server.request.ShopDetailRequest;
import zt.shop.server.request.ShopInfoAddressRequest;
import zt.shop.server.request.ShopInfoNameRequest;
import zt.shop.server.request.ShopMyProductListRequest;
import zt.shop.server.request.ShopProductListRequest;
import zt.shop.server.request.UnbindBankRequest;
import zt.shop.server.request.UpSupplyRequest;
import zt.shop.server.request.UploadOffinePayRequest;
import zt.shop.server.request.WithdrawIdRequest;
import zt.shop.server.request.cancelReasonRequest;
import zt.shop.server.request.configv2Request;
import zt.shop.server.request.declareSentRequest;
import zt.shop.server.request.withdrawRequest;
import zt.shop.server.response.BalanceResultResponse;
import zt.shop.server.response.BankCardsResponse;
import zt.shop.server.response.BaseResponse;
import zt.shop.server.response.CheckEnableResponse;
import zt.shop.server.response.ConfigResponse;
import zt.shop.server.response.DefaultAddressResponse;
import zt.shop.server.response.EnquiryResponse;
import zt.shop.server.response.FindRouteResponse;
import zt.shop.server.response.FindStoreHouseResponse;
import zt.shop.server.response.InformationResponse;
import zt.shop.server.response.ListResultResponse;
import zt.shop.server.response.MarketCommentsResponse;
import zt.shop.server.response.MarketDetailResponse;
import zt.shop.server.response.MarketResonse;
import zt.shop.server.response.MatchPhonesResponse;
import zt.shop.server.response.MineAddressListResponse;
import zt.shop.server.response.OrderInfoResponse;
import zt.shop.server.response.OrderResponse;
import zt.shop.server.response.OrderResultResponse;
import zt.shop.server.response.OrdersResponse;
import zt.shop.server.response.PayBodyResponse;
import zt.shop.server.response.PayListResponse;
import zt.shop.server.response.PointsResponse;
import zt.shop.server.response.ProductInfoResponse;
import zt.shop.server.response.ProductNewResponse;
import zt.shop.server.response.ProductNewsResponse;
import zt.shop.server.response.RecommendResponse;
import zt.shop.server.response.ResultBooleanResponse;
import zt.shop.server.response.ResultResponse;
import zt.shop.server.response.ShopInfoByPhoneResponse;
import zt.shop.server.response.ShopInfoResponse;
import zt.shop.server.response.ShopListResponse;
import zt.shop.server.response.ShopMarketResponse;
import zt.shop.server.response.StringResultResponse;
import zt.shop.server.response.UserDataResponse;
import zt.shop.server.response.UserInfoResponse;
import zt.shop.server.response.UserMoneyFlowResponse;
import zt.shop.server.response.WithdrawDetailResponse;
import zt.shop.server.response.WithdrawsResponse;
import zt.shop.server.response.YilianPayBodyResponse;
import zt.shop.server.response.negotiateDetailResponse;
import zt.shop.server.response.refundSuccessDetailResponse;
import zt.shop.util.Installation;

/**
 * Takes httpManager, mContext, getShopURL and getSMSURL from SealAction and adds no instance
 * fields of its own. One instance can therefore serve any sequence of calls, in any order. Two
 * calls share only the stored phone number and the inherited HTTP manager.
 */
public class ShopExtendSealAction extends SealAction {
    /**
     * Held as the String "200", not an int. Any check against it has to compare a string code, for
     * example with equals on "200"; a numeric 200 is a different value.
     */
    public static final String RESPONSE_OK = "200";
    /**
     * These request codes are plain ints, and their declaration order does not follow their
     * values: 22004 sits between 22000 and 22001. Read each value, not its position. No two
     * constants in this class share a value.
     */
    public static final int REQUEST_SHOP_PRODUCT_MY_CODE = 22000; // 我的现货（求购、供应采购列表）
    public static final int REQUEST_SHOP_PRODUCT_BUY_CODE = 22004; //采购列表
    public static final int REQUEST_SHOP_RECOMMEND_CODE = 22001; // 获取首页数据
    public static final int REQUEST_SHOP_PRODUCT_NEWS_CODE = 22002; // 最新求购
    public static final int REQUEST_SHOP_PRODUCT_SUPPLY_CODE = 22003; // 最新现货
    public static final int REQUEST_SHOP_PRODUCT_DETAILS_CODE = 22005; // 现货详情
    public static final int REQUEST_SHOP_DETAILS_CODE = 22006; // 店铺详情
    public static final int REQUEST_SHOP_DETAILS_BUY_CODE = 22008; // 店铺采购详情
    public static final int REQUEST_SHOP_DETAILS_SELL_CODE = 22007; // 店铺供应详情
    public static final int REQUEST_SHOP_LIST_CODE = 22009; // 展示更多店铺
    public static final int REQUEST_SHOP_ADD_PRODUCT_CODE = 22010; // 新增商品现货
    public static final int REQUEST_SHOP_DEL_PRODUCT_CODE = 22011; // 删除商品现货
    public static final int REQUEST_SHOP_ADD_MARKET_CODE = 22013; // 新增牛市信息
    public static final int REQUEST_POINTS_CODE = 22012; // 提交登录牛币
    public static final int REQUEST_MINE_ADDRESS_LIST_CODE = 22014; //地址列表  
    public static final int REQUEST_SHOP_DETAILS_DYNAMIC_CODE = 22027; // 动态
    public static final int REQUEST_SHOP_DETAILS_HOT_CODE = 22026; // 热卖
    public static final int REQUEST_ADD_SHIPPING_ADDRESS_CODE = 22015; // 新增收货地址
    public static final int REQUEST_SHOP_ADD_BUSINE_CODE = 22019; //添加店铺
    public static final int REQUEST_SHOP_ADD_FAVORITE = 22020; //添加收藏
    public static final int REQUEST_SHOP_CANCEL_FAVORITE = 22021; //取消收藏
    public static final int REQUEST_SHOP_CREATE_ENQUIRY = 22022; //添加询价单
    public static final int REQUEST_SHOP_CREATE_ENQUIRY2 = 22025; //添加询价单
    public static final int REQUEST_SHOP_FAVORITE_LIST = 22023; //收藏列表
    public static final int REQUEST_EDIT_SHIPPING_ADDRESS_CODE = 22017; // 编辑收货地址
    public static final int REQUEST_DEFAULT_SHIPPING_ADDRESS_CODE = 22018; // 默认收货地址地址
    public static final int REQUEST_DEFAULT_ADDRESS_CODE = 22024; // 获取默认地址
    public static final int REQUEST_DEL_SHIPPING_ADDRESS_CODE = 22016; // 删除收货地址
    public static final int REQUEST_CONFIG_CODE = 40001; // 获取APP配置
    public static final int REQUEST_INFORMATION_CODE = 30002; // 牛犇资讯列表
    public static final int REQUEST_SHOP_MARKET_CODE = 30003; // 牛市列表
    public static final int REQUEST_SHOP_ENQUIRY_CODE = 30004; // 询价单列表
    public static final int REQUEST_SHOP_ORDER_CODE = 30005; // 订单列表
    public static final int REQUEST_SHOP_MARKET_FAVORITE_CODE = 30006;//牛市收藏
    public static final int REQUEST_MARK_SEARCH_CODE = 22028;//牛市搜索
    public static final int REQUEST_MARK_DELETE_CODE = 22029;//牛市删除
    public static final int REQUEST_MARK_ADD_COLLECT_CODE = 22036;//添加牛市收藏
    public static final int REQUEST_MARK_CANCEL_COLLECT_CODE = 22037;//取消牛市收藏
    public static final int REQUEST_MARK_DETAIL_CODE = 22039;//牛市详情
    public static final int REQUEST_MARK_ADD_COMMENT = 22038;//添加牛市评论
    public static final int REQUEST_MARK_DELETE_COMMENT = 22041;//删除牛市评论
    public static final int REQUEST_MARK_COMMENTS_CODE = 22040;//牛市评论列表
    public static final int REQUEST_USER_TYPE = 40015; // 询价单 / 订单 页面 判断当前会员类型
    public static final int REQUEST_USER_INFO = 22034;//会员信息
    public static final int REQUEST_USER_DATA = 40002; //用户数据
    public static final int REQUEST_SHOP_EDIT_PRODUCT_CODE = 22030;    //编辑供应/求购
    public static final int REQUEST_SHOP_CHECK_ENQUIRY = 22031;    //检查是否可添加询价单
    public static final int REQUEST_SHOP_SELLER_ENQUIRY_INFO = 22032;    //卖方询价单数据
    public static final int REQUEST_SHOP_BUYER_ENQUIRY_INFO = 22033;    //买方询价单数据
    public static final int REQUEST_SHOP_BUYER_ENQUIRY_INFO_CONFIRM = 22035; //买方接受报价
    public static final int REQUEST_DROPAWAY_CODE=40018;    //供应下架
    public static final int REQUEST_FACTORY_CODE=40016;    //常用的厂商码

    public static final int REQUEST_PUTAWAY_CODE=40017;    //供应上架
    public static final int REQUEST_MATCH_PHONES_CODE = 30001; // 匹配用户
    public static final int REQUEST_DROP_REFUND_CODE = 40029;   //放弃退款
    public static final int REQUEST_ORDER_DELETE_CODE = 40020;  //删除订单列表
    public static final int REQUEST_REFUND_GOODS_CODE = 40021;  //申请退货
    public static final int REQUEST_REFUND_MONEY_CODE = 40022;  //申请退款
    public static final int REQUEST_REFUND_AHREE_CODE = 40023;  //退款申请同意
    public static final int REQUEST_REFUND_SUCCESS_BUYER_CODE = 40028;  //买家退款成功
    public static final int REQUEST_REFUND_SUCCESS_SELLER_CODE = 40027;  //卖家退款成功
    public static final int REQUEST_REFUND_CONFIRM_CODE = 40030;  //引入第三方仲裁后，买方点击 确认 退款
    public static final int REQUEST_DELETE_ENQUIRY_BUYER = 40031;  //买方删除询价单
    public static final int REQUEST_DELETE_ENQUIRY_SELLER = 40032;  //卖方删除询价单
    public static final int REQUEST_ACCEPT_ENQUIRY = 40012;  //卖方接受订单
    public static final int REQUEST_REFUSE_ENQUIRY = 40033;  //卖方拒绝订单
    public static final int REQUEST_BUY_ACCEPT_ENQUIRY = 40013;  //买方接受订单并购买
    public static final int REQUEST_REFUSE_INTERVENE_SELLER_CODE = 40025;  //卖家引入第三方
    public static final int REQUEST_REFUSE_INTERVENE_BUYER_CODE = 40026;  //买家引入第三方, 买家修改金额
    public static final int REQUEST_REFUNDINFO_LIST_CODE = 40019; //售后详情
    public static final int REQUEST_DECLARE_SENT_CODE = 40024;  //买家申请过回退货后，卖家点击 声明已发货
    public static final int GET_QI_NIU_TOKEN = 128;
    // 创建订单
    public static final int REQUEST_CREATE_ORDER = 40003;
    // 订单详情
    public static final int REQUEST_ORDER_INFO = 40005;

    //ShopInfo
    public static final int REQUEST_SHOPINFO_BY_PHONE = 40034;

    //WALLET
    public static final int REQUEST_WALLET_ASSETS = 40035;//资产
    /**
     * The wallet codes here are 40035 through 40043 without 40041, which is declared further down
     * on its own. Their declaration order is not numeric either: 40042 comes before 40037.
     */
    public static final int REQUEST_WALLET_CASH = 40036;//提现
    public static final int REQUEST_WALLET_CASH_INFO = 40042;//提现详情
    public static final int REQUEST_WALLET_BANK_CARDS = 40037;//银行卡列表
    public static final int REQUEST_WALLET_BANK_SAVE = 40038;//添加银行卡
    public static final int REQUEST_WALLET_BANK_UNBIND = 40039;//删除银行卡
    public static final int REQUEST_WALLET_WITHDRAWS = 40040;//提现列表
    public static final int REQUEST_WALLET_MONEY_FLOW = 40043;//资产流向

    // pay
    public static final int REQUEST_PAY_ORDER_LIST = 41002;//支付列表
    /**
     * The payment codes have no 41003, and 41002 is declared before 41000 and 41001.
     */
    public static final int REQUEST_PAY_ORDER_ALI = 41000;//支付宝支付
    public static final int REQUEST_PAY_ORDER_YILIAN = 41001;//易联支付
    public static final int REQUEST_PAY_ORDER_XXHK = 41004;//线下汇款
    public static final int REQUEST_CANCEL_ORDER = 40006;
    public static final int REQUEST_REMIND_DELIVER = 40007;
    public static final int REQUEST_REMIND_PAY = 40008;
    public static final int REQUEST_CONFIRM_TOOK = 40009;
    public static final int REQUEST_DELIVER = 40010;
    public static final int REQUEST_ENQUIRY_OFFER = 40011;
    public static final int REQUEST_ENQUIRY_COUNT_OFFER = 40014;

    //线下打款凭证
    public static final int REQUEST_UPLOAD_OFFINEPAY_CERTIFICATE = 40041;


    /**
     * Passes the context straight to SealAction. The methods below use the inherited mContext for
     * every HTTP call and keep no copy of their own.
     */
    public ShopExtendSealAction(Context context) {
        super(context);
    }

    // 首页推荐
    public RecommendResponse getShopRecommend()
            throws HttpException {
        // Posts to the recommend_v2 path with only the caller's identity in the body. The steps
        // here are the pattern almost every method below repeats with its own path, bean and
        // response class: build the bean, serialise it, wrap it in a UTF-8 JSON entity, post it,
        // and parse the reply if it is non-empty.
        String url = getShopURL("shop/home/recommend_v2");
        RecommendResponse shopResponse = null;
        // BaseRequest gets null for its first two arguments, 1 for the third and the phone stored
        // in SharedPrefUtils for the fourth. The same four leading values open nearly every
        // request bean in this class, so keep them in step when one of them changes.
        BaseRequest request = new BaseRequest(null, null,
                1, SharedPrefUtils.getInstance().getsUniquePhone());
        // The text produced here is the whole body handed to post. Nothing after this point edits
        // it, apart from the collected-field stripping in the enquiry methods.
        String json = JsonMananger.beanToJson(request);
        // Starts as null. If the StringEntity constructor throws, the catch only prints the stack
        // trace and execution goes on, so null is what reaches post below.
        StringEntity stringEntity = null;
        try {
            // The charset is named explicitly so that non-ASCII text in the bean, such as Chinese
            // characters, is sent as UTF-8 bytes and not in HttpCore's ISO-8859-1 default.
            stringEntity = new StringEntity(json, "utf-8");
            // The content type is set on the entity here and is also passed as the last argument
            // of post, so both carry application/json.
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Returns the reply body as text using the inherited httpManager and mContext. Any
        // HttpException raised here is not caught and goes straight to the caller.
        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        // TextUtils.isEmpty is true for both null and "". An absent or empty reply therefore skips
        // parsing, and the method returns null rather than an empty response object.
        if (!TextUtils.isEmpty(result)) {
            shopResponse = JsonMananger.jsonToBean(result, RecommendResponse.class);
        }

        // Null means there was no reply text. A non-null object still needs its status checked by
        // the caller, because nothing in this method inspects it.
        return shopResponse;
    }

    // 最新求购
    public ProductNewsResponse getProductNews(int currentPage, int pageSize)
            throws HttpException {
        // Pages through product/new. ListRequest takes pageSize before currentPage, the reverse of
        // this method's parameters, so a call getProductNews(2, 20) builds ListRequest(..., 20,
        // 2).
        String url = getShopURL("shop/home/product/new");
        ProductNewsResponse newsResponse = null;
        ListRequest request = new ListRequest(null, null,
                1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            newsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return newsResponse;
    }

    // 最新求购
    public  ProductNewResponse getProductNew(int currentPage, int pageSize)
            throws HttpException {
        // Builds the same body as getProductNews but posts to the v2 path and parses into
        // ProductNewResponse, not ProductNewsResponse. The two results are separate classes, so a
        // caller of one cannot use the other's object.
        String url = getShopURL("shop/home/product/new/v2");
        ProductNewResponse newsResponse = null;
        ListRequest request = new ListRequest(null, null,
                1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            newsResponse = JsonMananger.jsonToBean(result, ProductNewResponse.class);
        }

        return newsResponse;
    }

    // 最新现货
    public  ProductNewsResponse getProductSupply(int currentPage, int pageSize,int supply,String location)
            throws HttpException {
        // This four-argument overload posts to product/supply. ProductApplyRequest receives
        // (pageSize, currentPage, location, supply), so both the paging pair and the
        // supply/location pair arrive in the reverse of this method's parameter order. For
        // example, (1, 10, 2, "x") sends pageSize 10, page 1, location "x", supply 2.
        String url = getShopURL("shop/home/product/supply");
        ProductNewsResponse newsResponse = null;
        ProductApplyRequest request = new ProductApplyRequest(null, null,
                1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,location,supply);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            newsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return newsResponse;
    }
    /**
     * This two-argument overload posts to a different path from the four-argument one: the
     * supplyProducts path that getShopSupply also uses. It sends a ListRequest with no shop id.
     * Picking an overload by argument count therefore changes the endpoint, not just the filters.
     */
    public ProductNewsResponse getProductSupply(int currentPage, int pageSize) throws HttpException {
        String url = getShopURL("shop/home/shop/supplyProducts");
        ProductNewsResponse productNewsResponse = null;
        ListRequest request = new ListRequest(null, null,
                1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    // 我的求购列表 0 采购 1供应
    public ShopMarketResponse getMineProductBuy(int currentPage, int pageSize, int type)
            throws HttpException {
        // The type argument becomes the last value of ListClazzRequest, after pageSize and
        // currentPage. The 0 and 1 named in the comment above are not checked here; any int goes
        // into the body as given.
        String url = getShopURL("market/product/user/list");
        ShopMarketResponse newsResponse = null;
        ListClazzRequest request = new ListClazzRequest(null, null,
                1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, type);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            newsResponse = JsonMananger.jsonToBean(result, ShopMarketResponse.class);
        }

        return newsResponse;
    }

    // 服务商品 服务商
    public ShopMarketResponse getMarketByPhone(int currentPage, int pageSize,String keywords) throws HttpException {
        // Here the fourth ListRequest argument is the caller's keywords, not the stored phone, so
        // the number sent comes from the caller. For example, getMarketByPhone(1, 10, k) puts k
        // where other list calls put the signed-in user's phone.
        String url = getShopURL("shop/merchant/getDynamicByPhone");
        ShopMarketResponse shopResponse = null;
        ListRequest request = new ListRequest(null, null,
                1, keywords, pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopResponse = JsonMananger.jsonToBean(result, ShopMarketResponse.class);
        }

        return shopResponse;
    }

    // 删除厂商商品
    public BaseResponse deleteMineProductBuy(String productId)
            throws HttpException {
        // Sends the product id in a ProductInfoRequest to the market delete path. getMarketDetail
        // and getProductInfo build the same request type, so only the path decides whether the
        // product is read or deleted.
        String url = getShopURL("market/product/delete");
        BaseResponse baseResponse = null;
        ProductInfoRequest request = new ProductInfoRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            baseResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }

        return baseResponse;
    }

    //牛市收藏
    public BaseResponse addMarketCollect(String productId) throws HttpException {
        // FavoriteRequest gets a literal 0 in its type slot. getFavorite and cancelFavorite pass
        // the caller's type there instead, so the market favorite paths always receive 0.
        String url = getShopURL("market/favorite/add");
        BaseResponse baseResponse = null;
        FavoriteRequest request = new FavoriteRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), 0, productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            baseResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }

        return baseResponse;
    }

    //牛市详情
    public MarketDetailResponse getMarketDetail(String productId) throws HttpException {
        // Uses the same ProductInfoRequest as deleteMineProductBuy but posts to
        // market/product/detail and parses MarketDetailResponse. The product id stays a String, as
        // the caller passed it.
        String url = getShopURL("market/product/detail");
        MarketDetailResponse response = null;
        ProductInfoRequest request = new ProductInfoRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, MarketDetailResponse.class);
        }

        return response;
    }

    //牛市评论
    public  MarketCommentsResponse getMarketComment(int productId,int currentPages,int pageSize) throws HttpException {
        // Takes an int product id, not the String that getMarketDetail takes, and ListIdRequest
        // places it after pageSize and currentPages. For example, getMarketComment(5, 1, 20) sends
        // pageSize 20, page 1 and id 5.
        String url = getShopURL("market/product/marketCommentList");
        MarketCommentsResponse response = null;
        ListIdRequest request = new ListIdRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPages, productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, MarketCommentsResponse.class);
        }

        return response;
    }

    //取消牛市收藏
    public BaseResponse cancelMarketCollect(String productId) throws HttpException {
        // Mirrors addMarketCollect: same bean, same fixed type 0, same id. Only the last path
        // segment, cancel instead of add, tells the two apart. Cancelling an id that was never
        // added is left to the server to answer.
        String url = getShopURL("market/favorite/cancel");
        BaseResponse baseResponse = null;
        FavoriteRequest request = new FavoriteRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), 0, productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            baseResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }

        return baseResponse;
    }


    //添加牛市评论
    public ResultResponse addMarketComment(AddMarketCommentRequest request) throws HttpException {
        // Serialises the caller's bean exactly as it stands. Unlike addProduct, this method writes
        // no phone into it, so whatever identity the bean carries is what the server sees.
        String url = getShopURL("market/product/addComment");
        ResultResponse resultResponse = null;
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            resultResponse = JsonMananger.jsonToBean(result, ResultResponse.class);
        }

        return resultResponse;
    }

    //删除牛市评论
    public ResultResponse deleteMarketComment(int marketId,int commentId) throws HttpException {
        // CommentIdRequest takes marketId and then commentId after the four leading values. Both
        // are ints, so swapping them compiles, but it changes which comment the server is asked to
        // delete.
        String url = getShopURL("market/product/deleteComment");
        ResultResponse resultResponse = null;
        CommentIdRequest request = new CommentIdRequest(null,null,1,SharedPrefUtils.getInstance().getsUniquePhone(),marketId,commentId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            resultResponse = JsonMananger.jsonToBean(result, ResultResponse.class);
        }

        return resultResponse;
    }

    //采购列表
    public ProductNewsResponse getShopProductBuy(int currentPage, int pageSize,int supply,String location) throws HttpException {
        // Uses the same ProductApplyRequest layout as the four-argument getProductSupply but posts
        // to product/buy. As there, location goes before supply and pageSize before currentPage,
        // following the constructor rather than this method's parameter order.
        String url = getShopURL("shop/home/product/buy");
        ProductNewsResponse productNewsResponse = null;
        ProductApplyRequest request = new ProductApplyRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,location, supply);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    // 牛市搜索
    public  ShopMarketResponse getMarkSearch(int currentPage, int pageSize,int category,String productName) throws HttpException {
        // MarkSearchRequest takes category and productName first, then currentPage before
        // pageSize. That is the opposite paging order from ListRequest, which puts pageSize first.
        // Mixing up the two sends the page number as the page size.
        String url = getShopURL("market/product/search");
        ShopMarketResponse response = null;
        MarkSearchRequest request = new MarkSearchRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), category, productName, currentPage, pageSize);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ShopMarketResponse.class);
        }

        return response;
    }

    //订单中 承兑支付等详情
    public ProductInfoResponse getProductInfo(String productId)
    throws HttpException{
        // Reads a single product's details for the order screens through ProductInfoRequest, the
        // same bean the market detail and delete calls use, and parses ProductInfoResponse.
        String url = getShopURL("shop/home/product/productInfo");
        ProductInfoResponse productInfoResponse = null;
        ProductInfoRequest request = new ProductInfoRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productInfoResponse = JsonMananger.jsonToBean(result, ProductInfoResponse.class);
        }
        
        return productInfoResponse;
    }

    /**
     * Checks one product against orderEnquiry/checkEnable and parses CheckEnableResponse.
     * buyerEnquiryOrderInfo and sellerEnquiryOrderInfo return the same class, so one response type
     * serves both this check and the offer details.
     */
    public CheckEnableResponse checknquiry(String productId)
            throws HttpException {
        String url = getShopURL("orderEnquiry/checkEnable");
        CheckEnableResponse productInfoResponse = null;
        CheckEnableRequest request = new CheckEnableRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productInfoResponse = JsonMananger.jsonToBean(result, CheckEnableResponse.class);
        }

        return productInfoResponse;
    }


    //创建询价单
    public ResultResponse createEnquiry(CreateEnquiryRequest request)
    throws HttpException{
        // Posts the caller's CreateEnquiryRequest without writing in a phone. The JSON text is
        // edited after serialisation, before the entity is built.
        String url = getShopURL("orderEnquiry/create");
        ResultResponse productInfoResponse = null;
        String json = JsonMananger.beanToJson(request);
        // Removes the collected field by plain text replacement on the serialised JSON:
        // {"a":1,"collected":false,"b":2} becomes {"a":1,"b":2}. Only this exact spelling, with no
        // spaces and a trailing comma, matches. A collected field written last in the object, or
        // with other spacing, stays in the body.
        json = json.replace("\"collected\":false,", "");
        // The two replaces cover both boolean values. Text holding neither literal passes through
        // unchanged, so running both calls in a row is harmless.
        json = json.replace("\"collected\":true,", "");
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productInfoResponse = JsonMananger.jsonToBean(result, ResultResponse.class);
        }

        return productInfoResponse;
    }

    //收藏
    public BaseResponse getFavorite(int type ,String productId)
    throws HttpException{
        // Despite the get prefix, this posts to order/favorite/add, so each call asks the server
        // to add the item. The caller's type goes into FavoriteRequest ahead of productId.
        String url = getShopURL("order/favorite/add");
        BaseResponse favoriteResponse = null;
        FavoriteRequest request = new FavoriteRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), type, productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            favoriteResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return favoriteResponse;
    }

    //取消收藏
    public BaseResponse cancelFavorite(int type ,String productId)
            throws HttpException{
        // Sends the same FavoriteRequest as getFavorite, with the caller's type and id, to the
        // cancel path. The add and cancel calls should pass the same type so that they refer to
        // the same favorite.
        String url = getShopURL("order/favorite/cancel");
        BaseResponse favoriteResponse = null;
        FavoriteRequest request = new FavoriteRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), type, productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            favoriteResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return favoriteResponse;
    }

    //获取收藏列表
    public ProductNewResponse getFavoriteList()
            throws HttpException{
        // Takes no paging arguments and sends only the BaseRequest identity. The reply is parsed
        // into ProductNewResponse, the class getProductNew also returns, so one model reads both
        // lists.
        String url = getShopURL("order/favorite/goods/list/v2");
        ProductNewResponse favoriteResponse = null;
        BaseRequest request = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            favoriteResponse = JsonMananger.jsonToBean(result, ProductNewResponse.class);
        }
        return favoriteResponse;
    }


    // 店铺首页
    public ShopInfoResponse getShopInfo(String shopId)
            throws HttpException {
        // Sends the shop id in a ShopDetailRequest and parses ShopInfoResponse. setShopName,
        // setShopAddress and openShop also return this type.
        String url = getShopURL("shop/home/shop/shopInfo");
        ShopInfoResponse shopInfoResponse = null;
        ShopDetailRequest request = new ShopDetailRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), shopId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopInfoResponse = JsonMananger.jsonToBean(result, ShopInfoResponse.class);
        }

        return shopInfoResponse;
    }

    // 店铺供应
    public ProductNewsResponse getShopSupply(String shopId, int currentPage, int pageSize)
            throws HttpException {
        // ShopProductListRequest adds shopId after pageSize and currentPage. getShopBuy,
        // getShopHot and getShopDynamic build the same bean in the same order and differ only in
        // path, and for getShopDynamic also in response class.
        String url = getShopURL("shop/home/shop/supplyProducts");
        ProductNewsResponse productNewsResponse = null;
        ShopProductListRequest request = new ShopProductListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, shopId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    //我的供应
    public ProductNewsResponse getShopMy(int currentPage, int pageSize, int status)
            throws HttpException {
        // ShopMyProductListRequest gets an empty string in the slot after currentPage, where the
        // shop-scoped calls pass a shop id, and then the caller's status. Only the stored phone
        // identifies whose products are asked for.
        String url = getShopURL("shop/home/shop/userSupplyProducts");
        ProductNewsResponse productNewsResponse = null;
        ShopMyProductListRequest request = new ShopMyProductListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,"",status);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    //供应上架
    public ProductNewsResponse setPutAway(int productId,int shopId)
            throws HttpException {
        // The method takes (productId, shopId), but UpSupplyRequest receives them as (shopId,
        // productId); the swap happens here so callers keep the product first. The reply is parsed
        // as the product list type even though the call changes one product's state.
        String url = getShopURL("shop/home/product/upSupply/v2");
        ProductNewsResponse productNewsResponse = null;
        UpSupplyRequest request = new UpSupplyRequest(null,null,1,SharedPrefUtils.getInstance().getsUniquePhone(),shopId,productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    //供应下架
    public ProductNewsResponse setdropAway(int produciid,int shopio)
            throws HttpException {
        // Uses the same request type and the same swap as setPutAway, posted to dropSupply/v2.
        // shopio fills the slot where setPutAway passes shopId, and produciid fills the productId
        // slot.
        String url = getShopURL("shop/home/product/dropSupply/v2");
        ProductNewsResponse productNewsResponse = null;
        UpSupplyRequest request = new UpSupplyRequest(null,null,1,SharedPrefUtils.getInstance().getsUniquePhone(),shopio,produciid);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }


    // 店铺采购
    public ProductNewsResponse getShopBuy(String shopId, int currentPage, int pageSize)
    throws HttpException {
        // Sends the same ShopProductListRequest as getShopSupply to buyProducts and parses the
        // same ProductNewsResponse. The two tabs are separated only by path.
        String url = getShopURL("shop/home/shop/buyProducts");
        ProductNewsResponse productNewsResponse = null;
        ShopProductListRequest request = new ShopProductListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, shopId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    //热卖
    public ProductNewsResponse getShopHot(String shopId, int currentPage, int pageSize)
            throws HttpException {
        // Builds the same shop-scoped bean but posts under shop/merchant, not shop/home like
        // getShopSupply and getShopBuy. The reply is read as the same product list type.
        String url = getShopURL("shop/merchant/shop/hotSale");
        ProductNewsResponse productNewsResponse = null;
        ShopProductListRequest request = new ShopProductListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, shopId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    //动态
    public ShopMarketResponse getShopDynamic(String shopId, int currentPage, int pageSize)
    throws HttpException{
        // Reuses ShopProductListRequest but parses ShopMarketResponse, the type that
        // getMineProductBuy and the market searches return, rather than the product list type of
        // the other shop tabs.
        String url = getShopURL("shop/merchant/shop/dynamic");
        ShopMarketResponse shopMarketResponse = null;
        ShopProductListRequest request = new ShopProductListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, shopId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopMarketResponse = JsonMananger.jsonToBean(result, ShopMarketResponse.class);
        }

        return shopMarketResponse;
    }

    //店铺列表
    public ShopListResponse getShopList(int currentPage, int pageSize)
            throws HttpException{
        // Pages through all shops with a plain ListRequest, pageSize first, and parses
        // ShopListResponse, the same class getSearchShop returns.
        String url = getShopURL("shop/home/shop/shops");
        ShopListResponse shopListResponse = null;
        ListRequest request = new ListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopListResponse = JsonMananger.jsonToBean(result, ShopListResponse.class);
        }

        return shopListResponse;
    }

    // 搜索
    public ProductNewsResponse getSearchProduct(String productName,String location,int productType,int currentPage, int pageSize)
    throws HttpException {
        // SearchKeywordWithTypeRequest receives pageSize, currentPage, productName, location and
        // finally productType. The search terms this method takes first therefore land after the
        // paging pair in the bean.
        String url = getShopURL("shop/home/product/searchName_v2");
        ProductNewsResponse productNewsResponse = null;
        SearchKeywordWithTypeRequest request = new SearchKeywordWithTypeRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,productName, location,productType);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productNewsResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return productNewsResponse;
    }

    // 搜索厂商
    public ProductNewsResponse getSearchFactory(String productName,String location,int currentPage, int pageSize)
            throws HttpException {
        // Uses the same SearchKeywordRequest as getSearchShop, with the same keyword and location
        // order. Only the path and the response class differ: this one yields a product list,
        // getSearchShop yields shops. The productName parameter carries the search text whatever
        // is being searched.
        String url = getShopURL("shop/home/product/searchFactory");
        ProductNewsResponse shopListResponse = null;
        SearchKeywordRequest request = new SearchKeywordRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,productName, location);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopListResponse = JsonMananger.jsonToBean(result, ProductNewsResponse.class);
        }

        return shopListResponse;
    }

    // 搜索店铺
    public  ShopListResponse getSearchShop(String productName,String location,int currentPage, int pageSize)
            throws HttpException {
        // Builds the same bean as getSearchFactory but reads the reply as ShopListResponse.
        // Calling the wrong one of the pair gives a result of the wrong class.
        String url = getShopURL("shop/home/shop/searchName");
        ShopListResponse shopListResponse = null;
        SearchKeywordRequest request = new SearchKeywordRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,productName, location);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopListResponse = JsonMananger.jsonToBean(result, ShopListResponse.class);
        }

        return shopListResponse;
    }

    // 个人设置 设置店铺名
    public ShopInfoResponse setShopName(String shopName, String shopId)
            throws HttpException {
        // ShopInfoNameRequest gets null, then shopId, then shopName after the four common values.
        // The reply is read as a full ShopInfoResponse, the type getShopInfo returns.
        String url = getShopURL("shop/home/shop/editShopName");
        ShopInfoResponse shopListResponse = null;
        ShopInfoNameRequest request = new ShopInfoNameRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), null, shopId, shopName);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopListResponse = JsonMananger.jsonToBean(result, ShopInfoResponse.class);
        }

        return shopListResponse;
    }

    // 个人设置 设置店铺地址
    public ShopInfoResponse setShopAddress(String address, String shopId)
            throws HttpException {
        // Uses the same layout as setShopName, with the address in place of the name: null,
        // shopId, address. It posts to editShopAddress and parses ShopInfoResponse.
        String url = getShopURL("shop/home/shop/editShopAddress");
        ShopInfoResponse shopListResponse = null;
        ShopInfoAddressRequest request = new ShopInfoAddressRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), null, shopId, address);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopListResponse = JsonMananger.jsonToBean(result, ShopInfoResponse.class);
        }

        return shopListResponse;
    }

    // 个人设置 获取店铺信息
    public ShopInfoResponse openShop(String shopId)
    throws HttpException {
        // Despite its name, this posts only a shop id to the openShop path and reads a
        // ShopInfoResponse. The comment above describes it as a fetch of shop info; addBusine is
        // what posts a full AddBusineRequest, to the separate v3/openShop path.
        String url = getShopURL("shop/home/shop/openShop");
        ShopInfoResponse shopListResponse = null;
        OpenShopRequest request = new OpenShopRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), shopId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopListResponse = JsonMananger.jsonToBean(result, ShopInfoResponse.class);
        }

        return shopListResponse;
    }


    //常用厂商码列表
    public ListResultResponse getFactoryList()
    throws HttpException{
        // Reads the list of frequently used factory codes into ListResultResponse. It sends no
        // paging values, only the identity bean.
        String url = getShopURL("shop/home/product/factoryCode/hot");
        ListResultResponse listResultResponse = null;
        // This is the only BaseRequest in the class whose second argument is the stored version
        // from SharedPrefUtils; every other one passes null there.
        BaseRequest baseRequest = new BaseRequest(null, SharedPrefUtils.getInstance().getsVersion(), 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(baseRequest);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            listResultResponse = JsonMananger.jsonToBean(result, ListResultResponse.class);
        }

        return  listResultResponse;
    }

    // 申请供应求购
    public StringResultResponse addProduct(AddProductRequest request)
            throws HttpException {
        // Posts to addSupply/v2 and parses a StringResultResponse. The phone is written into the
        // caller's bean before serialising.
        String url = getShopURL("shop/home/product/addSupply/v2");
        StringResultResponse productInfoResponse = null;
        // Changes the caller's request in place: any phone the caller set is replaced by the
        // stored number. A bean reused later still carries this value.
        request.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productInfoResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return productInfoResponse;
    }

    //编辑供应求购
    public  StringResultResponse editProduct(AddProductRequest request)
            throws HttpException {
        // Uses the same request type and the same in-place phone overwrite as addProduct. Only the
        // editSupply/v2 path separates an update from a create.
        String url = getShopURL("shop/home/product/editSupply/v2");
        StringResultResponse productInfoResponse = null;
        request.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productInfoResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return productInfoResponse;
    }

    //添加店铺
    public StringResultResponse addBusine(AddBusineRequest request)
            throws HttpException {
        // Writes the stored phone into the caller's AddBusineRequest and posts it to v3/openShop.
        // The reply is a StringResultResponse, not the ShopInfoResponse that openShop returns.
        String url = getShopURL("shop/home/shop/v3/openShop");
        StringResultResponse productInfoResponse = null;
        request.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productInfoResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return productInfoResponse;
    }

    // 删除商品
    public BaseResponse deleteProduct(String productId)
            throws HttpException {
        // Deletes through the shop path with a DeleteProductRequest. This is separate from
        // deleteMineProductBuy, which uses the market path and a ProductInfoRequest, although both
        // take the product id as a String.
        String url = getShopURL("shop/home/shop/deleteProduct");
        BaseResponse productInfoResponse = null;
        DeleteProductRequest request = new DeleteProductRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            productInfoResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }

        return productInfoResponse;
    }

    // 提交登录牛币
    public BaseResponse getPoints()
            throws HttpException {
        // The local variable is a PointsResponse, but the declared return type is BaseResponse.
        // Callers see only BaseResponse members unless they cast the result back to
        // PointsResponse.
        String url = getShopURL("shop/activity/loginPoint/receive");
        PointsResponse shopMarketResponse = null;
        BaseRequest request = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopMarketResponse = JsonMananger.jsonToBean(result, PointsResponse.class);
        }
        return shopMarketResponse;
    }

    // 匹配用户
    public MatchPhonesResponse matchPhones(List<String> list)
            throws HttpException {
        // Puts the whole list into one MatchContactsRequest and sends it in a single post. An
        // empty list still produces a request, and no size limit or splitting is applied here.
        String url = getShopURL("shop/user/matchContacts");
        MatchPhonesResponse matchPhonesResponse = null;
        MatchContactsRequest request = new MatchContactsRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), list);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            matchPhonesResponse = JsonMananger.jsonToBean(result, MatchPhonesResponse.class);
        }

        return matchPhonesResponse;
    }
    
    /**
     * Uses getSMSURL and a GET rather than the JSON post. The query carries the base device
     * parameters plus phone, set to the stored number, and toPhone, set to the argument.
     */
    public BaseResponse smsInvite(String phone)
    throws HttpException {
        String url = getSMSURL("im/sendInvitationMsg");
        RequestParams params = new RequestParams();
        // addBaseParams adds to the object it is given and returns that same object, so after this
        // assignment params still refers to the instance that now holds the base fields.
        params = addBaseParams(params);
        String userId = SharedPrefUtils.getInstance().getsUniquePhone();
        params.add("phone", userId);//自己的手机号
        params.add("toPhone", phone);//邀请用户
        
        BaseResponse response = null;
        String result = httpManager.get(mContext, url, params);
        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    /**
     * A GET, not a post. channelId, count and page go in the query as strings built by
     * concatenation, so pageSize 20 and currentPage 3 become "20" and "3". Unlike the other list
     * calls, no phone is added, only the base device parameters.
     */
    public InformationResponse getInformationList(String channel, int currentPage, int pageSize)
            throws HttpException {
        String url = getShopURL("info/info/list_v2");
        RequestParams params = new RequestParams();
        params = addBaseParams(params);
        params.add("channelId", channel);
        params.add("count", "" + pageSize);
        params.add("page", "" + currentPage);
        InformationResponse response = null;
        String result = httpManager.get(mContext, url, params);
        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, InformationResponse.class);
        }
        return response;
    }

    /**
     * configv2Request is built with its no-argument constructor, so neither the stored phone nor
     * any other value from this method goes into the body.
     */
    public ConfigResponse getAppConfig() throws HttpException {
        String url = getShopURL("config/base/config_v2");
        ConfigResponse response = null;
        configv2Request request = new configv2Request();
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ConfigResponse.class);
        }

        return response;
    }

    //分页查询牛市 isSelfproduct 是否是我的求购 1是 0 否
    public ShopMarketResponse getShopMarketList(int currentPage, int pageSize, int isSelfproduct,int category)
    throws HttpException{
        // ListCommentCountRequest takes isSelfproduct and category after pageSize and currentPage.
        // The 1 and 0 flag values described above are passed on as given; nothing checks that
        // other ints are excluded.
        String url = getShopURL("market/product/list_v2");
        ShopMarketResponse shopMarketResponse = null;
        ListCommentCountRequest request = new ListCommentCountRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, isSelfproduct,category);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopMarketResponse = JsonMananger.jsonToBean(result, ShopMarketResponse.class);
        }

        return shopMarketResponse;
    }

    /**
     * Parses into MarketResonse, a different class from the ShopMarketResponse that the other
     * market lists return, so favorite rows and market rows are read through separate models.
     */
    public MarketResonse getShopMarketFavoriteList(int currentPage, int pageSize)
            throws HttpException {
        String url = getShopURL("market/favorite/list");
        MarketResonse shopMarketResponse = null;
        ListRequest request = new ListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            shopMarketResponse = JsonMananger.jsonToBean(result, MarketResonse.class);
        }

        return shopMarketResponse;
    }

    //询价单列表
    public EnquiryResponse getShopEnquiryList(int currentPage, int pageSize, int status,int query)
            throws HttpException {
        // ListStatusRequest takes status and query after pageSize and currentPage.
        // getShopOrderList and getAllOrderList reuse the same bean, each putting its own pair of
        // ints into those two slots.
        String url = getShopURL("orderEnquiry/query");
        EnquiryResponse enquiryResponse = null;
        ListStatusRequest request = new ListStatusRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, status,query);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            enquiryResponse = JsonMananger.jsonToBean(result, EnquiryResponse.class);
        }

        return enquiryResponse;
    }

    // 订单列表
    public OrderResponse getShopOrderList(int currentPage, int pageSize, int waitType, int queryType)
            throws HttpException {
        // waitType and queryType fill the two ListStatusRequest slots that getShopEnquiryList uses
        // for status and query. The request shape is shared; only the path and the OrderResponse
        // type differ.
        String url = getShopURL("order/goods/list");
        OrderResponse orderResponse = null;
        ListStatusRequest request = new ListStatusRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage, waitType, queryType);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            orderResponse = JsonMananger.jsonToBean(result, OrderResponse.class);
        }

        return orderResponse;
    }

    /**
     * The parameter named utils goes into the second ListStatusRequest slot, after queryType. The
     * reply is OrdersResponse, a different class from the OrderResponse of getShopOrderList.
     */
    public OrdersResponse getAllOrderList(int currentPage, int pageSize, int queryType,int utils)
    throws HttpException{
        String url = getShopURL("order/goods/mine");
        OrdersResponse ordersResponse = null;
        ListStatusRequest request = new ListStatusRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,queryType,utils);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            ordersResponse = JsonMananger.jsonToBean(result, OrdersResponse.class);
        }

        return ordersResponse;
    }

    /**
     * OrdersRequest adds the caller's order number after the paging pair. The buyer and seller
     * variants differ only in the buyer/ or seller/ path segment; both parse OrdersResponse.
     */
    public OrdersResponse getBuyerOrderList(int currentPage, int pageSize, String orderNo)
    throws HttpException{
        String url = getShopURL("order/goods/buyer/orders");
        OrdersResponse ordersResponse = null;
        OrdersRequest request = new OrdersRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            ordersResponse = JsonMananger.jsonToBean(result, OrdersResponse.class);
        }

        return ordersResponse;
    }

    /**
     * Seller-side twin of getBuyerOrderList: the same OrdersRequest, with the same paging order
     * and order number, sent to the seller orders path.
     */
    public OrdersResponse getSellerOrderList(int currentPage, int pageSize, String orderNo)
            throws HttpException {
        String url = getShopURL("order/goods/seller/orders");
        OrdersResponse ordersResponse = null;
        OrdersRequest request = new OrdersRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage,orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            ordersResponse = JsonMananger.jsonToBean(result, OrdersResponse.class);
        }

        return ordersResponse;
    }

    /**
     * Writes the stored phone with setUserPhone rather than setPhone, because this request type
     * names the field differently from the product and address requests. The caller's bean is
     * changed in place.
     */
    public StringResultResponse addShopMarketInfo(AddMarketRequest request)
            throws HttpException {
        String url = getShopURL("market/product/add");
        StringResultResponse stringResultResponse = null;
        request.setUserPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            stringResultResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return stringResultResponse;
    }

    // 获取收货地址
    public MineAddressListResponse getMineAddressList()
            throws HttpException {
        // Sends only the identity bean to user/address/list and parses MineAddressListResponse. No
        // paging values are sent, so the reply covers whatever the server returns in one call.
        String url = getShopURL("user/address/list");
        MineAddressListResponse mineAddressListResponse = null;
        BaseRequest request = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            mineAddressListResponse = JsonMananger.jsonToBean(result, MineAddressListResponse.class);
        }

        return mineAddressListResponse;
    }

    // 新增收货地址
    public BaseResponse addShippingAddress(AddShippingAddressRequest request)
            throws HttpException {
        // Parses the reply as StringResultResponse but returns it as a BaseResponse, so any string
        // result is reachable only after a cast. The stored phone is written into the caller's
        // request first.
        String url = getShopURL("user/address/add");
        BaseResponse mineAddressListResponse = null;
        request.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            mineAddressListResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return mineAddressListResponse;
    }

    // 编辑收货地址
    public BaseResponse editShippingAddress(AddShippingAddressRequest request)
            throws HttpException {
        // Uses the same request class, the same phone overwrite and the same StringResultResponse
        // parsing as addShippingAddress. Only the edit path separates the two calls.
        String url = getShopURL("user/address/edit");
        BaseResponse mineAddressListResponse = null;
        request.setPhone(SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            mineAddressListResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return mineAddressListResponse;
    }

    // 删除收货地址
    public BaseResponse delShippingAddress(String addressId)
            throws HttpException {
        // DelShippingAddressRequest wraps only the address id. defaultAddress below sends an
        // identical bean, so the path alone decides between deleting an address and making it the
        // default.
        String url = getShopURL("user/address/delete");
        BaseResponse mineAddressListResponse = null;
        DelShippingAddressRequest request = new DelShippingAddressRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), addressId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            mineAddressListResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return mineAddressListResponse;
    }

    //默认收货地址
    public BaseResponse defaultAddress(String addressId)
            throws HttpException{
        // Sends the same bean as delShippingAddress to user/address/default and parses it the same
        // way. Passing an id to the wrong one of these two methods deletes the address instead of
        // marking it default.
        String url = getShopURL("user/address/default");
        BaseResponse mineAddressListResponse = null;
        DelShippingAddressRequest request = new DelShippingAddressRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), addressId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            mineAddressListResponse = JsonMananger.jsonToBean(result, StringResultResponse.class);
        }

        return mineAddressListResponse;
    }

    //获取默认地址
    public DefaultAddressResponse getdefaultAddress()
    throws HttpException{
        // Reads the default address back with only the identity in the body and parses
        // DefaultAddressResponse. A null return here means only that there was no reply text.
        String url = getShopURL("user/address/getDefault");
        DefaultAddressResponse defaultAddressResponse = null;
        BaseRequest request = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            defaultAddressResponse = JsonMananger.jsonToBean(result, DefaultAddressResponse.class);
        }

        return defaultAddressResponse;
    }

    //获取菜单角标
    public UserDataResponse getUserData()
    throws HttpException{
        // Posts the identity bean to shop/home/user/data and parses UserDataResponse. The comment
        // above ties this to the menu badges.
        String url = getShopURL("shop/home/user/data");
        UserDataResponse objectStringResultResponse = null;
        BaseRequest baseRequest = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(baseRequest);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            objectStringResultResponse = JsonMananger.jsonToBean(result, UserDataResponse.class);
        }

        return objectStringResultResponse;
    }

    //判断当前会员类型
    public ResultResponse getUserType()
    throws HttpException{
        // Posts to isOpenShop/v2 and parses a ResultResponse. Nothing here interprets the result;
        // the caller reads it from the returned object.
        String url = getShopURL("shop/home/shop/isOpenShop/v2");
        ResultResponse  resultResponse = null;
        BaseRequest baseRequest = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(baseRequest);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            resultResponse = JsonMananger.jsonToBean(result, ResultResponse.class);
        }

        return resultResponse;
    }

    /**
     * Adds six fields to the given params: a fixed version "3.7.0", platformStr "Android", a fixed
     * channel string, the OS release, the device model and an installation id. It is used only by
     * the GET calls in this class.
     */
    private RequestParams addBaseParams(RequestParams requestParams) {
        requestParams.add("version", "3.7.0");
        requestParams.add("platformStr", "Android");
        requestParams.add("channel", "tencent");
        requestParams.add("sysVersion", Build.VERSION.RELEASE);
        // Spaces are stripped so that the model goes as one token: "Model A 10" becomes
        // "ModelA10". Other characters are left as they are.
        requestParams.add("mobileModel", Build.MODEL.replaceAll(" ", ""));
        // Installation.id is given the application context from App.getInstance, not mContext, so
        // its result does not depend on which context created this object.
        requestParams.add("deviceId", Installation.id(App.getInstance().getApplicationContext()));
        return requestParams;
    }

    /**
     * A GET with the base parameters plus phone, page, count and platform "1". pageNum and
     * pageSize become strings by concatenation, so 2 and 15 are sent as "2" and "15".
     */
    public FindRouteResponse getRoutes(int pageNum, int pageSize)
            throws HttpException {
        String url = getShopURL("storageLogistics/logistics/product/list");
        FindRouteResponse response = null;
        RequestParams params = new RequestParams();
        params = addBaseParams(params);
        String userId = SharedPrefUtils.getInstance().getsUniquePhone();
        params.add("phone", userId);
        params.add("page", "" + pageNum);
        params.add("count", "" + pageSize);
        params.add("platform", "1");
        // Adds version a second time, with the same "3.7.0" that addBaseParams already added. How
        // a repeated key appears in the query is decided by RequestParams.
        params.add("version", "3.7.0");

        String result = httpManager.get(mContext, url, params);
        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, FindRouteResponse.class);
        }
        return response;
    }

    /**
     * Builds the same query as getRoutes, including the second version entry, and differs only in
     * the storage path and the FindStoreHouseResponse type.
     */
    public FindStoreHouseResponse getStoreHouse(int pageNum, int pageSize)
            throws HttpException {
        String url = getShopURL("storageLogistics/storage/product/list");
        FindStoreHouseResponse response = null;
        RequestParams params = new RequestParams();
        params = addBaseParams(params);
        String userId = SharedPrefUtils.getInstance().getsUniquePhone();
        params.add("phone", userId);
        params.add("page", "" + pageNum);
        params.add("count", "" + pageSize);
        params.add("platform", "1");
        params.add("version", "3.7.0");

        String result = httpManager.get(mContext, url, params);
        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, FindStoreHouseResponse.class);
        }
        return response;
    }

    /**
     * Posts the caller's CreateOrderRequest unchanged: no phone is filled in and no field is
     * stripped, so the caller sets every value. The reply is parsed as OrderResultResponse.
     */
    public OrderResultResponse createOrder(CreateOrderRequest request)
            throws HttpException {
        String url = getShopURL("order/goods/create");
        OrderResultResponse orderResultResponse = null;
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            orderResultResponse = JsonMananger.jsonToBean(result, OrderResultResponse.class);
        }

        return orderResultResponse;
    }

    // 付款方式
    public PayListResponse getPayList(String shopId, String productId)
            throws HttpException {
        // PayListRequest takes shopId and then productId, the same order as this method's
        // parameters, and the reply is read into PayListResponse.
        String url = getShopURL("order/payWay/list");
        PayListResponse payListResponse = null;
        PayListRequest request = new PayListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), shopId, productId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payListResponse = JsonMananger.jsonToBean(result, PayListResponse.class);
        }

        return payListResponse;
    }

    // 获取付款详情 - 支付宝支付返回订详单详情
    public PayBodyResponse getPayBodyAli(String orderId, String payWayId) throws HttpException {

        // getPayBodyAli and getPayBodyYilian send the same PayWayidRequest to the same
        // order/goods/pay path. The payWayId the caller picks is the only difference in the
        // request, and the method chosen decides only which response class parses the reply.
        String url = getShopURL("order/goods/pay");
        PayBodyResponse payBodyResponse = null;
        PayWayidRequest request = new PayWayidRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderId, payWayId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, PayBodyResponse.class);
        }

        return payBodyResponse;
    }

    // 易联支付
    // 获取付款详情 - 易联支付返回订详单详情
    public YilianPayBodyResponse getPayBodyYilian(String orderId, String payWayId) throws HttpException {
        // Everything before the parse matches getPayBodyAli. The reply is read into
        // YilianPayBodyResponse instead of PayBodyResponse.
        String url = getShopURL("order/goods/pay");
        YilianPayBodyResponse yilianPayBodyResponse = null;
        PayWayidRequest request = new PayWayidRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderId, payWayId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");
        
        if (!TextUtils.isEmpty(result)) {
            yilianPayBodyResponse = JsonMananger.jsonToBean(result, YilianPayBodyResponse.class);
        }
        
        return yilianPayBodyResponse;
    }

    //获取订单详情
    public OrderInfoResponse getOrderInfo(String orderNo, int userType)
    throws HttpException{
        // OrderInfoRequest carries the order number and an int userType. refundInfolist reuses
        // this bean with its own type value for the negotiateDetail path.
        String url =  getShopURL("order/goods/detail");
        OrderInfoResponse payBodyResponse = null;
        OrderInfoRequest request = new OrderInfoRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo, userType);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, OrderInfoResponse.class);
        }

        return payBodyResponse;
    }

    /**
     * cancelReasonRequest adds the caller's reason text after the order number. The request goes
     * to cancel/v2, and the reply is read only as a BaseResponse.
     */
    public BaseResponse cancelOrder(String orderNo, String cancelReason)
    throws HttpException{
        String url = getShopURL("order/goods/cancel/v2");
        BaseResponse payBodyResponse = null;
        cancelReasonRequest request = new cancelReasonRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo, cancelReason);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return payBodyResponse;
    }

    //申请退货
    public  ResultBooleanResponse refundGoods(RefundGoodsRequest request)
            throws HttpException {
        // Sends the caller's RefundGoodsRequest as built. refundGoods, changeRefundGoods,
        // refundMoney and changeRefundMoney all take this type: the first two parse
        // ResultBooleanResponse, the last two ResultResponse.
        String url = getShopURL("order/goods/requestRefundGoods");
        ResultBooleanResponse response = null;
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    //重新 申请 退货
    public ResultBooleanResponse changeRefundGoods(RefundGoodsRequest request)
    throws HttpException{
        // Uses the same bean and reply type as refundGoods. Only the changeRefundGoods path marks
        // the request as a resubmission.
        String url = getShopURL("order/goods/changeRefundGoods");
        ResultBooleanResponse response = null;
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    //声明已发货
    public ResultBooleanResponse declareSent(String orderNo,String trackingNo,String voucherIds)
            throws HttpException {
        // declareSentRequest takes orderNo, trackingNo and voucherIds, the last as one String. If
        // several voucher ids must be sent, the caller has to combine them into that string.
        String url = getShopURL("order/goods/seller/declareSent");
        ResultBooleanResponse response = null;
        declareSentRequest request = new declareSentRequest(null, null, 1,SharedPrefUtils.getInstance().getsUniquePhone(), orderNo,trackingNo,voucherIds);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    //售后详情列表
    public negotiateDetailResponse refundInfolist(String orderNo,int type)
    throws HttpException{
        // Reuses OrderInfoRequest, with the caller's type in the userType slot, and posts it to
        // negotiateDetail. The reply is parsed into negotiateDetailResponse.
        String url = getShopURL("order/goods/negotiateDetail");
        negotiateDetailResponse response = null;
        OrderInfoRequest request = new OrderInfoRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo, type);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, negotiateDetailResponse.class);
        }
        return response;
    }

    //同意退款退货
    public ResultBooleanResponse agreeRefund(String orderNo)
    throws HttpException{
        // PayRequest carries only the order number. The order and enquiry actions from here on
        // reuse it unchanged, so the path alone tells the server which action to take.
        String url = getShopURL("order/goods/seller/agreeRefund");
        ResultBooleanResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    //引入第三方
    public ResultBooleanResponse interveneSeller(String orderNo)
            throws HttpException {
        // Seller-side counterpart of interveneBuyer: the same bean and reply type, with seller/
        // instead of buyer/ in the path.
        String url = getShopURL("order/goods/seller/requestIntervene");
        ResultBooleanResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    //放弃退款
    public ResultBooleanResponse dropRefund(String orderNo)
            throws HttpException {
        // Sends only the order number to dropRefund and parses ResultBooleanResponse. Its request
        // is identical to the refund confirm and intervene calls; only the path differs.
        String url = getShopURL("order/goods/dropRefund");
        ResultBooleanResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    //引入第三方后，买方点击退款承诺，确认
    public ResultBooleanResponse refundConfirm(String orderNo)
            throws HttpException {
        // Posts the order number to refundConfirm. The comment above places this after a third
        // party has been brought in; nothing in this method checks that state.
        String url = getShopURL("order/goods/refundConfirm");
        ResultBooleanResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    /**
     * Buyer-side intervention request, built exactly like interveneSeller but sent to the buyer
     * path.
     */
    public ResultBooleanResponse interveneBuyer(String orderNo)
            throws HttpException {
        String url = getShopURL("order/goods/buyer/requestIntervene");
        ResultBooleanResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    //退款成功详情 买方
    public refundSuccessDetailResponse refundSuccessDetailBuyer(String orderNo)
    throws HttpException{
        // Reads the buyer's view of a completed refund into refundSuccessDetailResponse, using
        // only the order number.
        String url = getShopURL("order/goods/buyer/refundSuccessDetail");
        refundSuccessDetailResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, refundSuccessDetailResponse.class);
        }
        return response;
    }

    /**
     * Seller twin of refundSuccessDetailBuyer: the same bean and response class, with the seller
     * path.
     */
    public refundSuccessDetailResponse refundSuccessDetailSeller(String orderNo)
            throws HttpException {
        String url = getShopURL("order/goods/seller/refundSuccessDetail");
        refundSuccessDetailResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, refundSuccessDetailResponse.class);
        }
        return response;
    }

    //申请退款
    public ResultResponse refundMoney(RefundGoodsRequest request)
            throws HttpException {
        // Posts the caller's RefundGoodsRequest to requestRefundMoney and reads a ResultResponse,
        // unlike refundGoods, which reads a boolean result.
        String url = getShopURL("order/goods/requestRefundMoney");
        ResultResponse response = null;
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultResponse.class);
        }
        return response;
    }

    //重新发起退款申请
    public ResultResponse changeRefundMoney(RefundGoodsRequest request)
    throws HttpException{
        // Resubmits a money refund with the same bean and reply type as refundMoney; only the
        // changeRefundMoney path differs.
        String url = getShopURL("order/goods/changeRefundMoney");
        ResultResponse response = null;
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultResponse.class);
        }
        return response;
    }

    /**
     * Reads the reply as ResultResponse, while remindPay reads BaseResponse, so the two reminder
     * calls give callers different result types.
     */
    public ResultResponse remindDeliver(String orderNo)
            throws HttpException {
        String url =  getShopURL("order/goods/remindDeliver");
        ResultResponse payBodyResponse = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, ResultResponse.class);
        }
        return payBodyResponse;
    }

    //提醒付款
    public BaseResponse remindPay(String orderNo)
            throws HttpException {
        // Sends the order number to remindPay and returns only a BaseResponse.
        String url = getShopURL("order/goods/remindPay");
        BaseResponse payBodyResponse = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return payBodyResponse;
    }

    /**
     * Sends the order number to confirmTook. Like the other single-order actions, it passes only
     * PayRequest and returns a BaseResponse.
     */
    public BaseResponse confirmTook(String orderNo)
    throws HttpException{
        String url = getShopURL("order/goods/confirmTook");
        BaseResponse payBodyResponse = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return payBodyResponse;
    }

    //买方删除订单
    public ResultBooleanResponse deleteOrderBuyer(String orderNo)
            throws HttpException {
        // Buyer delete: the order number goes to buyer/delete and the reply is read as
        // ResultBooleanResponse.
        String url = getShopURL("order/goods/buyer/delete");
        ResultBooleanResponse payBodyResponse = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return payBodyResponse;
    }

    //卖方删除订单
    public ResultBooleanResponse deleteOrderSeller(String orderNo)
            throws HttpException {
        // Seller delete: the same bean and reply type as deleteOrderBuyer, posted to
        // seller/delete.
        String url =   getShopURL("order/goods/seller/delete");
        ResultBooleanResponse payBodyResponse = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return payBodyResponse;
    }

    /**
     * Posts only the order number to deliver. No tracking number is sent here, unlike declareSent,
     * which carries one along with vouchers.
     */
    public BaseResponse deliver(String orderNo)
            throws HttpException {
        String url = getShopURL("order/goods/deliver");
        BaseResponse payBodyResponse = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return payBodyResponse;
    }

    //卖方报价
    public BaseResponse enquiryOffer(EnquiryOfferRequest request)
            throws HttpException {
        // Posts the caller's EnquiryOfferRequest to orderEnquiry/offer, with no phone filled in,
        // and reads a BaseResponse.
        String url = getShopURL("orderEnquiry/offer");
        BaseResponse response = null;
        String json = JsonMananger.beanToJson(request);
        // Applies the same collected-field stripping as createEnquiry to this serialised offer,
        // with the same limits: only the exact no-space text followed by a comma is removed.
        json = json.replace("\"collected\":false,", "");
        json = json.replace("\"collected\":true,", "");
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    //买方还价
    public BaseResponse enquiryCountOffer(EnquiryOfferRequest request)
            throws HttpException {
        // Counter-offer: the same bean type and the same two collected replaces as enquiryOffer,
        // posted to countOffer.
        String url = getShopURL("orderEnquiry/countOffer");
        BaseResponse response = null;
        String json = JsonMananger.beanToJson(request);
        json = json.replace("\"collected\":false,", "");
        json = json.replace("\"collected\":true,", "");
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    //卖方接受询价
    public BaseResponse acceptEnquiry(String orderNo)
            throws HttpException {
        // Accepts an enquiry identified by its order number alone, posting PayRequest to
        // orderEnquiry/accept.
        String url = getShopURL("orderEnquiry/accept");
        BaseResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    //卖方删除询价单
    public BaseResponse deleteEnquirySeller(String orderNo)
            throws HttpException {
        // Seller removal of an enquiry goes to deleteSellerEnquiryOrder. deleteEnquiryBuyer sends
        // the same bean to deleteUserEnquiryOrder.
        String url = getShopURL("orderEnquiry/deleteSellerEnquiryOrder");
        BaseResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    // 买方询价中的报价信息
    public CheckEnableResponse buyerEnquiryOrderInfo(String orderNo)
    throws HttpException{
        // Fetches the buyer's offer details for an enquiry and parses CheckEnableResponse, the
        // same class checknquiry uses.
        String url = getShopURL("orderEnquiry/buyerEnquiryOrderInfo");
        CheckEnableResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, CheckEnableResponse.class);
        }
        return response;
    }

    //卖方询价中的报价信息
    public CheckEnableResponse sellerEnquiryOrderInfo(String orderNo)
            throws HttpException {
        // Seller twin of buyerEnquiryOrderInfo: the same bean and response class, with the seller
        // path.
        String url = getShopURL("orderEnquiry/sellerEnquiryOrderInfo");
        CheckEnableResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, CheckEnableResponse.class);
        }
        return response;
    }

    //买方删除询价单
    public BaseResponse deleteEnquiryBuyer(String orderNo)
            throws HttpException {
        // Buyer removal posts to deleteUserEnquiryOrder with only the order number.
        String url = getShopURL("orderEnquiry/deleteUserEnquiryOrder");
        BaseResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    /**
     * Rejects an enquiry by order number through orderEnquiry/reject and reads a BaseResponse.
     */
    public BaseResponse rejectEnquiry(String orderNo)
            throws HttpException {
        String url = getShopURL("orderEnquiry/reject");
        BaseResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    //买方接受询价单并购买
    public BaseResponse acceptEnquiryAndBuy(String orderNo)
            throws HttpException {
        // Sends the order number to acceptAndBuy. Any order that this creates is reported only
        // through the BaseResponse returned here.
        String url = getShopURL("orderEnquiry/acceptAndBuy");
        BaseResponse response = null;
        PayRequest request = new PayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), orderNo);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, BaseResponse.class);
        }
        return response;
    }

    /**
     * BaseRequest gets the caller's phone in the slot where the other calls put the stored number,
     * so this looks up whatever number is given.
     */
    public ShopInfoByPhoneResponse getShopInfoByPhone(String phone)
    throws HttpException{
        String url = getShopURL("shop/home/shop/shopInfoByPhone");
        ShopInfoByPhoneResponse response = null;
        BaseRequest request = new BaseRequest(null, null, 1, phone);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ShopInfoByPhoneResponse.class);
        }
        return response;
    }

    // 获取资产
    public BalanceResultResponse getMoneyAssets()
            throws HttpException {
        // Posts the identity bean to wallet/money/assets and parses BalanceResultResponse.
        String url = getShopURL("wallet/money/assets");
        BalanceResultResponse payBodyResponse = null;
        BaseRequest request = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, BalanceResultResponse.class);
        }
        return payBodyResponse;
    }

    //提现
    public ResultBooleanResponse moneyWithdraw(withdrawRequest.WithdrawBean withdrawBean)
     throws HttpException {
        // Wraps the caller's WithdrawBean, a nested type of withdrawRequest, in a new
        // withdrawRequest with the usual four leading values. The reply is read as a boolean
        // result.
        String url = getShopURL("wallet/money/withdraw");
        ResultBooleanResponse payBodyResponse = null;
        withdrawRequest request = new withdrawRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(),withdrawBean);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return payBodyResponse;
    }

    //获取银行卡信息
    public BankCardsResponse getUserBankCards()
            throws HttpException {
        // Lists the user's cards from order/payWay/userBankCards using only the identity bean.
        String url =getShopURL("order/payWay/userBankCards");
        BankCardsResponse bankCardsResponse = null;
        BaseRequest request = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            bankCardsResponse = JsonMananger.jsonToBean(result, BankCardsResponse.class);
        }
        return bankCardsResponse;
    }

    //绑定银行卡
    public ResultBooleanResponse bindUserBankCard(BindUserBankCardRequest.PaymentCardBean paymentCardBean)
            throws HttpException {
        // Wraps the caller's PaymentCardBean in a BindUserBankCardRequest after the four leading
        // values and reads ResultBooleanResponse.
        String url = getShopURL("order/payWay/bindUserBankCard");
        ResultBooleanResponse payBodyResponse = null;
        BindUserBankCardRequest request = new BindUserBankCardRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(),paymentCardBean);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return payBodyResponse;
    }

    //解绑银行卡
    public ResultBooleanResponse unBindUserBankcard(String paymentCardId)
    throws HttpException {

        // UnbindBankRequest carries only the card id. That id has to be one the server knows for
        // this phone, as reported by getUserBankCards.
        String url = getShopURL("order/payWay/unbindUserBankCard");
        ResultBooleanResponse payBodyResponse = null;
        UnbindBankRequest request = new UnbindBankRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(),paymentCardId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            payBodyResponse = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return payBodyResponse;
    }

    //资产流向
    public  UserMoneyFlowResponse getUserMoneyFlow(int currentPage, int pageSize)
            throws HttpException {
        // Pages through money flow with ListRequest, pageSize before currentPage, so (1, 20) sends
        // 20 and then 1.
        String url = getShopURL("wallet/money/userMoneyFlow");
        UserMoneyFlowResponse userMoneyFlowResponse = null;
        ListRequest request = new ListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            userMoneyFlowResponse = JsonMananger.jsonToBean(result, UserMoneyFlowResponse.class);
        }

        return userMoneyFlowResponse;
    }

    //提现列表
    public  WithdrawsResponse getUserWithdraws(int currentPage, int pageSize)
            throws HttpException {
        // Uses the same ListRequest paging as getUserMoneyFlow, posted to userWithdraws and parsed
        // into WithdrawsResponse.
        String url = getShopURL("wallet/money/userWithdraws");
        WithdrawsResponse response = null;
        ListRequest request = new ListRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), pageSize, currentPage);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, WithdrawsResponse.class);
        }

        return response;
    }

    //提现详情
    public WithdrawDetailResponse getUserWithdrawsDetail(String withdrawId)
    throws HttpException{
        // WithdrawIdRequest carries one withdraw id as a String. The reply is
        // WithdrawDetailResponse.
        String url = getShopURL("wallet/money/userWithdrawDetail");
        WithdrawDetailResponse response = null;
        WithdrawIdRequest request = new WithdrawIdRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), withdrawId);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, WithdrawDetailResponse.class);
        }
        return response;
    }


    /**
     * Wraps the caller's certificate bean in an UploadOffinePayRequest and reads a boolean result.
     * Any images referenced by the bean are not uploaded by this method; only the JSON body is
     * posted.
     */
    public ResultBooleanResponse uploadOfflinePayCertificate(UploadOffinePayRequest.OfflinePayCertificateBean offlinePayCertificateBean)
            throws HttpException {

        String url = getShopURL("order/goods/uploadOfflinePayCertificate");
        ResultBooleanResponse response = null;
        UploadOffinePayRequest request = new UploadOffinePayRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone(), offlinePayCertificateBean);
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, ResultBooleanResponse.class);
        }
        return response;
    }

    /**
     * Posts the identity bean to getUserInfo and parses UserInfoResponse. As everywhere here, null
     * means an empty reply, and HttpException reaches the caller.
     */
    public UserInfoResponse getUserInfo()
            throws HttpException {
        String url =  getShopURL("shop/home/user/getUserInfo");
        UserInfoResponse response = null;
        BaseRequest request = new BaseRequest(null, null, 1, SharedPrefUtils.getInstance().getsUniquePhone());
        String json = JsonMananger.beanToJson(request);
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "utf-8");
            stringEntity.setContentType("application/json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String result = httpManager.post(mContext, url, stringEntity, "application/json");

        if (!TextUtils.isEmpty(result)) {
            response = JsonMananger.jsonToBean(result, UserInfoResponse.class);
        }
        return response;
    }
}
