/*
 * Maps OldMatchUser objects to rows of the OLD_MATCH_USER SQLite table through greenDAO's
 * AbstractDao, using a nullable Long row id as the key. The static createTable and dropTable
 * methods build and remove the table and its unique index on CURRENT_USER_ID, MATCH_ROOM_TOKEN,
 * UID and APP_ID. On writes, the base class calls one of the bindValues overloads to copy the 48
 * fields into statement parameters, then calls updateKeyAfterInsert to store the new row id on the
 * entity. On reads it calls readKey and readEntity over the same column order. Properties, the
 * CREATE TABLE text, both bindValues bodies and both readEntity bodies share one column order, so
 * a column must be added or moved in all of them together.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.util.greendao.LikeStatusConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OLD_MATCH_USER".
*/
public class OldMatchUserDao extends AbstractDao<OldMatchUser, Long> {

    /**
     * Table name that the CREATE, index and DROP statements below also spell out as literals, so
     * renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "OLD_MATCH_USER";

    /**
     * Single converter instance shared by both bindValues overloads and both readEntity methods;
     * it turns a LikeStatus into the text stored in LIKE_STATUS and back. Every caller checks for
     * null first, so the converter is only given non-null values.
     */
    private final LikeStatusConvert likeStatusConverter = new LikeStatusConvert();

