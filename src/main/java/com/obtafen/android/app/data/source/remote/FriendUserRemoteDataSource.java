/*
 * Fetches the current user's friend lists and unread friend count from the backend, and each
 * request carries only the user's token. The two list methods build the same request type and
 * share one response handler, friendListCallback, so they follow the same success and failure
 * rules. The count method has its own inline handler. Every call is enqueued and returns at once,
 * and the result reaches the GetDataSourceCallback later through onLoaded or onDataNotAvailable.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.FriendListRequest;
import com.obtafen.android.app.data.response.FriendCountResponse;
import com.obtafen.android.app.data.response.FriendListResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The friends of the current user from the backend: all of them, the new (unread) ones, and the
 * count of new ones.
 */
public class FriendUserRemoteDataSource {

    /**
     * Used only in the two onFailure handlers, to record transport failures together with their
     * cause.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Requests the complete friend list. The answer reaches callback asynchronously through the
     * shared handler.
     */
    public void getAllFriendList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
        FriendListRequest request = new FriendListRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getApiService().getAllFriendList(request).enqueue(friendListCallback(callback));
    }

    /**
     * Same request shape as getAllFriendList but a different endpoint. The results go through the
     * same handler, so both lists are delivered and refused under identical rules.
     */
    public void getNewFriendList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
        FriendListRequest request = new FriendListRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getApiService().getNewFriendList(request).enqueue(friendListCallback(callback));
    }

    /**
     * Builds a new Retrofit callback on each call that adapts the HTTP answer to the data source
     * callback, which keeps the two list endpoints consistent.
     */
    private Callback<HttpResponse<FriendListResponse>> friendListCallback(BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
        return new Callback<HttpResponse<FriendListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<FriendListResponse>> call, Response<HttpResponse<FriendListResponse>> response) {
                // A successful reply whose match user list is null is reported as no data, so
                // onLoaded never receives null. An empty list still counts as loaded.
                if (HttpRequestUtil.isResponseSuccessful(response) && response.body().getData().getMatchUserList() != null) {
                    callback.onLoaded(response.body().getData().getMatchUserList());
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<FriendListResponse>> call, Throwable t) {
                // A network or conversion failure is logged and then reported exactly like an
                // unsuccessful response, so callers handle a single failure path.
                logger.warn("friend list failed", t);
                callback.onDataNotAvailable();
            }
        };
    }

    /**
     * Asks for the count of unread friends and sends a plain BaseRequest rather than the list
     * request type.
     */
    public void getFriendCount(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<Integer> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getApiService().getFriendCount(request).enqueue(new Callback<HttpResponse<FriendCountResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<FriendCountResponse>> call, Response<HttpResponse<FriendCountResponse>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    // The unread count is handed over as getUnreadCount returns it, with no
                    // separate check on the data.
                    callback.onLoaded(response.body().getData().getUnreadCount());
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<FriendCountResponse>> call, Throwable t) {
                logger.warn("friend count failed", t);
                callback.onDataNotAvailable();
            }
        });
    }
}
