/*
 * Maps ZtPushMessage objects to rows of a table with seven text columns, through greenDAO's
 * AbstractDao. Writes go through either bindValues method, which puts each non-null field into the
 * statement slot for its column. Reads go through readKey and the two readEntity methods, which
 * take the columns from a cursor starting at a given offset. Both directions depend on one column
 * order, fixed in three places: the Properties ordinals, the CREATE TABLE text and the cursor
 * offsets.
 */
package zt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import copy.message.ZtPushMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ZT_PUSH_MESSAGE".
 * The push id is the key, so a message stored again under the same push id replaces the row.
*/
public class ZtPushMessageDao extends AbstractDao<ZtPushMessage, String> {

    /**
     * Table name used in the SQL below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ZT_PUSH_MESSAGE";

    /**
     * Properties of entity ZtPushMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions and cursor offsets used throughout this class,
         * so reordering a property means changing createTable, both bindValues and both readEntity
         * together. PushId is the only property flagged as the primary key.
         */
        public final static Property PushId = new Property(0, String.class, "pushId", true, "PUSH_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property PushDate = new Property(4, String.class, "pushDate", false, "PUSH_DATE");
        public final static Property DetailUri = new Property(5, String.class, "detailUri", false, "DETAIL_URI");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
    }


    public ZtPushMessageDao(DaoConfig config) {
        super(config);
    }
    
    public ZtPushMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ZT_PUSH_MESSAGE\" (" + //
                "\"PUSH_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: pushId
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"IMAGE_URL\" TEXT," + // 3: imageUrl
                "\"PUSH_DATE\" TEXT," + // 4: pushDate
                "\"DETAIL_URI\" TEXT," + // 5: detailUri
                "\"URL\" TEXT);"); // 6: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZT_PUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ZtPushMessage entity) {
        // Statements are reused, and a null field skips its bind call, so the old bindings must be
        // cleared first. Otherwise a message with a null title would be saved with the previous
        // message's title; a cleared slot is written as NULL.
        stmt.clearBindings();

        // Bind indexes are the property ordinal plus one, because SQLite parameters start at 1:
        // pushId (ordinal 0) goes to 1 and url (ordinal 6) goes to 7.
        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(1, pushId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }

        String pushDate = entity.getPushDate();
        if (pushDate != null) {
            stmt.bindString(5, pushDate);
        }

        String detailUri = entity.getDetailUri();
        if (detailUri != null) {
            stmt.bindString(6, detailUri);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    /**
     * Same mapping as the DatabaseStatement version, for Android's SQLiteStatement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZtPushMessage entity) {
        stmt.clearBindings();

        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(1, pushId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }

        String pushDate = entity.getPushDate();
        if (pushDate != null) {
            stmt.bindString(5, pushDate);
        }

        String detailUri = entity.getDetailUri();
        if (detailUri != null) {
            stmt.bindString(6, detailUri);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ZtPushMessage readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; a NULL column becomes a null field.
        ZtPushMessage entity = new ZtPushMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pushId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pushDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detailUri
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZtPushMessage entity, int offset) {
        // Refills an existing object in place, using the same column-to-field mapping as the
        // constructor path above.
        entity.setPushId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPushDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetailUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ZtPushMessage entity, long rowId) {
        // The key is the text push id, so the row id SQLite returns is ignored and the entity
        // keeps its own key.
        return entity.getPushId();
    }
    
    @Override
    public String getKey(ZtPushMessage entity) {
        // A null entity gives a null key here.
        if (entity != null) {
            return entity.getPushId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ZtPushMessage entity) {
        // Unlike getKey, the entity must be non-null here; a message with no push id counts as
        // having no key.
        return entity.getPushId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows to be updated by key, not only inserted or deleted.
        return true;
    }
    
}
