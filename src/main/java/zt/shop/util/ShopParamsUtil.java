/*
 * Translates between the shop module's display labels and numeric codes, and turns order and
 * after-sale status codes into labels and groups. Fixed label arrays map category ids both ways;
 * some methods count from 0 and some from 1. Status codes are sorted into groups by sets built
 * once when the class loads. Methods that read an order's operation list depend on its order,
 * because some take the first match and others let later entries overwrite earlier ones. The rest
 * checks for a stored login token before an action, and formats addresses, separator-delimited URL
 * lists, masked phone and card numbers, and price strings.
 */
package zt.shop.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.rongcloud.im.R;
import cn.rongcloud.im.server.utils.NLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.SharedPrefUtils;

import zt.im.activity.GuestMainActivity;
import zt.shop.dialog.LoginFragment;
import zt.shop.server.response.EnquiryResponse;
import zt.shop.server.response.refundSuccessDetailResponse;

/**
 * 购物模块业务参数类
 */
public class ShopParamsUtil {

    public static final String[] PRODUCT = new String[]{"在售商品", "求购商品"};
    /**
     * Index 0 is "全部", so each category here sits one place after the same category in TEXTS;
     * getProductTypeId returns indexes into this array.
     */
    public static final String[] PRODUCT_TYPES = new String[]{"全部", "鸡副", "猪副", "牛副", "羊副", "鸭副", "鹅副", "水产", "其他"};
    public static final String[] MARK = new String[]{"供应", "求购"};
    /**
     * Shared by several lookups with different bases: getProductTypeName and getShopClassICO treat
     * 0 as the first entry, while getTypeById and getShopProductICO treat 1 as the first entry.
     */
    private static final String[] TEXTS = new String[]{"鸡副", "猪副", "牛副", "羊副", "鸭副", "鹅副", "水产", "其他"};
    public static final String[] DISPATCH_TEXTS = new String[]{"客户自提", "卖家配送", "客户自提+客户配送"};
    private static final String[] TYPE_TEXTS = new String[]{"常温", "冷藏", "冷冻", "急冻", "深冷", "其他"};

    //售后状态定义
    private static final Integer[] WAIT_PAY = new Integer[]{1001, 1003, 1004};//待付款
    /**
     * The groups overlap: 1037 is in both WAIT_SHIP and CANCEL_REFUSE, 1017 and 1034 are in both
     * WAIT_CONFIRM and CANCEL_REFUSE, and 1025 is in both COMPLETE and CANCEL_REFUSE. Which label
     * a code gets therefore depends on the order of checks in each lookup method.
     */
    private static final Integer[] WAIT_SHIP = new Integer[]{1006, 1037};//待发货
    private static final Integer[] WAIT_CONFIRM = new Integer[]{1011, 1017, 1034};//待确认
    private static final Integer[] COMPLETE = new Integer[]{1019, 1025};//订单完成
    private static final Integer[] CLOSE = new Integer[]{1002, 2001, 1005};//取消订单
    private static final Integer[] REFUSE = new Integer[]{1007, 1008, 1009, 1010, 1012, 1013, 1014, 1015, 1016, 1018, 1020, 1021, 1022, 1023, 1024, 1026, 1030, 1031, 1032, 1033, 1035, 1036, 1038, 1039, 1080};//退款订单
    private static final Integer[] REFUSE_APPLY = new Integer[]{1007, 1012, 1020};//申请退款
    private static final Integer[] REFUSE_REFUND = new Integer[]{1009, 1014, 1022, 1031};//拒绝了退款申请
    private static final Integer[] CANCEL_REFUSE = new Integer[]{1017, 1025, 1028, 1034, 1037};//撤销了退款申请
    private static final Integer[] AGREE_REFUSE = new Integer[]{1008, 1013, 1021, 1030};//同意了退款申请
    private static final Integer[] INTERVENE = new Integer[]{1010, 1015, 1018, 1023, 1026, 1032, 1035, 1038, 1039};//平台介入中
    private static final Integer[] CHANGE = new Integer[]{1016, 1024, 1033, 1036};//修改退款申请

