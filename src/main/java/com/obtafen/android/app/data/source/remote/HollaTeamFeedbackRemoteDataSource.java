/*
 * Loads the feedback option list from the backend for the current user, and turns down the setter
 * and refresh of HollaTeamFeedbackDataSource. getFeedbackList sends only the token and passes the
 * list inside the response data to the callback asynchronously. The setter reports an error at
 * once without a request, and refresh does nothing.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.response.GetFeedbackListResponse;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.HollaTeamFeedbackDataSource;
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
 * The feedback options the team offers.
 */
public class HollaTeamFeedbackRemoteDataSource implements HollaTeamFeedbackDataSource {

    /**
     * Records only transport failures of the list request.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void getFeedbackList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<HollaTeamFeedbackItem>> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        // Enqueued, so the answer arrives after this method has returned.
        ApiEndpointClient.getApiService().getFeedbackList(request).enqueue(new Callback<HttpResponse<GetFeedbackListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetFeedbackListResponse>> call, Response<HttpResponse<GetFeedbackListResponse>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    GetFeedbackListResponse data = response.body().getData();
                    // The list is taken directly from the response data without conversion. A null
                    // list becomes onDataNotAvailable, while an empty one is still delivered as
                    // loaded.
                    List<HollaTeamFeedbackItem> value = data.getList();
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
            public void onFailure(Call<HttpResponse<GetFeedbackListResponse>> call, Throwable t) {
                // A transport failure is logged and then reported as no data, the same as an
                // unsuccessful reply.
                logger.warn("getFeedbackList failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Takes a feedback item as its argument but sends nothing. It answers onError immediately, on
     * the caller's thread.
     */
    @Override
    public void setGenderVerifyItem(OldUser currentUser, HollaTeamFeedbackItem item, BaseDataSource.SetDataSourceCallback<HollaTeamFeedbackItem> callback) {
        logger.warn("don't support this function, the choice is kept by the repository");
        callback.onError();
    }

    /**
     * No cached state, so refresh has nothing to clear.
     */
    @Override
    public void refresh() {
    }
}
