/*
 * Sends the user's token in a LoadAllProductsRequest through Retrofit's enqueue, so the result
 * arrives later on Retrofit's callback thread. Every kind of failure, whether HTTP, empty data or
 * network, is reported as onDataNotAvailable. Callers therefore cannot tell the causes apart; only
 * the log can.
 */
package com.obtafen.android.app.modules.billing;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.LoadAllProductsRequest;
import com.obtafen.android.app.data.response.AllProductsResponse;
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
 * Loads every product group of the user from Store/getAllProducts.
 */
public class AllProductsRemoteDataSource {
    private static final Logger logger = LoggerFactory.getLogger(AllProductsRemoteDataSource.class.getSimpleName());

    public void fetch(OldUser user, BaseDataSource.GetDataSourceCallback<AllProductsResponse> callback) {
        LoadAllProductsRequest request = new LoadAllProductsRequest();
        request.setToken(user.getToken());
        ApiEndpointClient.getApiService().getAllProducts(request).enqueue(new Callback<HttpResponse<AllProductsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<AllProductsResponse>> call,
                                   @NonNull Response<HttpResponse<AllProductsResponse>> response) {
                // The && short-circuits, so body().getData() is only read after isSuccessful
                // passes. A success that carries null data still counts as unavailable.
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    callback.onLoaded(response.body().getData());
                } else {
                    // response.code() is the HTTP status of the failed or empty reply.
                    logger.error("getAllProducts failed: {}", response.code());
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<AllProductsResponse>> call, @NonNull Throwable t) {
                // Retrofit calls onFailure for network errors and for exceptions raised while
                // building the request or reading the reply.
                logger.error("getAllProducts failed", t);
                callback.onDataNotAvailable();
            }
        });
    }
}
