/*
 * Maps VIPStatusInfo to and from the VIPSTATUS_INFO table through greenDAO's AbstractDao, keyed by
 * the Long id. Writing binds the nine fields by position, with booleans stored as 1 or 0. Reading
 * builds or fills an entity from cursor columns starting at an offset, in the same order as
 * Properties. A unique index on CURRENT_USER_ID allows at most one row per user, so inserting a
 * second row for the same user fails on the constraint.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VIPSTATUS_INFO".
*/
public class VIPStatusInfoDao extends AbstractDao<VIPStatusInfo, Long> {

    public static final String TABLENAME = "VIPSTATUS_INFO";

    /**
     * Properties of entity VIPStatusInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's offset in readEntity and is one less than its bind
         * index in bindValues, so all three must change together. The fourth argument marks the
         * primary key, and the property name for endAt is "end_at".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property isVIP = new Property(1, boolean.class, "isVIP", false, "IS_VIP");
        public final static Property isVCP = new Property(2, boolean.class, "isVCP", false, "IS_VCP");
        public final static Property gemAmount = new Property(3, int.class, "gemAmount", false, "GEM_AMOUNT");
        public final static Property reclaimed = new Property(4, boolean.class, "reclaimed", false, "RECLAIMED");
        public final static Property canReclaimed = new Property(5, boolean.class, "canReclaimed", false, "CAN_RECLAIMED");
        public final static Property endAt = new Property(6, long.class, "end_at", false, "END_AT");
        public final static Property firstDay = new Property(7, boolean.class, "firstDay", false, "FIRST_DAY");
        public final static Property currentUserId = new Property(8, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }


    public VIPStatusInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the index, so with ifNotExists a second call on an existing
        // database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid. Every other column is NOT
        // NULL, so id is the only value that may be written as null.
        db.execSQL("CREATE TABLE " + constraint + "\"VIPSTATUS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_VIP\" INTEGER NOT NULL ," + // 1: isVIP
                "\"IS_VCP\" INTEGER NOT NULL ," + // 2: isVCP
                "\"GEM_AMOUNT\" INTEGER NOT NULL ," + // 3: gemAmount
                "\"RECLAIMED\" INTEGER NOT NULL ," + // 4: reclaimed
                "\"CAN_RECLAIMED\" INTEGER NOT NULL ," + // 5: canReclaimed
                "\"END_AT\" INTEGER NOT NULL ," + // 6: end_at
                "\"FIRST_DAY\" INTEGER NOT NULL ," + // 7: firstDay
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 8: currentUserId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VIPSTATUS_INFO_CURRENT_USER_ID" +
                " ON \"VIPSTATUS_INFO\"" +
                " (\"CURRENT_USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIPSTATUS_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds columns 1 to 9 in Properties order. clearBindings must come first: when id is null,
     * parameter 1 stays unbound and is written as NULL, which lets SQLite assign the key instead
     * of reusing an id from the statement's previous use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VIPStatusInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.isVipStatus() ? 1L: 0L);
        stmt.bindLong(3, entity.isVcp() ? 1L: 0L);
        stmt.bindLong(4, entity.getGemAmount());
        stmt.bindLong(5, entity.isReclaimed() ? 1L: 0L);
        stmt.bindLong(6, entity.isCanReclaimedFlag() ? 1L: 0L);
        stmt.bindLong(7, entity.getEndAt());
        stmt.bindLong(8, entity.isFirstDay() ? 1L: 0L);
        stmt.bindLong(9, entity.getCurrentUserId());
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement
     * abstraction; the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VIPStatusInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.isVipStatus() ? 1L: 0L);
        stmt.bindLong(3, entity.isVcp() ? 1L: 0L);
        stmt.bindLong(4, entity.getGemAmount());
        stmt.bindLong(5, entity.isReclaimed() ? 1L: 0L);
        stmt.bindLong(6, entity.isCanReclaimedFlag() ? 1L: 0L);
        stmt.bindLong(7, entity.getEndAt());
        stmt.bindLong(8, entity.isFirstDay() ? 1L: 0L);
        stmt.bindLong(9, entity.getCurrentUserId());
    }

    @Override
    public Long getKey(VIPStatusInfo entity) {
        // Returns null for a null entity; hasKey below dereferences its argument, so it needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VIPStatusInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads nine consecutive columns starting at offset, so the cursor may carry other columns
     * first. Booleans are read as short, and any non-zero value counts as true; only id can come
     * back null.
     */
    @Override
    public VIPStatusInfo readEntity(Cursor cursor, int offset) {
        VIPStatusInfo entity = new VIPStatusInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isVIP
            cursor.getShort(offset + 2) != 0, // isVCP
            cursor.getInt(offset + 3), // gemAmount
            cursor.getShort(offset + 4) != 0, // reclaimed
            cursor.getShort(offset + 5) != 0, // canReclaimed
            cursor.getLong(offset + 6), // end_at
            cursor.getShort(offset + 7) != 0, // firstDay
            cursor.getLong(offset + 8) // currentUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VIPStatusInfo entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVIP(cursor.getShort(offset + 1) != 0);
        entity.setVcp(cursor.getShort(offset + 2) != 0);
        entity.setGemAmount(cursor.getInt(offset + 3));
        entity.setReclaimed(cursor.getShort(offset + 4) != 0);
        entity.setCanReclaimed(cursor.getShort(offset + 5) != 0);
        entity.setEndAt(cursor.getLong(offset + 6));
        entity.setFirstDay(cursor.getShort(offset + 7) != 0);
        entity.setCurrentUserId(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VIPStatusInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
