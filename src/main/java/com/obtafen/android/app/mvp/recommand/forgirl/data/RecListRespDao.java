/*
 * Persists RecListResp rows in the REC_LIST_RESP table through greenDAO. Four fields are stored:
 * the refresh price and refresh times as TEXT through their converters, the row id as an
 * autoincrement key, and the user id. Properties, the CREATE TABLE column order, the cursor
 * offsets in readKey and readEntity, and the bind positions in both bindValues overloads all
 * follow the same order, so they must change together. A unique index on the user id allows at
 * most one row per user.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.DaoSession;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.WallRefreshTimes;
import com.obtafen.android.app.util.greendao.RefreshPriceConverter;
import com.obtafen.android.app.util.greendao.RefreshTimesConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecListRespDao extends AbstractDao<RecListResp, Long> {

    public static final String TABLENAME = "REC_LIST_RESP";

    /**
     * Properties of entity RecListResp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position and matches the cursor
         * offsets below. The two refresh fields are typed String because the table holds their
         * converted text.
         */
        public final static Property RefreshPrice =
                new Property(0, String.class, "refreshPrice", false, "REFRESH_PRICE");
        public final static Property RefreshTimes =
                new Property(1, String.class, "refreshTimes", false, "REFRESH_TIMES");
        public final static Property Id =
                new Property(2, Long.class, "id", true, "_id");
        public final static Property CurrentUserId =
                new Property(3, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }

    /**
     * These converters translate between the refresh objects and the TEXT columns on every read
     * and write.
     */
    private final RefreshPriceConverter refreshPriceConverter = new RefreshPriceConverter();
    private final RefreshTimesConverter refreshTimesConverter = new RefreshTimesConverter();

    public RecListRespDao(DaoConfig config) {
        super(config);
    }

    public RecListRespDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS choice applies to the index, so passing true against an existing
        // schema leaves both the table and the index in place.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REC_LIST_RESP\" (" +
                "\"REFRESH_PRICE\" TEXT," + // 0: refreshPrice
                "\"REFRESH_TIMES\" TEXT," + // 1: refreshTimes
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 2: id
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 3: currentUserId
        // A second row with the same CURRENT_USER_ID breaks this unique index, so a user's row has
        // to be updated or replaced, not inserted again.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_REC_LIST_RESP_CURRENT_USER_ID ON \"REC_LIST_RESP\"" +
                " (\"CURRENT_USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REC_LIST_RESP\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RecListResp entity) {
        // A null entity yields a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(RecListResp entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the third column, hence offset + 2. A NULL there yields a null key.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RecListResp readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity, with offset marking where this entity's columns begin in the
        // cursor row. Fields not stored in the table, such as ids, money and nextTime, keep their
        // defaults.
        RecListResp entity = new RecListResp(
                cursor.isNull(offset + 0) ? null : refreshPriceConverter.convertToEntityProperty(cursor.getString(offset + 0)), // refreshPrice
                cursor.isNull(offset + 1) ? null : refreshTimesConverter.convertToEntityProperty(cursor.getString(offset + 1)), // refreshTimes
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
                cursor.getLong(offset + 3) // currentUserId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RecListResp entity, int offset) {
        // Fills an existing entity in place with the same column mapping. Fields outside the table
        // keep their current values.
        entity.setRefreshPrice(cursor.isNull(offset + 0) ? null : refreshPriceConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setRefreshTimes(cursor.isNull(offset + 1) ? null : refreshTimesConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCurrentUserId(cursor.getLong(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(RecListResp entity, long rowId) {
        // Copies the SQLite row id into the entity so that later key lookups and updates find the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecListResp entity) {
        // Clearing first matters because statements are reused. A null field is then left unbound,
        // which SQLite treats as NULL, and a null id lets the autoincrement key be assigned. Bind
        // positions are 1-based: column 0, refreshPrice, binds at 1, and currentUserId binds at 4.
        stmt.clearBindings();

        WallRefreshPrice refreshPrice = entity.getRefreshPrice();
        if (refreshPrice != null) {
            stmt.bindString(1, refreshPriceConverter.convertToDatabaseValue(refreshPrice));
        }

        WallRefreshTimes refreshTimes = entity.getRefreshTimes();
        if (refreshTimes != null) {
            stmt.bindString(2, refreshTimesConverter.convertToDatabaseValue(refreshTimes));
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getCurrentUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecListResp entity) {
        // The same binding as the overload above, but for a raw Android statement; the two must
        // stay identical.
        stmt.clearBindings();

        WallRefreshPrice refreshPrice = entity.getRefreshPrice();
        if (refreshPrice != null) {
            stmt.bindString(1, refreshPriceConverter.convertToDatabaseValue(refreshPrice));
        }

        WallRefreshTimes refreshTimes = entity.getRefreshTimes();
        if (refreshTimes != null) {
            stmt.bindString(2, refreshTimesConverter.convertToDatabaseValue(refreshTimes));
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getCurrentUserId());
    }

}
