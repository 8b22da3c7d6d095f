/*
 * Maps ZtMoreMessage objects to a keyless three-column text table of start user name, start encode
 * id and message list. Static createTable and dropTable issue the DDL. bindValues copies the
 * fields into 1-based statement parameters, and readEntity copies cursor columns back, either into
 * a new object or into an existing one. Ordinals, CREATE TABLE order, bind indexes and cursor
 * offsets must line up column for column. With Void as the key type, the key methods return null
 * or false.
 */
package zt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import copy.message.ZtMoreMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ZT_MORE_MESSAGE".
*/
public class ZtMoreMessageDao extends AbstractDao<ZtMoreMessage, Void> {

    /**
     * Same name as quoted in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "ZT_MORE_MESSAGE";

    /**
     * Properties of entity ZtMoreMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor column offset+0 and statement parameter 1; the false flag marks it
         * as not a primary key.
         */
        public final static Property StartUserName = new Property(0, String.class, "startUserName", false, "START_USER_NAME");
        public final static Property StartEncodeId = new Property(1, String.class, "startEncodeId", false, "START_ENCODE_ID");
        /**
         * Stored as a single TEXT value, so any list must arrive here already flattened into one
         * string.
         */
        public final static Property MessageList = new Property(2, String.class, "messageList", false, "MESSAGE_LIST");
    }


    public ZtMoreMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form, called by DaoSession, attaches the DAO to that session's identity scope.
     */
    public ZtMoreMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, false gives plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ZT_MORE_MESSAGE\" (" + //
                "\"START_USER_NAME\" TEXT," + // 0: startUserName
                "\"START_ENCODE_ID\" TEXT," + // 1: startEncodeId
                "\"MESSAGE_LIST\" TEXT);"); // 2: messageList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when asked, so dropping a missing table otherwise errors.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZT_MORE_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZtMoreMessage entity) {
        // Cleared so that fields skipped as null bind as SQL NULL on a reused statement instead of
        // keeping old values.
        stmt.clearBindings();
 
        String startUserName = entity.getStartUserName();
        if (startUserName != null) {
            // Parameter 1 holds column ordinal 0; each later column adds one.
            stmt.bindString(1, startUserName);
        }
 
        String startEncodeId = entity.getStartEncodeId();
        if (startEncodeId != null) {
            stmt.bindString(2, startEncodeId);
        }
 
        String messageList = entity.getMessageList();
        if (messageList != null) {
            stmt.bindString(3, messageList);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the SQLiteStatement path; column changes must
     * be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZtMoreMessage entity) {
        stmt.clearBindings();
 
        String startUserName = entity.getStartUserName();
        if (startUserName != null) {
            stmt.bindString(1, startUserName);
        }
 
        String startEncodeId = entity.getStartEncodeId();
        if (startEncodeId != null) {
            stmt.bindString(2, startEncodeId);
        }
 
        String messageList = entity.getMessageList();
        if (messageList != null) {
            stmt.bindString(3, messageList);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ZtMoreMessage readEntity(Cursor cursor, int offset) {
        // Reads offset, offset+1 and offset+2 in declaration order; a NULL column becomes a null
        // field rather than an empty string.
        ZtMoreMessage entity = new ZtMoreMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // startUserName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startEncodeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // messageList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ZtMoreMessage entity, int offset) {
        // In-place variant that overwrites all three fields of the given instance.
        entity.setStartUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStartEncodeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageList(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ZtMoreMessage entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ZtMoreMessage entity) {
        // Without a key, getKey is null and hasKey is false.
        return null;
    }

    @Override
    public boolean hasKey(ZtMoreMessage entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
