/*
 * Loads the conversation list and the list of removed conversation ids from the server.
 * loadNormalConversations pages through the list with a cursor, keeps every page received so far
 * in one shared list, and hands that accumulated list back in each response.
 * getRemovedConversationList asks for ids removed since a given time and treats an empty answer as
 * no data. Both send the user's token, enqueue the call and report any unsuccessful or failed
 * reply as onDataNotAvailable.
 */
package com.obtafen.android.app.data.source.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetConversationListRequest;
import com.obtafen.android.app.data.response.ConversationResponse;
import com.obtafen.android.app.data.response.GetNormalListResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.RemovedConversationListResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.ConversationDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationRemoteDataSource implements ConversationDataSource {

    private static final Logger logger = LoggerFactory.getLogger(ConversationRemoteDataSource.class);
    /**
     * Accumulates pages across calls to loadNormalConversations: it is replaced on the first page
     * and appended to on later ones, and the same instance is set into each response.
     */
    private List<ConversationResponse> normalList;

    @Override
    public void refresh() {

    }

    /**
     * An empty pageCursor marks the first page; sinceTime is only sent when positive, so 0 or a
     * negative value leaves the field unset.
     */
    public void loadNormalConversations(OldUser user,String pageCursor, long sinceTime, BaseDataSource.GetDataSourceCallback<GetNormalListResponse> callback) {
        GetConversationListRequest request = new GetConversationListRequest();
        request.setToken(user.getToken());

        if (!TextUtils.isEmpty(pageCursor)) {
            request.setPageCursor(pageCursor);
        }

        if (sinceTime > 0) {
            request.setSinceTime(sinceTime);
        }

        Callback<HttpResponse<GetNormalListResponse>> listCallback = new Callback<HttpResponse<GetNormalListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetNormalListResponse>> call, Response<HttpResponse<GetNormalListResponse>> response) {

                if (HttpRequestUtil.isResponseSuccessful(response)) {

                    GetNormalListResponse getNormalListResponse = response.body().getData();

                    // a new list is started for the first page
                    if (TextUtils.isEmpty(pageCursor) || normalList == null) {
                        normalList = new ArrayList<>();
                    }

                    // Example: a first call with no cursor that returns 20 conversations gives a
                    // 20-item list; a next call with a cursor that returns 15 appends them, so
                    // that response carries 35. A cursor call made before any first page still
                    // starts a new list because normalList is null.
                    normalList.addAll(getNormalListResponse.getConversationResponseList());
                    // The response's own list is swapped for the accumulated one, so the caller
                    // sees all pages so far, not just this page.
                    getNormalListResponse.setConversations(normalList);
                    callback.onLoaded(getNormalListResponse);
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetNormalListResponse>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        };

        ApiEndpointClient.getApiService().getAllList(request).enqueue(listCallback);
    }

    public void getRemovedConversationList(@NonNull OldUser user, long sinceTime, @NonNull BaseDataSource.GetDataSourceCallback<List<String>> callback) {
        GetConversationListRequest request = new GetConversationListRequest();
        request.setToken(user.getToken());

        if (sinceTime > 0) {
            request.setSinceTime(sinceTime);
        }

        ApiEndpointClient.getApiService()
                .getRemovedConversationList(request)
                .enqueue(new Callback<HttpResponse<RemovedConversationListResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<RemovedConversationListResponse>> call, Response<HttpResponse<RemovedConversationListResponse>> response) {
                        if (HttpRequestUtil.isResponseSuccessful(response)) {
                            RemovedConversationListResponse removedList = response.body().getData();
                            // A null or empty list is reported as onDataNotAvailable, the same as
                            // a failed request, so onLoaded is only called with at least one id.
                            if (removedList.list == null || removedList.list.isEmpty()) {
                                callback.onDataNotAvailable();
                            } else {
                                callback.onLoaded(removedList.list);
                            }
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<RemovedConversationListResponse>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }
}
