/*
 * greenDAO data-access object that maps NewMatchOption entities to rows of the NEW_MATCH_OPTION
 * table. createTable and dropTable manage the table and its unique index. bindValues writes an
 * entity into a prepared statement at parameter positions 1 to 4. readKey and readEntity rebuild
 * it from cursor columns at offset+0 to offset+3. The Properties ordinals describe that same order
 * for queries, so the column order must stay identical in the CREATE statement, both bindValues
 * methods, both readEntity methods and Properties.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEW_MATCH_OPTION".
 */
public class NewMatchOptionDao extends AbstractDao<NewMatchOption, Long> {

  public static final String TABLENAME = "NEW_MATCH_OPTION";

  public NewMatchOptionDao(DaoConfig config) {
    super(config);
  }

  public NewMatchOptionDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // The same prefix goes into both the table and the index statement, so with ifNotExists set,
    // calling this on an existing schema does not fail.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // The unique index on (CURRENT_USER_ID, OPTION_NAME) makes a second insert with the same user
    // and option name fail. SQLite treats NULLs as distinct in unique indexes, so several rows
    // with a null option name can coexist.
    db.execSQL("CREATE TABLE " + constraint + "\"NEW_MATCH_OPTION\" (" + //
          "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
          "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 1: currentUserId
          "\"OPTION_NAME\" TEXT," + // 2: optionName
          "\"OPTION\" TEXT);"); // 3: option
    // Add Indexes
    db.execSQL("CREATE UNIQUE INDEX " + constraint
          + "IDX_NEW_MATCH_OPTION_CURRENT_USER_ID_OPTION_NAME ON \"NEW_MATCH_OPTION\""
          + " (\"CURRENT_USER_ID\" ASC,\"OPTION_NAME\" ASC);");
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_MATCH_OPTION\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, NewMatchOption entity) {
    // Null fields are skipped rather than bound, so clearing first makes each skipped parameter
    // NULL. Without it, a reused statement would keep the previous entity's value at that
    // position.
    stmt.clearBindings();

    Long id = entity.getId();
    // A null id stays unbound and inserts NULL into the AUTOINCREMENT primary key, so SQLite
    // assigns a new row id. updateKeyAfterInsert then copies that id back.
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getCurrentUserId());

    String optionName = entity.getOptionName();
    if (optionName != null) {
      stmt.bindString(3, optionName);
    }

    String option = entity.getOption();
    if (option != null) {
      stmt.bindString(4, option);
    }
  }

  /**
   * Same binding as the DatabaseStatement variant above for a raw SQLiteStatement; the two must
   * change together.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, NewMatchOption entity) {
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindLong(2, entity.getCurrentUserId());

    String optionName = entity.getOptionName();
    if (optionName != null) {
      stmt.bindString(3, optionName);
    }

    String option = entity.getOption();
    if (option != null) {
      stmt.bindString(4, option);
    }
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Returns null when the _id column is NULL, matching an entity that has not been inserted yet.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  @Override
  public NewMatchOption readEntity(Cursor cursor, int offset) {
    // offset lets the entity's columns start partway through a row. currentUserId is read without
    // a null check because its column is declared NOT NULL.
    NewMatchOption entity = new NewMatchOption( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.getLong(offset + 1), // currentUserId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // optionName
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // option
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, NewMatchOption entity, int offset) {
    // Refills an existing entity in place, using the same column order as the constructor-based
    // readEntity.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setCurrentUserId(cursor.getLong(offset + 1));
    entity.setOptionName(
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setOption(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
  }

  @Override
  protected final Long updateKeyAfterInsert(NewMatchOption entity, long rowId) {
    // Writes the generated row id into the entity so later updates and deletes find the row by
    // key.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(NewMatchOption entity) {
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(NewMatchOption entity) {
    // Unlike getKey, a null entity here throws NullPointerException.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }

  /**
   * Properties of entity NewMatchOption.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinals 0 to 3 must match the cursor offsets and the column order in createTable.
     */
    public final static Property Id =
        new Property(0, Long.class, "id", true, "_id");
    public final static Property CurrentUserId =
        new Property(1, long.class, "currentUserId", false, "CURRENT_USER_ID");
    public final static Property OptionName =
        new Property(2, String.class, "optionName", false, "OPTION_NAME");
    public final static Property Option =
        new Property(3, String.class, "option", false, "OPTION");
  }

}
