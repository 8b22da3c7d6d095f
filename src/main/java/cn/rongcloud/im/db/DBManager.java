package cn.rongcloud.im.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.im.App;

/**
 * The logged-in user's own database of friends and groups, one file per user id (the "loginid" of
 * the "config" preferences) of the running App. close() drops the open database (logout); the
 * next getDaoSession() opens the current user's.
 */
public class DBManager {

    private static DBManager instance;

    private final Context mContext;
    private DaoMaster.OpenHelper mHelper;
    private DaoSession mDaoSession;

    private DBManager(Context context) {
        mContext = context;
    }

    public static synchronized DBManager getInstance() {
        App app = App.getInstance();
        if (instance == null || instance.mContext != app) {
            instance = new DBManager(app);
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
            mHelper = new DaoMaster.OpenHelper(mContext, "user_" + sp.getString("loginid", "") + ".db");
            mDaoSession = new DaoMaster(mHelper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }

    public synchronized void close() {
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = null;
        mDaoSession = null;
    }
}
