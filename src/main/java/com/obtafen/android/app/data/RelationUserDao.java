/*
 * Maps RelationUser objects to rows of the SQLite table RELATION_USER through greenDAO's
 * AbstractDao, which calls the overridden hooks here when it inserts, updates, loads or refreshes
 * entities. The nested Properties class fixes each field's 0-based column ordinal, createTable
 * lays the columns out in that same order, bindValues writes a field to statement parameter
 * ordinal + 1, and both readEntity variants read it back from cursor position offset + ordinal.
 * List and object fields pass through six converter instances on the way in and out, so write and
 * read must use the same converter per column. The key is the nullable Long in column "_id",
 * written back into the entity after insert.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.util.greendao.LikeStatusConvert;
import com.obtafen.android.app.util.greendao.NearbyCardUserStringConverter;
import com.obtafen.android.app.util.greendao.ProfileQuestionConverter;
import com.obtafen.android.app.util.greendao.ReceiveGiftStringConverter;
import com.obtafen.android.app.util.greendao.UserAvatarDecoratorConverter;
import com.obtafen.android.app.util.greendao.UserChatDecoratorConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the "_id" column; a null key marks an entity that has not been
 * inserted, because bindValues then leaves parameter 1 unbound and SQLite generates the id.
 */
public class RelationUserDao extends AbstractDao<RelationUser, Long> {

    /**
     * The literal "RELATION_USER" is also spelled out inside createTable, dropTable and the index
     * statement, so a rename has to change all of those places together.
     */
    public static final String TABLENAME = "RELATION_USER";

