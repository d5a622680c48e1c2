/*
 * Maps HistoryLoginUser objects to rows of the SQLite table HISTORY_LOGIN_USER for greenDAO.
 * AbstractDao runs inserts, updates, loads and queries and calls back into this class. bindValues
 * fills a prepared statement from an object, readKey and the two readEntity methods turn a cursor
 * row back into one, and updateKeyAfterInsert stores the new row id. Properties, createTable,
 * bindValues and readEntity all depend on the same column positions, so a new or reordered column
 * must change all four together.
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
 * DAO for table "HISTORY_LOGIN_USER".
 */
public class HistoryLoginUserDao extends AbstractDao<HistoryLoginUser, Long> {

    public static final String TABLENAME = "HISTORY_LOGIN_USER";

    /**
     * Properties of entity HistoryLoginUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which readEntity uses as the cursor offset. Id,
         * ordinal 0, is the only property marked as primary key and maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property LoginType = new Property(2, int.class, "loginType", false, "LOGIN_TYPE");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Mail = new Property(5, String.class, "mail", false, "MAIL");
        public final static Property PhoneNumber = new Property(6, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
        public final static Property IsVip = new Property(8, boolean.class, "isVip", false, "IS_VIP");
        public final static Property VipType = new Property(9, int.class, "vipType", false, "VIP_TYPE");
        public final static Property ExpireAt = new Property(10, long.class, "expireAt", false, "EXPIRE_AT");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Only the second constructor sets this; with the first constructor it stays null.
     */
    private DaoSession daoSession;

    public HistoryLoginUserDao(DaoConfig config) {
        super(config);
    }

    public HistoryLoginUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it when it is left unbound. UID is NOT NULL
        // UNIQUE, and every primitive field is NOT NULL, while the five text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_LOGIN_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL UNIQUE ," + // 1: uid
                "\"LOGIN_TYPE\" INTEGER NOT NULL ," + // 2: loginType
                "\"FIRST_NAME\" TEXT ," + // 3: firstName
                "\"PHOTO_URL\" TEXT ," + // 4: photoUrl
                "\"MAIL\" TEXT ," + // 5: mail
                "\"PHONE_NUMBER\" TEXT ," + // 6: phoneNumber
                "\"TOKEN\" TEXT ," + // 7: token
                "\"IS_VIP\" INTEGER NOT NULL ," + // 8: isVip
                "\"VIP_TYPE\" INTEGER NOT NULL ," + // 9: vipType
                "\"EXPIRE_AT\" INTEGER NOT NULL ," + // 10: expireAt
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 12: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_LOGIN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryLoginUser entity) {
        // The statement is reused across objects and null strings are skipped rather than bound.
        // Without this clear, a skipped parameter would keep the previous object's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, and on insert SQLite assigns a new row id to
        // the INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters start at 1, one above the property ordinal. For example, uid has
        // ordinal 1 and is bound to parameter 2.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getLoginType());

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }

        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(6, mail);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(7, phoneNumber);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
        // SQLite has no boolean type, so isVip is written as 1 or 0.
        stmt.bindLong(9, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(10, entity.getVipType());
        stmt.bindLong(11, entity.getExpireAt());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryLoginUser entity) {
        // Binds exactly as the DatabaseStatement version above, for greenDAO's path that uses
        // Android's SQLiteStatement. The two bodies must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getLoginType());

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }

        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(6, mail);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(7, phoneNumber);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
        stmt.bindLong(9, entity.getIsVip() ? 1L: 0L);
        stmt.bindLong(10, entity.getVipType());
        stmt.bindLong(11, entity.getExpireAt());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column n is read at
        // offset + n. The key is null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryLoginUser readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so that a NULL becomes null. Primitive columns are
        // read directly because the table declares them NOT NULL. For IS_VIP, any non-zero value
        // becomes true.
        HistoryLoginUser entity = new HistoryLoginUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getInt(offset + 2), // loginType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phoneNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // token
            cursor.getShort(offset + 8) != 0, // isVip
            cursor.getInt(offset + 9), // vipType
            cursor.getLong(offset + 10), // expireAt
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryLoginUser entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setLoginType(cursor.getInt(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoneNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsVip(cursor.getShort(offset + 8) != 0);
        entity.setVipType(cursor.getInt(offset + 9));
        entity.setExpireAt(cursor.getLong(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(HistoryLoginUser entity, long rowId) {
        // Writes the assigned row id into the object so that later updates and deletes find this
        // row. For an INTEGER PRIMARY KEY column, the row id and _id hold the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryLoginUser entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryLoginUser entity) {
        // Unlike getKey, this reads from the entity directly, so a null entity throws
        // NullPointerException. An object that was never inserted has a null id and reports no
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for these objects instead of only
        // inserts and deletes.
        return true;
    }

}
