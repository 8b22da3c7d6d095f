package zt.db;

import android.content.Context;

import cn.rongcloud.im.App;

/**
 * The app's own local database ("zt.db": pushes, phone contacts, enquiry and forwarded messages).
 * It is opened for the running App on first use.
 */
public class ZTDBManager {

    private static final String DB_NAME = "zt.db";

    private static ZTDBManager instance;

    private final Context mContext;
    private final DaoSession mDaoSession;

    private ZTDBManager(Context context) {
        mContext = context;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized ZTDBManager getInstance() {
        App app = App.getInstance();
        if (instance == null || instance.mContext != app) {
            instance = new ZTDBManager(app);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
