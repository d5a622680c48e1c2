/*
 * Maps OldConversationMessage objects to rows of the OLD_CONVERSATION_MESSAGE SQLite table through
 * the hooks that greenDAO's AbstractDao calls when it saves, loads and updates entities.
 * createTable builds the table with 23 columns and four composite indexes. The Properties
 * ordinals, the bindValues parameter indexes and the readEntity cursor offsets all follow that
 * same column order. Saving runs bindValues, then updateKeyAfterInsert copies the new row id into
 * the entity; loading runs readKey and readEntity on a cursor positioned on a row. Nullable
 * columns map to object types and strings, NOT NULL columns map to primitives, and booleans are
 * stored as 1 or 0.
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
 * DAO for table "OLD_CONVERSATION_MESSAGE".
 */
public class OldConversationMessageDao extends AbstractDao<OldConversationMessage, Long> {

    /**
     * The same name is written out as a quoted literal in createTable, dropTable and each CREATE
     * INDEX statement, so renaming the table means changing all of them together.
     */
    public static final String TABLENAME = "OLD_CONVERSATION_MESSAGE";

    /**
     * Properties of entity OldConversationMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to column _id. Each ordinal equals
         * the column's position counted from the read offset, and bindValues uses ordinal + 1
         * because statement parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Session = new Property(2, String.class, "session", false, "SESSION");
        public final static Property CurrentUserId = new Property(3, long.class, "currentUserId", false, "CURRENT_USER_ID");
        public final static Property SenderUid = new Property(4, long.class, "senderUid", false, "SENDER_UID");
        public final static Property CreateAt = new Property(5, long.class, "createAt", false, "CREATE_AT");
        public final static Property ReadStatus = new Property(6, int.class, "readStatus", false, "READ_STATUS");
        public final static Property MsgType = new Property(7, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Body = new Property(8, String.class, "body", false, "BODY");
        public final static Property Parameter = new Property(9, String.class, "parameter", false, "PARAMETER");
        public final static Property ConvId = new Property(10, String.class, "convId", false, "CONV_ID");
        public final static Property MessageId = new Property(11, String.class, "messageId", false, "MESSAGE_ID");
        /**
         * Boolean properties like this one live in INTEGER NOT NULL columns as 1 or 0.
         */
        public final static Property Global = new Property(12, boolean.class, "global", false, "GLOBAL");
        public final static Property IsReadableMessage = new Property(13, boolean.class, "isReadableMessage", false, "IS_READABLE_MESSAGE");
        public final static Property ImSendUid = new Property(14, String.class, "imSendUid", false, "IM_SEND_UID");
        public final static Property IsRewardComplete = new Property(15, boolean.class, "isRewardComplete", false, "IS_REWARD_COMPLETE");
        public final static Property GenderVerifyStatus = new Property(16, int.class, "genderVerifyStatus", false, "GENDER_VERIFY_STATUS");
        public final static Property GenderVerifyId = new Property(17, int.class, "genderVerifyId", false, "GENDER_VERIFY_ID");
        public final static Property FeedbackId = new Property(18, String.class, "feedbackId", false, "FEEDBACK_ID");
        public final static Property FeedbackSelected = new Property(19, String.class, "feedbackSelected", false, "FEEDBACK_SELECTED");
        public final static Property SendStatus = new Property(20, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property IsPeerRead = new Property(21, boolean.class, "isPeerRead", false, "IS_PEER_READ");
        public final static Property IsMultimediaRead = new Property(22, int.class, "isMultimediaRead", false, "IS_MULTIMEDIA_READ");
    }

    /**
     * Builds the DAO from its config alone; the second constructor also hands the DaoSession to
     * AbstractDao.
     */
    public OldConversationMessageDao(DaoConfig config) {
        super(config);
    }
    
