/*
 * Each request first fetches the current user through CurrentUserHelper, then calls the shared
 * RebuyRepository with that user. The repository's answer is passed on to the caller's callback,
 * and every failure becomes a string reason on the caller's onError. The single instance is
 * created lazily, and refresh goes straight to the repository.
 */
package com.obtafen.android.app.helper;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RebuyMatchGem;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.RebuyRemoteDataSource;
import com.obtafen.android.app.data.source.repo.RebuyRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The gem price of buying more voice matches once the free ones are used, for the current user,
 * through RebuyRepository.
 */
public class RebuyHelper {
    private static final Logger logger = LoggerFactory.getLogger(RebuyHelper.class);

    /**
     * volatile makes the double-checked locking in getInstance work: a thread that reads a
     * non-null instance also sees it fully constructed.
     */
    private static volatile RebuyHelper instance;

    /**
     * Built once per helper, so every call through the singleton shares this repository and its
     * remote source.
     */
    private final RebuyRepository repository = new RebuyRepository(new RebuyRemoteDataSource());

    private RebuyHelper() {
    }

    public static RebuyHelper getInstance() {
        if (instance == null) {
            synchronized (RebuyHelper.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new RebuyHelper();
                }
            }
        }
        return instance;
    }

    /** Runs the task with the current user; without one the error path is taken. */
    private void withUser(java.util.function.Consumer<OldUser> task, java.util.function.Consumer<String> error) {
        // The user lookup can end three ways: the task runs with the user, or error receives "no
        // current user" or "need login".
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser user) {
                task.accept(user);
            }

            @Override
            public void onError() {
                error.accept("no current user");
            }

            @Override
            public void onNeedLogin() {
                error.accept("need login");
            }
        });
    }

    public void getRebuyGem(BaseGetObjectCallback<RebuyMatchGem> callback) {
        // callback::onError is the error consumer, so a missing user and a missing price both
        // reach the same onError.
        withUser(user -> repository.getRebuyMatchGems(user, new BaseDataSource.GetDataSourceCallback<RebuyMatchGem>() {
            @Override
            public void onLoaded(@NonNull RebuyMatchGem value) {
                callback.onFetched(value);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onError("rebuy gem not available");
            }
        }), callback::onError);
    }

    /** Reports the matches just used and answers the new price. */
    public void refreshRebuyGem(int matchTimes, BaseSetObjectCallback<RebuyMatchGem> callback) {
        // matchTimes reaches the repository unchanged; the updated price goes to onFinished.
        withUser(user -> repository.updateMatchTimes(user, matchTimes, new BaseDataSource.SetDataSourceCallback<RebuyMatchGem>() {
            @Override
            public void onUpdated(@NonNull RebuyMatchGem value) {
                callback.onFinished(value);
            }

            @Override
            public void onError() {
                callback.onError("update match times failed");
            }
        }), callback::onError);
    }

    public void refresh() {
        // This does not go through withUser, so it needs no current user.
        repository.refresh();
    }
}
