/*
 * Requests a fresh wall recommendation list from the server. getWallRefreshData first obtains the
 * text match option from NewMatchOptionHelper, then copies its age range, gender and key into a
 * WallRequest along with the user's token and the refresh type, and sends it with Retrofit. On
 * success it records the refresh count and price in WallLimitHelper before handing the list to the
 * caller. No-data, no-coins and no-refresh-time errors are announced as EventBus events rather
 * than through the callback.
 */
package com.obtafen.android.app.data.source.remote;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.request.WallRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.WallRefreshSource;
import com.obtafen.android.app.event.RefreshNoCoinsEvent;
import com.obtafen.android.app.event.RefreshNoDataEvent;
import com.obtafen.android.app.event.RefreshNoTimeEvent;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.WallLimitHelper;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallRefreshRemoteDataSource implements WallRefreshSource {

    private OldUser currentUser;

    @Override
    public void getWallRefreshData(int refreshType, GetDataSourceCallback<RecListResp> callback) {
        if (currentUser == null) {
            return;
        }

        // The request is built inside onFetched, so it waits for the match option; if none can be
        // obtained, onError ends in onDataNotAvailable.
        NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
            @Override
            public void onFetched(TextMatchOption matchOption) {
                WallRequest request = new WallRequest();
                WallRequest.MatchOption option = new WallRequest.MatchOption();
                WallRequest.AgeRange ageRange = new WallRequest.AgeRange();

                // isEnable is copied as the range's enabled flag, while the min and max ages are
                // set whatever that flag is.
                ageRange.setEnabled(matchOption.isEnable());
                ageRange.setMin(matchOption.getMinAge());
                ageRange.setMax(matchOption.getMaxAge());

                option.setGender(matchOption.getGender());
                // The option's key is sent as the region.
                option.setRegion(matchOption.getKey());

                option.setAgeRange(ageRange);

                // currentUser is read here, when onFetched runs, not when getWallRefreshData was
                // called; if the user changed in between, the newer user's token is sent.
                request.setToken(currentUser.getToken());
                request.setMatchOption(option);
                // refreshType passes to the server unchanged.
                request.setRequestType(refreshType);
                ApiEndpointClient.getService().getRecommandNewList(request).enqueue(new Callback<HttpResponse<RecListResp>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<RecListResp>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<RecListResp>> call, Response<HttpResponse<RecListResp>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            // The limits are updated from every successful response before the
                            // caller sees it, so code reading WallLimitHelper from onLoaded gets
                            // the new count and price.
                            WallLimitHelper.getInstance().setRefreshTimes(response.body().getData().getRefreshTimes(), null);
                            WallLimitHelper.getInstance().setRefreshPrice(response.body().getData().getRefreshPrice(), null);
                            callback.onLoaded(response.body().getData());
                        } else if (HttpRequestUtil.isNoDataError(response)) {
                            EventBus.getDefault().post(new RefreshNoDataEvent());
                        } else if (HttpRequestUtil.isNoCoinsError(response)) {
                            EventBus.getDefault().post(new RefreshNoCoinsEvent());

                        }else if (HttpRequestUtil.isNoRefreshTimeError(response)){
                            EventBus.getDefault().post(new RefreshNoTimeEvent());
                        }else {
                            // Any other failure, like a network error in onFailure, gives
                            // onDataNotAvailable.
                            callback.onDataNotAvailable();
                        }

                    }
                });
            }

            @Override
            public void onError(String message) {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void setWallRefreshData(RecListResp recList, SetDataSourceCallback<RecListResp> callback) {
        // do nothing
    }

    @Override
    public void refresh() {

    }
}
