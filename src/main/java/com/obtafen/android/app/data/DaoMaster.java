/*
 * Builds and opens the app's greenDAO database. createAllTables and dropAllTables run the create
 * or drop statement for each of the eighteen entity tables, the constructor registers the same
 * eighteen DAO classes, and newSession hands their configurations to a DaoSession. OpenHelper
 * creates every table when the database file is new, while DevOpenHelper drops and recreates them
 * on a version change. A DAO added to the schema has to appear in all three lists, or its table or
 * its configuration is missing.
 */
package com.obtafen.android.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.obtafen.android.app.data.response.AllProductsResponseDao;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfoDao;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListRespDao;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfoDao;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigsDao;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version SCHEMA_VERSION): knows all DAOs of the app's database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to DatabaseOpenHelper; a device whose stored version is lower gets onUpgrade. The
     * number must therefore rise whenever a table's columns change, or existing installs keep
     * their old tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement is CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false a table already present makes the statement throw.
        AppInformationDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        EmojiStickerDao.createTable(db, ifNotExists);
        HistoryLoginUserDao.createTable(db, ifNotExists);
        MarqueeInfoDao.createTable(db, ifNotExists);
        MediaDao.createTable(db, ifNotExists);
        NewMatchOptionDao.createTable(db, ifNotExists);
        OldConversationMessageDao.createTable(db, ifNotExists);
        OldMatchUserDao.createTable(db, ifNotExists);
        OldUserDao.createTable(db, ifNotExists);
        RelationUserDao.createTable(db, ifNotExists);
        SecretMediasDao.createTable(db, ifNotExists);
        AllProductsResponseDao.createTable(db, ifNotExists);
        HiPlusStatusInfoDao.createTable(db, ifNotExists);
        RecListRespDao.createTable(db, ifNotExists);
        VCPStatusInfoDao.createTable(db, ifNotExists);
        VCPConfigsDao.createTable(db, ifNotExists);
        VIPStatusInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true an absent table is skipped; with false it makes the DROP fail. Every
        // row of every table is lost either way.
        AppInformationDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        EmojiStickerDao.dropTable(db, ifExists);
        HistoryLoginUserDao.dropTable(db, ifExists);
        MarqueeInfoDao.dropTable(db, ifExists);
        MediaDao.dropTable(db, ifExists);
        NewMatchOptionDao.dropTable(db, ifExists);
        OldConversationMessageDao.dropTable(db, ifExists);
        OldMatchUserDao.dropTable(db, ifExists);
        OldUserDao.dropTable(db, ifExists);
        RelationUserDao.dropTable(db, ifExists);
        SecretMediasDao.dropTable(db, ifExists);
        AllProductsResponseDao.dropTable(db, ifExists);
        HiPlusStatusInfoDao.dropTable(db, ifExists);
        RecListRespDao.dropTable(db, ifExists);
        VCPStatusInfoDao.dropTable(db, ifExists);
        VCPConfigsDao.dropTable(db, ifExists);
        VIPStatusInfoDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb creates or opens the file called name, and runs onCreate for a new file or
        // onUpgrade for an older version before it returns.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a platform SQLiteDatabase in greenDAO's StandardDatabase, so the rest of the master
     * works only on the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass builds a DaoConfig for each DAO class into daoConfigMap. DaoSession
        // looks each one up by class, so a DAO left out here breaks the session's constructor.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppInformationDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(EmojiStickerDao.class);
        registerDaoClass(HistoryLoginUserDao.class);
        registerDaoClass(MarqueeInfoDao.class);
        registerDaoClass(MediaDao.class);
        registerDaoClass(NewMatchOptionDao.class);
        registerDaoClass(OldConversationMessageDao.class);
        registerDaoClass(OldMatchUserDao.class);
        registerDaoClass(OldUserDao.class);
        registerDaoClass(RelationUserDao.class);
        registerDaoClass(SecretMediasDao.class);
        registerDaoClass(AllProductsResponseDao.class);
        registerDaoClass(HiPlusStatusInfoDao.class);
        registerDaoClass(RecListRespDao.class);
        registerDaoClass(VCPStatusInfoDao.class);
        registerDaoClass(VCPConfigsDao.class);
        registerDaoClass(VIPStatusInfoDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope keeps one object per primary key while the session lives, so
        // loading the same row twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // With IdentityScopeType.None the session keeps no cache and each load builds fresh
        // objects.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Ties the file name to the current SCHEMA_VERSION; the file is opened, and created or
         * upgraded, only when a database is first asked for.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * factory is the cursor factory SQLite uses for this database's queries; null gives the
         * platform default.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because onCreate runs only for a new database file, where no table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop has to come before onCreate, because createAllTables runs there with
            // ifNotExists false and would throw on any table still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
