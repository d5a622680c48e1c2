/*
 * Maps VCPStatusInfo to an SQLite table through greenDAO: creating and dropping the table, binding
 * entity fields into statements and reading rows back. There are eight columns: an autoincrement
 * _id key and a unique index on CURRENT_USER_ID, which allows one row per user. Column positions
 * 0–7 in Properties, createTable, both bindValues overloads (1-based) and readEntity
 * (offset-based) must stay in the same order, or values land in the wrong fields. The key is the
 * entity's nullable rowId: null means not yet stored, and after an insert updateKeyAfterInsert
 * writes the new id back.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VCPSTATUS_INFO".
 */
public class VCPStatusInfoDao extends AbstractDao<VCPStatusInfo, Long> {

  public static final String TABLENAME = "VCPSTATUS_INFO";

  /**
   * Properties of entity VCPStatusInfo.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * The first Property argument is the column position used in cursor offsets; the last is the
     * SQL column name.
     */
    public final static Property rowId = new Property(0, Long.class, "id", true, "_id");
    public final static Property isVip = new Property(1, boolean.class, "isVCP", false, "IS_VCP");
    public final static Property vipEndAt =
        new Property(2, long.class, "end_at", false, "END_AT");
    public final static Property isBasicVip = new Property(3, boolean.class, "isBasicVCP", false, "IS_BASIC_VCP");
    public final static Property basicEndAt = new Property(4, long.class, "basicEndAt", false, "BASIC_END_AT");
    public final static Property isSvip = new Property(5, boolean.class, "isSvip", false, "IS_SVIP");
    public final static Property svipEndAt= new Property(6, long.class, "svipEndAt", false, "SVIP_END_AT");
    public final static Property currentUserId = new Property(7, long.class, "currentUserId", false, "CURRENT_USER_ID");
  }


  public VCPStatusInfoDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // The same prefix goes on both statements, so the table and its index are each created only
    // when absent.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint
             + "\"VCPSTATUS_INFO\" ("
        + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
        + "\"IS_VCP\" INTEGER NOT NULL ,"
        + "\"END_AT\" INTEGER NOT NULL ,"
        + "\"IS_BASIC_VCP\" INTEGER NOT NULL ,"
        + "\"BASIC_END_AT\" INTEGER NOT NULL ,"
        + "\"IS_SVIP\" INTEGER NOT NULL ,"
        + "\"SVIP_END_AT\" INTEGER NOT NULL ,"
        + "\"CURRENT_USER_ID\" INTEGER NOT NULL );");

    // A second row with the same user id violates this index, and SQLite rejects the insert.
    db.execSQL("CREATE UNIQUE INDEX " + constraint +
        "IDX_VCPSTATUS_INFO_CURRENT_USER_ID ON \"VCPSTATUS_INFO\" (\"CURRENT_USER_ID\" ASC);");
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // SQLite drops a table's indexes along with it, so the user id index needs no separate
    // statement.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VCPSTATUS_INFO\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, VCPStatusInfo entity) {
    // Clearing first leaves a null rowId unbound, which binds as NULL so AUTOINCREMENT assigns the
    // id; a value left from an earlier use of the statement would otherwise stay. Bind indexes are
    // column position plus one.
    stmt.clearBindings();

    Long rowId = entity.getRowId();
    if (rowId != null) {
      stmt.bindLong(1, rowId);
    }
    // Booleans are stored as 1 or 0 in INTEGER columns.
    stmt.bindLong(2, entity.isVip() ? 1L : 0L);
    stmt.bindLong(3, entity.getVipEndAt());
    stmt.bindLong(4, entity.isBasicVip() ? 1L : 0L);
    stmt.bindLong(5, entity.getBasicEndAt());
    stmt.bindLong(6, entity.isSvip() ? 1L : 0L);
    stmt.bindLong(7, entity.getSvipEndAt());
    stmt.bindLong(8,entity.getCurrentUserId());
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, VCPStatusInfo entity) {
    // Same bindings as the DatabaseStatement overload, for greenDAO's SQLiteStatement path; the
    // two must change together.
    stmt.clearBindings();

    Long rowId = entity.getRowId();
    if (rowId != null) {
      stmt.bindLong(1, rowId);
    }
    stmt.bindLong(2, entity.isVip() ? 1L : 0L);
    stmt.bindLong(3, entity.getVipEndAt());
    stmt.bindLong(4, entity.isBasicVip() ? 1L : 0L);
    stmt.bindLong(5, entity.getBasicEndAt());
    stmt.bindLong(6, entity.isSvip() ? 1L : 0L);
    stmt.bindLong(7, entity.getSvipEndAt());
    stmt.bindLong(8, entity.getCurrentUserId());
  }

  @Override
  public boolean hasKey(VCPStatusInfo entity) {
    // An entity without a rowId has no key yet, so it cannot be loaded or updated by key.
    return entity.getRowId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Marks the entity as mutable, which lets greenDAO refill an existing instance and set its key
    // after insert.
    return true;
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Returns null for a NULL key column instead of getLong's 0.
    return cursor.isNull(offset) ? null : cursor.getLong(offset);
  }

  @Override
  public Long getKey(VCPStatusInfo entity) {
    if (entity != null) {
      return entity.getRowId();
    } else {
      return null;
    }
  }

  @Override
  public VCPStatusInfo readEntity(Cursor cursor, int offset) {
    // Every column is read relative to offset, so the row can sit further along in a wider cursor.
    long userid = cursor.getLong(offset + 7);
    VCPStatusInfo entity = new VCPStatusInfo(

        cursor.isNull(offset) ? null : cursor.getLong(offset),
        cursor.getShort(offset + 1) != 0,
        cursor.getLong(offset + 2),
        cursor.getShort(offset + 3) != 0,
        cursor.getLong(offset + 4),
        cursor.getShort(offset + 5) != 0,
        cursor.getLong(offset + 6),
        userid
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, VCPStatusInfo entity, int offset) {
    // Refreshes an existing entity in place, using the same column positions as the constructor
    // path above.
    entity.setRowId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    entity.setVip(cursor.getShort(offset + 1) != 0);
    entity.setVipEndAt(cursor.getLong(offset + 2));
    entity.setBasicVip(cursor.getShort(offset + 3) != 0);
    entity.setBasicEndAt(cursor.getLong(offset + 4));
    entity.setSvip(cursor.getShort(offset + 5) != 0);
    entity.setSvipEndAt(cursor.getLong(offset + 6));
    entity.setCurrentUserId(cursor.getLong(offset + 7));
  }

  @Override
  protected final Long updateKeyAfterInsert(VCPStatusInfo entity, long rowId) {
    // Storing the generated id makes hasKey true, so later updates and deletes find this row.
    entity.setRowId(rowId);
    return rowId;
  }

}
