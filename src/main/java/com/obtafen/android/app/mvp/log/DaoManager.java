package com.obtafen.android.app.mvp.log;

import android.content.Context;

import com.obtafen.android.app.data.DaoSession;
import com.obtafen.android.app.helper.AppDatabaseHelper;

/**
 * Hands out the app's greenDAO session (the one AppDatabaseHelper opens), so the media tables
 * live in the same database as the rest.
 */
public class DaoManager {

    private static volatile DaoManager instance;

    private final Context context;

    private DaoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return AppDatabaseHelper.getInstance().getDaoSession();
    }
}
