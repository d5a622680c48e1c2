/*
 * Fetches HiPlus data for the current user from the server with Retrofit, each request carrying
 * the user's token. getHiPlusStatus asks for active subscriptions and marks the user as HiPlus
 * when one is named "HiPlus", also pushing that status to analytics. getHiPlusSubsInfo asks for
 * detail data and delivers it as a HiPlusSubsInfo. Both are asynchronous: the callback runs when
 * Retrofit delivers the response, and an unsuccessful response or a network failure becomes
 * onDataNotAvailable.
 */
package com.obtafen.android.app.data.source.remote;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.Subscription;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.ActiveSubsResponse;
import com.obtafen.android.app.data.response.HiPlusDetailsResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.HiPlusDataSource;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HiPlusRemoteDataSource implements HiPlusDataSource {

    private OldUser mCurrentUser;

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Sends the detail request and fills a fresh HiPlusSubsInfo from the response; multi only
     * appears in the debug log.
     */
    private void implGetHiPlusDetail(BaseRequest request, GetDataSourceCallback<HiPlusSubsInfo> callback, boolean multi) {
        logger.debug("implGetVipDetail: multi = {} ", multi);
        // Created before the call so the anonymous callback can capture it; every call gets its
        // own instance.
        HiPlusSubsInfo info = new HiPlusSubsInfo();
        Callback<HttpResponse<HiPlusDetailsResponse>
                > vipCallback = new Callback<HttpResponse<HiPlusDetailsResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<HiPlusDetailsResponse>> call,
                    Response<HttpResponse<HiPlusDetailsResponse>> response) {
                // Only a response HttpRequestUtil deems successful reaches conver; HTTP errors and
                // other failures report no data.
                if (HttpRequestUtil.isSuccessful(response)) {
                    HiPlusDetailsResponse result = response.body().getData();
                    // info is passed to the response's conver method before delivery, so the
                    // caller gets whatever conver wrote into it.
                    result.conver(info);
                    callback.onLoaded(info);
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<HiPlusDetailsResponse>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        };

        // enqueue returns at once; one of the two callback methods runs later on Retrofit's
        // callback thread, the main thread on Android by default.
        ApiEndpointClient.getService().getHiPlusDetail(request).enqueue(vipCallback);
    }

    @Override
    public void getHiPlusStatus(GetDataSourceCallback<HiPlusStatusInfo> callback) {
        HiPlusStatusInfo info = new HiPlusStatusInfo();
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        // The token identifies the user to the server, which is why a missing current user ends
        // the call above.
        BaseRequest request = new BaseRequest();
        request.setToken(mCurrentUser.getToken());
        ApiEndpointClient.getService().getActiveSubscriptions(request).enqueue(new Callback<HttpResponse<ActiveSubsResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<ActiveSubsResponse>> call,
                    Response<HttpResponse<ActiveSubsResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    List<Subscription> subscriptionList = response.body().getData()
                            .getSubscriptionList();
                    // Defaults to not subscribed, so a success with a null list or one without
                    // "HiPlus" reports false. With names ["Basic", "HiPlus"], the second entry
                    // matches, isHiPlus becomes true, endAt comes from that entry, and the loop
                    // stops at this first match.
                    info.setHiPlus(false);
                    if (subscriptionList != null) {
                        //get subsName HiPlus, set HiPlus status
                        for (Subscription subscription : subscriptionList) {
                            if ("HiPlus".equals(subscription.getName())) {
                                info.setHiPlus(true);
                                info.setEndAt(subscription.getEnd_at());
                                break;
                            }
                        }
                    }

                    // Analytics receives the same status the caller gets, including the false
                    // case.
                    AnalyticsUtil.getInstance().updateHiPlusStatus(info);

                    callback.onLoaded(info);
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<ActiveSubsResponse>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getHiPlusSubsInfo(GetDataSourceCallback<HiPlusSubsInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(mCurrentUser.getToken());
        // false is the multi flag, used only in the debug log.
        implGetHiPlusDetail(request, callback, false);
    }

    @Override
    public void setCurrentUser(OldUser currentUser) {
        mCurrentUser = currentUser;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setHiPlusStatus(HiPlusStatusInfo statusInfo, GetDataSourceCallback<HiPlusStatusInfo> callback) {
        //do nothing
    }
}
