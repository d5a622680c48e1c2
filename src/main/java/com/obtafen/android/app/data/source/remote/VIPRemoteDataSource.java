/*
 * Reads and claims VIP data from the remote API for the user set by setCurrentUser, whose token
 * goes into every request. getVIPStatus chains two calls: active subscriptions decide whether a
 * "VIP" subscription exists, and only for VIP users are gem details then fetched. claimGems claims
 * gems, overwrites the stored user's money and posts a success event. getVIPSubsInfo checks
 * subscriptions, then picks the single or full details endpoint. Calls are enqueued, so results
 * arrive asynchronously, and failures become onDataNotAvailable except in the gem step of
 * getVIPStatus.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.Subscription;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.VIPGemsRequest;
import com.obtafen.android.app.data.response.ActiveSubsResponse;
import com.obtafen.android.app.data.response.ClaimVIPGemResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.VIPDetailsResponse;
import com.obtafen.android.app.data.response.VIPGemsResponse;
import com.obtafen.android.app.data.source.VIPDataSource;
import com.obtafen.android.app.event.ClaimPrimeSuccessMessageEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.vipstore.VIPSubsInfo;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VIPRemoteDataSource implements VIPDataSource
{

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Read again inside the network callbacks, so a user set or cleared while a call is in flight
     * changes what the later steps see.
     */
    private OldUser mCurrentUser;

    @Override
    public void setCurrentUser(OldUser user)
    {
        mCurrentUser = user;
    }

    @Override
    public void getVIPStatus(GetDataSourceCallback<VIPStatusInfo> callback)
    {
        // Created before the null check and filled in step by step across both nested callbacks;
        // this same instance is what onLoaded finally receives.
        final VIPStatusInfo info = new VIPStatusInfo();

        if (mCurrentUser == null)
        {
            callback.onDataNotAvailable();
            return;
        }

        BaseRequest request = new BaseRequest();
        request.setToken(mCurrentUser.getToken());

        // Enqueued, so this method returns immediately and everything below runs when the response
        // or failure arrives.
        ApiEndpointClient.getService().getActiveSubscriptions(request)
                .enqueue(new Callback<HttpResponse<ActiveSubsResponse>>()
                {
                    @Override
                    public void onResponse(@NonNull Call<HttpResponse<ActiveSubsResponse>> call,
                                           @NonNull Response<HttpResponse<ActiveSubsResponse>> response)
                    {
                        if (HttpRequestUtil.isSuccessful(response))
                        {
                            List<Subscription> subscriptionList = response.body().getData().getSubscriptionList();
                            // Starts as not VIP, so a successful response with a null list, an
                            // empty list or no matching entry reports a non-VIP status.
                            info.setIsVIP(false);
                            if (subscriptionList != null)
                            {
                                for (Subscription subscription : subscriptionList)
                                {
                                    // Matching is on the exact name "VIP"; the first match
                                    // supplies the end time and stops the loop, so later VIP
                                    // entries are ignored.
                                    if ("VIP".equals(subscription.getName()))
                                    {
                                        info.setIsVIP(true);

                                        info.setEndAt(subscription.getEnd_at());
                                        break;
                                    }
                                }
                            }

                            // Analytics gets the object before any gem fields are filled in, so at
                            // this point it holds only the VIP flag and end time.
                            AnalyticsUtil.getInstance().updateVIPStatus(info);

                            // The user is checked again because it may have been cleared during
                            // the subscription call; a VIP whose user is gone is reported without
                            // gem details.
                            if (info.isVIP() && mCurrentUser != null)
                            {
                                VIPGemsRequest vipGemsRequest = new VIPGemsRequest();
                                vipGemsRequest.setToken(mCurrentUser.getToken());
                                vipGemsRequest.setTimezone(TimeUtil.getTimezone());

                                ApiEndpointClient.getService().getVIPGems(vipGemsRequest)
                                        .enqueue(new Callback<HttpResponse<VIPGemsResponse>>()
                                        {
                                            @Override
                                            public void onResponse(@NonNull Call<HttpResponse<VIPGemsResponse>> call,
                                                                   @NonNull Response<HttpResponse<VIPGemsResponse>> response)
                                            {
                                                if (HttpRequestUtil.isSuccessful(response))
                                                {
                                                    // All four gem fields are copied before the single
                                                    // onLoaded call, so the caller receives the status
                                                    // and gem details together.
                                                    info.setGemAmount(response.body().getData().getAmout());
                                                    info.setReclaimed(response.body().getData().isReclaimed());
                                                    info.setCanReclaimed(response.body().getData().canReclaimed());
                                                    info.setFirstDay(response.body().getData().isFirstDay());
                                                    callback.onLoaded(info);
                                                }
                                                else
                                                {
                                                    // without gem details, treat the gems as already claimed
                                                    info.setReclaimed(true);
                                                    callback.onLoaded(info);
                                                }
                                            }

                                            @Override
                                            public void onFailure(@NonNull Call<HttpResponse<VIPGemsResponse>> call,
                                                                  @NonNull Throwable t)
                                            {
                                                // A network failure is handled like an unsuccessful
                                                // response: the status still loads, marked as
                                                // reclaimed.
                                                info.setReclaimed(true);
                                                callback.onLoaded(info);
                                            }
                                        });
                            }
                            else
                            {
                                callback.onLoaded(info);
                            }
                        }
                        else
                        {
                            // A failed subscription lookup yields no status at all, unlike a
                            // failed gem lookup, which still reports the status.
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HttpResponse<ActiveSubsResponse>> call, @NonNull Throwable t)
                    {
                        callback.onDataNotAvailable();
                    }
                });
    }

    @Override
    public void setVIPStatus(VIPStatusInfo info, GetDataSourceCallback<VIPStatusInfo> callback)
    {

    }

    @Override
    public void claimGems(GetDataSourceCallback<Integer> callback)
    {
        // Without a user there is no token to send, so no claim request is made.
        if (mCurrentUser == null)
        {
            callback.onDataNotAvailable();
            return;
        }

        VIPGemsRequest request = new VIPGemsRequest();
        request.setToken(mCurrentUser.getToken());
        request.setTimezone(TimeUtil.getTimezone());

        ApiEndpointClient.getService().claimVIPGems(request)
                .enqueue(new Callback<HttpResponse<ClaimVIPGemResponse>>()
                {
                    @Override
                    public void onResponse(@NonNull Call<HttpResponse<ClaimVIPGemResponse>> call,
                                           @NonNull Response<HttpResponse<ClaimVIPGemResponse>> response)
                    {
                        if (HttpRequestUtil.isSuccessful(response))
                        {
                            // The caller is notified before the user record and event bus are
                            // updated, so its callback cannot rely on those having happened yet.
                            callback.onLoaded(response.body().getData().getGemAmount());

                            // The returned amount replaces the user's money value outright; it is
                            // not added to it. A user cleared meanwhile is left alone.
                            OldUser user = mCurrentUser;
                            if (user != null)
                            {
                                user.setMoney(response.body().getData().getGemAmount());

                                // The changed user is saved through CurrentUserHelper with a
                                // default SimpleCallback, so the outcome of that save is not
                                // checked here.
                                CurrentUserHelper.getInstance().updateCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                            }
                            // Posted even when the user was cleared and not updated, so listeners
                            // hear of every successful claim.
                            EventBus.getDefault().post(new ClaimPrimeSuccessMessageEvent());
                        }
                        else
                        {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HttpResponse<ClaimVIPGemResponse>> call, @NonNull Throwable t)
                    {
                        callback.onDataNotAvailable();
                    }
                });
    }

    @Override
    public void getVIPSubsInfo(GetDataSourceCallback<VIPSubsInfo> callback)
    {
        if (mCurrentUser == null)
        {
            callback.onDataNotAvailable();
            return;
        }

        BaseRequest request = new BaseRequest();
        request.setToken(mCurrentUser.getToken());

        ApiEndpointClient.getService().getActiveSubscriptions(request)
                .enqueue(new Callback<HttpResponse<ActiveSubsResponse>>()
                {
                    @Override
                    public void onResponse(@NonNull Call<HttpResponse<ActiveSubsResponse>> call,
                                           @NonNull Response<HttpResponse<ActiveSubsResponse>> response)
                    {
                        if (HttpRequestUtil.isSuccessful(response))
                        {
                            List<Subscription> subscriptionList = response.body().getData().getSubscriptionList();
                            // Only whether a "VIP" entry exists matters here; unlike getVIPStatus,
                            // no end time is read.
                            boolean hasVip = false;

                            if (subscriptionList != null)
                            {
                                for (Subscription subscription : subscriptionList)
                                {
                                    if ("VIP".equals(subscription.getName()))
                                    {
                                        hasVip = true;
                                        break;
                                    }
                                }
                            }

                            // Subscribers always get the single-details endpoint; the app config
                            // is consulted only for non-subscribers.
                            if (hasVip)
                            {
                                implGetVipDetail(request, callback, false);
                            }
                            else
                            {
                                // non-subscribers get the full list when the app config enables multiple subscriptions
                                AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>()
                                {
                                    @Override
                                    public void onFetched(AppConfigInformation appConfigInformation)
                                    {
                                        // A null config counts as single-subscription mode, so the
                                        // plain details endpoint is used.
                                        implGetVipDetail(request, callback,
                                                appConfigInformation != null && appConfigInformation.isMultiSubscription());
                                    }

                                    @Override
                                    public void onError(String error)
                                    {
                                        // A config error ends the flow here; no details request is
                                        // sent.
                                        callback.onDataNotAvailable();
                                    }
                                });
                            }
                        }
                        else
                        {
                            callback.onDataNotAvailable();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HttpResponse<ActiveSubsResponse>> call, @NonNull Throwable t)
                    {
                        callback.onDataNotAvailable();
                    }
                });
    }

    /**
     * Reuses the request from the subscription check, so the details call carries the same token.
     * multi selects the endpoint, and both endpoints share one response handler that fills a fresh
     * VIPSubsInfo.
     */
    private void implGetVipDetail(BaseRequest request, final GetDataSourceCallback<VIPSubsInfo> callback, boolean multi)
    {
        logger.debug("implGetVipDetail: multi = {} ", multi);
        final VIPSubsInfo info = new VIPSubsInfo();
        Callback<HttpResponse<VIPDetailsResponse>> detailCallback = new Callback<HttpResponse<VIPDetailsResponse>>()
        {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<VIPDetailsResponse>> call,
                                   @NonNull Response<HttpResponse<VIPDetailsResponse>> response)
            {
                if (HttpRequestUtil.isSuccessful(response))
                {
                    // The response data is applied to this call's own info object through conver
                    // before that object is handed to the caller.
                    response.body().getData().conver(info);
                    callback.onLoaded(info);
                }
                else
                {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<VIPDetailsResponse>> call, @NonNull Throwable t)
            {
                callback.onDataNotAvailable();
            }
        };

        // For example, a non-subscriber with multi-subscription enabled in the config reaches this
        // branch with multi true and gets the full details.
        if (multi)
        {
            ApiEndpointClient.getService().getVIPAllDetails(request).enqueue(detailCallback);
        }
        else
        {
            ApiEndpointClient.getService().getVIPDetails(request).enqueue(detailCallback);
        }
    }

    @Override
    public void refresh()
    {

    }
}
