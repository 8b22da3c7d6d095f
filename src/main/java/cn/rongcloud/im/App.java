package cn.rongcloud.im;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.rongcloud.im.utils.AppManager;
import cn.rongcloud.im.utils.UmengShare;
import io.rong.imageloader.core.ImageLoader;
import util.SharedPrefUtils;

public class App extends Application {

    private static App mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SharedPrefUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
        UmengShare.init();
    }

    public static App getInstance() {
        return mInstance;
    }
}
