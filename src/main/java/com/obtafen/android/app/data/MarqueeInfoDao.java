/*
 * Persists MarqueeInfo objects in the SQLite table MARQUEE_INFO through greenDAO's AbstractDao,
 * which calls the overrides here to move fields into statements and out of cursors. Four places
 * share one column order: the Properties ordinals, the CREATE TABLE text, the 1-based bind
 * positions and the 0-based cursor offsets. Adding or reordering a field means changing all four
 * together. The key type is Void, so no key is read from a row or taken from an entity, and SOURCE
 * is declared UNIQUE instead.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MarqueeInfoDao extends AbstractDao<MarqueeInfo, Void> {

    public static final String TABLENAME = "MARQUEE_INFO";

    /**
     * Properties of entity MarqueeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a primary-key flag (false for
         * all six) and the column name; the ordinal must match the cursor offset used in
         * readEntity.
         */
        public final static Property Source = new Property(0, String.class, "source", false, "SOURCE");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
        public final static Property Expire = new Property(2, long.class, "expire", false, "EXPIRE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property JumpUrl = new Property(4, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property CurrentUserId = new Property(5, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }


    public MarqueeInfoDao(DaoConfig config) {
        super(config);
    }

    public MarqueeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "MARQUEE_INFO"
        // (...), so calling it on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SOURCE, EXPIRE and CURRENT_USER_ID are NOT NULL, and SOURCE is also UNIQUE, so a second
        // row with the same source violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MARQUEE_INFO\" (" + //
                "\"SOURCE\" TEXT NOT NULL UNIQUE ," + // 0: source
                "\"ICON\" TEXT," + // 1: icon
                "\"EXPIRE\" INTEGER NOT NULL ," + // 2: expire
                "\"CONTENT\" TEXT," + // 3: content
                "\"JUMP_URL\" TEXT," + // 4: jumpUrl
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 5: currentUserId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARQUEE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarqueeInfo entity) {
        // A compiled statement may be reused across entities, and a null icon, content or jumpUrl
        // is skipped rather than bound. Clearing first leaves such a parameter NULL instead of
        // holding the previous entity's value.
        stmt.clearBindings();

        // Positions are 1-based and follow column order. Source is bound without a null check, so
        // it must be non-null: Android's bindString rejects null, and the column is NOT NULL.
        stmt.bindString(1, entity.getSource());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
        stmt.bindLong(3, entity.getExpire());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(5, jumpUrl);
        }
        stmt.bindLong(6, entity.getCurrentUserId());
    }

    /**
     * Binds the same way as the SQLiteStatement overload, through greenDAO's Database wrapper; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MarqueeInfo entity) {
        stmt.clearBindings();

        stmt.bindString(1, entity.getSource());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
        stmt.bindLong(3, entity.getExpire());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(5, jumpUrl);
        }
        stmt.bindLong(6, entity.getCurrentUserId());
    }


    /**
     * There is no key column, so every row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MarqueeInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset + 0 to offset +
        // 5 map to SOURCE through CURRENT_USER_ID. Nullable text columns are checked with isNull
        // first; the NOT NULL columns are read directly.
        MarqueeInfo entity = new MarqueeInfo( //
                cursor.getString(offset + 0), // source
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // icon
                cursor.getLong(offset + 2), // expire
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jumpUrl
                cursor.getLong(offset + 5) // currentUserId
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, using the same column mapping as the constructing
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, MarqueeInfo entity, int offset) {
        entity.setSource(cursor.getString(offset + 0));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpire(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJumpUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentUserId(cursor.getLong(offset + 5));
    }

    /**
     * The inserted rowId is not kept, since the entity has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(MarqueeInfo entity, long rowId) {
        return null;
    }

    /**
     * No key is exposed: getKey returns null and hasKey returns false for any entity.
     */
    @Override
    public Void getKey(MarqueeInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(MarqueeInfo entity) {
        return false;
    }

    /**
     * Returns true for every entity, telling greenDAO that instances of this type are not
     * read-only.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