    /**
     * These sets are built from the arrays above when the class initializes, and static fields
     * initialize in the order they appear. The arrays must stay declared before the sets, or
     * Arrays.asList would receive null.
     */
    private static final Set<Integer> WAIT_PAY_SET = new HashSet<>(Arrays.asList(WAIT_PAY));
    private static final Set<Integer> REFUSE_APPLY_SET = new HashSet<>(Arrays.asList(REFUSE_APPLY));
    private static final Set<Integer> REFUSE_REFUND_SET = new HashSet<>(Arrays.asList(REFUSE_REFUND));
    private static final Set<Integer> CANCEL_REFUSE_SET = new HashSet<>(Arrays.asList(CANCEL_REFUSE));
    private static final Set<Integer> AGREE_REFUSE_SET = new HashSet<>(Arrays.asList(AGREE_REFUSE));
    private static final Set<Integer> INTERVENE_SET = new HashSet<>(Arrays.asList(INTERVENE));
    private static final Set<Integer> WAIT_SHIP_SET = new HashSet<>(Arrays.asList(WAIT_SHIP));
    private static final Set<Integer> WAIT_CONFIRM_SET = new HashSet<>(Arrays.asList(WAIT_CONFIRM));
    private static final Set<Integer> COMPLETE_SET = new HashSet<>(Arrays.asList(COMPLETE));
    private static final Set<Integer> CHANGE_SET = new HashSet<>(Arrays.asList(CHANGE));
    private static final Set<Integer> REFUSE_SET = new HashSet<>(Arrays.asList(REFUSE));
    private static final Set<Integer> CLOSE_SET = new HashSet<>(Arrays.asList(CLOSE));

    /**
     * Returns 2 only when text is exactly PRODUCT[1]; null, empty or any other text gives 1. For
     * example, "在售商品" gives 1.
     */
    public static int getSellorBuyFormString(String text) {
        return TextUtils.isEmpty(text) || "".equals(text) || !text.equals(PRODUCT[1]) ? 1 : 2;
    }

    /**
     * Joins country, province, city, area and street in that order with no separators, and skips
     * empty parts. A null address, or one whose parts are all empty, gives "无地址".
     */
    public static String getDetailAddress(EnquiryResponse.ResultBean.OrderEnquiriesBean.LogisticsAddressBean address) {
        String result = "无地址";
        if (address != null) {
            result = "";
            if (!TextUtils.isEmpty(address.getCountryStr())) {
                result += address.getCountryStr();
            }
            if (!TextUtils.isEmpty(address.getProvinceStr())) {
                result += address.getProvinceStr();
            }
            if (!TextUtils.isEmpty(address.getCityStr())) {
                result += address.getCityStr();
            }
            if (!TextUtils.isEmpty(address.getAreaStr())) {
                result += address.getAreaStr();
            }
            if (!TextUtils.isEmpty(address.getAddress())) {
                result += address.getAddress();
            }
            if (TextUtils.isEmpty(result)) {
                result = "无地址";
            }
        }
        return result;
    }

    public static int getMarkSellorBuyFormString(String text) {
        return TextUtils.isEmpty(text) || "".equals(text) || !text.equals(MARK[1]) ? 1 : 2;
    }

    /**
     * value must not be null, because equals is called on it. The all-location string resource and
     * an empty value both become null; any other value is returned unchanged.
     */
    public static String getSearchLocation(Context context, String value) {
        String location;
        if (value.equals(context.getString(R.string.all_location))) {
            location = null;
        } else {
            location = TextUtils.isEmpty(value) ? null : value;
        }
        return location;
    }

