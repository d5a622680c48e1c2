/*
 * Maps `OldUser` objects to and from rows of the SQLite table OLD_USER as a greenDAO `AbstractDao`
 * keyed by the `Long` row id. `Properties` gives every field an ordinal, and that ordinal ties
 * three things together: the bind slot (ordinal + 1) used by both `bindValues` overloads, the
 * cursor column (offset + ordinal) read by both `readEntity` overloads, and the column's position
 * in the CREATE TABLE statement. Strings and the `Long` id may be NULL. Primitive ints, longs and
 * booleans are NOT NULL columns, with booleans stored as 1 or 0. The two list fields pass through
 * converter instances held by the DAO, which turn them into one TEXT value on write and back into
 * lists on read. Adding, removing or reordering a column means changing the property table, the
 * schema string, both binders and both readers together.
 */
package com.obtafen.android.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obtafen.android.app.util.greendao.GreendaoStringConverter;
import com.obtafen.android.app.util.greendao.ReceiveGiftStringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OLD_USER".
*/
@SuppressWarnings({"unused", "ForLoopReplaceableByForEach"})
public class OldUserDao extends AbstractDao<OldUser, Long> {

    // Table name as a plain identifier; the SQL in `createTable` and `dropTable` writes it again,
    // in double quotes, instead of reading this constant.
    public static final String TABLENAME = "OLD_USER";

