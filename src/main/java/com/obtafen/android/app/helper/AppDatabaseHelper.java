/*
 * Opens the app's greenDAO database on first use and keeps one DaoSession for the whole process.
 * The constructor opens the writable database on the calling thread, so the first getInstance or
 * init call does the disk work there. Later calls return the same session.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.DaoMaster;
import com.obtafen.android.app.data.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens the app's greenDAO database once and hands its DaoSession to the local data sources.
 */
public class AppDatabaseHelper {
    private static final Logger logger = LoggerFactory.getLogger(AppDatabaseHelper.class);

    private static final String DATABASE_NAME = "app-db";

    private static volatile AppDatabaseHelper instance;

    private final DaoSession daoSession;

    private AppDatabaseHelper() {
        DaoMaster.OpenHelper openHelper = new DaoMaster.OpenHelper(CCApplication.getInstance(), DATABASE_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                logger.debug("upgrading database {} from {} to {}", DATABASE_NAME, oldVersion, newVersion);
                // The true flag makes each create conditional, so an upgrade keeps existing tables
                // and creates only the missing ones. Existing tables keep their old columns.
                DaoMaster.createAllTables(db, true);
            }
        };
        Database db = openHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        logger.debug("database {} opened", DATABASE_NAME);
    }

    /** Opens the database; SdkInitHelper calls it at start. */
    public static void init() {
        getInstance();
    }

    public static AppDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (AppDatabaseHelper.class) {
                // Checked again under the lock, so two threads racing here open the database only
                // once.
                if (instance == null) {
                    instance = new AppDatabaseHelper();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
