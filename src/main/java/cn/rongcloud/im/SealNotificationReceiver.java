/*
 * Handles push notifications whose object name is "ZT:push". On arrival it parses the JSON payload
 * into a ZtPushMessage, tags it with the push id and stores it. On click it looks the stored
 * record up by that same push id and routes its detail URI. dealZTUrl turns a URI into an Intent
 * carrying extras (a target activity class plus a url or id, or a toast text), then starts
 * MainActivity or SplashActivity, which act on those extras. The click path depends on the arrival
 * path having saved the record first; without it the user only lands on the splash screen.
 */
package cn.rongcloud.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.im.server.utils.NLog;
import cn.rongcloud.im.server.utils.json.JsonMananger;
import cn.rongcloud.im.ui.activity.MainActivity;
import cn.rongcloud.im.ui.activity.SplashActivity;
import cn.rongcloud.im.utils.AppManager;

import copy.activity.CopyRongWebviewActivity;
import copy.message.ZtPushMessage;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import zt.db.ZTDBManager;
import zt.db.ZtPushMessageDao;
import zt.shop.activity.ProductDetailsActivity;
import zt.shop.activity.ShopMarketListActivity;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        // Only ZT:push messages are stored; any parse or database failure is logged and swallowed,
        // and false is returned either way.
        if (message.getObjectName() != null && message.getObjectName().equals("ZT:push")) {
            try {
                ZtPushMessage ztPushMessage = JsonMananger.jsonToBean(message.getPushData(),ZtPushMessage.class);
                ztPushMessage.setPushId(message.getPushId());
                // insertOrReplace overwrites an existing row with the same key instead of failing
                // on a repeated push.
                ZTDBManager.getInstance().getDaoSession().getZtPushMessageDao().insertOrReplace(ztPushMessage);

            }catch (Exception e){
                Log.e("eee:",e.getMessage());
            }
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // Returning true claims ZT:push clicks; every other message returns false.
        if (message != null && message.getObjectName() != null && message.getObjectName().equals("ZT:push")) {

            ZtPushMessageDao ztPushMessageDao = ZTDBManager.getInstance().getDaoSession().getZtPushMessageDao();
            // unique() yields null when no row has this push id, for example when parsing failed
            // on arrival.
            ZtPushMessage ztPushMessage = ztPushMessageDao
                    .queryBuilder()
                    .where(ZtPushMessageDao.Properties.PushId.eq(message.getPushId()))
                    .unique();

            if(ztPushMessage != null){
                String detailUrl = ztPushMessage.getDetailUri();
                dealZTUrl(context,detailUrl);
            }else {
                Intent intent = new Intent();
                intent.setClass(context, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    public static void dealZTUrl(Context context,String ztUrl){

        NLog.e("ztUrl :",ztUrl);
        Intent intent = new Intent();

        if(!TextUtils.isEmpty(ztUrl)){
            if (ztUrl.startsWith("welnoren://h5")) {

                try {
                    String url = ztUrl.replace("welnoren://h5/", "");
                    if(!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))){
                        intent.putExtra("intent_class_name", CopyRongWebviewActivity.class);
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("url", url);
                    }else {
                        intent.putExtra("intent_to_main_toast", "暂不支持,无法跳转\n" + url);
                    }
                }catch (Exception e){
                    intent.putExtra("intent_to_main_toast","暂不支持,无法跳转");
                }

            } else if (ztUrl.startsWith("welnoren://app")) {

                String[] app = ztUrl.split("/");

                if (app.length > 3) {
                    // PRODUCT is matched ignoring case, while market and info must match exactly.
                    if (app[3].equalsIgnoreCase("PRODUCT") && app.length > 4) {

                        intent.putExtra("intent_class_name", ProductDetailsActivity.class);
                        intent.putExtra("intent_string_id", app[4]);

                    } else if (app[3].equals("market")) {

                        intent.putExtra("intent_class_name", ShopMarketListActivity.class);

                    } else if (app[3].equals("info")) {

                        String str = ztUrl.replace("welnoren://app/info/", "");
                        if(!TextUtils.isEmpty(str) && (str.startsWith("http") || str.startsWith("https"))){
                            intent.putExtra("intent_class_name", CopyRongWebviewActivity.class);
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("url", str);
                        }else {
                            intent.putExtra("intent_to_main_toast", "暂不支持,无法跳转\n" + str);
                        }
                        
                    } else {
                        intent.putExtra("intent_to_main_toast", "暂不支持,无法展示");
                    }

                } else {
                    intent.putExtra("intent_to_main_toast", "未知类型,无法跳转");
                }

            }else{
                intent.putExtra("intent_to_main_toast", "未支持类型");
            }
        }else {
            intent.putExtra("intent_to_main_toast", "url is null");
        }


        // If AppManager still tracks MainActivity, the app is running and MainActivity reads the
        // extras directly; otherwise SplashActivity starts first.
        Activity topActivity = AppManager.getAppManager().findActivity(MainActivity.class);

        if (topActivity != null){// 后台app打开，去MainActivity

            intent.setClass(context, MainActivity.class);

        }else {//后台app没打开，去Splash处理后再去MainActivity

            intent.setClass(context, SplashActivity.class);
        }
        // NEW_TASK is required because the context here need not be an Activity; CLEAR_TOP brings
        // an existing target to the top and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
