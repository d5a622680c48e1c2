/*
 * Fetches a user's rebuy gem data from the remote API. getRebuyMatchGems sends the user's token in
 * a BaseRequest and enqueues the call, so the method returns at once and the callback fires later.
 * A successful response yields the RebuyMatchGem taken from the response data. A failed status and
 * a network error both become onDataNotAvailable, so callers cannot tell the two apart.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RebuyMatchGem;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.GetRebuyResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.RebuyDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RebuyRemoteDataSource implements RebuyDataSource
{

    @Override
    public void getRebuyMatchGems(OldUser currentUser, GetDataSourceCallback<RebuyMatchGem> callback)
    {
        BaseRequest request = new BaseRequest();
        // The user is dereferenced without a null check, so callers must pass one; its token is
        // the only identity sent.
        request.setToken(currentUser.getToken());

        ApiEndpointClient.getService().getRebuy(request)
                .enqueue(new Callback<HttpResponse<GetRebuyResponse>>()
                {
                    @Override
                    public void onResponse(@NonNull Call<HttpResponse<GetRebuyResponse>> call,
                                           @NonNull Response<HttpResponse<GetRebuyResponse>> response)
                    {
                        // The body and its data are read only after the shared success check
                        // passes.
                        if (HttpRequestUtil.isSuccessful(response))
                        {
                            RebuyMatchGem gem = response.body().getData().getRebuyMatchGem();
                            callback.onLoaded(gem);
                        }
                        else
                        {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HttpResponse<GetRebuyResponse>> call, @NonNull Throwable t)
                    {
                        callback.onDataNotAvailable();
                    }
                });
    }

    @Override
    public void updateMatchTimes(OldUser currentUser, int gemConsumed, SetDataSourceCallback<RebuyMatchGem> callback)
    {

    }

    @Override
    public void refresh()
    {

    }

}
