/*
 * Maps PhoneContact objects to rows of the PHONE_CONTACT table for greenDAO, keyed by the phone
 * number text. Properties gives each field its column index and name, and createTable builds the
 * same seven columns in that order. bindValues writes an entity into a statement by index, and
 * readKey and readEntity read a cursor row back at the same indexes. Every method here assumes
 * column order 0 to 6, so adding or moving a column means changing all of them together.
 */
package zt.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PHONE_CONTACT".
 * The phone number is the key: the server's id is only known after matching.
*/
public class PhoneContactDao extends AbstractDao<PhoneContact, String> {

    public static final String TABLENAME = "PHONE_CONTACT";

    /**
     * Properties of entity PhoneContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; the ordinal is also the cursor offset
         * used when reading.
         */
        public final static Property PhoneNumber = new Property(0, String.class, "phoneNumber", true, "PHONE_NUMBER");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Letters = new Property(2, String.class, "letters", false, "LETTERS");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Id = new Property(4, String.class, "id", false, "ID");
        public final static Property PortraitUri = new Property(5, String.class, "portraitUri", false, "PORTRAIT_URI");
        /**
         * int.class because the column is NOT NULL, unlike the nullable TEXT columns above.
         */
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
    }


    public PhoneContactDao(DaoConfig config) {
        super(config);
    }
    
    public PhoneContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster's onCreate passes false; true lets the call run on a database that may already
        // hold the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_CONTACT\" (" + //
                "\"PHONE_NUMBER\" TEXT PRIMARY KEY NOT NULL," + // 0: phoneNumber
                "\"NAME\" TEXT," + // 1: name
                "\"LETTERS\" TEXT," + // 2: letters
                "\"DISPLAY_NAME\" TEXT," + // 3: displayName
                "\"ID\" TEXT," + // 4: id
                "\"PORTRAIT_URI\" TEXT," + // 5: portraitUri
                "\"STATUS\" INTEGER NOT NULL);"); // 6: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneContact entity) {
        // Statements can be reused, and a null field skips its bind below. Clearing first makes
        // that column NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            // Statement indexes are 1-based, one above the Properties ordinal: phoneNumber
            // (ordinal 0) binds at 1, and status (ordinal 6) binds at 7.
            stmt.bindString(1, phoneNumber);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(3, letters);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(6, portraitUri);
        }
        // Status is always bound, since a primitive has no null case.
        stmt.bindLong(7, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneContact entity) {
        // Same binding as the Database overload above, for a raw SQLiteStatement; the two must
        // stay identical.
        stmt.clearBindings();

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(1, phoneNumber);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String letters = entity.getLetters();
        if (letters != null) {
            stmt.bindString(3, letters);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }

        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(6, portraitUri);
        }
        stmt.bindLong(7, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PhoneContact readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so NULL becomes null rather than a
        // default value. Status has no check because its column can't be NULL.
        PhoneContact entity = new PhoneContact( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // phoneNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // letters
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // portraitUri
            cursor.getInt(offset + 6) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PhoneContact entity, int offset) {
        // Refills an existing object from the row, using the same offsets as the constructing
        // readEntity.
        entity.setPhoneNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLetters(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPortraitUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PhoneContact entity, long rowId) {
        // The key is the phone number the entity already carries, so SQLite's rowId is ignored.
        return entity.getPhoneNumber();
    }
    
    @Override
    public String getKey(PhoneContact entity) {
        if (entity != null) {
            return entity.getPhoneNumber();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneContact entity) {
        // A contact without a phone number has no key, and the NOT NULL primary key column can't
        // take it.
        return entity.getPhoneNumber() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO it may refill existing PhoneContact objects through the second
        // readEntity.
        return true;
    }
    
}
