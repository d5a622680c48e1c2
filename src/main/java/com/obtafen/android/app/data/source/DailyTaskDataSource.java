package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;

/**
 * The daily task list of a user, the count of its completed tasks, and marking one task complete.
 */
public interface DailyTaskDataSource extends BaseDataSource {

    void getDailyTasks(OldUser currentUser, GetDataSourceCallback<GetDailyTaskResponse> callback);

    void setDailyTasks(OldUser currentUser, GetDailyTaskResponse response);

    void getCompleteTaskCount(OldUser currentUser, GetDataSourceCallback<Integer> callback);

    void updateCompleteTask(OldUser currentUser, String taskName, SetDataSourceCallback<DailyTask> callback);
}