    /**
     * Properties of entity RelationUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is the column ordinal used by bindValues (as ordinal + 1)
         * and readEntity (as offset + ordinal); for example Uid has ordinal 1, is bound at
         * parameter 2 and read at offset + 1. Only Id passes true as the primary-key flag, and it
         * maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uid, CurrentUserId and AppId together form the unique index created in createTable.
         */
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Gender = new Property(2, String.class, "gender", false, "GENDER");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        /**
         * Primitive Java types such as int here become INTEGER NOT NULL columns, so a row always
         * holds a value and readEntity reads it without a null check.
         */
        public final static Property Money = new Property(8, int.class, "money", false, "MONEY");
        public final static Property MiniAvatar = new Property(9, String.class, "miniAvatar", false, "MINI_AVATAR");
        public final static Property Region = new Property(10, String.class, "region", false, "REGION");
        public final static Property Introduction = new Property(11, String.class, "introduction", false, "INTRODUCTION");
        /**
         * Boolean fields are stored as INTEGER 1 or 0, because SQLite has no boolean column type.
         */
        public final static Property IsVcp = new Property(12, boolean.class, "isVcp", false, "IS_VCP");
        public final static Property IsSVip = new Property(13, boolean.class, "isSVip", false, "IS_SVIP");
        public final static Property GenderOption = new Property(14, String.class, "genderOption", false, "GENDER_OPTION");
        /**
         * The Java type given is String, the converted database form, even though the entity holds
         * a list; query conditions on this property therefore have to compare against the
         * converter's string output.
         */
        public final static Property MPicList = new Property(15, String.class, "mPicList", false, "M_PIC_LIST");
        public final static Property VideoUrl = new Property(16, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property CurrentUserId = new Property(17, long.class, "currentUserId", false, "CURRENT_USER_ID");
        public final static Property IsGreetingType = new Property(18, boolean.class, "isGreetingType", false, "IS_GREETING_TYPE");
        public final static Property MAge = new Property(19, int.class, "mAge", false, "M_AGE");
        public final static Property TranslatorLanguage = new Property(20, String.class, "translatorLanguage", false, "TRANSLATOR_LANGUAGE");
        public final static Property IsPcGirl = new Property(21, boolean.class, "isPcGirl", false, "IS_PC_GIRL");
        public final static Property PrivateCallFee = new Property(22, int.class, "privateCallFee", false, "PRIVATE_CALL_FEE");
        public final static Property AppName = new Property(23, String.class, "appName", false, "APP_NAME");
        public final static Property AppVersion = new Property(24, String.class, "appVersion", false, "APP_VERSION");
        public final static Property UnlockPicPrice = new Property(25, int.class, "unlockPicPrice", false, "UNLOCK_PIC_PRICE");
        public final static Property UnlockVideoPrice = new Property(26, int.class, "unlockVideoPrice", false, "UNLOCK_VIDEO_PRICE");
        public final static Property UpdateAt = new Property(27, long.class, "updateAt", false, "UPDATE_AT");
        public final static Property AppId = new Property(28, int.class, "appId", false, "APP_ID");
        public final static Property ManageAppId = new Property(29, int.class, "manageAppId", false, "MANAGE_APP_ID");
        public final static Property DeviceType = new Property(30, String.class, "deviceType", false, "DEVICE_TYPE");
        /**
         * Stored as TEXT produced by likeStatusConverter, not as the LikeStatus object itself.
         */
        public final static Property LikeStatus = new Property(31, String.class, "likeStatus", false, "LIKE_STATUS");
        public final static Property MUserAvatarDecorator = new Property(32, String.class, "mUserAvatarDecorator", false, "M_USER_AVATAR_DECORATOR");
        public final static Property MUserChatDecorator = new Property(33, String.class, "mUserChatDecorator", false, "M_USER_CHAT_DECORATOR");
        public final static Property ProfileQuestions = new Property(34, String.class, "profileQuestions", false, "PROFILE_QUESTIONS");
        public final static Property Emotional = new Property(35, int.class, "emotional", false, "EMOTIONAL");
        public final static Property MbxUid = new Property(36, String.class, "mbxUid", false, "MBX_UID");
        public final static Property BanStatus = new Property(37, int.class, "banStatus", false, "BAN_STATUS");
        public final static Property NationCode = new Property(38, String.class, "nationCode", false, "NATION_CODE");
        public final static Property OfficialId = new Property(39, int.class, "officialId", false, "OFFICIAL_ID");
        public final static Property MReceiveGiftList = new Property(40, String.class, "mReceiveGiftList", false, "M_RECEIVE_GIFT_LIST");
        public final static Property Zodiac = new Property(41, int.class, "zodiac", false, "ZODIAC");
        public final static Property EnablePcReceive = new Property(42, boolean.class, "enablePcReceive", false, "ENABLE_PC_RECEIVE");
        /**
         * The wrapper type Boolean, unlike the primitive boolean columns, gives a nullable INTEGER
         * column, so this property and ShowGiftEntry keep three states: null, true and false.
         */
        public final static Property IsOldCrossUser = new Property(43, Boolean.class, "isOldCrossUser", false, "IS_OLD_CROSS_USER");
        public final static Property ShowGiftEntry = new Property(44, Boolean.class, "showGiftEntry", false, "SHOW_GIFT_ENTRY");
        public final static Property UnionId = new Property(45, long.class, "unionId", false, "UNION_ID");
        /**
         * The last ordinal is 46, so the table has 47 columns and bindValues binds up to parameter
         * 47.
         */
        public final static Property DisableFriendRequest = new Property(46, boolean.class, "disableFriendRequest", false, "DISABLE_FRIEND_REQUEST");
    }

    /**
     * One converter instance per converted property, shared by the bind and read paths; whatever
     * string a converter produces is what lands in the TEXT column, and readEntity must decode it
     * with the same instance type.
     */
    private final NearbyCardUserStringConverter mPicListConverter = new NearbyCardUserStringConverter();
    private final LikeStatusConvert likeStatusConverter = new LikeStatusConvert();
    private final UserAvatarDecoratorConverter mUserAvatarDecoratorConverter = new UserAvatarDecoratorConverter();
    private final UserChatDecoratorConverter mUserChatDecoratorConverter = new UserChatDecoratorConverter();
    private final ProfileQuestionConverter profileQuestionsConverter = new ProfileQuestionConverter();
    private final ReceiveGiftStringConverter mReceiveGiftListConverter = new ReceiveGiftStringConverter();

