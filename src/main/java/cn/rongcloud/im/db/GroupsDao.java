/*
 * Maps Groups objects to the GROUPS table, keyed by the text GROUPS_ID, with one fixed column
 * order across Properties ordinals 0-2, CREATE TABLE, bind indexes 1-3 and cursor offsets 0-2.
 * SealUserInfoManager.setGroups uses it to replace the whole table: deleteAll, then
 * insertOrReplace for each group the server listed. If that list holds a duplicate id, only the
 * last entry with that id remains.
 */
package cn.rongcloud.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUPS".
*/
public class GroupsDao extends AbstractDao<Groups, String> {

    public static final String TABLENAME = "GROUPS";

    /**
     * Properties of entity Groups.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * GROUPS_ID is the primary key; Groups has no numeric id, so the key is this string.
         */
        public final static Property GroupsId = new Property(0, String.class, "groupsId", true, "GROUPS_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "PORTRAIT_URI");
    }


    public GroupsDao(DaoConfig config) {
        super(config);
    }
    
    public GroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false, so a GROUPS table that already exists makes creation
        // fail there rather than being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPS\" (" + //
                "\"GROUPS_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: groupsId
                "\"NAME\" TEXT," + // 1: name
                "\"PORTRAIT_URI\" TEXT);"); // 2: portraitUri
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Groups entity) {
        // The statement object is reused across rows; clearing drops the last row's values so that
        // a null name or portrait is stored as NULL.
        stmt.clearBindings();

        String groupsId = entity.getGroupsId();
        // A null group id leaves the key unbound, and the NOT NULL primary key then rejects the
        // row.
        if (groupsId != null) {
            stmt.bindString(1, groupsId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(3, portraitUri);
        }
    }

    /**
     * Mirrors the DatabaseStatement version above; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Groups entity) {
        stmt.clearBindings();

        String groupsId = entity.getGroupsId();
        if (groupsId != null) {
            stmt.bindString(1, groupsId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(3, portraitUri);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Groups readEntity(Cursor cursor, int offset) {
        // Empty columns read as null, and getPortraitUri then returns null, unlike Friend, which
        // falls back to a generated avatar.
        Groups entity = new Groups( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // portraitUri
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Groups entity, int offset) {
        entity.setGroupsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortraitUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Groups entity, long rowId) {
        // The row id SQLite assigns is not used; the entity keeps its own group id as key.
        return entity.getGroupsId();
    }
    
    @Override
    public String getKey(Groups entity) {
        if (entity != null) {
            return entity.getGroupsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Groups entity) {
        // Any non-null id, even an empty string, counts as having a key.
        return entity.getGroupsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
