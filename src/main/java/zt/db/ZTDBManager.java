package zt.db;

import android.content.Context;

/**
 * The app's own local database ("zt.db": pushes, phone contacts, enquiry and forwarded messages).
 * The Application calls init(context) once; getInstance() then serves everywhere.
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

    /**
     * Opens the database of the application the context belongs to (once per application).
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.mContext != app) {
            instance = new ZTDBManager(app);
        }
    }

    public static synchronized ZTDBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ZTDBManager.init(context) was not called");
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
