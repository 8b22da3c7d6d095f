package cn.rongcloud.im;

import android.app.Application;

import cn.rongcloud.im.utils.AppManager;

public class App extends Application {

    private static App mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }

    public static App getInstance() {
        return mInstance;
    }
}
