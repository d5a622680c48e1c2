/*
 * Loads product data for a list of product ids from the server on behalf of the user set with
 * setUser. The singleton keeps that user, whose token goes into the request, so setUser must be
 * called before loading; setUser returns the helper, so the two calls can be chained.
 */
package com.obtafen.android.app.modules.billing;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.LoadProductsByIdRequest;
import com.obtafen.android.app.data.response.AllProductsLocalResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalProductsHelper {

    private OldUser user;

    private LocalProductsHelper() {
    }

    public static LocalProductsHelper getInstance() {
        return LocalProductsHelperLazyHolder.instance;
    }

    /**
     * Without a user the call returns at once and the callback is never invoked. Otherwise the
     * result arrives asynchronously: a network failure gives "loadFail", an unsuccessful response
     * gives "data is null", and success passes the response data. A null callback is allowed and
     * simply gets nothing.
     */
    public void loadProductsById(List<String> productsId, BaseGetObjectCallback<AllProductsLocalResponse> callback) {
        if (user == null) {
            return;
        }
        LoadProductsByIdRequest request = new LoadProductsByIdRequest();
        request.setToken(user.getToken());
        request.setProductsIdList(productsId);
        ApiEndpointClient.getApiService().getProductsById(request).enqueue(new Callback<HttpResponse<AllProductsLocalResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<AllProductsLocalResponse>> call, Throwable t) {
                if (callback != null) {
                    callback.onError("loadFail");
                }
            }

            @Override
            public void onResponse(Call<HttpResponse<AllProductsLocalResponse>> call, Response<HttpResponse<AllProductsLocalResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    AllProductsLocalResponse localResponse = response.body().getData();
                    if (callback != null) {
                        callback.onFetched(localResponse);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("data is null");
                    }
                }
            }
        });

    }

    public LocalProductsHelper setUser(OldUser user) {
        this.user = user;
        return LocalProductsHelper.this;
    }

    private static class LocalProductsHelperLazyHolder {
        private static final LocalProductsHelper instance = new LocalProductsHelper();
    }


}
