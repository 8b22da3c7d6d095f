/*
 * greenDAO entry point for schema version 1, covering four tables. The static helpers create or
 * drop every table, and the constructor registers each DAO class so newSession can build a
 * DaoSession from the shared config map. OpenHelper runs those helpers when the database is
 * created or its version changes.
 */
package zt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ZtEnquiryMessageDao.createTable(db, ifNotExists);
        ZtMoreMessageDao.createTable(db, ifNotExists);
        ZtPushMessageDao.createTable(db, ifNotExists);
        // A new DAO must be added here, in dropAllTables and in the constructor's registrations.
        PhoneContactDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ZtEnquiryMessageDao.dropTable(db, ifExists);
        ZtMoreMessageDao.dropTable(db, ifExists);
        ZtPushMessageDao.dropTable(db, ifExists);
        PhoneContactDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a plain SQLiteDatabase in greenDAO's Database interface.
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ZtEnquiryMessageDao.class);
        registerDaoClass(ZtMoreMessageDao.class);
        registerDaoClass(ZtPushMessageDao.class);
        registerDaoClass(PhoneContactDao.class);
    }

    public DaoSession newSession() {
        // Session scope lets the session hand back the same entity object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an older schema is dropped and created again.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Upgrading throws away all stored rows: every table is dropped and recreated empty,
            // with no data migration.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