    /**
     * Returns the position in PRODUCT_TYPES. An unmatched value also returns 0, the same as "全部".
     * For example, "猪副" returns 2. value must not be null.
     */
    public static int getProductTypeId(String value) {
        int id = 0;
        for (int i = 0; i < PRODUCT_TYPES.length; i++) {
            if (value.equals(PRODUCT_TYPES[i])) {
                id = i;
                break;
            }
        }
        return id;
    }

    /**
     * Returns a new mutable list on each call, so callers can change it without touching TEXTS.
     */
    public static List<String> getTypeList() {
        List<String> typeList = new ArrayList<>();
        Collections.addAll(typeList, TEXTS);
        return typeList;
    }

    /**
     * Accepts ids separated by ";" or ",". For "1;3", the pieces are "1" and "3", type grows to
     * ",鸡副牛副", and dropping the leading placeholder comma gives "鸡副牛副". Names are joined with no
     * separator.
     */
    public static String getType(String typeId) {
        String type = ",";
        try {
            // Returns "" here, before the placeholder comma is added.
            if (TextUtils.isEmpty(typeId) || "".equals(typeId)) return "";
            String temp = typeId.replaceAll(";", ",");
            String[] t = temp.split(",");
            for (String s : t) {
                if (!TextUtils.isEmpty(s) && !"".equals(s)) {
                    int id = Integer.valueOf(s);
                    type += getTypeById(id);
                }
            }
        } catch (Exception e) {
            // A piece that is not a number, or an id that makes getTypeById index below zero,
            // lands here. The names collected so far are still returned.
            NLog.e(e.getMessage(), e);
        }
        // type always begins with the placeholder comma at this point, so the first character is
        // always removed.
        if (type.length() > 0) {
            type = type.substring(1, type.length());
        }
        return type;
    }

    /**
     * ids start at 1: 1 gives TEXTS[0]. Any id above TEXTS.length (8), for example 9, gives "".
     */
    private static String getTypeById(int id) {
        if (id - 1 >= TEXTS.length) {
            return "";
        } else {
            return TEXTS[id - 1];
        }
    }

    public static boolean isRefuse(int status) {
        // Builds a new set from REFUSE on each call, under the same name as the field. Its
        // membership matches REFUSE_SET.
        Set<Integer> REFUSE_SET = new HashSet<>(Arrays.asList(REFUSE));
        return REFUSE_SET.contains(status);
    }

    /**
     * Scans every operation, and each match replaces the earlier result, so the last of 1002, 2001
     * or 1005 in list order wins. Other states leave the result unchanged, and a null list gives
     * "".
     */
    public static String getStatusStr(List<refundSuccessDetailResponse.ResultBean.OperationsBean> operations) {
        String result = "";
        if (operations == null) return result;
        for (refundSuccessDetailResponse.ResultBean.OperationsBean operation : operations) {
            switch (operation.getGOrderStateAfter()) {
                case 1002:
                    result = TextUtils.isEmpty(operation.getOperateReason()) ? "买家取消订单" : "买家取消订单:" + operation.getOperateReason();
                    break;
                case 2001:
                    result = "系统取消订单：超时1天未支付，关闭订单";
                    break;
                case 1005:
                    // This case has no break and falls into the empty default, which changes
                    // nothing.
                    result = TextUtils.isEmpty(operation.getOperateReason()) ? "买家取消订单" : "买家取消订单:" + operation.getOperateReason();
                default:
            }
        }
        return result;
    }


    /**
     * The six groups checked here share no codes, so the order of checks does not change the
     * result. A code in none of them gives "异常状态".
     */
    public static String getStatusStr(int status) {
        String result = "异常状态";
        if (WAIT_PAY_SET.contains(status)) {
            result = "等待买家付款";
        } else if (WAIT_SHIP_SET.contains(status)) {
            result = "等待卖家发货";
        } else if (WAIT_CONFIRM_SET.contains(status)) {
            result = "等待买家确认";
        } else if (COMPLETE_SET.contains(status)) {
            result = "交易完成";
        } else if (REFUSE_SET.contains(status)) {
            result = "退款订单";
        } else if (CLOSE_SET.contains(status)) {
            result = "交易关闭";
        }
        return result;
    }

