/*
 * Talks to the server for daily tasks through the Retrofit service from ApiEndpointClient and
 * sends the user's token with each request. getDailyTasks and updateCompleteTask enqueue
 * asynchronous calls, so their callbacks run later, when Retrofit delivers the answer, not before
 * the method returns. getCompleteTaskCount builds on getDailyTasks and counts the complete tasks
 * in a freshly fetched list. Every failure becomes onDataNotAvailable for reads and onError for
 * the update, and transport failures are also logged.
 */
package com.obtafen.android.app.data.source.remote;

import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.ReclaimDailyTaskRequest;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.DailyTaskDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the daily task list from the server and reports task completion to it.
 */
public class DailyTaskRemoteDataSource implements DailyTaskDataSource {

    private static final Logger logger = LoggerFactory.getLogger(DailyTaskRemoteDataSource.class);

    @Override
    public void getDailyTasks(OldUser currentUser, GetDataSourceCallback<GetDailyTaskResponse> callback) {
        // Without a user there is no token to send, so no request is made and the callback fires
        // at once.
        if (currentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getService().getDailyTasks(request).enqueue(new Callback<HttpResponse<GetDailyTaskResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetDailyTaskResponse>> call, Response<HttpResponse<GetDailyTaskResponse>> response) {
                // Data is used only after HttpRequestUtil.isSuccessful accepts the response; an
                // accepted answer with null data is treated as no data.
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    callback.onLoaded(response.body().getData());
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetDailyTaskResponse>> call, Throwable t) {
                // Network or conversion failures are logged and reported as no data, the same as a
                // rejected answer, so callers cannot tell the two apart.
                logger.warn("get daily tasks failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * The server list is read through getDailyTasks; nothing is stored remotely.
     */
    @Override
    public void setDailyTasks(OldUser currentUser, GetDailyTaskResponse response) {
    }

    @Override
    public void getCompleteTaskCount(OldUser currentUser, GetDataSourceCallback<Integer> callback) {
        // Each call fetches a fresh list from the server instead of reading a cache, so it costs
        // one request. Example: tasks A complete, B not, C complete give 2.
        getDailyTasks(currentUser, new GetDataSourceCallback<GetDailyTaskResponse>() {
            @Override
            public void onLoaded(GetDailyTaskResponse response) {
                int count = 0;
                for (DailyTask task : response.getDailyTaskList()) {
                    if (task.isCompleteTask()) {
                        count++;
                    }
                }
                callback.onLoaded(count);
            }

            @Override
            public void onDataNotAvailable() {
                // Passes through when the user is null or the fetch fails.
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void updateCompleteTask(OldUser currentUser, String taskName, SetDataSourceCallback<DailyTask> callback) {
        // With no user there is no token, so the error is reported synchronously and nothing is
        // sent.
        if (currentUser == null) {
            callback.onError();
            return;
        }
        ReclaimDailyTaskRequest request = new ReclaimDailyTaskRequest();
        request.setToken(currentUser.getToken());
        // taskName is not checked here, unlike in the local source, which reports an error for a
        // null name.
        request.setTaskName(taskName);
        ApiEndpointClient.getService().completeDailyTask(request).enqueue(new Callback<HttpResponse<DailyTask>>() {
            @Override
            public void onResponse(Call<HttpResponse<DailyTask>> call, Response<HttpResponse<DailyTask>> response) {
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    // The callback gets the DailyTask the server returns, not an object from any
                    // local list, so this call changes no cached copy.
                    callback.onUpdated(response.body().getData());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<DailyTask>> call, Throwable t) {
                logger.warn("complete daily task failed", t);
                callback.onError();
            }
        });
    }

    /**
     * This class holds no state, so there is nothing to clear.
     */
    @Override
    public void refresh() {
    }
}
