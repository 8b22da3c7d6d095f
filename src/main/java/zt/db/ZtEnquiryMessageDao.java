/*
 * Maps ZtEnquiryMessage objects to rows of a three-column text table that has no primary key.
 * createTable and dropTable run the DDL. bindValues writes the fields into statement parameters 1
 * to 3, and readEntity reads them back from cursor columns offset to offset+2. The Properties
 * ordinals, the column order in CREATE TABLE, the bind indexes and the cursor offsets must
 * therefore stay in step. Because the key type is Void, every key method reports that there is no
 * key.
 */
package zt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import copy.message.ZtEnquiryMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ZT_ENQUIRY_MESSAGE".
*/
public class ZtEnquiryMessageDao extends AbstractDao<ZtEnquiryMessage, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ZT_ENQUIRY_MESSAGE";

    /**
     * Properties of entity ZtEnquiryMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinal
         * 0 pairs with cursor offset+0 and bind index 1.
         */
        public final static Property Content = new Property(0, String.class, "content", false, "CONTENT");
        public final static Property OrderID = new Property(1, String.class, "orderID", false, "ORDER_ID");
        public final static Property SellorID = new Property(2, String.class, "sellorID", false, "SELLOR_ID");
    }


    /**
     * Builds a DAO that is not attached to a session.
     */
    public ZtEnquiryMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession so the DAO shares that session's config and identity scope.
     */
    public ZtEnquiryMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "ZT_ENQUIRY_MESSAGE" (...), which does nothing when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ZT_ENQUIRY_MESSAGE\" (" + //
                "\"CONTENT\" TEXT," + // 0: content
                "\"ORDER_ID\" TEXT," + // 1: orderID
                "\"SELLOR_ID\" TEXT);"); // 2: sellorID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZT_ENQUIRY_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZtEnquiryMessage entity) {
        // Clearing first matters on a reused statement: a null field must stay SQL NULL and not
        // keep the previous entity's value.
        stmt.clearBindings();
 
        String content = entity.getContent();
        if (content != null) {
            // Bind indexes are 1-based, so column ordinal 0 binds at 1.
            stmt.bindString(1, content);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String sellorID = entity.getSellorID();
        if (sellorID != null) {
            stmt.bindString(3, sellorID);
        }
    }

    /**
     * Same binding for the Android SQLiteStatement path; keep both overloads in step when columns
     * change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZtEnquiryMessage entity) {
        stmt.clearBindings();
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(1, content);
        }
 
        String orderID = entity.getOrderID();
        if (orderID != null) {
            stmt.bindString(2, orderID);
        }
 
        String sellorID = entity.getSellorID();
        if (sellorID != null) {
            stmt.bindString(3, sellorID);
        }
    }

    /**
     * The table has no key column, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ZtEnquiryMessage readEntity(Cursor cursor, int offset) {
        // The offset lets this entity start partway through a row; for example, offset 3 reads
        // columns 3 to 5. The isNull checks turn SQL NULL into Java null.
        ZtEnquiryMessage entity = new ZtEnquiryMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // content
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sellorID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ZtEnquiryMessage entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // path.
        entity.setContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSellorID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ZtEnquiryMessage entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ZtEnquiryMessage entity) {
        // There is no primary key, so null is returned and hasKey reports false.
        return null;
    }

    @Override
    public boolean hasKey(ZtEnquiryMessage entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
