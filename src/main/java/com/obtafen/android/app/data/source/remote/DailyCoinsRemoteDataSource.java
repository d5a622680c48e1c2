/*
 * Talks to the server for the daily coins feature: fetching the current daily coins info and
 * claiming coins for a product id. Both calls need the user set through setCurrentUser and answer
 * onDataNotAvailable at once when it is missing. A successful claim hands the returned money to
 * the caller, then writes it into the current user, saves that user through CurrentUserHelper and
 * posts a ClaimPrimeSuccessMessageEvent on the default EventBus.
 */
package com.obtafen.android.app.data.source.remote;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.DailyCoinsInfo;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.ClaimDailyCoinsRequest;
import com.obtafen.android.app.data.response.ClaimDailyCoinsResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.DailyCoinsDataSource;
import com.obtafen.android.app.event.ClaimPrimeSuccessMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyCoinsRemoteDataSource implements DailyCoinsDataSource {

    /**
     * Read again when the claim reply arrives, so the money is written into whichever user is set
     * at that moment.
     */
    private OldUser mCurrentUser;

    @Override
    public void claimCoins(String productId, final BaseDataSource.GetDataSourceCallback<Integer> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }

        ClaimDailyCoinsRequest request = new ClaimDailyCoinsRequest();
        request.setToken(mCurrentUser.getToken());
        // The timezone is sent by name through getTimezoneName.
        request.setTimezone(TimeUtil.getTimezoneName());
        request.setProductId(productId);

        ApiEndpointClient.getApiService()
                .claimDailyCoins(request)
                .enqueue(new Callback<HttpResponse<ClaimDailyCoinsResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<ClaimDailyCoinsResponse>> call, Response<HttpResponse<ClaimDailyCoinsResponse>> response) {
                        if (HttpRequestUtil.isResponseSuccessful(response)) {
                            // The reply's money value replaces the local amount through setMoney
                            // rather than being added to it.
                            int money = response.body().getData().getMoney();
                            // onLoaded runs before the local user is updated and saved, so code in
                            // the callback still sees the old money on mCurrentUser.
                            callback.onLoaded(money);
                            // 更新一下本地的金额
                            mCurrentUser.setMoney(money);
                            CurrentUserHelper.getInstance().saveUser(mCurrentUser, new BaseSetObjectCallback.SimpleCallback<>());

                            EventBus.getDefault().post(new ClaimPrimeSuccessMessageEvent());
                        } else {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<ClaimDailyCoinsResponse>> call, Throwable t) {
                        callback.onDataNotAvailable();
                    }
                });
    }

    @Override
    public void getDailyCoinsInfo(final BaseDataSource.GetDataSourceCallback<DailyCoinsInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }

        // A plain BaseRequest carrying only the token is enough for the info query.
        BaseRequest request = new BaseRequest();
        request.setToken(mCurrentUser.getToken());
        ApiEndpointClient.getApiService().getDailyCoins(request).enqueue(new Callback<HttpResponse<DailyCoinsInfo>>() {
            @Override
            public void onResponse(Call<HttpResponse<DailyCoinsInfo>> call, Response<HttpResponse<DailyCoinsInfo>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    // The data object from the reply is passed through without conversion.
                    callback.onLoaded(response.body().getData());
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<DailyCoinsInfo>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void setCurrentUser(OldUser user) {
        mCurrentUser = user;
    }
}
