/*
 * Maps AllProductsResponse objects to rows of the ALL_PRODUCTS_RESPONSE SQLite table through
 * greenDAO's AbstractDao. Three nested product responses are turned into TEXT columns by dedicated
 * converters when binding, and back into objects when reading. user_type and currentUserId are
 * stored as plain integers. Column positions 0 to 5 must agree across createTable, both bindValues
 * overloads, both readEntity overloads and Properties, since statements bind by 1-based index and
 * reads use cursor offsets. createTable must run before any insert or query.
 */
package com.obtafen.android.app.data.response;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.DaoSession;
import com.obtafen.android.app.util.greendao.BreakLimitProductsConverter;
import com.obtafen.android.app.util.greendao.StoreListConverter;
import com.obtafen.android.app.util.greendao.UnlimitedMatchProductsConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AllProductsResponseDao extends AbstractDao<AllProductsResponse, Long> {

    public static final String TABLENAME = "ALL_PRODUCTS_RESPONSE";
    /**
     * One converter instance per DAO, reused for every row; each turns its response type into a
     * database string and back.
     */
    private final StoreListConverter storeResponseConverter = new StoreListConverter();
    private final BreakLimitProductsConverter breakLimitResponseConverter = new BreakLimitProductsConverter();
    private final UnlimitedMatchProductsConverter mUnlimitedMatchProductsResponseConverter = new UnlimitedMatchProductsConverter();

    public AllProductsResponseDao(DaoConfig config) {
        super(config);
    }


    public AllProductsResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the string is empty, and CREATE fails if the table already
        // exists. "IF NOT EXISTS " makes repeated calls harmless for both the table and its index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALL_PRODUCTS_RESPONSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STORE_RESPONSE\" TEXT," + // 1: storeResponse
                "\"BREAK_LIMIT_RESPONSE\" TEXT," + // 2: breakLimitResponse
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 3: user_type
                "\"M_UNLIMITED_MATCH_PRODUCTS_RESPONSE\" TEXT," + // 4: mUnlimitedMatchProductsResponse
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 5: currentUserId
        // Because this index is UNIQUE, a plain insert of a second row with the same
        // CURRENT_USER_ID fails with a constraint error. An SQLite INSERT OR REPLACE instead
        // deletes the older row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ALL_PRODUCTS_RESPONSE_CURRENT_USER_ID " +
                "ON \"ALL_PRODUCTS_RESPONSE\"" +
                " (\"CURRENT_USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALL_PRODUCTS_RESPONSE\"";
        db.execSQL(sql);
    }


    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update() on these entities, matching rows by the _id
        // key.
        return true;
    }

    @Override
    public Long getKey(AllProductsResponse entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AllProductsResponse entity) {
        // Unlike getKey, this reads entity directly, so a null entity throws. A non-null id means
        // the row was already inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset + 0 is _id. A SQL
        // NULL becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AllProductsResponse entity, long rowId) {
        // Runs after an insert so the in-memory object holds the autoincremented row id. Later
        // update or delete calls need that id to find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Bindings are 1-based, so column 0 (_id) binds at index 1 and column 5 (CURRENT_USER_ID) at
     * index 6.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected final void bindValues(DatabaseStatement stmt, AllProductsResponse entity) {
        // The compiled statement is reused across rows. Without clearing, a value left from the
        // previous entity would stay bound where this entity has a null.
        stmt.clearBindings();

        Long id = entity.getId();
        // Skipping a null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT assigns the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        GetStoreListResponse storeResponse = entity.getStoreResponse();
        // A null sub-response leaves its TEXT column NULL, and readEntity turns that NULL back
        // into null without calling the converter.
        if (storeResponse != null) {
            stmt.bindString(2, storeResponseConverter.convertToDatabaseValue(storeResponse));
        }

        BreakLimitProductsResponse breakLimitResponse = entity.getBreakLimitResponse();
        if (breakLimitResponse != null) {
            stmt.bindString(3, breakLimitResponseConverter.convertToDatabaseValue(breakLimitResponse));
        }
        // user_type and currentUserId are primitives behind NOT NULL columns, so they are always
        // bound; an unset value is stored as 0.
        stmt.bindLong(4, entity.getUser_type());

        UnlimitedMatchProductsResponse mUnlimitedMatchProductsResponse = entity.getMUnlimitedMatchProductsResponse();
        if (mUnlimitedMatchProductsResponse != null) {
            stmt.bindString(5, mUnlimitedMatchProductsResponseConverter.convertToDatabaseValue(mUnlimitedMatchProductsResponse));
        }
        stmt.bindLong(6, entity.getCurrentUserId());
    }

    /**
     * Same binding order as the DatabaseStatement overload, here for Android's SQLiteStatement;
     * the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AllProductsResponse entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        GetStoreListResponse storeResponse = entity.getStoreResponse();
        if (storeResponse != null) {
            stmt.bindString(2, storeResponseConverter.convertToDatabaseValue(storeResponse));
        }

        BreakLimitProductsResponse breakLimitResponse = entity.getBreakLimitResponse();
        if (breakLimitResponse != null) {
            stmt.bindString(3, breakLimitResponseConverter.convertToDatabaseValue(breakLimitResponse));
        }
        stmt.bindLong(4, entity.getUser_type());

        UnlimitedMatchProductsResponse mUnlimitedMatchProductsResponse = entity.getMUnlimitedMatchProductsResponse();
        if (mUnlimitedMatchProductsResponse != null) {
            stmt.bindString(5, mUnlimitedMatchProductsResponseConverter.convertToDatabaseValue(mUnlimitedMatchProductsResponse));
        }
        stmt.bindLong(6, entity.getCurrentUserId());
    }

    @Override
    public AllProductsResponse readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. For
        // example, with offset 0, cursor column 3 becomes user_type and column 5 becomes
        // currentUserId.
        AllProductsResponse entity = new AllProductsResponse( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : storeResponseConverter.convertToEntityProperty(cursor.getString(offset + 1)), // storeResponse
                cursor.isNull(offset + 2) ? null : breakLimitResponseConverter.convertToEntityProperty(cursor.getString(offset + 2)), // breakLimitResponse
                cursor.getInt(offset + 3), // user_type
                cursor.isNull(offset + 4) ? null : mUnlimitedMatchProductsResponseConverter.convertToEntityProperty(cursor.getString(offset + 4)), // mUnlimitedMatchProductsResponse
                cursor.getLong(offset + 5) // currentUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AllProductsResponse entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // overload; the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoreResponse(cursor.isNull(offset + 1) ? null : storeResponseConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setBreakLimitResponse(cursor.isNull(offset + 2) ? null : breakLimitResponseConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        // The NOT NULL constraint keeps this column from holding NULL, so no isNull check is made
        // here or for CURRENT_USER_ID.
        entity.setUser_type(cursor.getInt(offset + 3));
        entity.setMUnlimitedMatchProductsResponse(cursor.isNull(offset + 4) ? null : mUnlimitedMatchProductsResponseConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCurrentUserId(cursor.getLong(offset + 5));
    }

    /**
     * Column descriptors used in greenDAO queries. The three converted properties are typed String
     * because that is their stored form, and only Id is flagged as the primary key, mapped to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoreResponse = new Property(1, String.class, "storeResponse", false, "STORE_RESPONSE");
        public final static Property BreakLimitResponse = new Property(2, String.class, "breakLimitResponse", false, "BREAK_LIMIT_RESPONSE");
        public final static Property User_type = new Property(3, int.class, "user_type", false, "USER_TYPE");
        public final static Property MUnlimitedMatchProductsResponse = new Property(4, String.class, "mUnlimitedMatchProductsResponse", false, "M_UNLIMITED_MATCH_PRODUCTS_RESPONSE");
        public final static Property CurrentUserId = new Property(5, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }

}
