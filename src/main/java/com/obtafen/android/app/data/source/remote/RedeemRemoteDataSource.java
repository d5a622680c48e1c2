/*
 * Fetches the list of redeemable products for the current user and passes it to the callback
 * asynchronously. The request carries only the token, and the product list is taken straight from
 * the response data. refresh does nothing, because nothing is cached.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.MatchScoreProduct;
import com.obtafen.android.app.data.response.GetRedeemProductListResponse;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.RedeemDataSource;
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
 * The products that match score can be redeemed for.
 */
public class RedeemRemoteDataSource implements RedeemDataSource {

    /**
     * Records only transport failures of the product request.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void getRedeemList(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<MatchScoreProduct>> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        // Enqueued, so the answer arrives after this method has returned.
        ApiEndpointClient.getApiService().getRedeemProductList(request).enqueue(new Callback<HttpResponse<GetRedeemProductListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetRedeemProductListResponse>> call, Response<HttpResponse<GetRedeemProductListResponse>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    GetRedeemProductListResponse data = response.body().getData();
                    // No conversion: the list object from the response is handed on as it is.
                    List<MatchScoreProduct> value = data.getList();
                    // A null list becomes onDataNotAvailable. An empty list is still delivered as
                    // loaded.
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
            public void onFailure(Call<HttpResponse<GetRedeemProductListResponse>> call, Throwable t) {
                // A transport failure is logged and then reported through the same no-data path as
                // an unsuccessful reply.
                logger.warn("getRedeemList failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * No cached state to clear.
     */
    @Override
    public void refresh() {
    }
}
