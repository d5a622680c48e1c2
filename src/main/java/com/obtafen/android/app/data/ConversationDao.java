/*
 * Maps Conversation entities to rows of the CONVERSATION SQLite table for greenDAO, converting
 * each field to a column and back. The base AbstractDao calls createTable once to set up the
 * schema, bindValues to fill insert and update statements, readKey and readEntity to build
 * entities from query cursors, and updateKeyAfterInsert to copy the generated row id into the
 * entity. Column order is shared by every method: the Properties ordinals, the CREATE TABLE column
 * list, the bind positions (ordinal + 1) and the cursor offsets (offset + ordinal) must all stay
 * in step. The one List-typed field, matchRequestList, is stored as text through a
 * GreendaoLongConverter.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.util.greendao.GreendaoLongConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CONVERSATION". */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    /** Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must match the column's position in createTable, so adding a column means
         * appending it with the next ordinal and updating every bind and read method to match.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, int.class, "cid", false, "CID");
        public final static Property ConvId = new Property(2, String.class, "convId", false, "CONV_ID");
        public final static Property IsNotificationMuted = new Property(3, boolean.class, "isNotificationMuted", false, "IS_NOTIFICATION_MUTED");
        public final static Property CurrentUserId = new Property(4, long.class, "currentUserId", false, "CURRENT_USER_ID");
        public final static Property ConversationUserId = new Property(5, long.class, "conversationUserId", false, "CONVERSATION_USER_ID");
        public final static Property ConversationType = new Property(6, String.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property IsMatchPlus = new Property(7, boolean.class, "isMatchPlus", false, "IS_MATCH_PLUS");
        public final static Property Origin = new Property(8, String.class, "origin", false, "ORIGIN");
        public final static Property PaidUserId = new Property(9, long.class, "paidUserId", false, "PAID_USER_ID");
        public final static Property CreatedAt = new Property(10, long.class, "createdAt", false, "CREATED_AT");
        public final static Property LastActiveAt = new Property(11, long.class, "lastActiveAt", false, "LAST_ACTIVE_AT");
        public final static Property AddScene = new Property(12, int.class, "addScene", false, "ADD_SCENE");
        public final static Property LastCrossActiveAt = new Property(13, long.class, "lastCrossActiveAt", false, "LAST_CROSS_ACTIVE_AT");
        public final static Property CrossStatus = new Property(14, int.class, "crossStatus", false, "CROSS_STATUS");
        public final static Property MatchRequestList = new Property(15, String.class, "matchRequestList", false, "MATCH_REQUEST_LIST");
        public final static Property CreateSourceStr = new Property(16, String.class, "createSourceStr", false, "CREATE_SOURCE_STR");
        public final static Property IsConvTranslate = new Property(17, Boolean.class, "isConvTranslate", false, "IS_CONV_TRANSLATE");
        public final static Property IsHide = new Property(18, boolean.class, "isHide", false, "IS_HIDE");
        public final static Property IsSentGreeting = new Property(19, Integer.class, "isSentGreeting", false, "IS_SENT_GREETING");
        public final static Property IsReceivedGreeting = new Property(20, Integer.class, "isReceivedGreeting", false, "IS_RECEIVED_GREETING");
        public final static Property IsCreator = new Property(21, int.class, "isCreator", false, "IS_CREATOR");
        public final static Property IsBlock = new Property(22, boolean.class, "isBlock", false, "IS_BLOCK");
        public final static Property HasShowProtectTip = new Property(23, boolean.class, "hasShowProtectTip", false, "HAS_SHOW_PROTECT_TIP");
    }

    /**
     * Turns the entity's List<Long> into a String for the MATCH_REQUEST_LIST column and back; it
     * is only called for non-null values in both directions.
     */
    private final GreendaoLongConverter matchRequestListConverter = new GreendaoLongConverter();

    public ConversationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor passes the DaoSession to the base class.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so calling this with ifNotExists
        // true on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL, while nullable types (String, Boolean,
        // Integer, the list) have no constraint; booleans are stored as INTEGER 0 or 1. CONV_ID is
        // UNIQUE, so inserting a second row with the same convId fails.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"CONV_ID\" TEXT NOT NULL UNIQUE ," + // 2: convId
                "\"IS_NOTIFICATION_MUTED\" INTEGER NOT NULL ," + // 3: isNotificationMuted
                "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 4: currentUserId
                "\"CONVERSATION_USER_ID\" INTEGER NOT NULL ," + // 5: conversationUserId
                "\"CONVERSATION_TYPE\" TEXT," + // 6: conversationType
                "\"IS_MATCH_PLUS\" INTEGER NOT NULL ," + // 7: isMatchPlus
                "\"ORIGIN\" TEXT," + // 8: origin
                "\"PAID_USER_ID\" INTEGER NOT NULL ," + // 9: paidUserId
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 10: createdAt
                "\"LAST_ACTIVE_AT\" INTEGER NOT NULL ," + // 11: lastActiveAt
                "\"ADD_SCENE\" INTEGER NOT NULL ," + // 12: addScene
                "\"LAST_CROSS_ACTIVE_AT\" INTEGER NOT NULL ," + // 13: lastCrossActiveAt
                "\"CROSS_STATUS\" INTEGER NOT NULL ," + // 14: crossStatus
                "\"MATCH_REQUEST_LIST\" TEXT," + // 15: matchRequestList
                "\"CREATE_SOURCE_STR\" TEXT," + // 16: createSourceStr
                "\"IS_CONV_TRANSLATE\" INTEGER," + // 17: isConvTranslate
                "\"IS_HIDE\" INTEGER NOT NULL ," + // 18: isHide
                "\"IS_SENT_GREETING\" INTEGER," + // 19: isSentGreeting
                "\"IS_RECEIVED_GREETING\" INTEGER," + // 20: isReceivedGreeting
                "\"IS_CREATOR\" INTEGER NOT NULL ," + // 21: isCreator
                "\"IS_BLOCK\" INTEGER NOT NULL ," + // 22: isBlock
                "\"HAS_SHOW_PROTECT_TIP\" INTEGER NOT NULL );"); // 23: hasShowProtectTip
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONVERSATION_CURRENT_USER_ID_CONV_ID ON \"CONVERSATION\"" +
                " (\"CURRENT_USER_ID\" ASC,\"CONV_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    /**
     * Fills positional parameters 1 to 24 in column order; each parameter index is the Property
     * ordinal plus one, e.g. convId has ordinal 2 and binds at 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // then simply skips its bind and the parameter stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT primary key assign a new
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        // convId is bound without a null check, and the column is NOT NULL, so every entity
        // written here needs a convId.
        stmt.bindString(3, entity.getConvId());
        // Booleans become 1 or 0, matching how readEntity decodes them with getShort(...) != 0.
        stmt.bindLong(4, entity.getIsNotificationMuted() ? 1L: 0L);
        stmt.bindLong(5, entity.getCurrentUserId());
        stmt.bindLong(6, entity.getConversationUserId());
 
        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(7, conversationType);
        }
        stmt.bindLong(8, entity.getIsMatchPlus() ? 1L: 0L);
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(9, origin);
        }
        stmt.bindLong(10, entity.getPaidUserId());
        stmt.bindLong(11, entity.getCreatedAt());
        stmt.bindLong(12, entity.getLastActiveAt());
        stmt.bindLong(13, entity.getAddScene());
        stmt.bindLong(14, entity.getLastCrossActiveAt());
        stmt.bindLong(15, entity.getCrossStatus());
 
        List<Long> matchRequestList = entity.getMatchRequestList();
        if (matchRequestList != null) {
            // The list is converted to a String before binding; a null list leaves the column
            // NULL, which readEntity turns back into a null list.
            stmt.bindString(16, matchRequestListConverter.convertToDatabaseValue(matchRequestList));
        }
 
        String createSourceStr = entity.getCreateSourceStr();
        if (createSourceStr != null) {
            stmt.bindString(17, createSourceStr);
        }
 
        // A Boolean that is null is stored as NULL rather than 0, so readEntity can tell unset
        // from false.
        Boolean isConvTranslate = entity.getIsConvTranslate();
        if (isConvTranslate != null) {
            stmt.bindLong(18, isConvTranslate ? 1L: 0L);
        }
        stmt.bindLong(19, entity.getIsHide() ? 1L: 0L);
 
        // Both greeting counters are nullable Integers and follow the same rule: null stays NULL,
        // otherwise the int is bound as a long.
        Integer isSentGreeting = entity.getIsSentGreeting();
        if (isSentGreeting != null) {
            stmt.bindLong(20, isSentGreeting);
        }
 
        Integer isReceivedGreeting = entity.getIsReceivedGreeting();
        if (isReceivedGreeting != null) {
            stmt.bindLong(21, isReceivedGreeting);
        }
        stmt.bindLong(22, entity.getIsCreator());
        stmt.bindLong(23, entity.getIsBlock() ? 1L: 0L);
        stmt.bindLong(24, entity.getHasShowProtectTip() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; any
     * change to one must be copied into the other or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindString(3, entity.getConvId());
        stmt.bindLong(4, entity.getIsNotificationMuted() ? 1L: 0L);
        stmt.bindLong(5, entity.getCurrentUserId());
        stmt.bindLong(6, entity.getConversationUserId());
 
        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(7, conversationType);
        }
        stmt.bindLong(8, entity.getIsMatchPlus() ? 1L: 0L);
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(9, origin);
        }
        stmt.bindLong(10, entity.getPaidUserId());
        stmt.bindLong(11, entity.getCreatedAt());
        stmt.bindLong(12, entity.getLastActiveAt());
        stmt.bindLong(13, entity.getAddScene());
        stmt.bindLong(14, entity.getLastCrossActiveAt());
        stmt.bindLong(15, entity.getCrossStatus());
 
        List<Long> matchRequestList = entity.getMatchRequestList();
        if (matchRequestList != null) {
            stmt.bindString(16, matchRequestListConverter.convertToDatabaseValue(matchRequestList));
        }
 
        String createSourceStr = entity.getCreateSourceStr();
        if (createSourceStr != null) {
            stmt.bindString(17, createSourceStr);
        }
 
        Boolean isConvTranslate = entity.getIsConvTranslate();
        if (isConvTranslate != null) {
            stmt.bindLong(18, isConvTranslate ? 1L: 0L);
        }
        stmt.bindLong(19, entity.getIsHide() ? 1L: 0L);
 
        Integer isSentGreeting = entity.getIsSentGreeting();
        if (isSentGreeting != null) {
            stmt.bindLong(20, isSentGreeting);
        }
 
        Integer isReceivedGreeting = entity.getIsReceivedGreeting();
        if (isReceivedGreeting != null) {
            stmt.bindLong(21, isReceivedGreeting);
        }
        stmt.bindLong(22, entity.getIsCreator());
        stmt.bindLong(23, entity.getIsBlock() ? 1L: 0L);
        stmt.bindLong(24, entity.getHasShowProtectTip() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity within the cursor; a NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 23 in the same order as the constructor's
        // parameters; offset lets the entity start at a later column, e.g. with offset 5 the id is
        // read from column 5 and hasShowProtectTip from column 28. Nullable columns are checked
        // with isNull first because Android cursors return 0 for a NULL number, which would turn
        // an unset Boolean into false and an unset Integer into 0.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cid
            cursor.getString(offset + 2), // convId
            cursor.getShort(offset + 3) != 0, // isNotificationMuted
            cursor.getLong(offset + 4), // currentUserId
            cursor.getLong(offset + 5), // conversationUserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // conversationType
            cursor.getShort(offset + 7) != 0, // isMatchPlus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // origin
            cursor.getLong(offset + 9), // paidUserId
            cursor.getLong(offset + 10), // createdAt
            cursor.getLong(offset + 11), // lastActiveAt
            cursor.getInt(offset + 12), // addScene
            cursor.getLong(offset + 13), // lastCrossActiveAt
            cursor.getInt(offset + 14), // crossStatus
            cursor.isNull(offset + 15) ? null : matchRequestListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // matchRequestList
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createSourceStr
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isConvTranslate
            cursor.getShort(offset + 18) != 0, // isHide
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isSentGreeting
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // isReceivedGreeting
            cursor.getInt(offset + 21), // isCreator
            cursor.getShort(offset + 22) != 0, // isBlock
            cursor.getShort(offset + 23) != 0 // hasShowProtectTip
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Overwrites every field of an existing entity from the cursor instead of allocating a new
        // one; the column mapping must stay identical to the constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getInt(offset + 1));
        entity.setConvId(cursor.getString(offset + 2));
        entity.setIsNotificationMuted(cursor.getShort(offset + 3) != 0);
        entity.setCurrentUserId(cursor.getLong(offset + 4));
        entity.setConversationUserId(cursor.getLong(offset + 5));
        entity.setConversationType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsMatchPlus(cursor.getShort(offset + 7) != 0);
        entity.setOrigin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPaidUserId(cursor.getLong(offset + 9));
        entity.setCreatedAt(cursor.getLong(offset + 10));
        entity.setLastActiveAt(cursor.getLong(offset + 11));
        entity.setAddScene(cursor.getInt(offset + 12));
        entity.setLastCrossActiveAt(cursor.getLong(offset + 13));
        entity.setCrossStatus(cursor.getInt(offset + 14));
        // The converter is skipped for NULL so it never receives a null string; a NULL column
        // gives a null list.
        entity.setMatchRequestList(cursor.isNull(offset + 15) ? null : matchRequestListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setCreateSourceStr(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Example: a stored 1 gives true, 0 gives false, and NULL gives null.
        entity.setIsConvTranslate(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsHide(cursor.getShort(offset + 18) != 0);
        entity.setIsSentGreeting(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setIsReceivedGreeting(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setIsCreator(cursor.getInt(offset + 21));
        entity.setIsBlock(cursor.getShort(offset + 22) != 0);
        entity.setHasShowProtectTip(cursor.getShort(offset + 23) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Called after an insert with the row id SQLite generated, so the entity carries its new
        // primary key and later updates or deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Conversation entity) {
        // Returns null for a null entity and for one never inserted, since both lack an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Conversation entity) {
        // Unlike getKey this dereferences entity directly, so it must not be called with null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run updates on Conversation rows.
        return true;
    }
    
}
