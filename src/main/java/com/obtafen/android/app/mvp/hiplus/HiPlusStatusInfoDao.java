/*
 * Maps HiPlusStatusInfo to the HI_PLUS_STATUS_INFO table for greenDAO. It creates and drops the
 * table together with its unique per-user index, binds entity fields to statement parameters, and
 * builds entities from cursor columns. Column order is the same everywhere: id, hiPlus, endAt,
 * currentUserId. That order matches the Property ordinals 0 to 3 and the statement parameters 1 to
 * 4.
 */
package com.obtafen.android.app.mvp.hiplus;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HiPlusStatusInfoDao extends AbstractDao<HiPlusStatusInfo, Long> {

    public static final String TABLENAME = "HI_PLUS_STATUS_INFO";

    /**
     * Property ordinals give each column's position, which the bind and read methods rely on.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property isHiPlus = new Property(1, boolean.class, "isHiPlus", false, "IS_HI_PLUS");
        public final static Property endAt = new Property(2, long.class, "end_at", false, "END_AT");
        public final static Property currentUserId = new Property(3, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }

    public HiPlusStatusInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists, both the table and the unique index statements get IF NOT EXISTS, so
     * calling this again on an existing schema does not fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HI_PLUS_STATUS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_HI_PLUS\" INTEGER NOT NULL ," + // 1: isHiPlus
                "\"END_AT\" INTEGER NOT NULL ," + // 2: endAt
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 3: currentUserId
        // The unique index makes a second row with the same CURRENT_USER_ID violate the
        // constraint.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_HI_PLUS_STATUS_INFO_CURRENT_USER_ID ON \"HI_PLUS_STATUS_INFO\"" +
                " (\"CURRENT_USER_ID\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HI_PLUS_STATUS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HiPlusStatusInfo entity) {

        // Clears the bindings from the previous row, so an unbound id becomes NULL rather than
        // keeping an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and the AUTOINCREMENT primary key then assigns a
        // new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as nonzero.
        stmt.bindLong(2, entity.isHiPlus() ? 1L : 0L);
        stmt.bindLong(3, entity.getEndAt());
        stmt.bindLong(4, entity.getCurrentUserId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HiPlusStatusInfo entity) {

        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.isHiPlus() ? 1L : 0L);
        stmt.bindLong(3, entity.getEndAt());
        stmt.bindLong(4, entity.getCurrentUserId());
    }

    @Override
    public Long getKey(HiPlusStatusInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HiPlusStatusInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public HiPlusStatusInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this entity can be read from a cursor whose
        // columns start past index 0. For example, with offset 5, endAt comes from column 7.
        HiPlusStatusInfo entity = new HiPlusStatusInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // isHiPlus
                cursor.getLong(offset + 2), // endAt
                cursor.getLong(offset + 3) // currentUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HiPlusStatusInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHiPlus(cursor.getShort(offset + 1) != 0);
        entity.setEndAt(cursor.getLong(offset + 2));
        entity.setCurrentUserId(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(HiPlusStatusInfo entity, long rowId) {
        // Copies the generated row id into the entity, so a later update or delete finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
