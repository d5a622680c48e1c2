/*
 * Routes match options between a local and a remote NewMatchOptionDataSource. Ordinary options are
 * read from the local store and written only there; the remote source is read only when the local
 * store has nothing. The option named ONLINE_OPTION takes another path: it is written to the
 * remote source first and, on success, kept in memory and copied to the local store.
 * getOnlineOption prefers memory, then the remote source, then the local copy. getOnlineOption,
 * setOnlineOption and refresh() share mCachedOnlineOption and mCacheIsDirty.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.NewMatchOption;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.source.NewMatchOptionDataSource;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Match options are kept in the local store. The online option is also the server's: it is read
 * from the server once (and again after refresh()), cached in memory, and written to both.
 */
public class NewMatchOptionRepository implements NewMatchOptionDataSource {

    /**
     * Key of the online option in the local option map; setNewMatchOption compares option names
     * against it to choose the path an option takes.
     */
    private static final String ONLINE_OPTION_NAME = "ONLINE_OPTION";

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final NewMatchOptionDataSource mRemoteDataSource;
    private final NewMatchOptionDataSource mLocalDataSource;

    private OnlineOption mCachedOnlineOption;
    /**
     * Starts true so the first getOnlineOption goes to the remote source. refresh() sets it again
     * without dropping mCachedOnlineOption.
     */
    private boolean mCacheIsDirty = true;

    public NewMatchOptionRepository(NewMatchOptionDataSource remoteDataSource, NewMatchOptionDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
    }

    @Override
    public void getNewMatchOption(@NonNull OldUser currentUser, GetDataSourceCallback<Map<String, NewMatchOption>> callback) {
        mLocalDataSource.getNewMatchOption(currentUser, new GetDataSourceCallback<Map<String, NewMatchOption>>() {
            @Override
            public void onLoaded(@NonNull Map<String, NewMatchOption> value) {
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                // Remote results are passed to the caller as they are; nothing is written back to
                // the local store here.
                mRemoteDataSource.getNewMatchOption(currentUser, callback);
            }
        });
    }

    @Override
    public void setNewMatchOption(@NonNull OldUser currentUser, NewMatchOption option, SetDataSourceCallback<NewMatchOption> callback) {
        // Example: an option named ONLINE_OPTION is converted and written remotely, and on success
        // the caller gets back the option it passed rather than the stored value.
        if (ONLINE_OPTION_NAME.equals(option.getOptionName())) {
            setOnlineOption(currentUser, OnlineOption.convert(option), new SetDataSourceCallback<OnlineOption>() {
                @Override
                public void onUpdated(@NonNull OnlineOption value) {
                    callback.onUpdated(option);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
            return;
        }
        mLocalDataSource.setNewMatchOption(currentUser, option, callback);
    }

    @Override
    public void setNewMatchOptions(@NonNull OldUser currentUser, List<NewMatchOption> options, SetDataSourceCallback<List<NewMatchOption>> callback) {
        // Batch writes do not take the online-option path and go to the local store only.
        mLocalDataSource.setNewMatchOptions(currentUser, options, callback);
    }

    @Override
    public void getOnlineOption(@NonNull OldUser currentUser, GetDataSourceCallback<OnlineOption> callback) {
        if (mCachedOnlineOption != null && !mCacheIsDirty) {
            callback.onLoaded(mCachedOnlineOption);
            return;
        }
        mRemoteDataSource.getOnlineOption(currentUser, new GetDataSourceCallback<OnlineOption>() {
            @Override
            public void onLoaded(@NonNull OnlineOption value) {
                mCachedOnlineOption = value;
                mCacheIsDirty = false;
                // The local copy is the fallback when a later remote read fails. The caller is
                // answered whether or not this save succeeds, and a failed save is only logged.
                saveLocal(currentUser, value);
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                logger.warn("online option not available remotely, reading the local store");
                // The fallback value is not put in memory, so each later call tries the remote
                // source again.
                getLocalOnlineOption(currentUser, callback);
            }
        });
    }

    private void getLocalOnlineOption(OldUser currentUser, GetDataSourceCallback<OnlineOption> callback) {
        mLocalDataSource.getNewMatchOption(currentUser, new GetDataSourceCallback<Map<String, NewMatchOption>>() {
            @Override
            public void onLoaded(@NonNull Map<String, NewMatchOption> value) {
                // A local map with no ONLINE_OPTION entry counts the same as no local data.
                NewMatchOption option = value.get(ONLINE_OPTION_NAME);
                if (option == null) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onLoaded(OnlineOption.convert(option));
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    private void saveLocal(OldUser currentUser, OnlineOption option) {
        mLocalDataSource.setNewMatchOption(currentUser, option.getNewMatchOption(), new SetDataSourceCallback<NewMatchOption>() {
            @Override
            public void onUpdated(@NonNull NewMatchOption value) {
            }

            @Override
            public void onError() {
                logger.warn("failed to store the online option locally");
            }
        });
    }

    @Override
    public void setOnlineOption(@NonNull OldUser currentUser, OnlineOption option, SetDataSourceCallback<OnlineOption> callback) {
        mRemoteDataSource.setOnlineOption(currentUser, option, new SetDataSourceCallback<OnlineOption>() {
            @Override
            public void onUpdated(@NonNull OnlineOption value) {
                mCachedOnlineOption = value;
                // A successful write also makes the memory copy current, so the next
                // getOnlineOption needs no remote read.
                mCacheIsDirty = false;
                saveLocal(currentUser, value);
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
        mCacheIsDirty = true;
    }
}
