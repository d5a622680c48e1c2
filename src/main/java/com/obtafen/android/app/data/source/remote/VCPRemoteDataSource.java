/*
 * Fetches VCP data from the backend through the Retrofit service from ApiEndpointClient, each call
 * enqueued asynchronously with the current user's token in a BaseRequest. setCurrentUser must be
 * called first: until a user is set, each of the three getters reports onDataNotAvailable at once
 * and sends no request. Each getter turns a successful response into a value for the callback, and
 * turns an unsuccessful response or a transport failure into onDataNotAvailable, logging the
 * failure. The two setters and refresh do nothing, since this source keeps no state beyond the
 * user.
 */
package com.obtafen.android.app.data.source.remote;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.Subscription;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.ActiveSubsResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.VCPDetailsResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.VCPDataSource;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VCP configs, subscription offers and status of the current user from the backend. The status is
 * read off the active subscriptions: VCP, VCPBasic and SVIP, each with its end time.
 */
public class VCPRemoteDataSource implements VCPDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Set through setCurrentUser; its token goes into every request, and while it is null no
     * request is sent.
     */
    private OldUser mCurrentUser;

    /**
     * Builds a new request that carries only the user's token. Callers check mCurrentUser for null
     * before calling it, because the token is read without a check.
     */
    private BaseRequest request() {
        BaseRequest request = new BaseRequest();
        request.setToken(mCurrentUser.getToken());
        return request;
    }

    @Override
    public void setCurrentUser(OldUser currentUser) {
        mCurrentUser = currentUser;
    }

    @Override
    public void getVCPConfigs(BaseDataSource.GetDataSourceCallback<VCPConfigs> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        // enqueue runs the call asynchronously, so the callback is answered later from onResponse
        // or onFailure, not from this method.
        ApiEndpointClient.getService().getVCPConfigs(request()).enqueue(new Callback<HttpResponse<VCPConfigs>>() {
            @Override
            public void onResponse(Call<HttpResponse<VCPConfigs>> call, Response<HttpResponse<VCPConfigs>> response) {
                // Even after HttpRequestUtil.isSuccessful accepts the response, a null data field
                // counts as unavailable, so onLoaded never receives null.
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    callback.onLoaded(response.body().getData());
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<VCPConfigs>> call, Throwable t) {
                // Network and response-conversion errors from Retrofit end here; they are logged
                // and reported like a missing result.
                logger.warn("getVCPConfigs failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Remote configs are only read here; the call is accepted and the callback is never invoked.
     */
    @Override
    public void setVCPConfigs(VCPConfigs vcpConfigs, BaseDataSource.GetDataSourceCallback<VCPConfigs> callback) {
        //do nothing
    }

    @Override
    public void getVCPSubsInfo(BaseDataSource.GetDataSourceCallback<VCPSubsInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        ApiEndpointClient.getService().getVCPAllDetails(request()).enqueue(new Callback<HttpResponse<VCPDetailsResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<VCPDetailsResponse>> call, Response<HttpResponse<VCPDetailsResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    // The details response fills this new VCPSubsInfo through conver, and the
                    // filled object is what the caller receives.
                    VCPSubsInfo info = new VCPSubsInfo();
                    response.body().getData().conver(info);
                    callback.onLoaded(info);
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<VCPDetailsResponse>> call, Throwable t) {
                logger.warn("getVCPSubsInfo failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getVCPStatus(BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        ApiEndpointClient.getService().getActiveSubscriptions(request()).enqueue(new Callback<HttpResponse<ActiveSubsResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<ActiveSubsResponse>> call, Response<HttpResponse<ActiveSubsResponse>> response) {
                // An unsuccessful response stops here; past this point the body and its data are
                // used directly.
                if (!HttpRequestUtil.isSuccessful(response)) {
                    callback.onDataNotAvailable();
                    return;
                }
                // Flags are only ever set to true below, so a null or empty list yields the info
                // object exactly as VCPStatusInfo constructs it.
                VCPStatusInfo info = new VCPStatusInfo();
                List<Subscription> subscriptionList = response.body().getData().getSubscriptionList();
                if (subscriptionList != null) {
                    // Names are compared exactly, case included, and any other name is ignored. If
                    // a name repeats, the later entry's end time wins: two VCP entries ending at
                    // t1 and then t2 leave vipEndAt at t2.
                    for (Subscription subscription : subscriptionList) {
                        if ("VCP".equals(subscription.getName())) {
                            info.setVip(true);
                            info.setVipEndAt(subscription.getEnd_at());
                        } else if ("VCPBasic".equals(subscription.getName())) {
                            info.setBasicVip(true);
                            info.setBasicEndAt(subscription.getEnd_at());
                        } else if ("SVIP".equals(subscription.getName())) {
                            info.setSvip(true);
                            info.setSvipEndAt(subscription.getEnd_at());
                        }
                    }
                }
                callback.onLoaded(info);
            }

            @Override
            public void onFailure(Call<HttpResponse<ActiveSubsResponse>> call, Throwable t) {
                logger.warn("getVCPStatus failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * As with setVCPConfigs, nothing is written and the callback is left unanswered.
     */
    @Override
    public void setVCPStatus(VCPStatusInfo vcpStatusInfo, BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback) {
        //do nothing
    }

    /**
     * Nothing is cached here, so there is nothing to refresh.
     */
    @Override
    public void refresh() {
    }
}
