package cn.rongcloud.im;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.utils.AppManager;
import cn.rongcloud.im.utils.UmengShare;
import io.rong.imageloader.core.ImageLoader;
import util.SharedPrefUtils;
import zt.db.ZTDBManager;

public class App extends Application {

    private static App mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SharedPrefUtils.init(this);
        DBManager.init(this);
        ZTDBManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        UmengShare.init();
    }

    public static App getInstance() {
        return mInstance;
    }
}