    /**
     * Checks run from top to bottom and the first match wins. Because of the overlaps, 1017 and
     * 1034 read as waiting for confirmation, 1025 as complete and 1037 as waiting for shipment.
     * Only 1028 reaches the cancel branch.
     */
    public static String getRefuseStatusStr(int status) {
        String result;
        if (WAIT_PAY_SET.contains(status)) {
            result = "等待买家付款";
        } else if (WAIT_SHIP_SET.contains(status)) {
            result = "等待卖家发货";
        } else if (WAIT_CONFIRM_SET.contains(status)) {
            result = "等待买家确认";
        } else if (COMPLETE_SET.contains(status)) {
            result = "交易完成";
        } else if (REFUSE_APPLY_SET.contains(status)) {
            // 1012 and 1020 mean a refund with goods returned; 1007 is a refund only.
            result = status == 1012 || status == 1020 ? "买家发起了退款退货申请" : "买家发起了退款申请";
        } else if (REFUSE_REFUND_SET.contains(status)) {
            result = "卖家拒绝了退款申请";
        } else if (CANCEL_REFUSE_SET.contains(status)) {
            result = "买家撤销了退款申请";
        } else if (CHANGE_SET.contains(status)) {
            result = "买家修改了退款申请";
        } else if (AGREE_REFUSE_SET.contains(status)) {
            // 1021 and 1030 have their own labels; 1008 and 1013 read as waiting for the platform.
            result = status == 1021 ? "卖家同意退货申请" : status == 1030 ? "卖家确认收到退货" : "等待平台处理";
        } else if (status == 1080) {
            result = "退款成功";
        } else if (INTERVENE_SET.contains(status)) {
            result = "申请平台介入";
        } else {
            result = "退款关闭";
        }
        return result;
    }

    /**
     * A shorter wording for lists. Nothing is checked ahead of CANCEL_REFUSE_SET here, so 1017,
     * 1025, 1028, 1034 and 1037 all give "退款关闭". Apply and change codes fall to the default
     * "退款协商中", the same label used for refusals.
     */
    public static String getRefuseListStatusStr(int status) {
        String result;
        if (AGREE_REFUSE_SET.contains(status)) {
            result = status == 1021 ? "卖家同意退货申请" : "等待平台处理";
        } else if (status == 1080) {
            result = "退款成功";
        } else if (REFUSE_REFUND_SET.contains(status)) {
            result = "退款协商中";
        } else if (CANCEL_REFUSE_SET.contains(status)) {
            result = "退款关闭";
        } else if (INTERVENE_SET.contains(status)) {
            result = "平台介入中";
        } else {
            result = "退款协商中";
        }
        return result;
    }

    /**
     * operations不为空，调用此方法，获取某个状态的创建时间
     */
    public static long getTimeByStatus(List<refundSuccessDetailResponse.ResultBean.OperationsBean> operations, int status) {
        // Returns the time of the first operation in list order whose state after equals status.
        // It returns 0 when there is no match or the list is null.
        long time = 0;
        if (operations == null) return time;
        for (refundSuccessDetailResponse.ResultBean.OperationsBean operation : operations) {
            if (operation.getGOrderStateAfter() == status) {
                time = operation.getOperateTime();
                break;
            }
        }
        return time;
    }