    // Property descriptors used to build queries. The first argument is the ordinal, which must
    // equal the column's position in the schema and in the readers. The Java type separates
    // nullable fields (`Long`, `String`) from primitive ones (`long`, `int`, `boolean`) that are
    // never stored as NULL. The fourth argument marks the primary key.
    public static class Properties {
        /**
         * The only property flagged as primary key. It maps to the SQLite column "_id", declared
         * INTEGER PRIMARY KEY AUTOINCREMENT, so a null id lets SQLite assign the next row id on
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared `long` and NOT NULL UNIQUE in the schema, so inserting a second row with the
         * same uid fails on the constraint instead of adding a duplicate.
         */
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        /**
         * `String` in Java but NOT NULL UNIQUE in the schema; it is the one text column that both
         * binders bind without a null check.
         */
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property MiniAvatar = new Property(4, String.class, "miniAvatar", false, "MINI_AVATAR");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        public final static Property FirstName = new Property(6, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Birthday = new Property(7, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Country = new Property(9, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property Money = new Property(11, int.class, "money", false, "MONEY");
        public final static Property AuthToken = new Property(12, String.class, "authToken", false, "AUTH_TOKEN");
        public final static Property Introduction = new Property(13, String.class, "introduction", false, "INTRODUCTION");
        public final static Property BannedType = new Property(14, int.class, "bannedType", false, "BANNED_TYPE");
        public final static Property BanStatus = new Property(15, int.class, "banStatus", false, "BAN_STATUS");
        public final static Property LoginChannel = new Property(16, int.class, "loginChannel", false, "LOGIN_CHANNEL");
        public final static Property PhoneNumber = new Property(17, String.class, "phoneNumber", false, "PHONE_NUMBER");
        /**
         * Booleans such as this one become INTEGER columns holding 1 for true and 0 for false; see
         * the binders and readers.
         */
        public final static Property IsNewRegistration = new Property(18, boolean.class, "isNewRegistration", false, "IS_NEW_REGISTRATION");
        public final static Property FacebookId = new Property(19, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property Email = new Property(20, String.class, "email", false, "EMAIL");
        public final static Property CreateTimeStamp = new Property(21, long.class, "createTimeStamp", false, "CREATE_TIME_STAMP");
        public final static Property MatchScore = new Property(22, int.class, "matchScore", false, "MATCH_SCORE");
        public final static Property Operation = new Property(23, String.class, "operation", false, "OPERATION");
        public final static Property Suspicious = new Property(24, int.class, "suspicious", false, "SUSPICIOUS");
        public final static Property Age = new Property(25, int.class, "age", false, "AGE");
        public final static Property MRegion = new Property(26, String.class, "mRegion", false, "M_REGION");
        public final static Property PictureList = new Property(27, String.class, "pictureList", false, "PICTURE_LIST");
        public final static Property TranslatorLanguage = new Property(28, String.class, "translatorLanguage", false, "TRANSLATOR_LANGUAGE");
        public final static Property IsVcp = new Property(29, boolean.class, "isVcp", false, "IS_VCP");
        public final static Property IsSVip = new Property(30, boolean.class, "isSVip", false, "IS_SVIP");
        public final static Property SuperMessage = new Property(31, int.class, "superMessage", false, "SUPER_MESSAGE");
        public final static Property Emotional = new Property(32, int.class, "emotional", false, "EMOTIONAL");
        public final static Property AppId = new Property(33, int.class, "appId", false, "APP_ID");
        public final static Property AppVersion = new Property(34, String.class, "appVersion", false, "APP_VERSION");
        public final static Property NationCode = new Property(35, String.class, "nationCode", false, "NATION_CODE");
        public final static Property HasPaid = new Property(36, boolean.class, "hasPaid", false, "HAS_PAID");
        public final static Property OfficialId = new Property(37, int.class, "officialId", false, "OFFICIAL_ID");
        public final static Property KolTag = new Property(38, String.class, "kolTag", false, "KOL_TAG");
        /**
         * The Java field is a `List<ReceiveGift>`, yet it is declared `String` here because the
         * column holds the text that `mReceiveGiftListConverter` produces.
         */
        public final static Property MReceiveGiftList = new Property(39, String.class, "mReceiveGiftList", false, "M_RECEIVE_GIFT_LIST");
        public final static Property SupportPayUnban = new Property(40, boolean.class, "supportPayUnban", false, "SUPPORT_PAY_UNBAN");
        /**
         * Same pattern as the gift list: a `List<String>` on the entity, stored as TEXT through
         * `spokenLanguagesConverter`.
         */
        public final static Property SpokenLanguages = new Property(41, String.class, "spokenLanguages", false, "SPOKEN_LANGUAGES");
        public final static Property Zodiac = new Property(42, int.class, "zodiac", false, "ZODIAC");
        public final static Property AllowScreenRecording = new Property(43, boolean.class, "allowScreenRecording", false, "ALLOW_SCREEN_RECORDING");
        public final static Property GenderVerified = new Property(44, String.class, "genderVerified", false, "GENDER_VERIFIED");
        public final static Property AgeVerified = new Property(45, String.class, "ageVerified", false, "AGE_VERIFIED");
        public final static Property DisableFriendRequest = new Property(46, boolean.class, "disableFriendRequest", false, "DISABLE_FRIEND_REQUEST");
        /**
         * Last ordinal, 47, so each row has 48 columns and the bind slots run from 1 to 48.
         */
        public final static Property LoginType = new Property(47, int.class, "loginType", false, "LOGIN_TYPE");
    };

    // Converter shared by the binders (list to text) and the readers (text to list); a NULL column
    // skips it in both directions, so it never receives null from this class.
    private final ReceiveGiftStringConverter mReceiveGiftListConverter = new ReceiveGiftStringConverter();
    // Converter for the spoken-language list, used the same way as the gift-list converter, with
    // null handled by the caller rather than by the converter.
    private final GreendaoStringConverter spokenLanguagesConverter = new GreendaoStringConverter();

    // Builds the DAO from greenDAO's table config alone, without a session.
    public OldUserDao(DaoConfig config) {
        super(config);
    }
    
    // Variant that also links the DAO to the `DaoSession` that owns it.
    public OldUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With `ifNotExists` true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing; with false, an existing table
        // makes `execSQL` fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the `Properties` ordinals shown in the trailing comments.
        // Text fields are nullable, and every primitive field is NOT NULL, which the readers rely
        // on when they read those columns without an `isNull` check. Only UID and TOKEN carry
        // UNIQUE, so the table keeps at most one row per uid and one per token.
        db.execSQL("CREATE TABLE " + constraint + "\"OLD_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL UNIQUE ," + // 1: uid
                "\"TOKEN\" TEXT NOT NULL UNIQUE ," + // 2: token
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"MINI_AVATAR\" TEXT," + // 4: miniAvatar
                "\"GENDER\" TEXT," + // 5: gender
                "\"FIRST_NAME\" TEXT," + // 6: firstName
                "\"BIRTHDAY\" TEXT," + // 7: birthday
                "\"NAME\" TEXT," + // 8: name
                "\"COUNTRY\" TEXT," + // 9: country
                "\"CITY\" TEXT," + // 10: city
                "\"MONEY\" INTEGER NOT NULL ," + // 11: money
                "\"AUTH_TOKEN\" TEXT," + // 12: authToken
                "\"INTRODUCTION\" TEXT," + // 13: introduction
                "\"BANNED_TYPE\" INTEGER NOT NULL ," + // 14: bannedType
                "\"BAN_STATUS\" INTEGER NOT NULL ," + // 15: banStatus
                "\"LOGIN_CHANNEL\" INTEGER NOT NULL ," + // 16: loginChannel
                "\"PHONE_NUMBER\" TEXT," + // 17: phoneNumber
                "\"IS_NEW_REGISTRATION\" INTEGER NOT NULL ," + // 18: isNewRegistration
                "\"FACEBOOK_ID\" TEXT," + // 19: facebookId
                "\"EMAIL\" TEXT," + // 20: email
                "\"CREATE_TIME_STAMP\" INTEGER NOT NULL ," + // 21: createTimeStamp
                "\"MATCH_SCORE\" INTEGER NOT NULL ," + // 22: matchScore
                "\"OPERATION\" TEXT," + // 23: operation
                "\"SUSPICIOUS\" INTEGER NOT NULL ," + // 24: suspicious
                "\"AGE\" INTEGER NOT NULL ," + // 25: age
                "\"M_REGION\" TEXT," + // 26: mRegion
                "\"PICTURE_LIST\" TEXT," + // 27: pictureList
                "\"TRANSLATOR_LANGUAGE\" TEXT," + // 28: translatorLanguage
                "\"IS_VCP\" INTEGER NOT NULL ," + // 29: isVcp
                "\"IS_SVIP\" INTEGER NOT NULL ," + // 30: isSVip
                "\"SUPER_MESSAGE\" INTEGER NOT NULL ," + // 31: superMessage
                "\"EMOTIONAL\" INTEGER NOT NULL ," + // 32: emotional
                "\"APP_ID\" INTEGER NOT NULL ," + // 33: appId
                "\"APP_VERSION\" TEXT," + // 34: appVersion
                "\"NATION_CODE\" TEXT," + // 35: nationCode
                "\"HAS_PAID\" INTEGER NOT NULL ," + // 36: hasPaid
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," + // 37: officialId
                "\"KOL_TAG\" TEXT," + // 38: kolTag
                "\"M_RECEIVE_GIFT_LIST\" TEXT," + // 39: mReceiveGiftList
                "\"SUPPORT_PAY_UNBAN\" INTEGER NOT NULL ," + // 40: supportPayUnban
                "\"SPOKEN_LANGUAGES\" TEXT," + // 41: spokenLanguages
                "\"ZODIAC\" INTEGER NOT NULL ," + // 42: zodiac
                "\"ALLOW_SCREEN_RECORDING\" INTEGER NOT NULL ," + // 43: allowScreenRecording
                "\"GENDER_VERIFIED\" TEXT," + // 44: genderVerified
                "\"AGE_VERIFIED\" TEXT," + // 45: ageVerified
                "\"DISABLE_FRIEND_REQUEST\" INTEGER NOT NULL ," + // 46: disableFriendRequest
                "\"LOGIN_TYPE\" INTEGER NOT NULL );"); // 47: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // `ifExists` true adds IF EXISTS, which makes dropping a missing table a no-op instead of
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OLD_USER\"";
        db.execSQL(sql);
    }

    // Fills an insert or update statement from the entity, for greenDAO's `DatabaseStatement`
    // wrapper. Each bind slot is the property ordinal plus one; for example, email is ordinal 20
    // and binds to slot 21. This overload and the `SQLiteStatement` one below must stay identical.
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldUser entity) {
        // Statements are reused across entities, so clearing first makes every skipped nullable
        // field bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, which lets the AUTOINCREMENT key pick the row id; a
        // non-null id writes that exact `_id`.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        // Bound with no null check, so callers must give every entity a token; the column is also
        // NOT NULL UNIQUE.
        stmt.bindString(3, entity.getToken());
 
        // Pattern for each nullable text field: read it once, and bind only when it is present, so
        // a null leaves the cleared slot as NULL.
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(5, miniAvatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(7, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(8, birthday);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(10, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
        // `int` values go through `bindLong` because SQLite has a single INTEGER storage class;
        // the reader turns them back into `int` with `getInt`.
        stmt.bindLong(12, entity.getMoney());
 
        String authToken = entity.getAuthToken();
        if (authToken != null) {
            stmt.bindString(13, authToken);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(14, introduction);
        }
        stmt.bindLong(15, entity.getBannedType());
        stmt.bindLong(16, entity.getBanStatus());
        stmt.bindLong(17, entity.getLoginChannel());
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(18, phoneNumber);
        }
        // Booleans are written as 1L or 0L, so a true `isNewRegistration` stores 1 in
        // IS_NEW_REGISTRATION.
        stmt.bindLong(19, entity.getIsNewRegistration() ? 1L: 0L);
 
        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(20, facebookId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(21, email);
        }
        // `long` timestamps keep their full 64-bit value, and the reader restores them with
        // `getLong`, not `getInt`.
        stmt.bindLong(22, entity.getCreateTimeStamp());
        stmt.bindLong(23, entity.getMatchScore());
 
        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(24, operation);
        }
        stmt.bindLong(25, entity.getSuspicious());
        stmt.bindLong(26, entity.getAge());
 
        String mRegion = entity.getMRegion();
        if (mRegion != null) {
            stmt.bindString(27, mRegion);
        }
 
        String pictureList = entity.getPictureList();
        if (pictureList != null) {
            stmt.bindString(28, pictureList);
        }
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(29, translatorLanguage);
        }
        stmt.bindLong(30, entity.getIsVcp() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsSVip() ? 1L: 0L);
        stmt.bindLong(32, entity.getSuperMessage());
        stmt.bindLong(33, entity.getEmotional());
        stmt.bindLong(34, entity.getAppId());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(35, appVersion);
        }
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(36, nationCode);
        }
        stmt.bindLong(37, entity.getHasPaid() ? 1L: 0L);
        stmt.bindLong(38, entity.getOfficialId());
 
