/*
 * Fetches from the server the list of reward ids the current user has received. getRewardIdList
 * sends the user's token with a fixed platform and app version string. The asynchronous reply
 * becomes either a list of ids or onDataNotAvailable.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetReceiveRewardIdsRequest;
import com.obtafen.android.app.data.response.GetReceiveRewardIdsResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.ChatRewardDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatRewardRemoteDataSource implements ChatRewardDataSource {
    @Override
    public void getRewardIdList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<Long>> callback) {
        GetReceiveRewardIdsRequest request = new GetReceiveRewardIdsRequest();
        request.setToken(currentUser.getToken());
        request.setPlatform("android");
        request.setAppVersion("8.46.0");

        // The request is enqueued, so getRewardIdList returns before the callback fires.
        ApiEndpointClient.getApiService()
                .getReceiveRewardIds(request)
                .enqueue(new Callback<HttpResponse<GetReceiveRewardIdsResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<GetReceiveRewardIdsResponse>> call, Response<HttpResponse<GetReceiveRewardIdsResponse>> response) {

                        if (HttpRequestUtil.isResponseSuccessful(response)) {
                            GetReceiveRewardIdsResponse getReceiveRewardIds = response.body().getData();

                            // The ids are copied into a new ArrayList, so the caller gets its own
                            // list and changing it does not touch the response object.
                            List<Long> rewardIds = new ArrayList<>(getReceiveRewardIds.getRewardIds());

                            callback.onLoaded(rewardIds);
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<GetReceiveRewardIdsResponse>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }

    @Override
    public void setRewardId(@NonNull OldUser currentUser, Long rewardId, BaseDataSource.SetDataSourceCallback<Long> callback) {

    }

    @Override
    public void refresh() {

    }
}
