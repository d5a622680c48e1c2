/*
 * Reads the current user's gender verification list from the backend, and turns down the write and
 * refresh parts of GenderVerifyDataSource. getGenderVerifyList sends the token, converts the
 * response data with GetGenderVerifyListResponse.convert, and answers the callback asynchronously.
 * setGenderVerifyItem fails at once without a network call, and refresh does nothing.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.GenderVerifyItem;
import com.obtafen.android.app.data.response.GetGenderVerifyListResponse;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.GenderVerifyDataSource;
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
 * The gender verification options of the current user.
 */
public class GenderVerifyRemoteDataSource implements GenderVerifyDataSource {

    /**
     * Records only transport failures of the list request.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void getGenderVerifyList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<GenderVerifyItem>> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        // Enqueued, so the method returns before any callback fires.
        ApiEndpointClient.getApiService().getVerifyList(request).enqueue(new Callback<HttpResponse<GetGenderVerifyListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetGenderVerifyListResponse>> call, Response<HttpResponse<GetGenderVerifyListResponse>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    GetGenderVerifyListResponse data = response.body().getData();
                    // Conversion runs inside the response handler. A null result from convert
                    // counts as no data, so onLoaded only ever receives a non-null list.
                    List<GenderVerifyItem> value = GetGenderVerifyListResponse.convert(data);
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
            public void onFailure(Call<HttpResponse<GetGenderVerifyListResponse>> call, Throwable t) {
                // A transport failure is logged and then reported as no data, the same as an
                // unsuccessful response.
                logger.warn("getGenderVerifyList failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Always answers synchronously with onError and never contacts the server, so callers cannot
     * store the selected gender through this source.
     */
    @Override
    public void setGenderVerifyItem(OldUser currentUser, int selectedGender, BaseDataSource.SetDataSourceCallback<GenderVerifyItem> callback) {
        logger.warn("don't support this function, the choice is kept by the repository");
        callback.onError();
    }

    /**
     * This source keeps no cache, so there is nothing to refresh.
     */
    @Override
    public void refresh() {
    }
}