        String kolTag = entity.getKolTag();
        if (kolTag != null) {
            stmt.bindString(39, kolTag);
        }
 
        // The list itself is checked for null, and only then is the converter called; the
        // resulting text fills slot 40, which is ordinal 39 plus one.
        List<ReceiveGift> mReceiveGiftList = entity.getMReceiveGiftList();
        if (mReceiveGiftList != null) {
            stmt.bindString(40, mReceiveGiftListConverter.convertToDatabaseValue(mReceiveGiftList));
        }
        stmt.bindLong(41, entity.getSupportPayUnban() ? 1L: 0L);
 
        // Spoken languages follow the same rule: a null list leaves slot 42 NULL, otherwise the
        // converter's text is bound.
        List<String> spokenLanguages = entity.getSpokenLanguages();
        if (spokenLanguages != null) {
            stmt.bindString(42, spokenLanguagesConverter.convertToDatabaseValue(spokenLanguages));
        }
        stmt.bindLong(43, entity.getZodiac());
        stmt.bindLong(44, entity.getAllowScreenRecording() ? 1L: 0L);
 
        String genderVerified = entity.getGenderVerified();
        if (genderVerified != null) {
            stmt.bindString(45, genderVerified);
        }
 
        String ageVerified = entity.getAgeVerified();
        if (ageVerified != null) {
            stmt.bindString(46, ageVerified);
        }
        stmt.bindLong(47, entity.getDisableFriendRequest() ? 1L: 0L);
        // The final slot, 48, matches the last ordinal (47) and the last column in the schema.
        stmt.bindLong(48, entity.getLoginType());
    }

