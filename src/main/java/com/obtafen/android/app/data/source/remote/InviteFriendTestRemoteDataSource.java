/*
 * Fetches the list of users the current user invited and turns each returned user into a
 * RelationUser. getInviteSuccessList posts the token, and its response handler passes the invite
 * list through toRelationUsers before answering the callback. The answer arrives asynchronously
 * through onLoaded or onDataNotAvailable, and refresh does nothing.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.response.GetAllInviteListResponse;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.InviteFriendTestDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The users who joined through the current user's invitation.
 */
public class InviteFriendTestRemoteDataSource implements InviteFriendTestDataSource {

    /**
     * Records only transport failures of the invite list request.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void getInviteSuccessList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<RelationUser>> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getApiService().getAllInviteList(request).enqueue(new Callback<HttpResponse<GetAllInviteListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetAllInviteListResponse>> call, Response<HttpResponse<GetAllInviteListResponse>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    GetAllInviteListResponse data = response.body().getData();
                    // toRelationUsers never returns null, so after a successful reply only null
                    // data leads to onDataNotAvailable. A missing invite list becomes an empty
                    // list, which is delivered as loaded.
                    List<RelationUser> value = data == null ? null : toRelationUsers(data.getInviteList());
                    if (value == null) {
                        callback.onDataNotAvailable();
                    } else {
                        callback.onLoaded(value);
                    }
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetAllInviteListResponse>> call, Throwable t) {
                // A transport failure is logged and then reported as no data.
                logger.warn("getInviteSuccessList failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Maps server users to RelationUser by way of OldMatchUser, keeping input order. Null input
     * yields an empty list, and two returned users give a two-element list.
     */
    private static List<RelationUser> toRelationUsers(List<GetOldOtherUserV3Response> users) {
        List<RelationUser> list = new ArrayList<>();
        if (users != null) {
            for (GetOldOtherUserV3Response user : users) {
                // Each user is first converted with toOldMatchUser(false), and only its
                // RelationUser is kept.
                list.add(user.toOldMatchUser(false).getRelationUser());
            }
        }
        return list;
    }

    /**
     * No cached state to clear.
     */
    @Override
    public void refresh() {
    }
}
