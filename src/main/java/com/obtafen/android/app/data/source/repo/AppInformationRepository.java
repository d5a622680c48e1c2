/*
 * Serves app information sections of a user (version, config, notice, user states, user feature)
 * from a map of AppInformation entries keyed by section name, each holding a JSON value.
 * getAppInformations picks the source: the in-memory map if it is clean and belongs to the same
 * uid; the remote source when refresh() has marked it dirty; otherwise the local source, with
 * remote as the fallback. Local results are merged straight into memory. Remote results go through
 * setAppInformations, which stores them locally, merges them and clears the dirty flag before the
 * caller gets the map. The typed getters then parse one entry through getSection.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.AppConstantExtKtKt;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppUserStateInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetUserFeatureResponse;
import com.obtafen.android.app.data.source.AppInformationDataSource;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.local.AppInformationLocalDataSource;
import com.obtafen.android.app.data.source.remote.AppInformationRemoteDataSource;
import com.obtafen.android.app.util.GsonConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App information of the current user: memory first, then the local database, then the remote
 * source, whose whole batch is saved locally before it is handed out. refresh() makes the next read
 * go to the remote source.
 */
public class AppInformationRepository implements AppInformationDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final AppInformationLocalDataSource mLocalDataSource;
    private final AppInformationRemoteDataSource mRemoteDataSource;

    /**
     * Holds only the entries of mCachedUid, keyed by AppInformation key; null until the first load
     * and again after refresh().
     */
    private Map<String, AppInformation> mCachedInformations;
    /**
     * The uid the cached map belongs to; a read for any other uid bypasses the map.
     */
    private long mCachedUid;
    /**
     * Set by refresh() and cleared whenever setAppInformations saves successfully, which is how a
     * remote batch lands; while set, reads skip both memory and the local source.
     */
    private boolean mCacheIsDirty = false;

    public AppInformationRepository(AppInformationLocalDataSource localDataSource, AppInformationRemoteDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    /** The section's class is the one AppConstantExtKt's map names for its key. */
    @SuppressWarnings("unchecked")
    private <T> void getSection(OldUser currentUser, String key, BaseDataSource.GetDataSourceCallback<T> callback) {
        // Each call reparses the stored JSON; parsed sections are not kept.
        getAppInformations(currentUser, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
            @Override
            public void onLoaded(@NonNull Map<String, AppInformation> value) {
                AppInformation information = value.get(key);
                // A missing key and a value that parses to null both end in onDataNotAvailable.
                // The cast relies on findClassByKey returning the class of the caller's T, for
                // example AppVersionInformation for APP_VERSION.
                T section = information == null ? null : (T) GsonConverter.fromJson(information.getValue(), AppConstantExtKtKt.findClassByKey(key));
                if (section == null) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onLoaded(section);
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getAppVersionInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppVersionInformation> callback) {
        // The typed getters differ only in this key, which has to match both the stored entry key
        // and findClassByKey's mapping.
        getSection(currentUser, "APP_VERSION", callback);
    }

    @Override
    public void getAppConfigInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppConfigInformation> callback) {
        getSection(currentUser, "APP_CONFIG", callback);
    }

    @Override
    public void getAppNoticeInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppNoticeInformation> callback) {
        getSection(currentUser, "APP_NOTICE", callback);
    }

    @Override
    public void getAppUserStatesInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<AppUserStateInformation> callback) {
        getSection(currentUser, "APP_USER_STATES", callback);
    }

    @Override
    public void getAppUserFeatureInformation(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<GetUserFeatureResponse> callback) {
        getSection(currentUser, "APP_USER_FEATURE", callback);
    }

    @Override
    public void getAppInformations(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>> callback) {
        // Memory answers only when it is clean, loaded and owned by the same uid. For example,
        // with a cache for uid 7, a request for uid 8 falls through to the local source.
        if (!mCacheIsDirty && mCachedInformations != null && mCachedUid == currentUser.getUid()) {
            callback.onLoaded(mCachedInformations);
            return;
        }
        // After refresh() the local copy is treated as stale too, so it is skipped entirely.
        if (mCacheIsDirty) {
            getFromRemote(currentUser, callback);
            return;
        }
        mLocalDataSource.getAppInformations(currentUser, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
            @Override
            public void onLoaded(@NonNull Map<String, AppInformation> value) {
                // Local entries are merged into memory, which replaces the map first if it held
                // another user's entries.
                cache(currentUser, value);
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                // With nothing stored locally the remote source is asked, and its batch is
                // persisted before delivery.
                getFromRemote(currentUser, callback);
            }
        });
    }

    private void getFromRemote(OldUser currentUser, BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>> callback) {
        mRemoteDataSource.getAppInformations(currentUser, new BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>>() {
            @Override
            public void onLoaded(@NonNull Map<String, AppInformation> value) {
                // Remote values go through setAppInformations so they reach the database and
                // memory and clear the dirty flag; the caller gets the remote map whether or not
                // that save succeeds.
                setAppInformations(currentUser, new ArrayList<>(value.values()), new BaseDataSource.SetDataSourceCallback<List<AppInformation>>() {
                    @Override
                    public void onUpdated(@NonNull List<AppInformation> saved) {
                        callback.onLoaded(value);
                    }

                    @Override
                    public void onError() {
                        logger.warn("app information from remote not saved locally");
                        // After a failed save, memory is not filled and the dirty flag keeps its
                        // value, so the next read takes this same path again.
                        callback.onLoaded(value);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    private void cache(OldUser currentUser, Map<String, AppInformation> informations) {
        // A new uid discards the previous user's entries. For the same uid, new entries overwrite
        // old ones by key and keys absent from the new batch survive.
        if (mCachedInformations == null || mCachedUid != currentUser.getUid()) {
            mCachedInformations = new HashMap<>();
            mCachedUid = currentUser.getUid();
        }
        mCachedInformations.putAll(informations);
    }

    @Override
    public void setAppInformation(@NonNull OldUser currentUser, AppInformation info, BaseDataSource.SetDataSourceCallback<AppInformation> callback) {
        mLocalDataSource.setAppInformation(currentUser, info, new BaseDataSource.SetDataSourceCallback<AppInformation>() {
            @Override
            public void onUpdated(@NonNull AppInformation value) {
                // Memory changes only after the local save succeeds; a single entry is merged by
                // key and, unlike a batch save, leaves the dirty flag alone.
                Map<String, AppInformation> one = new HashMap<>();
                one.put(value.getKey(), value);
                cache(currentUser, one);
                callback.onUpdated(value);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void setAppInformations(@NonNull OldUser currentUser, List<AppInformation> infoList, BaseDataSource.SetDataSourceCallback<List<AppInformation>> callback) {
        mLocalDataSource.setAppInformations(currentUser, infoList, new BaseDataSource.SetDataSourceCallback<List<AppInformation>>() {
            @Override
            public void onUpdated(@NonNull List<AppInformation> value) {
                // The map is built from the list the local source returns; if keys repeat, the
                // last entry wins.
                Map<String, AppInformation> map = new HashMap<>();
                for (AppInformation information : value) {
                    map.put(information.getKey(), information);
                }
                cache(currentUser, map);
                // A successful batch save makes the data current again, whether it follows
                // refresh() or a remote load.
                mCacheIsDirty = false;
                callback.onUpdated(value);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void refresh() {
        // The map is dropped as well, so memory is rebuilt from the next remote batch once it is
        // saved.
        mCacheIsDirty = true;
        mCachedInformations = null;
    }
}
