/*
 * Fetches the add-friends links for a user from the server: getLinksData sends the user's token,
 * and the asynchronous reply goes to the callback unchanged on success, or as onDataNotAvailable
 * on an unsuccessful reply or network failure.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetAddFriendsLinksRequest;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.FriendLinksDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendLinksRemoteDataSource implements FriendLinksDataSource {

    @Override
    public void refresh() {

    }

    @Override
    public void getLinksData(@NonNull OldUser currentUser, final BaseDataSource.GetDataSourceCallback<GetAddFriendsLinksResponse> callback) {
        // A new request is built on each call and carries only the token.
        GetAddFriendsLinksRequest request = new GetAddFriendsLinksRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getApiService().getAddFriendsLinks(request).enqueue(new Callback<HttpResponse<GetAddFriendsLinksResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetAddFriendsLinksResponse>> call, Response<HttpResponse<GetAddFriendsLinksResponse>> response) {
                if(HttpRequestUtil.isResponseSuccessful(response)) {
                    // The response object itself is handed over, so the callback receives the
                    // server model with no conversion.
                    GetAddFriendsLinksResponse addFriendsLinksResponse = response.body().getData();
                    callback.onLoaded(addFriendsLinksResponse);
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<GetAddFriendsLinksResponse>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }
}
