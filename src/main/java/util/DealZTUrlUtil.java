package util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.NToast;

import com.tencent.stat.StatService;

import copy.activity.CopyRongWebviewActivity;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.Properties;

import zt.HomeMarkerEvent;
import zt.shop.activity.AddMarketActivity;
import zt.shop.activity.BusineEnterActivity;
import zt.shop.activity.InformationActivity;
import zt.shop.activity.MineBuyActivity;
import zt.shop.activity.ProductDetailsActivity;
import zt.shop.activity.ShopMarketListActivity;
import zt.shop.adapter.InformationAdapter;
import zt.shop.shopdetail.ShopDetailsActivity;
import zt.shop.util.ShopParamsUtil;

/**
 * 总天协议处理
 */

public class DealZTUrlUtil {

    /**
     * An empty or null url shows a toast and starts nothing.
     */
    public static void dealZTUrl(Context context, String url) {

        NLog.e("ztUrl :" , url);

        Intent intent = new Intent();

        if (TextUtils.isEmpty(url)){

            NToast.shortToast(context ,  "url is null");

            return;

        }

        if (url.startsWith("welnoren://h5")){  // h5 跳转

            try {

                String  tempUrl = url.replace("welnoren://h5/" , "");

                if (TextUtils.isEmpty(tempUrl) || (!tempUrl.startsWith("http") && !tempUrl.startsWith("https"))) {

                    NToast.shortToast(context, "本版本不支持，请尽快升级" + "\n" + tempUrl);

                    return;

                }
                intent.setClass(context, CopyRongWebviewActivity.class);
                intent.setPackage(context.getPackageName());
                intent.putExtra("url", tempUrl);


            } catch (Exception e) {
                // Any exception while preparing the web intent becomes an upgrade toast, and
                // nothing is started.
                NToast.shortToast(context, "本版本不支持，请尽快升级");

                return;

            }

        } else if (url.startsWith("welnoren://app")) { // app内部跳转

            String[] str = url.split("/");

            if (str.length <= 3) {
                NToast.shortToast(context, "本版本不支持，请尽快升级");
                return;

            }


            // String switch cases are case-sensitive. Only the product route accepts both
            // "PRODUCT" and "product".
            switch (str[3]) {
                case "PRODUCT":
                case "product": //产品详情
                    // Product and shop links need an id segment at str[4]. Without one, an upgrade
                    // toast is shown.
                    if (str.length <= 4) {
                        NToast.shortToast(context, "本版本不支持，请尽快升级");
                        return;
                    }
                    intent.setClass(context, ProductDetailsActivity.class);
                    intent.putExtra("intent_string_id", "" + str[4]);


                    break;

                case "shop":  // 店铺详情

                    if (str.length <= 4) {
                        NToast.shortToast(context, "本版本不支持，请尽快升级");
                        return;
                    }
                    intent.setClass(context, ShopDetailsActivity.class);
                    intent.putExtra("intent_string_id", "" + str[4]);

                    break;

                case "market": //市场列表

                    intent.setClass(context, ShopMarketListActivity.class);


                    break;

                case "newsList": // 资讯分类列表

                    intent.setClass(context, InformationActivity.class);


                    break;

                case "news": //资讯详情
                    if (str.length > 5) {

                        Properties prop = new Properties();
                        prop.setProperty("name", "TO_NEWS_ID_" + str[4]);
                        prop.setProperty("phone", "" + SharedPrefUtils.getInstance().getsUniquePhone());

                        StatService.trackCustomKVEvent(context, "click_event", prop);


                        String tempUrl = url.replace("welnoren://app/news/" + str[4] + "/", "");

                        if (TextUtils.isEmpty(tempUrl)) {

                            NToast.shortToast(context, "本版本不支持，请尽快升级");

                            return;

                        } else if (tempUrl.startsWith("http") || tempUrl.startsWith("https")) {

                            // This route uses the implicit web-view action limited to this
                            // package, not an explicit class. It also passes the adapter class
                            // name as an extra.
                            intent.setAction("io.rong.imkit.intent.action.webview");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("url", tempUrl);
                            intent.putExtra("intent_class_name", InformationAdapter.class.getName());


                        } else {

                            // A tail that is neither empty nor http(s) returns without a toast.
                            return;
                        }
                    } else {
                        return;

                    }


                    break;

                case "info": //资讯列表

                    String tempUrl = url.replace("welnoren://app/info/", "");

                    if (TextUtils.isEmpty(tempUrl) || (!tempUrl.startsWith("http") && !tempUrl.startsWith("https"))) {

                        NToast.shortToast(context, "本版本不支持，请尽快升级" + "\n" + tempUrl);
                        return;
                    }
                    intent.setClass(context, CopyRongWebviewActivity.class);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("url", tempUrl);


                    break;

                case "openShop":  //开通小店
                    // When ShopParamsUtil.isToLogin returns true, the method returns without
                    // starting the target screen. The same pattern holds for myMarket and
                    // customerService.
                    if (!ShopParamsUtil.isToLogin(context)) {

                        intent.setClass(context, BusineEnterActivity.class);

                    } else {

                        return;
                    }


                    break;

                case "creatMarket":  //创建市场，开关为0时需要先登录
                    // Only a market switch value of 0 puts creation behind the login check. Any
                    // other value opens AddMarketActivity directly.
                    if (SharedPrefUtils.getInstance().getMarketSwitch() == 0) {
                        if (!ShopParamsUtil.isToLogin(context)) {

                            intent.setClass(context, AddMarketActivity.class);
                        } else return;
                    } else {
                        intent.setClass(context, AddMarketActivity.class);
                    }


                    break;

                case "myMarket":  //我的市场

                    if (!ShopParamsUtil.isToLogin(context)) {

                        intent.setClass(context, MineBuyActivity.class);

                    } else {

                        return;
                    }


                    break;
                case "tabMarket":

                    // Posts HomeMarkerEvent on the default EventBus and returns, so no activity is
                    // started for this route.
                    EventBus.getDefault().post(new HomeMarkerEvent());


                    return;

                case "customerService": //在线客服

                    // The customer-service chat is started here through RongIM with the stored
                    // user name, id and phone. The branch always returns, so the shared
                    // startActivity below is never reached for this route.
                    if (!ShopParamsUtil.isToLogin(context)) {

                        CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                        CSCustomServiceInfo csInfo = builder
                                .nickName(SharedPrefUtils.getInstance().getUseName())
                                .userId(SharedPrefUtils.getInstance().getUseId())
                                .mobileNo(SharedPrefUtils.getInstance().getsUniquePhone())
                                .build();
                        RongIM.getInstance().startCustomerServiceChat(context, "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csInfo);
                    }

                    return;
                default:

                    NToast.shortToast(context, "本版本不支持，请尽快升级");

                    return;


            }

        } else {

            // Only unknown welnoren links get a toast. Plain URLs and other text return silently.
            if (url.startsWith("welnoren://")) {

                NToast.shortToast(context, "本版本不支持，请尽快升级");
            }

            return;
        }

        // Reached only by routes that set a target class or action on the intent.
        context.startActivity(intent);

    }


}