    /**
     * operations不为空，调用此方法，获取某个状态的剩余等待时间
     */
    public static long getRemainingTimeByStatus(List<refundSuccessDetailResponse.ResultBean.OperationsBean> operations, int status) {
        // Returns a timestamp, not a duration. The status values 1 and 5 match what getStatus
        // returns for the waiting-for-payment and waiting-for-confirmation groups; any other
        // status returns 0.
        long lastTime = 0;
        if (operations == null) return lastTime;
        if (status == 1) {
            lastTime = getTimeByStatus(operations, 1001);
        } else if (status == 5) {
            // Example: 1011 at time 1000, first refund application at 1500, first cancel at 1800.
            // The result is 1000 + (1800 - 1500) = 1300.
            lastTime = getTimeByStatus(operations, 1011);
            long start = 0;
            long end = 0;
            //首次申请退款到首次撤销退款之间的时间顺延计入
            for (refundSuccessDetailResponse.ResultBean.OperationsBean operation : operations) {
                int statusAfter = operation.getGOrderStateAfter();
                if (statusAfter == 1007 || statusAfter == 1012 || statusAfter == 1020) {
                    start = operation.getOperateTime();
                    break;
                }
            }
            for (refundSuccessDetailResponse.ResultBean.OperationsBean operation : operations) {
                int statusAfter = operation.getGOrderStateAfter();
                if (statusAfter == 1017 || statusAfter == 1025 || statusAfter == 1028 || statusAfter == 1034 || statusAfter == 1037) {
                    end = operation.getOperateTime();
                    break;
                }
            }
            // The time is added only when both events were found and the cancel comes after the
            // application; otherwise the time of 1011 is returned alone.
            if (end > 0 && start > 0 && end > start) lastTime += (end - start);
        }
        return lastTime;
    }

    /**
     * operations不为空，调用此方法，获取售后退款类型
     */
    public static int getRefuseTypeByStatus(List<refundSuccessDetailResponse.ResultBean.OperationsBean> operations) {
        // Every apply or change operation overwrites the result, so the last one in list order
        // decides. A non-empty cargo state gives 1, and an empty one or no match gives 2.
        int result = 2;
        if (operations == null) return result;
        for (refundSuccessDetailResponse.ResultBean.OperationsBean operation : operations) {
            if (REFUSE_APPLY_SET.contains(operation.getGOrderStateAfter()) || CHANGE_SET.contains(operation.getGOrderStateAfter())) {
                result = !TextUtils.isEmpty(operation.getCargoState()) ? 1 : 2;
            }
        }
        return result;
    }

    /**
     * operations不为空，调用此方法，获取售后退款金额
     */
    public static String getRefuseMoneyByStatus(List<refundSuccessDetailResponse.ResultBean.OperationsBean> operations) {
        // As above, the amount comes from the last apply or change operation in list order; "0"
        // when there is none.
        String result = "0";
        if (operations == null) return result;
        for (refundSuccessDetailResponse.ResultBean.OperationsBean operation : operations) {
            if (REFUSE_APPLY_SET.contains(operation.getGOrderStateAfter()) || CHANGE_SET.contains(operation.getGOrderStateAfter())) {
                result = operation.getOperate_money();
            }
        }
        return result;
    }

    /**
     * Group numbers: 1 waiting for payment, 4 waiting for shipment, 5 waiting for confirmation, 6
     * complete, 990 refund, 991 closed, 992 anything else. 1070 also counts as complete, though it
     * is not in COMPLETE.
     */
    public static int getStatus(int status) {
        int result = 992;
        if (WAIT_PAY_SET.contains(status)) {
            result = 1;
        } else if (WAIT_SHIP_SET.contains(status)) {
            result = 4;
        } else if (WAIT_CONFIRM_SET.contains(status)) {
            result = 5;
        } else if (COMPLETE_SET.contains(status) || status == 1070) {
            result = 6;
        } else if (REFUSE_SET.contains(status)) {
            result = 990;
        } else if (CLOSE_SET.contains(status)) {
            result = 991;
        }
        return result;
    }

    /**
     * Index starts at 0: 0 gives "鸡副". Any index outside 0..7 gives "其他", the same text as
     * TEXTS[7].
     */
    public static String getProductTypeName(int value) {
        return value >= 0 && value < TEXTS.length ? TEXTS[value] : "其他";
    }

