/*
 * Caches in a HashMap, per uid, the last daily task list given to setDailyTasks, and answers reads
 * from it without touching the server or disk. Every method is synchronized on this instance, so
 * the map is only touched under one lock, and the callbacks run inside that lock too.
 * updateCompleteTask changes the cached task objects in place, so later reads and counts see the
 * new status.
 */
package com.obtafen.android.app.data.source.local;

import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.source.DailyTaskDataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last daily task list of each user in memory, keyed by uid, until refresh() clears it.
 */
public class DailyTaskLocalDataSource implements DailyTaskDataSource {

    private final Map<Long, GetDailyTaskResponse> responses = new HashMap<>();

    @Override
    public synchronized void getDailyTasks(OldUser currentUser, GetDataSourceCallback<GetDailyTaskResponse> callback) {
        // A null user is treated like a user with nothing cached.
        GetDailyTaskResponse response = currentUser == null ? null : responses.get(currentUser.getUid());
        if (response == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(response);
        }
    }

    @Override
    public synchronized void setDailyTasks(OldUser currentUser, GetDailyTaskResponse response) {
        // Null arguments are ignored, leaving any cached list for that uid unchanged.
        if (currentUser == null || response == null) {
            return;
        }
        responses.put(currentUser.getUid(), response);
    }

    @Override
    public synchronized void getCompleteTaskCount(OldUser currentUser, GetDataSourceCallback<Integer> callback) {
        GetDailyTaskResponse response = currentUser == null ? null : responses.get(currentUser.getUid());
        if (response == null) {
            callback.onDataNotAvailable();
            return;
        }
        int count = 0;
        // Counts the tasks whose isCompleteTask is true. Example: three cached tasks, two of them
        // complete, give 2.
        for (DailyTask task : response.getDailyTaskList()) {
            if (task.isCompleteTask()) {
                count++;
            }
        }
        callback.onLoaded(count);
    }

    /**
     * Marks the cached task of that name completed. A task not in the cache is an error.
     */
    @Override
    public synchronized void updateCompleteTask(OldUser currentUser, String taskName, SetDataSourceCallback<DailyTask> callback) {
        GetDailyTaskResponse response = currentUser == null ? null : responses.get(currentUser.getUid());
        if (response != null && taskName != null) {
            for (DailyTask task : response.getDailyTaskList()) {
                // The first task with this name wins; its status becomes the string "completed"
                // directly in the cached object.
                if (taskName.equals(task.getTaskName())) {
                    task.setTaskStatus("completed");
                    callback.onUpdated(task);
                    return;
                }
            }
        }
        // Reached for a null user, a null name, no cached list or no matching task.
        callback.onError();
    }

    @Override
    public synchronized void refresh() {
        // Drops every user's cached list at once.
        responses.clear();
    }
}
