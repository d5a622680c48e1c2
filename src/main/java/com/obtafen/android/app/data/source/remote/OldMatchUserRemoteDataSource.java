/*
 * Requests one page of match history per call with an optional cursor and passes the page response
 * object, unchanged, to the callback. A null user is refused synchronously before any request is
 * built. Otherwise the answer arrives asynchronously through onLoaded or onDataNotAvailable.
 */
package com.obtafen.android.app.data.source.remote;

import android.text.TextUtils;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetMatchListRequest;
import com.obtafen.android.app.data.response.GetMatchListResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the current user's match history from the server a page at a time; the page is named by
 * the cursor of the page before it, empty for the first page.
 */
public class OldMatchUserRemoteDataSource {

    /**
     * A static logger shared by all instances.
     */
    private static final Logger logger = LoggerFactory.getLogger(OldMatchUserRemoteDataSource.class);

    public void getMatchRoomHistoryList(OldUser currentUser, String cursor,
                                        BaseDataSource.GetDataSourceCallback<GetMatchListResponse> callback) {
        // A null user is answered at once on the caller's thread, and no request is sent.
        if (currentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        GetMatchListRequest request = new GetMatchListRequest();
        request.setToken(currentUser.getToken());
        // A null or empty cursor leaves the page cursor unset on the request. Any other value is
        // sent as it is.
        if (!TextUtils.isEmpty(cursor)) {
            request.setPageCursor(cursor);
        }
        ApiEndpointClient.getApiService().getMatchList(request).enqueue(new Callback<HttpResponse<GetMatchListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetMatchListResponse>> call,
                                   Response<HttpResponse<GetMatchListResponse>> response) {
                // A successful reply without data is reported as no data, so onLoaded never
                // receives null.
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    callback.onLoaded(response.body().getData());
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetMatchListResponse>> call, Throwable t) {
                // A transport failure is logged and then reported as no data.
                logger.warn("get match list failed", t);
                callback.onDataNotAvailable();
            }
        });
    }
}
