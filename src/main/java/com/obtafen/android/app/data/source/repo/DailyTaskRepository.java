/*
 * Reads a user's daily task list from the local source first and goes to the remote source when
 * the local one has nothing or mCacheIsDirty is set. A remote result is handed to the local source
 * before it is returned, and the flag is then cleared. getCompleteTaskCount depends on that order,
 * because it loads through getDailyTasks and then asks the local source for the count.
 * updateCompleteTask reports a completion to the remote source and only then updates the local
 * copy.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.source.DailyTaskDataSource;
import com.obtafen.android.app.data.source.local.DailyTaskLocalDataSource;
import com.obtafen.android.app.data.source.remote.DailyTaskRemoteDataSource;

/**
 * Serves the daily task list from the local cache and falls back to the server; a refresh makes
 * the next read go to the server. Completing a task is reported to the server first and then
 * applied to the cached list.
 */
public class DailyTaskRepository implements DailyTaskDataSource {

    private final DailyTaskLocalDataSource mLocalDataSource;
    private final DailyTaskRemoteDataSource mRemoteDataSource;
    /**
     * Set by refresh() and when the local copy fails to apply a completed task; cleared after the
     * next remote load.
     */
    private boolean mCacheIsDirty = false;

    public DailyTaskRepository(DailyTaskLocalDataSource localDataSource, DailyTaskRemoteDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getDailyTasks(OldUser currentUser, GetDataSourceCallback<GetDailyTaskResponse> callback) {
        // While dirty, the local copy is known to be stale, so the local source is skipped.
        if (mCacheIsDirty) {
            getDailyTasksFromRemote(currentUser, callback);
            return;
        }
        mLocalDataSource.getDailyTasks(currentUser, new GetDataSourceCallback<GetDailyTaskResponse>() {
            @Override
            public void onLoaded(@NonNull GetDailyTaskResponse value) {
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                getDailyTasksFromRemote(currentUser, callback);
            }
        });
    }

    private void getDailyTasksFromRemote(OldUser currentUser, GetDataSourceCallback<GetDailyTaskResponse> callback) {
        mRemoteDataSource.getDailyTasks(currentUser, new GetDataSourceCallback<GetDailyTaskResponse>() {
            @Override
            public void onLoaded(@NonNull GetDailyTaskResponse value) {
                // The list is handed to the local source before the flag is cleared and the caller
                // answered, so later reads and counts use it.
                setDailyTasks(currentUser, value);
                mCacheIsDirty = false;
                callback.onLoaded(value);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * This writes only to the local source; no remote call is made.
     */
    @Override
    public void setDailyTasks(OldUser currentUser, GetDailyTaskResponse response) {
        mLocalDataSource.setDailyTasks(currentUser, response);
    }

    /**
     * Counted on the list getDailyTasks serves, so a missing cache loads it first.
     */
    @Override
    public void getCompleteTaskCount(OldUser currentUser, GetDataSourceCallback<Integer> callback) {
        getDailyTasks(currentUser, new GetDataSourceCallback<GetDailyTaskResponse>() {
            @Override
            public void onLoaded(@NonNull GetDailyTaskResponse value) {
                // The loaded value itself is not used; the local source counts from its own copy.
                mLocalDataSource.getCompleteTaskCount(currentUser, callback);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void updateCompleteTask(OldUser currentUser, String taskName, SetDataSourceCallback<DailyTask> callback) {
        // The server is updated first; if that fails, the local copy is left untouched and the
        // caller gets onError.
        mRemoteDataSource.updateCompleteTask(currentUser, taskName, new SetDataSourceCallback<DailyTask>() {
            @Override
            public void onUpdated(@NonNull DailyTask value) {
                // The cached list follows the server; a task missing from the cache is left to the
                // next refresh.
                mLocalDataSource.updateCompleteTask(currentUser, taskName, new SetDataSourceCallback<DailyTask>() {
                    @Override
                    public void onUpdated(@NonNull DailyTask cached) {
                    }

                    @Override
                    public void onError() {
                        // If the local copy cannot apply the completion, the next read goes to the
                        // server so the cache catches up.
                        mCacheIsDirty = true;
                    }
                });
                // The caller receives the server's task whatever the outcome of the local update.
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
        // Both the flag and the local source are reset, so the next getDailyTasks goes to the
        // server.
        mCacheIsDirty = true;
        mLocalDataSource.refresh();
    }
}
