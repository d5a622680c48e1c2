/*
 * Maps SecretMedias objects with greenDAO to a table whose only column is the _id primary key. It
 * creates and drops the table, binds the id into statements, reads rows from cursors into
 * entities, and copies the SQLite row id into an entity after an insert. attachEntity gives each
 * entity the DaoSession, through which SecretMedias later loads its related media.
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
 * DAO for table "SECRET_MEDIAS".
 */
public class SecretMediasDao extends AbstractDao<SecretMedias, Long> {

    public static final String TABLENAME = "SECRET_MEDIAS";

    /**
     * Properties of entity SecretMedias.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    /**
     * Stays null when the one-argument constructor is used, and then attached entities get a null
     * session.
     */
    private DaoSession daoSession;

    public SecretMediasDao(DaoConfig config) {
        super(config);
    }

    public SecretMediasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected final void attachEntity(SecretMedias entity) {
        super.attachEntity(entity);
        // SecretMedias.getMedias throws DaoException when its session is null, so this step is
        // what lets the entity resolve its media.
        entity.__setDaoSession(daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "SECRET_MEDIAS"
        // ("_id" INTEGER PRIMARY KEY );.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SECRET_MEDIAS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECRET_MEDIAS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SecretMedias entity) {
        // Clears earlier bindings first, so no value from a previous entity is left behind. A null
        // id leaves parameter 1 unbound, which SQLite treats as NULL, so the INTEGER PRIMARY KEY
        // gets a new row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SecretMedias entity) {
        // Same binding as the method above, for the platform SQLiteStatement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. A NULL column maps to a null
        // key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SecretMedias readEntity(Cursor cursor, int offset) {
        SecretMedias entity = new SecretMedias( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SecretMedias entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(SecretMedias entity, long rowId) {
        // Writes the new row id into the entity, so an entity inserted with a null id has it set
        // afterwards; for example, row id 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SecretMedias entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SecretMedias entity) {
        // True only when an id is set. The entity itself must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing rows of this entity.
        return true;
    }

}
