/*
 * Sets up process-wide services once when the application process starts. The instance becomes
 * reachable through getInstance, then preferences, image loading, activity tracking, sharing and
 * the RongIM chat library are initialized, and the three custom message types are registered with
 * that library.
 */
package cn.rongcloud.im;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.rongcloud.im.utils.AppManager;
import cn.rongcloud.im.utils.UmengShare;
import copy.message.ZtEnquiryMessage;
import copy.message.ZtMoreMessage;
import copy.message.ZtShopMessage;
import io.rong.imkit.RongIM;
import io.rong.imageloader.core.ImageLoader;
import util.SharedPrefUtils;

public class App extends Application {

    private static App mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer below runs, so getInstance returns this object for the
        // rest of the process.
        mInstance = this;
        SharedPrefUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        UmengShare.init();
        // 聊天库在 files/RONG_APP_KEY/<loginid>/storage（聊天记录备份、恢复读写的就是它）
        RongIM.init(this, "RONG_APP_KEY");
        RongIM.registerMessageType(ZtShopMessage.class);
        RongIM.registerMessageType(ZtEnquiryMessage.class);
        RongIM.registerMessageType(ZtMoreMessage.class);
    }

    public static App getInstance() {
        return mInstance;
    }
}