    /**
     * Index starts at 0 into TYPE_TEXTS; an index outside the array gives "其他".
     */
    public static String getTypeName(int value) {
        return value >= 0 && value < TYPE_TEXTS.length ? TYPE_TEXTS[value] : "其他";
    }

    public static int getProductTypeSize() {
        return TEXTS.length;
    }

    /**
     * Index starts at 0, matching TEXTS. 7 and any other value get the "other" icon.
     */
    public static int getShopClassICO(int value) {
        int id = R.mipmap.shop_class_other;
        if (value == 0) {//鸡副
            id = R.mipmap.shop_class_chicken;
        } else if (value == 1) {//猪副
            id = R.mipmap.shop_class_pig;
        } else if (value == 2) {//牛副
            id = R.mipmap.shop_class_cow;
        } else if (value == 3) {//羊副
            id = R.mipmap.shop_class_sheep;
        } else if (value == 4) {//鸭副
            id = R.mipmap.shop_class_duck;
        } else if (value == 5) {//鹅副
            id = R.mipmap.shop_class_goose;
        } else if (value == 6) {//水产
            id = R.mipmap.shop_class_aquatic;
        }
        return id;
    }

    /**
     * Index starts at 1, matching getTypeById. 0, 8 and any other value get the "other" icon.
     */
    public static int getShopProductICO(int value) {
        int id = R.mipmap.shop_class_other_8;
        if (value == 1) {//鸡副
            id = R.mipmap.shop_class_chicken_1;
        } else if (value == 2) {//猪副
            id = R.mipmap.shop_class_pig_2;
        } else if (value == 3) {//牛副
            id = R.mipmap.shop_class_cow_3;
        } else if (value == 4) {//羊副
            id = R.mipmap.shop_class_sheep_4;
        } else if (value == 5) {//鸭副
            id = R.mipmap.shop_class_duck_5;
        } else if (value == 6) {//鹅副
            id = R.mipmap.shop_class_goose_6;
        } else if (value == 7) {//水产
            id = R.mipmap.shop_class_aquatic_7;
        }
        return id;
    }


