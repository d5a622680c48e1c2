/*
 * Fetches the current user's mission details from the mission list endpoint and passes the
 * response data object on unchanged. The request carries only the token. A successful reply with
 * null data is reported as no data, a failed or unsuccessful one likewise, and refresh does
 * nothing.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.MissionDetailsDataSource;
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
 * The missions of the current user.
 */
public class MissionDetailsRemoteDataSource implements MissionDetailsDataSource {

    /**
     * Records only transport failures of the mission request.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void getMissionDetails(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<MissionDetailsResponse> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        // Enqueued, so the callback fires later and never from within this call.
        ApiEndpointClient.getApiService().getMissionList(request).enqueue(new Callback<HttpResponse<MissionDetailsResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<MissionDetailsResponse>> call, Response<HttpResponse<MissionDetailsResponse>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    MissionDetailsResponse data = response.body().getData();
                    MissionDetailsResponse value = data;
                    // Null data after a successful reply counts as no data, so onLoaded never
                    // receives null.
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
            public void onFailure(Call<HttpResponse<MissionDetailsResponse>> call, Throwable t) {
                // A transport failure is logged and then reported through the same no-data path as
                // an unsuccessful reply.
                logger.warn("getMissionDetails failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * No cached state, so nothing happens on refresh.
     */
    @Override
    public void refresh() {
    }
}
