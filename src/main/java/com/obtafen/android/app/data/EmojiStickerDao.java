/*
 * Maps EmojiSticker objects to rows of EMOJI_STICKER for greenDAO. Properties fixes each field's
 * column and position, and createTable builds the table plus a unique index on sticker id and user
 * id. The two bindValues methods write an entity into a statement by position, and the readEntity
 * methods read a cursor row back. The result list has no SQL type, so it goes into a TEXT column
 * as Gson JSON and comes back through readEmojiList. The key is the auto-increment _id, which is
 * copied into rowId after an insert.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMOJI_STICKER".
 */
public class EmojiStickerDao extends AbstractDao<EmojiSticker, Long> {

    public static final String TABLENAME = "EMOJI_STICKER";

    /**
     * Properties of entity EmojiSticker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 must match both the column order in createTable and the cursor offsets
         * in readEntity. Bind positions are the ordinal plus one.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property CurrentTitle = new Property(2, String.class, "currentTitle", false, "CURRENT_TITLE");
        public final static Property IconUrl = new Property(3, String.class, "iconUrl", false, "ICON_URL");
        public final static Property AnimationUrl = new Property(4, String.class, "animationUrl", false, "ANIMATION_URL");
        public final static Property Symbol = new Property(5, String.class, "symbol", false, "SYMBOL");
        public final static Property IsEmojiGame = new Property(6, boolean.class, "isEmojiGame", false, "IS_EMOJI_GAME");
        public final static Property Show = new Property(7, boolean.class, "show", false, "SHOW");
        /**
         * Declared as String because the column holds JSON text, even though the entity field is a
         * List.
         */
        public final static Property MEmojiList = new Property(8, String.class, "mEmojiList", false, "M_EMOJI_LIST");
        public final static Property UseTimeStamp = new Property(9, long.class, "useTimeStamp", false, "USE_TIME_STAMP");
        public final static Property CurrentUserId = new Property(10, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }

    /** The result list of a game sticker is kept as its JSON text in M_EMOJI_LIST. */
    private static final Gson GSON = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson parses each element
     * into an EmojiGameInfo rather than a map.
     */
    private static final Type EMOJI_LIST_TYPE = new TypeToken<List<EmojiGameInfo>>() {
    }.getType();

    private DaoSession daoSession;

    public EmojiStickerDao(DaoConfig config) {
        super(config);
    }

    public EmojiStickerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true the table and its
        // index are each created only if absent.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Boolean and numeric columns are NOT NULL and are always bound. Text and list columns
        // stay NULL when their field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_STICKER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CURRENT_TITLE\" TEXT ," + // 2: currentTitle
                "\"ICON_URL\" TEXT ," + // 3: iconUrl
                "\"ANIMATION_URL\" TEXT ," + // 4: animationUrl
                "\"SYMBOL\" TEXT ," + // 5: symbol
                "\"IS_EMOJI_GAME\" INTEGER NOT NULL ," + // 6: isEmojiGame
                "\"SHOW\" INTEGER NOT NULL ," + // 7: show
                "\"M_EMOJI_LIST\" TEXT ," + // 8: mEmojiList
                "\"USE_TIME_STAMP\" INTEGER NOT NULL ," + // 9: useTimeStamp
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 10: currentUserId
        // One row per sticker and user: saving a sticker again replaces its row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EMOJI_STICKER_ID_CURRENT_USER_ID ON \"EMOJI_STICKER\"" +
                " (\"ID\" ASC,\"CURRENT_USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        // SQLite removes the unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_STICKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiSticker entity) {
        // A statement is reused across entities, so clearing first makes a null field end up NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        // Without a rowId, position 1 stays NULL and SQLite assigns the next _id on insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());

        String currentTitle = entity.getCurrentTitle();
        if (currentTitle != null) {
            stmt.bindString(3, currentTitle);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        String animationUrl = entity.getAnimationUrl();
        if (animationUrl != null) {
            stmt.bindString(5, animationUrl);
        }

        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(6, symbol);
        }
        // Booleans are stored as 1 or 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.getIsEmojiGame() ? 1L: 0L);
        stmt.bindLong(8, entity.getShow() ? 1L: 0L);

        // For example, a list with one result of id 3 is bound as a JSON array holding one object
        // with "id":3 and its non-null fields. A null list leaves the column NULL, and an empty
        // list is stored as "[]" and read back as an empty list.
        String mEmojiList = entity.getMEmojiList() == null ? null : GSON.toJson(entity.getMEmojiList());
        if (mEmojiList != null) {
            stmt.bindString(9, mEmojiList);
        }
        stmt.bindLong(10, entity.getUseTimeStamp());
        stmt.bindLong(11, entity.getCurrentUserId());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for an Android
     * SQLiteStatement. Any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiSticker entity) {
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());

        String currentTitle = entity.getCurrentTitle();
        if (currentTitle != null) {
            stmt.bindString(3, currentTitle);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(4, iconUrl);
        }

        String animationUrl = entity.getAnimationUrl();
        if (animationUrl != null) {
            stmt.bindString(5, animationUrl);
        }

        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(6, symbol);
        }
        stmt.bindLong(7, entity.getIsEmojiGame() ? 1L: 0L);
        stmt.bindLong(8, entity.getShow() ? 1L: 0L);

        String mEmojiList = entity.getMEmojiList() == null ? null : GSON.toJson(entity.getMEmojiList());
        if (mEmojiList != null) {
            stmt.bindString(9, mEmojiList);
        }
        stmt.bindLong(10, entity.getUseTimeStamp());
        stmt.bindLong(11, entity.getCurrentUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and _id sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmojiSticker readEntity(Cursor cursor, int offset) {
        // Reads the columns in Properties order. NULL text columns become null fields, not empty
        // strings.
        EmojiSticker entity = new EmojiSticker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currentTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // animationUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // symbol
            cursor.getShort(offset + 6) != 0, // isEmojiGame
            cursor.getShort(offset + 7) != 0, // show
            readEmojiList(cursor, offset + 8), // mEmojiList
            cursor.getLong(offset + 9), // useTimeStamp
            cursor.getLong(offset + 10) // currentUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiSticker entity, int offset) {
        // Refills an existing entity in place, using the same column order as the
        // constructor-based readEntity.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setCurrentTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnimationUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSymbol(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsEmojiGame(cursor.getShort(offset + 6) != 0);
        entity.setShow(cursor.getShort(offset + 7) != 0);
        entity.setMEmojiList(readEmojiList(cursor, offset + 8));
        entity.setUseTimeStamp(cursor.getLong(offset + 9));
        entity.setCurrentUserId(cursor.getLong(offset + 10));
     }

    private static List<EmojiGameInfo> readEmojiList(Cursor cursor, int index) {
        // A NULL column gives null. Otherwise Gson parses the text, and malformed JSON makes Gson
        // throw a JsonSyntaxException while the row is read.
        return cursor.isNull(index) ? null : GSON.fromJson(cursor.getString(index), EMOJI_LIST_TYPE);
    }

    @Override
    protected final Long updateKeyAfterInsert(EmojiSticker entity, long rowId) {
        // Copying the generated _id into the entity lets later update or delete calls find its
        // row.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmojiSticker entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiSticker entity) {
        // Unlike getKey, this assumes a non-null entity. It returns false when rowId is null, as
        // for a sticker freshly parsed from JSON.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to run UPDATE statements for this entity.
        return true;
    }

}
