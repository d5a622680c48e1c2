/*
 * Maps Media objects to rows of the MEDIA table through greenDAO. createTable and dropTable manage
 * the schema, the two bindValues overloads write an entity into a statement, and readKey and
 * readEntity read it back from a cursor at a column offset. Rows are keyed by the string sid
 * rather than SQLite's rowid, so inserting never changes an entity's key.
 * _querySecretMedias_Medias lists the rows whose ID column equals a given long, reusing one cached
 * query.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "MEDIA".
 */
public class MediaDao extends AbstractDao<Media, String> {

    public static final String TABLENAME = "MEDIA";

    /**
     * Properties of entity Media.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0, 1 and 2 here must match the cursor offsets in readEntity and the statement
         * indices 1, 2 and 3 in bindValues; Sid is the only primary-key property.
         */
        public final static Property Sid = new Property(0, String.class, "sid", true, "SID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    /**
     * Set only by the two-argument constructor; it stays null when the single-argument constructor
     * is used.
     */
    private DaoSession daoSession;

    /**
     * Built on first use in _querySecretMedias_Medias and then reused by every thread through
     * forCurrentThread.
     */
    private Query<Media> secretMedias_MediasQuery;

    public MediaDao(DaoConfig config) {
        super(config);
    }

    public MediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MEDIA" (...), so
        // calling it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA\" (" + //
                "\"SID\" TEXT PRIMARY KEY ," + // 0: sid
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"URL\" TEXT );"); // 2: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Media entity) {
        // Clearing first matters because a null sid or url is skipped rather than bound; without
        // it that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(1, sid);
        }
        // id is a primitive and is always bound, so a Media built with the no-argument constructor
        // stores 0 in the NOT NULL ID column.
        stmt.bindLong(2, entity.getId());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, used for platform SQLite statements; the two
     * must change together and keep the same column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Media entity) {
        stmt.clearBindings();

        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(1, sid);
        }
        stmt.bindLong(2, entity.getId());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so offset shifts where MEDIA's
        // columns begin in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Media readEntity(Cursor cursor, int offset) {
        Media entity = new Media( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sid
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Media entity, int offset) {
        entity.setSid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(Media entity, long rowId) {
        // The rowId SQLite returns is ignored because the key is the sid the caller set; an entity
        // inserted with a null sid therefore still has a null key afterwards.
        return entity.getSid();
    }

    @Override
    public String getKey(Media entity) {
        if(entity != null) {
            return entity.getSid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Media entity) {
        return entity.getSid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "medias" to-many relationship of SecretMedias. */
    public List<Media> _querySecretMedias_Medias(long id) {
        // The lock guards only the one-time build, so two threads that both reach this first
        // cannot each assign the field.
        synchronized (this) {
            if (secretMedias_MediasQuery == null) {
                QueryBuilder<Media> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Id.eq(null));
                secretMedias_MediasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here cannot change another thread's pending list call.
        Query<Media> query = secretMedias_MediasQuery.forCurrentThread();
        // Parameter 0 is the single where condition, ID equal to id; for id 7 the call lists every
        // MEDIA row whose ID column is 7.
        query.setParameter(0, id);
        return query.list();
    }

}