    /**
     * Returns true when no token is stored, telling the caller to stop its action, and starts the
     * login flow at the same time. A FragmentActivity gets the login dialog; any other context
     * starts GuestMainActivity instead.
     */
    public static boolean isToLogin(Context context) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                LoginFragment fragment = new LoginFragment();
                fragment.show(activity.getSupportFragmentManager(), "loginFragment");
            } else {
                Intent intent = new Intent();
                intent.setClass(context, GuestMainActivity.class);
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Same check as above, but always shows the dialog on the activity's fragment manager.
     */
    public static boolean isToLogin(AppCompatActivity activity) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LoginFragment fragment = new LoginFragment();
            fragment.show(activity.getSupportFragmentManager(), "loginFragment");
            return true;
        }
        return false;
    }

    /**
     * Same check, showing the dialog on the given manager under the same tag.
     */
    public static boolean isToLogin(FragmentManager manager) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LoginFragment fragment = new LoginFragment();
            fragment.show(manager, "loginFragment");
            return true;
        }
        return false;
    }


    public static String getEmptyString(String value) {
        return TextUtils.isEmpty(value) ? "无" : value;
    }

    /**
     * type 1 builds the product page URL; any other type builds the market page URL. The random
     * parameter is the current Unix time in seconds, so the URL changes from one second to the
     * next. An empty id returns the bare base address.
     */
    public static String getShareTargetUrl(String id, int type) {
        String result = "http://shop.example";
        if (TextUtils.isEmpty(id)) {
            return result;
        }
        if (type == 1) {
            result += "/H5/html/product.html?id=" + id + "&random=" + System.currentTimeMillis() / 1000;
        } else {
            result += "/H5/html/market.html?id=" + id + "&random=" + System.currentTimeMillis() / 1000;
        }
        return result;
    }

    /**
     * ";" and "," both count as separators, and empty pieces are dropped. For example, "a;b,,c"
     * gives [a, b, c]. Spaces are kept.
     */
    public static List<String> getUrls(String url) {
        List<String> urls = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(url) || "".equals(url)) return urls;
            String temp = url.replaceAll(";", ",");
            String[] t = temp.split(",");
            for (String s : t) {
                if (!TextUtils.isEmpty(s) && !"".equals(s)) {
                    urls.add(s);
                }
            }
        } catch (Exception e) {
            NLog.e(e.getMessage(), e);
        }
        return urls;
    }

    /**
     * Same splitting as getUrls, but each piece is parsed into a Uri.
     */
    public static List<Uri> geturiUrls(String url) {
        List<Uri> images = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(url) || "".equals(url)) return images;
            String temp = url.replaceAll(";", ",");
            String[] t = temp.split(",");
            for (String s : t) {
                if (!TextUtils.isEmpty(s) && !"".equals(s)) {
                    Uri uri = Uri.parse(s);
                    images.add(uri);
                }
            }
        } catch (Exception e) {
            NLog.e(e.getMessage(), e);
        }
        return images;
    }

    /**
     * Joins with commas by adding a comma before each item and then dropping the first one; [a, b]
     * becomes "a,b". vs must not be null.
     */
    public static String listToStr(List<String> vs) {
        String str = "";
        if (vs.size() > 0) {
            for (String s : vs) {
                str += "," + s;
            }
            str = str.substring(1);
        }
        return str;
    }

    /**
     * A leading separator makes the first piece empty: ";a" gives "". A lone "," splits into no
     * pieces at all and also gives "".
     */
    public static String getFirstUrls(String url) {
        try {
            if (TextUtils.isEmpty(url) || "".equals(url)) return "";
            String temp = url.replaceAll(";", ",");
            String[] t = temp.split(",");
            if (t.length > 0) {
                return t[0];
            }
        } catch (Exception e) {
            NLog.e(e.getMessage(), e);
        }
        return "";
    }

    /**
     * Masks four digits in each run of 3+4+4 digits: "13812345678" becomes "138****5678". Text
     * with no such run, null and empty are returned unchanged.
     */
    public static String getPhoneCode(String phone) {
        return !TextUtils.isEmpty(phone) ? phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : phone;
    }

    /**
     * Units are tried in this order: 吨, 柜, 件, kg, 磅. The first unit found is removed, and replace
     * removes every occurrence of it. The unit must come after at least one character, so
     * "1200元/吨" gives "1200" but "元/吨" alone is returned unchanged.
     */
    public static String getPriceYuan(String price) {
        return TextUtils.isEmpty(price) ? "" : price.lastIndexOf("元/吨") > 0 ? price.replace("元/吨", "")
                : price.lastIndexOf("元/柜") > 0 ? price.replace("元/柜", "")
                : price.lastIndexOf("元/件") > 0 ? price.replace("元/件", "")
                : price.lastIndexOf("元/kg") > 0 ? price.replace("元/kg", "")
                : price.lastIndexOf("元/磅") > 0 ? price.replace("元/磅", "") : price;
    }


    /**
     * Puts a fixed mask with spacing in front of the last four characters from getBankCardIdLast4.
     */
    public static String getBankCardId(String value) {
        return "****     ****     ****    " + getBankCardIdLast4(value);
    }

    /**
     * For example, "6222021234567890" gives "7890". A value shorter than four characters is
     * returned whole. value must not be null.
     */
    public static String getBankCardIdLast4(String value) {
        String templateId = value;
        if (templateId.length() >= 4) {
            templateId = templateId.substring(templateId.length() - 4, templateId.length());
        }
        return templateId;
    }
}