    /**
     * Properties of entity OldMatchUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, the field name, a primary-key flag and the
         * column name. The ordinal is the 0-based column position that readEntity adds to its
         * cursor offset. Statement parameters use ordinal plus one, so Id (ordinal 0) binds at 1
         * and LikeStatus (ordinal 35) binds at 36. Only Id is marked as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as this long map to NOT NULL columns, and bindValues binds them
         * without a null check; boxed types such as Id and IsOldCrossUser stay nullable.
         */
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property MiniAvatar = new Property(3, String.class, "miniAvatar", false, "MINI_AVATAR");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property FirstName = new Property(5, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Country = new Property(8, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property Money = new Property(10, int.class, "money", false, "MONEY");
        public final static Property Introduction = new Property(11, String.class, "introduction", false, "INTRODUCTION");
        public final static Property GenderOption = new Property(12, String.class, "genderOption", false, "GENDER_OPTION");
        public final static Property Region = new Property(13, String.class, "region", false, "REGION");
        public final static Property Age = new Property(14, int.class, "age", false, "AGE");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and any non-zero value reads back as
         * true.
         */
        public final static Property IsVcp = new Property(15, boolean.class, "isVcp", false, "IS_VCP");
        public final static Property IsSVip = new Property(16, boolean.class, "isSVip", false, "IS_SVIP");
        public final static Property CurrentUserId = new Property(17, long.class, "currentUserId", false, "CURRENT_USER_ID");
        public final static Property UpdatedAt = new Property(18, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property MatchRoomToken = new Property(19, String.class, "matchRoomToken", false, "MATCH_ROOM_TOKEN");
        public final static Property IsClickMatch = new Property(20, boolean.class, "isClickMatch", false, "IS_CLICK_MATCH");
        public final static Property MMatchTime = new Property(21, long.class, "mMatchTime", false, "M_MATCH_TIME");
        public final static Property ModeOption = new Property(22, String.class, "modeOption", false, "MODE_OPTION");
        public final static Property Origin = new Property(23, String.class, "origin", false, "ORIGIN");
        public final static Property ConversationId = new Property(24, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property RecoverPaid = new Property(25, boolean.class, "recoverPaid", false, "RECOVER_PAID");
        public final static Property RecoverTarget = new Property(26, boolean.class, "recoverTarget", false, "RECOVER_TARGET");
        public final static Property TranslatorLanguage = new Property(27, String.class, "translatorLanguage", false, "TRANSLATOR_LANGUAGE");
        public final static Property IsPcGirl = new Property(28, boolean.class, "isPcGirl", false, "IS_PC_GIRL");
        public final static Property PrivateCallFee = new Property(29, int.class, "privateCallFee", false, "PRIVATE_CALL_FEE");
        public final static Property AppId = new Property(30, int.class, "appId", false, "APP_ID");
        public final static Property IsFilter = new Property(31, boolean.class, "isFilter", false, "IS_FILTER");
        public final static Property VideoUrl = new Property(32, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property AutoAccept = new Property(33, boolean.class, "autoAccept", false, "AUTO_ACCEPT");
        public final static Property IsFromRecent = new Property(34, boolean.class, "isFromRecent", false, "IS_FROM_RECENT");
        /**
         * Declared as String because the column holds the converter's text, while the entity field
         * is a LikeStatus.
         */
        public final static Property LikeStatus = new Property(35, String.class, "likeStatus", false, "LIKE_STATUS");
        public final static Property Emotional = new Property(36, int.class, "emotional", false, "EMOTIONAL");
        public final static Property MbxUid = new Property(37, String.class, "mbxUid", false, "MBX_UID");
        public final static Property BanStatus = new Property(38, int.class, "banStatus", false, "BAN_STATUS");
        public final static Property NationCode = new Property(39, String.class, "nationCode", false, "NATION_CODE");
        public final static Property OfficialId = new Property(40, int.class, "officialId", false, "OFFICIAL_ID");
        public final static Property Zodiac = new Property(41, int.class, "zodiac", false, "ZODIAC");
        public final static Property EnablePcReceive = new Property(42, boolean.class, "enablePcReceive", false, "ENABLE_PC_RECEIVE");
        /**
         * The only boxed Boolean, so its column allows NULL and a row can hold true, false or no
         * value at all.
         */
        public final static Property IsOldCrossUser = new Property(43, Boolean.class, "isOldCrossUser", false, "IS_OLD_CROSS_USER");
        public final static Property ManageAppId = new Property(44, int.class, "manageAppId", false, "MANAGE_APP_ID");
        public final static Property ShowGiftEntry = new Property(45, boolean.class, "showGiftEntry", false, "SHOW_GIFT_ENTRY");
        public final static Property UnionId = new Property(46, long.class, "unionId", false, "UNION_ID");
        public final static Property DisableFriendRequest = new Property(47, boolean.class, "disableFriendRequest", false, "DISABLE_FRIEND_REQUEST");
    }

    /**
     * The column mapping in this class does not read the session, so it behaves the same whichever
     * constructor is used.
     */
    public OldMatchUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao; nothing in this class reads it directly.
     */
    public OldMatchUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix is applied to both the table and the index, so
        // calling this on an existing schema does nothing. When it is false, a second call throws
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, while the id, the String fields, LIKE_STATUS and
        // IS_OLD_CROSS_USER allow NULL. With INTEGER PRIMARY KEY AUTOINCREMENT, an insert with a
        // NULL id gets a rowid that SQLite does not reuse after deletes. In the unique index that
        // follows, SQLite treats NULLs as distinct, so rows with a NULL MATCH_ROOM_TOKEN never
        // clash with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"OLD_MATCH_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"MINI_AVATAR\" TEXT," + // 3: miniAvatar
                "\"GENDER\" TEXT," + // 4: gender
                "\"FIRST_NAME\" TEXT," + // 5: firstName
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"NAME\" TEXT," + // 7: name
                "\"COUNTRY\" TEXT," + // 8: country
                "\"CITY\" TEXT," + // 9: city
                "\"MONEY\" INTEGER NOT NULL ," + // 10: money
                "\"INTRODUCTION\" TEXT," + // 11: introduction
                "\"GENDER_OPTION\" TEXT," + // 12: genderOption
                "\"REGION\" TEXT," + // 13: region
                "\"AGE\" INTEGER NOT NULL ," + // 14: age
                "\"IS_VCP\" INTEGER NOT NULL ," + // 15: isVcp
                "\"IS_SVIP\" INTEGER NOT NULL ," + // 16: isSVip
                "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 17: currentUserId
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 18: updatedAt
                "\"MATCH_ROOM_TOKEN\" TEXT," + // 19: matchRoomToken
                "\"IS_CLICK_MATCH\" INTEGER NOT NULL ," + // 20: isClickMatch
                "\"M_MATCH_TIME\" INTEGER NOT NULL ," + // 21: mMatchTime
                "\"MODE_OPTION\" TEXT," + // 22: modeOption
                "\"ORIGIN\" TEXT," + // 23: origin
                "\"CONVERSATION_ID\" TEXT," + // 24: conversationId
                "\"RECOVER_PAID\" INTEGER NOT NULL ," + // 25: recoverPaid
                "\"RECOVER_TARGET\" INTEGER NOT NULL ," + // 26: recoverTarget
                "\"TRANSLATOR_LANGUAGE\" TEXT," + // 27: translatorLanguage
                "\"IS_PC_GIRL\" INTEGER NOT NULL ," + // 28: isPcGirl
                "\"PRIVATE_CALL_FEE\" INTEGER NOT NULL ," + // 29: privateCallFee
                "\"APP_ID\" INTEGER NOT NULL ," + // 30: appId
                "\"IS_FILTER\" INTEGER NOT NULL ," + // 31: isFilter
                "\"VIDEO_URL\" TEXT," + // 32: videoUrl
                "\"AUTO_ACCEPT\" INTEGER NOT NULL ," + // 33: autoAccept
                "\"IS_FROM_RECENT\" INTEGER NOT NULL ," + // 34: isFromRecent
                "\"LIKE_STATUS\" TEXT," + // 35: likeStatus
                "\"EMOTIONAL\" INTEGER NOT NULL ," + // 36: emotional
                "\"MBX_UID\" TEXT," + // 37: mbxUid
                "\"BAN_STATUS\" INTEGER NOT NULL ," + // 38: banStatus
                "\"NATION_CODE\" TEXT," + // 39: nationCode
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," + // 40: officialId
                "\"ZODIAC\" INTEGER NOT NULL ," + // 41: zodiac
                "\"ENABLE_PC_RECEIVE\" INTEGER NOT NULL ," + // 42: enablePcReceive
                "\"IS_OLD_CROSS_USER\" INTEGER," + // 43: isOldCrossUser
                "\"MANAGE_APP_ID\" INTEGER NOT NULL ," + // 44: manageAppId
                "\"SHOW_GIFT_ENTRY\" INTEGER NOT NULL ," + // 45: showGiftEntry
                "\"UNION_ID\" INTEGER NOT NULL ," + // 46: unionId
                "\"DISABLE_FRIEND_REQUEST\" INTEGER NOT NULL );"); // 47: disableFriendRequest
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OLD_MATCH_USER_CURRENT_USER_ID_MATCH_ROOM_TOKEN_UID_APP_ID ON \"OLD_MATCH_USER\"" +
                " (\"CURRENT_USER_ID\" ASC,\"MATCH_ROOM_TOKEN\" ASC,\"UID\" ASC,\"APP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table throws; SQLite removes the unique index
        // together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OLD_MATCH_USER\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field into parameters 1 to 48 of an insert or update statement in column order,
     * so parameter n holds the Property with ordinal n-1. Primitives are bound directly, booleans
     * as 1L or 0L, and reference values only when they are non-null. The SQLiteStatement overload
     * below repeats these steps and must be edited in step with this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldMatchUser entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field writes NULL.
        // Without it, a reused statement would keep the previous entity's value at that position.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the rowid that
        // updateKeyAfterInsert then stores on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The uid is a primitive long, so it always has a value and needs no null check, matching
        // the NOT NULL column.
        stmt.bindLong(2, entity.getUid());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(4, miniAvatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(9, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
        stmt.bindLong(11, entity.getMoney());
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(12, introduction);
        }
 
        String genderOption = entity.getGenderOption();
        if (genderOption != null) {
            stmt.bindString(13, genderOption);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }
        stmt.bindLong(15, entity.getAge());
        // Booleans are written as 1 or 0 into INTEGER columns; readEntity maps them back with
        // getShort != 0.
        stmt.bindLong(16, entity.getIsVcp() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSVip() ? 1L: 0L);
        // CURRENT_USER_ID together with MATCH_ROOM_TOKEN (parameter 20), UID (parameter 2) and
        // APP_ID (parameter 31) forms the unique index. A plain insert of a second row with the
        // same four non-null values fails with a constraint error, while an insert-or-replace
        // statement removes the older row.
        stmt.bindLong(18, entity.getCurrentUserId());
        stmt.bindLong(19, entity.getUpdatedAt());
 
        String matchRoomToken = entity.getMatchRoomToken();
        if (matchRoomToken != null) {
            stmt.bindString(20, matchRoomToken);
        }
        stmt.bindLong(21, entity.getIsClickMatch() ? 1L: 0L);
        stmt.bindLong(22, entity.getMMatchTime());
 
        String modeOption = entity.getModeOption();
        if (modeOption != null) {
            stmt.bindString(23, modeOption);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(24, origin);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(25, conversationId);
        }
        stmt.bindLong(26, entity.getRecoverPaid() ? 1L: 0L);
        stmt.bindLong(27, entity.getRecoverTarget() ? 1L: 0L);
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(28, translatorLanguage);
        }
        stmt.bindLong(29, entity.getIsPcGirl() ? 1L: 0L);
        stmt.bindLong(30, entity.getPrivateCallFee());
        stmt.bindLong(31, entity.getAppId());
        stmt.bindLong(32, entity.getIsFilter() ? 1L: 0L);
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(33, videoUrl);
        }
        stmt.bindLong(34, entity.getAutoAccept() ? 1L: 0L);
        stmt.bindLong(35, entity.getIsFromRecent() ? 1L: 0L);
 
        LikeStatus likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            // The value is bound only after the null check, so the converter never sees null and a
            // null status is stored as NULL in LIKE_STATUS.
            stmt.bindString(36, likeStatusConverter.convertToDatabaseValue(likeStatus));
        }
        stmt.bindLong(37, entity.getEmotional());
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(38, mbxUid);
        }
        stmt.bindLong(39, entity.getBanStatus());
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(40, nationCode);
        }
        stmt.bindLong(41, entity.getOfficialId());
        stmt.bindLong(42, entity.getZodiac());
        stmt.bindLong(43, entity.getEnablePcReceive() ? 1L: 0L);
 
        Boolean isOldCrossUser = entity.getIsOldCrossUser();
        if (isOldCrossUser != null) {
            // Unlike the other booleans, a null value here is left unbound, so the column keeps
            // NULL and reads back as null rather than false.
            stmt.bindLong(44, isOldCrossUser ? 1L: 0L);
        }
        stmt.bindLong(45, entity.getManageAppId());
        stmt.bindLong(46, entity.getShowGiftEntry() ? 1L: 0L);
        stmt.bindLong(47, entity.getUnionId());
        // Parameter 48 is the last one; it matches ordinal 47 and the last column in createTable.
        stmt.bindLong(48, entity.getDisableFriendRequest() ? 1L: 0L);
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement. Parameter numbers and null checks are identical, so a change to one body
     * belongs in the other too.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldMatchUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(4, miniAvatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(9, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
        stmt.bindLong(11, entity.getMoney());
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(12, introduction);
        }
 
        String genderOption = entity.getGenderOption();
        if (genderOption != null) {
            stmt.bindString(13, genderOption);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }
        stmt.bindLong(15, entity.getAge());
        stmt.bindLong(16, entity.getIsVcp() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsSVip() ? 1L: 0L);
        stmt.bindLong(18, entity.getCurrentUserId());
        stmt.bindLong(19, entity.getUpdatedAt());
 
        String matchRoomToken = entity.getMatchRoomToken();
        if (matchRoomToken != null) {
            stmt.bindString(20, matchRoomToken);
        }
        stmt.bindLong(21, entity.getIsClickMatch() ? 1L: 0L);
        stmt.bindLong(22, entity.getMMatchTime());
 
        String modeOption = entity.getModeOption();
        if (modeOption != null) {
            stmt.bindString(23, modeOption);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(24, origin);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(25, conversationId);
        }
        stmt.bindLong(26, entity.getRecoverPaid() ? 1L: 0L);
        stmt.bindLong(27, entity.getRecoverTarget() ? 1L: 0L);
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(28, translatorLanguage);
        }
        stmt.bindLong(29, entity.getIsPcGirl() ? 1L: 0L);
        stmt.bindLong(30, entity.getPrivateCallFee());
        stmt.bindLong(31, entity.getAppId());
        stmt.bindLong(32, entity.getIsFilter() ? 1L: 0L);
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(33, videoUrl);
        }
        stmt.bindLong(34, entity.getAutoAccept() ? 1L: 0L);
        stmt.bindLong(35, entity.getIsFromRecent() ? 1L: 0L);
 
        LikeStatus likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            // Uses the same shared converter as the other overload and both readers, so the stored
            // text is identical on every path.
            stmt.bindString(36, likeStatusConverter.convertToDatabaseValue(likeStatus));
        }
        stmt.bindLong(37, entity.getEmotional());
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(38, mbxUid);
        }
        stmt.bindLong(39, entity.getBanStatus());
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(40, nationCode);
        }
        stmt.bindLong(41, entity.getOfficialId());
        stmt.bindLong(42, entity.getZodiac());
        stmt.bindLong(43, entity.getEnablePcReceive() ? 1L: 0L);
 
        Boolean isOldCrossUser = entity.getIsOldCrossUser();
        if (isOldCrossUser != null) {
            stmt.bindLong(44, isOldCrossUser ? 1L: 0L);
        }
        stmt.bindLong(45, entity.getManageAppId());
        stmt.bindLong(46, entity.getShowGiftEntry() ? 1L: 0L);
        stmt.bindLong(47, entity.getUnionId());
        stmt.bindLong(48, entity.getDisableFriendRequest() ? 1L: 0L);
    }

    /**
     * Returns the id from the first column of the range that starts at offset, or null when that
     * column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OldMatchUser readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 through offset+47, passing the values in
        // column order. Reference columns are checked with isNull before reading; primitive
        // columns are read directly. The offset allows reading from a cursor whose row has other
        // columns first: with offset 10, the id comes from column 10 and disableFriendRequest from
        // column 57.
        OldMatchUser entity = new OldMatchUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // miniAvatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firstName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // country
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
            cursor.getInt(offset + 10), // money
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // introduction
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // genderOption
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // region
            cursor.getInt(offset + 14), // age
            cursor.getShort(offset + 15) != 0, // isVcp
            cursor.getShort(offset + 16) != 0, // isSVip
            cursor.getLong(offset + 17), // currentUserId
            cursor.getLong(offset + 18), // updatedAt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // matchRoomToken
            cursor.getShort(offset + 20) != 0, // isClickMatch
            cursor.getLong(offset + 21), // mMatchTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // modeOption
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // origin
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // conversationId
            cursor.getShort(offset + 25) != 0, // recoverPaid
            cursor.getShort(offset + 26) != 0, // recoverTarget
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // translatorLanguage
            cursor.getShort(offset + 28) != 0, // isPcGirl
            cursor.getInt(offset + 29), // privateCallFee
            cursor.getInt(offset + 30), // appId
            cursor.getShort(offset + 31) != 0, // isFilter
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // videoUrl
            cursor.getShort(offset + 33) != 0, // autoAccept
            cursor.getShort(offset + 34) != 0, // isFromRecent
            cursor.isNull(offset + 35) ? null : likeStatusConverter.convertToEntityProperty(cursor.getString(offset + 35)), // likeStatus
            cursor.getInt(offset + 36), // emotional
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // mbxUid
            cursor.getInt(offset + 38), // banStatus
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // nationCode
            cursor.getInt(offset + 40), // officialId
            cursor.getInt(offset + 41), // zodiac
            cursor.getShort(offset + 42) != 0, // enablePcReceive
            cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0, // isOldCrossUser
            cursor.getInt(offset + 44), // manageAppId
            cursor.getShort(offset + 45) != 0, // showGiftEntry
            cursor.getLong(offset + 46), // unionId
            cursor.getShort(offset + 47) != 0 // disableFriendRequest
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldMatchUser entity, int offset) {
        // Fills an existing entity instead of creating one, using the same offsets and null rules
        // as the constructor form. Every field is overwritten, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMiniAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCountry(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMoney(cursor.getInt(offset + 10));
        entity.setIntroduction(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGenderOption(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRegion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAge(cursor.getInt(offset + 14));
        entity.setIsVcp(cursor.getShort(offset + 15) != 0);
        entity.setIsSVip(cursor.getShort(offset + 16) != 0);
        entity.setCurrentUserId(cursor.getLong(offset + 17));
        entity.setUpdatedAt(cursor.getLong(offset + 18));
        entity.setMatchRoomToken(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsClickMatch(cursor.getShort(offset + 20) != 0);
        entity.setMMatchTime(cursor.getLong(offset + 21));
        entity.setModeOption(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOrigin(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setConversationId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRecoverPaid(cursor.getShort(offset + 25) != 0);
        entity.setRecoverTarget(cursor.getShort(offset + 26) != 0);
        entity.setTranslatorLanguage(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIsPcGirl(cursor.getShort(offset + 28) != 0);
        entity.setPrivateCallFee(cursor.getInt(offset + 29));
        entity.setAppId(cursor.getInt(offset + 30));
        entity.setIsFilter(cursor.getShort(offset + 31) != 0);
        entity.setVideoUrl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAutoAccept(cursor.getShort(offset + 33) != 0);
        entity.setIsFromRecent(cursor.getShort(offset + 34) != 0);
        // A NULL LIKE_STATUS sets null without calling the converter; any other text is turned
        // back into a LikeStatus by the converter.
        entity.setLikeStatus(cursor.isNull(offset + 35) ? null : likeStatusConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        entity.setEmotional(cursor.getInt(offset + 36));
        entity.setMbxUid(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setBanStatus(cursor.getInt(offset + 38));
        entity.setNationCode(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setOfficialId(cursor.getInt(offset + 40));
        entity.setZodiac(cursor.getInt(offset + 41));
        entity.setEnablePcReceive(cursor.getShort(offset + 42) != 0);
        // Keeps all three states of the column: NULL gives null, 0 gives false and any other value
        // gives true.
        entity.setIsOldCrossUser(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setManageAppId(cursor.getInt(offset + 44));
        entity.setShowGiftEntry(cursor.getShort(offset + 45) != 0);
        entity.setUnionId(cursor.getLong(offset + 46));
        entity.setDisableFriendRequest(cursor.getShort(offset + 47) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OldMatchUser entity, long rowId) {
        // Receives the rowid SQLite assigned during the insert; writing it back lets later
        // updates, deletes and hasKey find the row. With AUTOINCREMENT the new rowid is above any
        // used before, so for example after 41 the entity would get 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OldMatchUser entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OldMatchUser entity) {
        // Becomes true once the entity has an id, whether set by the caller or stored by
        // updateKeyAfterInsert. Unlike getKey, this method needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Matches the entity having setters: the second readEntity and updateKeyAfterInsert both
        // change an existing instance in place.
        return true;
    }
    
}