    /**
     * Builds the DAO without a session, passing the table configuration straight to AbstractDao.
     */
    public RelationUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the DaoSession to the base class.
     */
    public RelationUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and the index statement, so passing true makes
        // both statements tolerate an existing schema; with false either one fails if its object
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the bind parameter numbers and the
        // readEntity offsets; primitive fields are NOT NULL and object fields nullable. The unique
        // index that follows on (CURRENT_USER_ID, UID, APP_ID) makes a plain insert of a second
        // row with the same triple fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"RELATION_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"GENDER\" TEXT," + // 2: gender
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"BIRTHDAY\" TEXT," + // 4: birthday
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"CITY\" TEXT," + // 6: city
                "\"COUNTRY\" TEXT," + // 7: country
                "\"MONEY\" INTEGER NOT NULL ," + // 8: money
                "\"MINI_AVATAR\" TEXT," + // 9: miniAvatar
                "\"REGION\" TEXT," + // 10: region
                "\"INTRODUCTION\" TEXT," + // 11: introduction
                "\"IS_VCP\" INTEGER NOT NULL ," + // 12: isVcp
                "\"IS_SVIP\" INTEGER NOT NULL ," + // 13: isSVip
                "\"GENDER_OPTION\" TEXT," + // 14: genderOption
                "\"M_PIC_LIST\" TEXT," + // 15: mPicList
                "\"VIDEO_URL\" TEXT," + // 16: videoUrl
                "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 17: currentUserId
                "\"IS_GREETING_TYPE\" INTEGER NOT NULL ," + // 18: isGreetingType
                "\"M_AGE\" INTEGER NOT NULL ," + // 19: mAge
                "\"TRANSLATOR_LANGUAGE\" TEXT," + // 20: translatorLanguage
                "\"IS_PC_GIRL\" INTEGER NOT NULL ," + // 21: isPcGirl
                "\"PRIVATE_CALL_FEE\" INTEGER NOT NULL ," + // 22: privateCallFee
                "\"APP_NAME\" TEXT," + // 23: appName
                "\"APP_VERSION\" TEXT," + // 24: appVersion
                "\"UNLOCK_PIC_PRICE\" INTEGER NOT NULL ," + // 25: unlockPicPrice
                "\"UNLOCK_VIDEO_PRICE\" INTEGER NOT NULL ," + // 26: unlockVideoPrice
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 27: updateAt
                "\"APP_ID\" INTEGER NOT NULL ," + // 28: appId
                "\"MANAGE_APP_ID\" INTEGER NOT NULL ," + // 29: manageAppId
                "\"DEVICE_TYPE\" TEXT," + // 30: deviceType
                "\"LIKE_STATUS\" TEXT," + // 31: likeStatus
                "\"M_USER_AVATAR_DECORATOR\" TEXT," + // 32: mUserAvatarDecorator
                "\"M_USER_CHAT_DECORATOR\" TEXT," + // 33: mUserChatDecorator
                "\"PROFILE_QUESTIONS\" TEXT," + // 34: profileQuestions
                "\"EMOTIONAL\" INTEGER NOT NULL ," + // 35: emotional
                "\"MBX_UID\" TEXT," + // 36: mbxUid
                "\"BAN_STATUS\" INTEGER NOT NULL ," + // 37: banStatus
                "\"NATION_CODE\" TEXT," + // 38: nationCode
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," + // 39: officialId
                "\"M_RECEIVE_GIFT_LIST\" TEXT," + // 40: mReceiveGiftList
                "\"ZODIAC\" INTEGER NOT NULL ," + // 41: zodiac
                "\"ENABLE_PC_RECEIVE\" INTEGER NOT NULL ," + // 42: enablePcReceive
                "\"IS_OLD_CROSS_USER\" INTEGER," + // 43: isOldCrossUser
                "\"SHOW_GIFT_ENTRY\" INTEGER," + // 44: showGiftEntry
                "\"UNION_ID\" INTEGER NOT NULL ," + // 45: unionId
                "\"DISABLE_FRIEND_REQUEST\" INTEGER NOT NULL );"); // 46: disableFriendRequest
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RELATION_USER_CURRENT_USER_ID_UID_APP_ID ON \"RELATION_USER\"" +
                " (\"CURRENT_USER_ID\" ASC,\"UID\" ASC,\"APP_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index in SQLite; with ifExists false the
        // statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATION_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class it may change entities in place, which it uses to
        // set the generated key through updateKeyAfterInsert.
        return true;
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationUser entity) {
        // Statements are reused between entities, and every nullable field below is skipped rather
        // than bound when null; clearing first makes each skipped parameter NULL instead of
        // leaving the previous entity's value in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With a null id parameter 1 stays NULL, so on insert SQLite's AUTOINCREMENT assigns the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite parameters are 1-based while ordinals are 0-based, so uid (ordinal 1) goes to
        // parameter 2 and every later index is ordinal + 1.
        stmt.bindLong(2, entity.getUid());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(3, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
        // The int value is widened to long for bindLong; readEntity reads it back with getInt.
        stmt.bindLong(9, entity.getMoney());
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(10, miniAvatar);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(11, region);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(12, introduction);
        }
        // true is written as 1 and false as 0; readEntity turns any nonzero stored value back into
        // true.
        stmt.bindLong(13, entity.getIsVcp() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsSVip() ? 1L: 0L);
 
        String genderOption = entity.getGenderOption();
        if (genderOption != null) {
            stmt.bindString(15, genderOption);
        }
 
        // A null list leaves the column NULL and reads back as null, not as an empty list; a
        // non-null list, even an empty one, is stored as whatever string the converter returns.
        List<NearbyCardUser.NearbyUserPicture> mPicList = entity.getMPicList();
        if (mPicList != null) {
            stmt.bindString(16, mPicListConverter.convertToDatabaseValue(mPicList));
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(17, videoUrl);
        }
        stmt.bindLong(18, entity.getCurrentUserId());
        stmt.bindLong(19, entity.getIsGreetingType() ? 1L: 0L);
        stmt.bindLong(20, entity.getMAge());
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(21, translatorLanguage);
        }
        stmt.bindLong(22, entity.getIsPcGirl() ? 1L: 0L);
        stmt.bindLong(23, entity.getPrivateCallFee());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(24, appName);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(25, appVersion);
        }
        stmt.bindLong(26, entity.getUnlockPicPrice());
        stmt.bindLong(27, entity.getUnlockVideoPrice());
        stmt.bindLong(28, entity.getUpdateAt());
        stmt.bindLong(29, entity.getAppId());
        stmt.bindLong(30, entity.getManageAppId());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(31, deviceType);
        }
 
        // The enum is turned into text by the converter; a null status leaves the column NULL.
        LikeStatus likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindString(32, likeStatusConverter.convertToDatabaseValue(likeStatus));
        }
 
        UserAvatarDecorator mUserAvatarDecorator = entity.getMUserAvatarDecorator();
        if (mUserAvatarDecorator != null) {
            stmt.bindString(33, mUserAvatarDecoratorConverter.convertToDatabaseValue(mUserAvatarDecorator));
        }
 
        UserChatDecorator mUserChatDecorator = entity.getMUserChatDecorator();
        if (mUserChatDecorator != null) {
            stmt.bindString(34, mUserChatDecoratorConverter.convertToDatabaseValue(mUserChatDecorator));
        }
 
        // Profile questions are serialized to one TEXT value; readEntity restores them with the
        // same converter.
        List<ProfileQuestion> profileQuestions = entity.getProfileQuestions();
        if (profileQuestions != null) {
            stmt.bindString(35, profileQuestionsConverter.convertToDatabaseValue(profileQuestions));
        }
        stmt.bindLong(36, entity.getEmotional());
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(37, mbxUid);
        }
        stmt.bindLong(38, entity.getBanStatus());
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(39, nationCode);
        }
        stmt.bindLong(40, entity.getOfficialId());
 
        // The gift list follows the same pattern as mPicList: null stays NULL, anything else is
        // stored as converter output.
        List<ReceiveGift> mReceiveGiftList = entity.getMReceiveGiftList();
        if (mReceiveGiftList != null) {
            stmt.bindString(41, mReceiveGiftListConverter.convertToDatabaseValue(mReceiveGiftList));
        }
        stmt.bindLong(42, entity.getZodiac());
        stmt.bindLong(43, entity.getEnablePcReceive() ? 1L: 0L);
 
        // Only a non-null Boolean is bound, so null is preserved as NULL and can be read back as
        // null instead of false.
        Boolean isOldCrossUser = entity.getIsOldCrossUser();
        if (isOldCrossUser != null) {
            stmt.bindLong(44, isOldCrossUser ? 1L: 0L);
        }
 
        Boolean showGiftEntry = entity.getShowGiftEntry();
        if (showGiftEntry != null) {
            stmt.bindLong(45, showGiftEntry ? 1L: 0L);
        }
        stmt.bindLong(46, entity.getUnionId());
        // Parameter 47 is the last one and matches ordinal 46, the final column in createTable.
        stmt.bindLong(47, entity.getDisableFriendRequest() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationUser entity) {
        // Clearing is needed here for the same reason as in the DatabaseStatement overload:
        // skipped null fields must bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(3, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
        stmt.bindLong(9, entity.getMoney());
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(10, miniAvatar);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(11, region);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(12, introduction);
        }
        stmt.bindLong(13, entity.getIsVcp() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsSVip() ? 1L: 0L);
 
        String genderOption = entity.getGenderOption();
        if (genderOption != null) {
            stmt.bindString(15, genderOption);
        }
 
        // Uses the same converter instance as the other overload, so both statement types store
        // identical text for the picture list.
        List<NearbyCardUser.NearbyUserPicture> mPicList = entity.getMPicList();
        if (mPicList != null) {
            stmt.bindString(16, mPicListConverter.convertToDatabaseValue(mPicList));
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(17, videoUrl);
        }
        stmt.bindLong(18, entity.getCurrentUserId());
        stmt.bindLong(19, entity.getIsGreetingType() ? 1L: 0L);
        stmt.bindLong(20, entity.getMAge());
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(21, translatorLanguage);
        }
        stmt.bindLong(22, entity.getIsPcGirl() ? 1L: 0L);
        stmt.bindLong(23, entity.getPrivateCallFee());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(24, appName);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(25, appVersion);
        }
        stmt.bindLong(26, entity.getUnlockPicPrice());
        stmt.bindLong(27, entity.getUnlockVideoPrice());
        stmt.bindLong(28, entity.getUpdateAt());
        stmt.bindLong(29, entity.getAppId());
        stmt.bindLong(30, entity.getManageAppId());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(31, deviceType);
        }
 
        LikeStatus likeStatus = entity.getLikeStatus();
        if (likeStatus != null) {
            stmt.bindString(32, likeStatusConverter.convertToDatabaseValue(likeStatus));
        }
 
        UserAvatarDecorator mUserAvatarDecorator = entity.getMUserAvatarDecorator();
        if (mUserAvatarDecorator != null) {
            stmt.bindString(33, mUserAvatarDecoratorConverter.convertToDatabaseValue(mUserAvatarDecorator));
        }
 
        UserChatDecorator mUserChatDecorator = entity.getMUserChatDecorator();
        if (mUserChatDecorator != null) {
            stmt.bindString(34, mUserChatDecoratorConverter.convertToDatabaseValue(mUserChatDecorator));
        }
 
        List<ProfileQuestion> profileQuestions = entity.getProfileQuestions();
        if (profileQuestions != null) {
            stmt.bindString(35, profileQuestionsConverter.convertToDatabaseValue(profileQuestions));
        }
        stmt.bindLong(36, entity.getEmotional());
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(37, mbxUid);
        }
        stmt.bindLong(38, entity.getBanStatus());
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(39, nationCode);
        }
        stmt.bindLong(40, entity.getOfficialId());
 
        List<ReceiveGift> mReceiveGiftList = entity.getMReceiveGiftList();
        if (mReceiveGiftList != null) {
            stmt.bindString(41, mReceiveGiftListConverter.convertToDatabaseValue(mReceiveGiftList));
        }
        stmt.bindLong(42, entity.getZodiac());
        stmt.bindLong(43, entity.getEnablePcReceive() ? 1L: 0L);
 
        // Null is kept as NULL here as well, matching the other overload and the nullable column.
        Boolean isOldCrossUser = entity.getIsOldCrossUser();
        if (isOldCrossUser != null) {
            stmt.bindLong(44, isOldCrossUser ? 1L: 0L);
        }
 
        Boolean showGiftEntry = entity.getShowGiftEntry();
        if (showGiftEntry != null) {
            stmt.bindLong(45, showGiftEntry ? 1L: 0L);
        }
        stmt.bindLong(46, entity.getUnionId());
        stmt.bindLong(47, entity.getDisableFriendRequest() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at position offset + 0; the offset lets the entity's columns start partway
        // into a wider row, and a NULL "_id" yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public RelationUser readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match the RelationUser
        // constructor, which follows the column order; for example with offset 0, isVcp is read
        // from position 12 as getShort(12) != 0. Converted columns that are NULL give null without
        // calling the converter.
        RelationUser entity = new RelationUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
            cursor.getInt(offset + 8), // money
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // miniAvatar
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // region
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // introduction
            cursor.getShort(offset + 12) != 0, // isVcp
            cursor.getShort(offset + 13) != 0, // isSVip
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // genderOption
            cursor.isNull(offset + 15) ? null : mPicListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // mPicList
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // videoUrl
            cursor.getLong(offset + 17), // currentUserId
            cursor.getShort(offset + 18) != 0, // isGreetingType
            cursor.getInt(offset + 19), // mAge
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // translatorLanguage
            cursor.getShort(offset + 21) != 0, // isPcGirl
            cursor.getInt(offset + 22), // privateCallFee
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // appName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // appVersion
            cursor.getInt(offset + 25), // unlockPicPrice
            cursor.getInt(offset + 26), // unlockVideoPrice
            cursor.getLong(offset + 27), // updateAt
            cursor.getInt(offset + 28), // appId
            cursor.getInt(offset + 29), // manageAppId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // deviceType
            cursor.isNull(offset + 31) ? null : likeStatusConverter.convertToEntityProperty(cursor.getString(offset + 31)), // likeStatus
            cursor.isNull(offset + 32) ? null : mUserAvatarDecoratorConverter.convertToEntityProperty(cursor.getString(offset + 32)), // mUserAvatarDecorator
            cursor.isNull(offset + 33) ? null : mUserChatDecoratorConverter.convertToEntityProperty(cursor.getString(offset + 33)), // mUserChatDecorator
            cursor.isNull(offset + 34) ? null : profileQuestionsConverter.convertToEntityProperty(cursor.getString(offset + 34)), // profileQuestions
            cursor.getInt(offset + 35), // emotional
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // mbxUid
            cursor.getInt(offset + 37), // banStatus
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // nationCode
            cursor.getInt(offset + 39), // officialId
            cursor.isNull(offset + 40) ? null : mReceiveGiftListConverter.convertToEntityProperty(cursor.getString(offset + 40)), // mReceiveGiftList
            cursor.getInt(offset + 41), // zodiac
            cursor.getShort(offset + 42) != 0, // enablePcReceive
            cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0, // isOldCrossUser
            cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0, // showGiftEntry
            cursor.getLong(offset + 45), // unionId
            cursor.getShort(offset + 46) != 0 // disableFriendRequest
        );
        // A freshly built entity is returned; the base class decides whether to cache it under its
        // key.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RelationUser entity, int offset) {
        // Fills an existing object instead of creating one; every field is overwritten, including
        // the id, so values not backed by a column would not survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setGender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMoney(cursor.getInt(offset + 8));
        entity.setMiniAvatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRegion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIntroduction(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any nonzero stored value counts as true, so a row holding 2 would still read as true.
        entity.setIsVcp(cursor.getShort(offset + 12) != 0);
        entity.setIsSVip(cursor.getShort(offset + 13) != 0);
        entity.setGenderOption(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A NULL column yields a null list rather than an empty one, matching what bindValues
        // writes for a null list.
        entity.setMPicList(cursor.isNull(offset + 15) ? null : mPicListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setVideoUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCurrentUserId(cursor.getLong(offset + 17));
        entity.setIsGreetingType(cursor.getShort(offset + 18) != 0);
        entity.setMAge(cursor.getInt(offset + 19));
        entity.setTranslatorLanguage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsPcGirl(cursor.getShort(offset + 21) != 0);
        entity.setPrivateCallFee(cursor.getInt(offset + 22));
        entity.setAppName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAppVersion(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUnlockPicPrice(cursor.getInt(offset + 25));
        entity.setUnlockVideoPrice(cursor.getInt(offset + 26));
        entity.setUpdateAt(cursor.getLong(offset + 27));
        entity.setAppId(cursor.getInt(offset + 28));
        entity.setManageAppId(cursor.getInt(offset + 29));
        entity.setDeviceType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Non-NULL text is decoded by the same converter that encoded it in bindValues.
        entity.setLikeStatus(cursor.isNull(offset + 31) ? null : likeStatusConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setMUserAvatarDecorator(cursor.isNull(offset + 32) ? null : mUserAvatarDecoratorConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setMUserChatDecorator(cursor.isNull(offset + 33) ? null : mUserChatDecoratorConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setProfileQuestions(cursor.isNull(offset + 34) ? null : profileQuestionsConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setEmotional(cursor.getInt(offset + 35));
        entity.setMbxUid(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setBanStatus(cursor.getInt(offset + 37));
        entity.setNationCode(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setOfficialId(cursor.getInt(offset + 39));
        entity.setMReceiveGiftList(cursor.isNull(offset + 40) ? null : mReceiveGiftListConverter.convertToEntityProperty(cursor.getString(offset + 40)));
        entity.setZodiac(cursor.getInt(offset + 41));
        entity.setEnablePcReceive(cursor.getShort(offset + 42) != 0);
        // NULL maps to null rather than false, keeping the third state of the nullable Boolean
        // columns.
        entity.setIsOldCrossUser(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setShowGiftEntry(cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0);
        entity.setUnionId(cursor.getLong(offset + 45));
        // Position offset + 46 is the last column, matching parameter 47 in bindValues.
        entity.setDisableFriendRequest(cursor.getShort(offset + 46) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RelationUser entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY it is SQLite's rowid, so the rowId returned by
        // the insert is the key itself; storing it in the entity lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RelationUser entity) {
        // A null entity gives a null key here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RelationUser entity) {
        // Returns false for an entity that has not been inserted yet, because its id is still null
        // until updateKeyAfterInsert sets it.
        return entity.getId() != null;
    }

}
