/*
 * Maps AppInformation entities to rows of the SQLite table APP_INFORMATION for greenDAO, using
 * four columns in a fixed order: _id, KEY, VALUE and CURRENT_USER_ID. createTable and dropTable
 * manage the schema. The bindValues overloads write an entity into a statement, and readKey and
 * readEntity read one back from a cursor starting at a given column offset. The ordinals in
 * Properties (0 to 3), the bind indexes (1 to 4) and the cursor offsets (offset+0 to offset+3)
 * must stay in step, so adding or reordering a column means changing all of them. After an insert,
 * the generated row id is copied into the entity.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppInformationDao extends AbstractDao<AppInformation, Long> {

    public static final String TABLENAME = "APP_INFORMATION";

    /**
     * Properties of entity AppInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must equal the cursor offset used in
         * readEntity. Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        /**
         * Uses primitive long.class, matching the NOT NULL column, so this value is never null and
         * is always bound.
         */
        public final static Property CurrentUserId = new Property(3, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }


    public AppInformationDao(DaoConfig config) {
        super(config);
    }

    public AppInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS choice applies to both the table and the unique index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An _id left NULL on insert gets a new autoincremented value. The unique index created
        // next on (CURRENT_USER_ID, KEY) allows each user at most one row per key, so inserting a
        // second row with the same pair fails with a constraint error. SQLite treats NULL values
        // as distinct in a unique index, so rows with a null KEY are not limited this way.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFORMATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 3: currentUserId
        // 加一个联合unique
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_INFORMATION_CURRENT_USER_ID_KEY ON \"APP_INFORMATION\" (\"CURRENT_USER_ID\" ASC,\"KEY\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInformation entity) {
        // The statement is reused between entities. Clearing first makes a field that is null here
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound and therefore NULL, which lets SQLite assign a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getCurrentUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInformation entity) {
        // Mirrors the DatabaseStatement overload above line for line; any column change must be
        // made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getCurrentUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column; a NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppInformation readEntity(Cursor cursor, int offset) {
        // The constructor arguments are in column order: id, key and value (each nullable), then
        // currentUserId, which is read directly because the column is NOT NULL.
        AppInformation entity = new AppInformation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
                cursor.getLong(offset + 3) // currentUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInformation entity, int offset) {
        // Fills an existing entity in place instead of allocating a new one, using the same
        // offsets as above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentUserId(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInformation entity, long rowId) {
        // Stores the row id that SQLite generated, so hasKey becomes true for this entity
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInformation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppInformation entity) {
        // Needs a non-null entity, unlike getKey above; an entity counts as keyed once its id is
        // set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