    public OldConversationMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on every CREATE INDEX, so calling with ifNotExists
        // true on a database that already has them is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the bindValues indexes and the
        // readEntity offsets. KEY is UNIQUE, so inserting a second row with the same non-null key
        // fails, while several rows may still hold a NULL KEY because SQLite does not treat NULLs
        // as equal under UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "\"OLD_CONVERSATION_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT UNIQUE ," + // 1: key
                "\"SESSION\" TEXT," + // 2: session
                "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 3: currentUserId
                "\"SENDER_UID\" INTEGER NOT NULL ," + // 4: senderUid
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: createAt
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 6: readStatus
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 7: msgType
                "\"BODY\" TEXT," + // 8: body
                "\"PARAMETER\" TEXT," + // 9: parameter
                "\"CONV_ID\" TEXT," + // 10: convId
                "\"MESSAGE_ID\" TEXT," + // 11: messageId
                "\"GLOBAL\" INTEGER NOT NULL ," + // 12: global
                "\"IS_READABLE_MESSAGE\" INTEGER NOT NULL ," + // 13: isReadableMessage
                "\"IM_SEND_UID\" TEXT," + // 14: imSendUid
                "\"IS_REWARD_COMPLETE\" INTEGER NOT NULL ," + // 15: isRewardComplete
                "\"GENDER_VERIFY_STATUS\" INTEGER NOT NULL ," + // 16: genderVerifyStatus
                "\"GENDER_VERIFY_ID\" INTEGER NOT NULL ," + // 17: genderVerifyId
                "\"FEEDBACK_ID\" TEXT," + // 18: feedbackId
                "\"FEEDBACK_SELECTED\" TEXT," + // 19: feedbackSelected
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 20: sendStatus
                "\"IS_PEER_READ\" INTEGER NOT NULL ," + // 21: isPeerRead
                "\"IS_MULTIMEDIA_READ\" INTEGER NOT NULL );"); // 22: isMultimediaRead
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_SESSION_MSG_TYPE_CREATE_AT ON \"OLD_CONVERSATION_MESSAGE\"" +
                " (\"SESSION\" ASC,\"MSG_TYPE\" ASC,\"CREATE_AT\" ASC);");
        // These two indexes both start with CURRENT_USER_ID then MSG_TYPE, so they serve lookups
        // filtered on those two columns and then narrowed by READ_STATUS and SENDER_UID or ordered
        // by CREATE_AT. The SESSION indexes do the same keyed by session.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_CURRENT_USER_ID_MSG_TYPE_READ_STATUS_SENDER_UID ON \"OLD_CONVERSATION_MESSAGE\"" +
                " (\"CURRENT_USER_ID\" ASC,\"MSG_TYPE\" ASC,\"READ_STATUS\" ASC,\"SENDER_UID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_CURRENT_USER_ID_MSG_TYPE_CREATE_AT ON \"OLD_CONVERSATION_MESSAGE\"" +
                " (\"CURRENT_USER_ID\" ASC,\"MSG_TYPE\" ASC,\"CREATE_AT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_SESSION_MSG_TYPE_READ_STATUS_SENDER_UID ON \"OLD_CONVERSATION_MESSAGE\"" +
                " (\"SESSION\" ASC,\"MSG_TYPE\" ASC,\"READ_STATUS\" ASC,\"SENDER_UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails when the table is absent; in SQLite, dropping the
        // table also drops its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OLD_CONVERSATION_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldConversationMessage entity) {
        // Statements are reused from row to row, so earlier values are cleared first; a null field
        // is then simply left unbound and is written as NULL rather than as the previous row's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next id to the
        // INTEGER PRIMARY KEY AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(3, session);
        }
        // Primitive getters cannot return null, which fits the NOT NULL columns. The parameter
        // index is always the Properties ordinal plus one, e.g. currentUserId has ordinal 3 and
        // binds to parameter 4.
        stmt.bindLong(4, entity.getCurrentUserId());
        stmt.bindLong(5, entity.getSenderUid());
        stmt.bindLong(6, entity.getCreateAt());
        stmt.bindLong(7, entity.getReadStatus());
        stmt.bindLong(8, entity.getMsgType());
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
 
        String parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindString(10, parameter);
        }
 
        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(11, convId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(12, messageId);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(13, entity.getGlobal() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsReadableMessage() ? 1L: 0L);
 
        String imSendUid = entity.getImSendUid();
        if (imSendUid != null) {
            stmt.bindString(15, imSendUid);
        }
        stmt.bindLong(16, entity.getIsRewardComplete() ? 1L: 0L);
        stmt.bindLong(17, entity.getGenderVerifyStatus());
        stmt.bindLong(18, entity.getGenderVerifyId());
 
        String feedbackId = entity.getFeedbackId();
        if (feedbackId != null) {
            stmt.bindString(19, feedbackId);
        }
 
        String feedbackSelected = entity.getFeedbackSelected();
        if (feedbackSelected != null) {
            stmt.bindString(20, feedbackSelected);
        }
        stmt.bindLong(21, entity.getSendStatus());
        stmt.bindLong(22, entity.getIsPeerRead() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsMultimediaRead());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldConversationMessage entity) {
        // Android SQLiteStatement twin of the DatabaseStatement overload above; both must bind the
        // same values at the same indexes, so a new column has to be added to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(3, session);
        }
        stmt.bindLong(4, entity.getCurrentUserId());
        stmt.bindLong(5, entity.getSenderUid());
        stmt.bindLong(6, entity.getCreateAt());
        stmt.bindLong(7, entity.getReadStatus());
        stmt.bindLong(8, entity.getMsgType());
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
 
        String parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindString(10, parameter);
        }
 
        String convId = entity.getConvId();
        if (convId != null) {
            stmt.bindString(11, convId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(12, messageId);
        }
        stmt.bindLong(13, entity.getGlobal() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsReadableMessage() ? 1L: 0L);
 
        String imSendUid = entity.getImSendUid();
        if (imSendUid != null) {
            stmt.bindString(15, imSendUid);
        }
        stmt.bindLong(16, entity.getIsRewardComplete() ? 1L: 0L);
        stmt.bindLong(17, entity.getGenderVerifyStatus());
        stmt.bindLong(18, entity.getGenderVerifyId());
 
        String feedbackId = entity.getFeedbackId();
        if (feedbackId != null) {
            stmt.bindString(19, feedbackId);
        }
 
        String feedbackSelected = entity.getFeedbackSelected();
        if (feedbackSelected != null) {
            stmt.bindString(20, feedbackSelected);
        }
        stmt.bindLong(21, entity.getSendStatus());
        stmt.bindLong(22, entity.getIsPeerRead() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsMultimediaRead());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; _id is at offset + 0
        // and reads as null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OldConversationMessage readEntity(Cursor cursor, int offset) {
        // Reads column offset + n into the property with ordinal n; for example, with offset 3,
        // body (ordinal 8) comes from column 11. Only nullable columns are checked with isNull;
        // NOT NULL columns go straight into primitives, and a boolean is true for any non-zero
        // value.
        OldConversationMessage entity = new OldConversationMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // session
            cursor.getLong(offset + 3), // currentUserId
            cursor.getLong(offset + 4), // senderUid
            cursor.getLong(offset + 5), // createAt
            cursor.getInt(offset + 6), // readStatus
            cursor.getInt(offset + 7), // msgType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parameter
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // convId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // messageId
            cursor.getShort(offset + 12) != 0, // global
            cursor.getShort(offset + 13) != 0, // isReadableMessage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imSendUid
            cursor.getShort(offset + 15) != 0, // isRewardComplete
            cursor.getInt(offset + 16), // genderVerifyStatus
            cursor.getInt(offset + 17), // genderVerifyId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // feedbackId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // feedbackSelected
            cursor.getInt(offset + 20), // sendStatus
            cursor.getShort(offset + 21) != 0, // isPeerRead
            cursor.getInt(offset + 22) // isMultimediaRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldConversationMessage entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity above; the two must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSession(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentUserId(cursor.getLong(offset + 3));
        entity.setSenderUid(cursor.getLong(offset + 4));
        entity.setCreateAt(cursor.getLong(offset + 5));
        entity.setReadStatus(cursor.getInt(offset + 6));
        entity.setMsgType(cursor.getInt(offset + 7));
        entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParameter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setConvId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessageId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGlobal(cursor.getShort(offset + 12) != 0);
        entity.setIsReadableMessage(cursor.getShort(offset + 13) != 0);
        entity.setImSendUid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsRewardComplete(cursor.getShort(offset + 15) != 0);
        entity.setGenderVerifyStatus(cursor.getInt(offset + 16));
        entity.setGenderVerifyId(cursor.getInt(offset + 17));
        entity.setFeedbackId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFeedbackSelected(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSendStatus(cursor.getInt(offset + 20));
        entity.setIsPeerRead(cursor.getShort(offset + 21) != 0);
        entity.setIsMultimediaRead(cursor.getInt(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OldConversationMessage entity, long rowId) {
        // For a table whose key is INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so the
        // insert's row id becomes the entity's id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OldConversationMessage entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OldConversationMessage entity) {
        // Unlike getKey, this reads the id without a null check on the entity, so it needs a
        // non-null entity; a null id returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this entity.
        return true;
    }
    
}
