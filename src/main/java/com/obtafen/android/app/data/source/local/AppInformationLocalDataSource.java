/*
 * Stores app information sections per user in a greenDAO table and reads them back as typed
 * objects. Each typed getter passes a fixed key to load, which finds the row for (uid, key) and
 * parses its JSON value with GsonConverter into the class that AppConstantExtKtKt maps the key to.
 * setAppInformation keeps one row per (uid, key) by reusing an existing row's id before
 * insertOrReplace, and setAppInformations repeats this for each item. Every method that takes a
 * callback does its database work on the calling thread and invokes the callback before returning.
 */
package com.obtafen.android.app.data.source.local;

import androidx.annotation.NonNull;

import com.obtafen.android.app.AppConstantExtKtKt;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.AppInformationDao;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppUserStateInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetUserFeatureResponse;
import com.obtafen.android.app.data.source.AppInformationDataSource;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.util.GsonConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App information sections kept in the database, one row per (owner uid, key). Writing a key that
 * the owner already has replaces its value.
 */
public class AppInformationLocalDataSource implements AppInformationDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The DAO is looked up from the shared database helper on each call, not held by this object.
     */
    private AppInformationDao getDao() {
        return AppDatabaseHelper.getInstance().getDaoSession().getAppInformationDao();
    }

    /**
     * Returns the row for this uid and key, or null. greenDAO's unique() throws if more than one
     * row matches, and setAppInformation avoids that by reusing the existing row's id;
     * forCurrentThread binds the built query to the calling thread.
     */
    private AppInformation find(OldUser currentUser, String key) {
        return getDao().queryBuilder()
                .where(AppInformationDao.Properties.CurrentUserId.eq(currentUser.getUid()),
                        AppInformationDao.Properties.Key.eq(key))
                .build().forCurrentThread().unique();
    }

    /** The section's class is the one AppConstantExtKt's map names for its key. */
    @SuppressWarnings("unchecked")
    private <T> void load(OldUser currentUser, String key, BaseDataSource.GetDataSourceCallback<T> callback) {
        AppInformation information = find(currentUser, key);
        // A missing row gives null. Otherwise the stored JSON is parsed into the class mapped to
        // the key and cast to T unchecked, so a mismatch between that class and the callback's
        // type only shows where the caller uses the value.
        T value = information == null ? null : (T) GsonConverter.fromJson(information.getValue(), AppConstantExtKtKt.findClassByKey(key));
        // A missing row and JSON that parses to null both end in onDataNotAvailable.
        if (value == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(value);
        }
    }

    @Override
    public void getAppVersionInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppVersionInformation> callback) {
        // The typed getters differ only in the key string; the key both selects the row and picks
        // the class the JSON is parsed into.
        load(currentUser, "APP_VERSION", callback);
    }

    @Override
    public void getAppConfigInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppConfigInformation> callback) {
        load(currentUser, "APP_CONFIG", callback);
    }

    @Override
    public void getAppNoticeInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppNoticeInformation> callback) {
        load(currentUser, "APP_NOTICE", callback);
    }

    @Override
    public void getAppUserStatesInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppUserStateInformation> callback) {
        load(currentUser, "APP_USER_STATES", callback);
    }

    @Override
    public void getAppUserFeatureInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<GetUserFeatureResponse> callback) {
        load(currentUser, "APP_USER_FEATURE", callback);
    }

    @Override
    public void getAppInformations(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>> callback) {
        // Loads every row of this uid in one query, unlike load, which fetches a single key.
        List<AppInformation> list = getDao().queryBuilder()
                .where(AppInformationDao.Properties.CurrentUserId.eq(currentUser.getUid()))
                .build().forCurrentThread().list();
        if (list == null || list.isEmpty()) {
            callback.onDataNotAvailable();
            return;
        }
        // The map is keyed by each row's key. With one row per key, no entry is overwritten; if
        // duplicates existed, the last in query order would win.
        Map<String, AppInformation> map = new HashMap<>();
        for (AppInformation information : list) {
            map.put(information.getKey(), information);
        }
        callback.onLoaded(map);
    }

    @Override
    public void setAppInformation(@NonNull OldUser currentUser, AppInformation info, BaseDataSource.SetDataSourceCallback<AppInformation> callback) {
        // A null info or key cannot be stored under the (uid, key) rule, so it is reported as an
        // error before any database access.
        if (info == null || info.getKey() == null) {
            callback.onError();
            return;
        }
        AppInformation old = find(currentUser, info.getKey());
        // Reusing the old row's id makes insertOrReplace overwrite that row, and a null id inserts
        // a new one. Example: uid 7 already has APP_CONFIG as row id 3, so the incoming info gets
        // id 3 and replaces it. The caller's info object is modified in place.
        info.setId(old == null ? null : old.getId());
        // The owner always comes from currentUser and overrides any uid the info carried.
        info.setCurrentUserId(currentUser.getUid());
        try {
            getDao().insertOrReplace(info);
        } catch (Exception e) {
            logger.error("save app information {} failed", info.getKey(), e);
            callback.onError();
            return;
        }
        callback.onUpdated(info);
    }

    @Override
    public void setAppInformations(@NonNull OldUser currentUser, List<AppInformation> infoList, BaseDataSource.SetDataSourceCallback<List<AppInformation>> callback) {
        if (infoList == null) {
            callback.onError();
            return;
        }
        List<AppInformation> saved = new ArrayList<>();
        for (AppInformation info : infoList) {
            // ok is a one-element array so the anonymous callback can set it. This works only
            // because setAppInformation calls its callback synchronously before returning.
            final boolean[] ok = {false};
            setAppInformation(currentUser, info, new BaseDataSource.SetDataSourceCallback<AppInformation>() {
                @Override
                public void onUpdated(@NonNull AppInformation value) {
                    ok[0] = true;
                    saved.add(value);
                }

                @Override
                public void onError() {
                }
            });
            // Stops at the first failure. Items saved before it stay stored because no transaction
            // wraps the loop, so the batch is not all-or-nothing.
            if (!ok[0]) {
                callback.onError();
                return;
            }
        }
        // saved holds the same info objects that were passed in, now carrying their row ids and
        // the owner uid.
        callback.onUpdated(saved);
    }

    /**
     * Nothing is cached in memory here, so there is nothing to reset.
     */
    @Override
    public void refresh() {
    }
}
