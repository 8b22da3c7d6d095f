/*
 * Keeps a list of activities in creation order through the lifecycle callbacks. findActivity
 * searches it from the newest end, and finishAllActivity empties it. getAppManager hands out one
 * shared instance per App object.
 */
package cn.rongcloud.im.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.im.App;

/**
 * The stack of the running App's live activities. App registers it with
 * registerActivityLifecycleCallbacks(AppManager.getAppManager()); from then on every activity is
 * added when created and removed when destroyed.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;

    private final App mApp;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager(App app) {
        mApp = app;
    }

    public static synchronized AppManager getAppManager() {
        App app = App.getInstance();
        // A new App object gets a fresh manager with an empty list, so activities tracked under an
        // earlier App are no longer reachable.
        if (instance == null || instance.mApp != app) {
            instance = new AppManager(app);
        }
        return instance;
    }

    /**
     * The newest live activity of the class, or null.
     */
    public Activity findActivity(Class<?> cls) {
        // Searching backwards returns the newest match. The class must match exactly, so an
        // instance of a subclass of cls is not returned.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllActivity() {
        // Iterates a copy so the list can change while activities finish, and skips activities
        // already finishing.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once. Later onActivityDestroyed calls for these activities find
        // nothing to remove.
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