    // Same binding as the `DatabaseStatement` overload, but for a raw Android `SQLiteStatement`.
    // Any change to slot numbers or null handling must be made in both, or rows written through
    // the two paths will differ.
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldUser entity) {
        // Clears earlier bindings for the same reason as in the other overload: unbound nullable
        // slots must read as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        // Like the other overload, the token goes straight to `bindString`, so it must not be null
        // here either.
        stmt.bindString(3, entity.getToken());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(5, miniAvatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(7, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(8, birthday);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(10, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
        stmt.bindLong(12, entity.getMoney());
 
        String authToken = entity.getAuthToken();
        if (authToken != null) {
            stmt.bindString(13, authToken);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(14, introduction);
        }
        stmt.bindLong(15, entity.getBannedType());
        stmt.bindLong(16, entity.getBanStatus());
        stmt.bindLong(17, entity.getLoginChannel());
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(18, phoneNumber);
        }
        stmt.bindLong(19, entity.getIsNewRegistration() ? 1L: 0L);
 
        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(20, facebookId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(21, email);
        }
        stmt.bindLong(22, entity.getCreateTimeStamp());
        stmt.bindLong(23, entity.getMatchScore());
 
        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(24, operation);
        }
        stmt.bindLong(25, entity.getSuspicious());
        stmt.bindLong(26, entity.getAge());
 
        String mRegion = entity.getMRegion();
        if (mRegion != null) {
            stmt.bindString(27, mRegion);
        }
 
        String pictureList = entity.getPictureList();
        if (pictureList != null) {
            stmt.bindString(28, pictureList);
        }
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(29, translatorLanguage);
        }
        stmt.bindLong(30, entity.getIsVcp() ? 1L: 0L);
        stmt.bindLong(31, entity.getIsSVip() ? 1L: 0L);
        stmt.bindLong(32, entity.getSuperMessage());
        stmt.bindLong(33, entity.getEmotional());
        stmt.bindLong(34, entity.getAppId());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(35, appVersion);
        }
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(36, nationCode);
        }
        stmt.bindLong(37, entity.getHasPaid() ? 1L: 0L);
        stmt.bindLong(38, entity.getOfficialId());
 
        String kolTag = entity.getKolTag();
        if (kolTag != null) {
            stmt.bindString(39, kolTag);
        }
 
        List<ReceiveGift> mReceiveGiftList = entity.getMReceiveGiftList();
        if (mReceiveGiftList != null) {
            // Converter output for the gift list goes into slot 40, matching what `readEntity`
            // later hands back to the same converter from column offset + 39.
            stmt.bindString(40, mReceiveGiftListConverter.convertToDatabaseValue(mReceiveGiftList));
        }
        stmt.bindLong(41, entity.getSupportPayUnban() ? 1L: 0L);
 
        List<String> spokenLanguages = entity.getSpokenLanguages();
        if (spokenLanguages != null) {
            stmt.bindString(42, spokenLanguagesConverter.convertToDatabaseValue(spokenLanguages));
        }
        stmt.bindLong(43, entity.getZodiac());
        stmt.bindLong(44, entity.getAllowScreenRecording() ? 1L: 0L);
 
        String genderVerified = entity.getGenderVerified();
        if (genderVerified != null) {
            stmt.bindString(45, genderVerified);
        }
 
        String ageVerified = entity.getAgeVerified();
        if (ageVerified != null) {
            stmt.bindString(46, ageVerified);
        }
        stmt.bindLong(47, entity.getDisableFriendRequest() ? 1L: 0L);
        stmt.bindLong(48, entity.getLoginType());
    }

    // Returns the primary key of a row without building the whole entity. Column offset + 0 is
    // `_id`, and a NULL there yields a null key rather than 0.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OldUser readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row whose columns start at `offset`; greenDAO passes 0 for
        // a plain query and a larger offset when this entity's columns come after another table's
        // in a joined cursor. Arguments are positional, so their order must match the
        // constructor's parameters exactly. Nullable columns are checked with `isNull` before
        // reading, while primitive columns are read directly because the schema makes them NOT
        // NULL. Booleans are true for any non-zero stored value. For example, with offset 48,
        // email is read from column 68.
        OldUser entity = new OldUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // miniAvatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // birthday
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // country
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // city
            cursor.getInt(offset + 11), // money
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // authToken
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // introduction
            cursor.getInt(offset + 14), // bannedType
            cursor.getInt(offset + 15), // banStatus
            cursor.getInt(offset + 16), // loginChannel
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // phoneNumber
            cursor.getShort(offset + 18) != 0, // isNewRegistration
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // facebookId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // email
            cursor.getLong(offset + 21), // createTimeStamp
            cursor.getInt(offset + 22), // matchScore
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // operation
            cursor.getInt(offset + 24), // suspicious
            cursor.getInt(offset + 25), // age
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // mRegion
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pictureList
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // translatorLanguage
            cursor.getShort(offset + 29) != 0, // isVcp
            cursor.getShort(offset + 30) != 0, // isSVip
            cursor.getInt(offset + 31), // superMessage
            cursor.getInt(offset + 32), // emotional
            cursor.getInt(offset + 33), // appId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // appVersion
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // nationCode
            cursor.getShort(offset + 36) != 0, // hasPaid
            cursor.getInt(offset + 37), // officialId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // kolTag
            cursor.isNull(offset + 39) ? null : mReceiveGiftListConverter.convertToEntityProperty(cursor.getString(offset + 39)), // mReceiveGiftList
            cursor.getShort(offset + 40) != 0, // supportPayUnban
            cursor.isNull(offset + 41) ? null : spokenLanguagesConverter.convertToEntityProperty(cursor.getString(offset + 41)), // spokenLanguages
            cursor.getInt(offset + 42), // zodiac
            cursor.getShort(offset + 43) != 0, // allowScreenRecording
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // genderVerified
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // ageVerified
            cursor.getShort(offset + 46) != 0, // disableFriendRequest
            cursor.getInt(offset + 47) // loginType
        );
        // The entity is returned as built here; attaching it to an identity scope or session is
        // left to greenDAO's `AbstractDao`, which calls this method.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldUser entity, int offset) {
        // Refresh variant: writes the row starting at `offset` into an existing entity through its
        // setters, in the same column order as the constructor path, so updating one path means
        // updating the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // uid is read without an `isNull` check because the UID column is NOT NULL.
        entity.setUid(cursor.getLong(offset + 1));
        // The token is read without an `isNull` check and relies on the NOT NULL constraint on
        // TOKEN.
        entity.setToken(cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMiniAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCountry(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMoney(cursor.getInt(offset + 11));
        entity.setAuthToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntroduction(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBannedType(cursor.getInt(offset + 14));
        entity.setBanStatus(cursor.getInt(offset + 15));
        entity.setLoginChannel(cursor.getInt(offset + 16));
        entity.setPhoneNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The stored 1 or 0 is read as a short and compared with zero, so any non-zero value maps
        // to true.
        entity.setIsNewRegistration(cursor.getShort(offset + 18) != 0);
        entity.setFacebookId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEmail(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreateTimeStamp(cursor.getLong(offset + 21));
        entity.setMatchScore(cursor.getInt(offset + 22));
        entity.setOperation(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSuspicious(cursor.getInt(offset + 24));
        entity.setAge(cursor.getInt(offset + 25));
        entity.setMRegion(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPictureList(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTranslatorLanguage(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsVcp(cursor.getShort(offset + 29) != 0);
        entity.setIsSVip(cursor.getShort(offset + 30) != 0);
        entity.setSuperMessage(cursor.getInt(offset + 31));
        entity.setEmotional(cursor.getInt(offset + 32));
        entity.setAppId(cursor.getInt(offset + 33));
        entity.setAppVersion(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setNationCode(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setHasPaid(cursor.getShort(offset + 36) != 0);
        entity.setOfficialId(cursor.getInt(offset + 37));
        entity.setKolTag(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // A NULL gift-list column becomes a null list rather than an empty one; only non-NULL text
        // reaches the converter.
        entity.setMReceiveGiftList(cursor.isNull(offset + 39) ? null : mReceiveGiftListConverter.convertToEntityProperty(cursor.getString(offset + 39)));
        entity.setSupportPayUnban(cursor.getShort(offset + 40) != 0);
        // Spoken languages use the same null rule: a NULL column gives null, otherwise the
        // converter rebuilds the list from the stored text.
        entity.setSpokenLanguages(cursor.isNull(offset + 41) ? null : spokenLanguagesConverter.convertToEntityProperty(cursor.getString(offset + 41)));
        entity.setZodiac(cursor.getInt(offset + 42));
        entity.setAllowScreenRecording(cursor.getShort(offset + 43) != 0);
        entity.setGenderVerified(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setAgeVerified(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setDisableFriendRequest(cursor.getShort(offset + 46) != 0);
        // The last column, offset + 47, closes the 48-column layout shared with the schema and the
        // binders.
        entity.setLoginType(cursor.getInt(offset + 47));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OldUser entity, long rowId) {
        // After an insert, the new SQLite row id is copied into the entity. Because `_id` is
        // INTEGER PRIMARY KEY, that row id is the key itself, so the entity can be updated or
        // deleted later by id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OldUser entity) {
        // Null-safe: a null entity gives a null key instead of throwing; otherwise the key is the
        // entity's current id, which stays null until insert sets it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OldUser entity) {
        // Unlike `getKey`, this calls `getId` directly, so the entity passed in must be non-null;
        // the result is false until an id is set, whether by the caller or by
        // `updateKeyAfterInsert`.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells `AbstractDao` that rows of this table can be updated in place and
        // refreshed into existing entities, which is what the refresh form of `readEntity`
        // supports.
        return true;
    }
    
}
