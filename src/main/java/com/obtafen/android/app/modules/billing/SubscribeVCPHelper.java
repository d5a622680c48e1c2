/*
 * Routes a subscription purchase either to a festival web page or to one of two native purchase
 * helpers, and reports the outcome through a VcpCallback. startVcpPurchase picks the route. When
 * the festival page opens, the callback is parked in pendingCallback until onFestivalResult
 * receives the page's result event. That event then restarts the native flow with the festival pay
 * info, marks the user as VCP and refreshes it, or fails the callback with "cancel". The shared
 * singleton holds that one parked callback, so a second festival start replaces the first.
 * cancelThirdVcpSubscription is separate: it maps a Retrofit cancel request onto a Boolean
 * callback.
 */
package com.obtafen.android.app.modules.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.request.CancelVcpSubRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.data.FestivalResultEvent;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeVCPHelper {
    private final static Logger logger = LoggerFactory.getLogger("SubscribeVCPHelper");

    /**
     * Callback parked while the festival page is open. onFestivalResult calls and clears it on
     * success or cancel. In the 10000 case it hands the callback to the native flow instead,
     * without clearing the field.
     */
    private VcpCallback pendingCallback;

    /**
     * Private so that the holder below creates the only instance.
     */
    private SubscribeVCPHelper() {
    }

    /**
     * Sends the pay info to PurchaseHelper under the store pay scene, with 0L as the third
     * argument. The helper's error reason or success is forwarded unchanged to the VcpCallback.
     */
    private void purchaseVcpSub(Activity activity, PayInfo res, @NonNull VcpCallback callback2) {
        // A no-op callback replaces null, so the forwarding below needs no null checks.
        if (callback2 == null) {
            callback2 = new VcpCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(String reason) {

                }
            };
        }
        logger.debug("paInfo:{}", res.toString());
        // Effectively final copy, because the anonymous ResultCallback cannot capture the
        // reassigned parameter.
        VcpCallback resultCallback = callback2;
        PurchaseHelper.getInstance().purchaseWithParams(activity, res, 0L,
                AppConstant.PayScene.store.name(), new ResultCallback() {
                    @Override
                    public void onError(String reason) {
                        resultCallback.onFailed(reason);
                        logger.debug("buyVCP onError : reason = {}", reason);
                    }

                    @Override
                    public void onSuccess() {
                        resultCallback.onSuccess();
                        logger.debug("onSuccess");
                    }
                });
    }

    /**
     * Initialization-on-demand holder: class initialization creates the instance thread-safely on
     * the first getInstance call.
     */
    private static class BuyProductHelperLazyHolder {

        private static final SubscribeVCPHelper instance = new SubscribeVCPHelper();
    }

    public static SubscribeVCPHelper getInstance() {
        return BuyProductHelperLazyHolder.instance;
    }

    /**
     * Handles every subscribe source not sent to PurchaseHelper. The PurchaseResult given on
     * success is dropped, and only the success signal reaches the caller.
     */
    private void purchaseThroughBuyProductHelper(Activity activity, PayInfo res, @NonNull VcpCallback callback2) {
        if (callback2 == null) {
            callback2 = new VcpCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(String reason) {

                }
            };
        }
        VcpCallback nonNullCallback = callback2;
        BuyProductHelper.getInstance().purchaseSubscription(activity, res, new BuyProductHelper.Callback() {

            @Override
            public void onSuccess(PurchaseResult s) {
                nonNullCallback.onSuccess();
            }

            @Override
            public void onFailed(String reason) {
                nonNullCallback.onFailed(reason);
            }
        });
    }

    /**
     * The festival route is tried first, and only when isFestival is true. If openVcpWeb returns
     * true, no native purchase starts here. Otherwise subscribeSource decides: VCP (4), BASIC_VCP
     * (6) and PURCHASE_SVIP (8) go through PurchaseHelper. Any other value, e.g. DAILY_COINS (1)
     * or PURCHASE_SUB (5), goes through BuyProductHelper.
     */
    public void startVcpPurchase(Activity activity, PayInfo res, boolean isFestival,
                                 @NonNull VcpCallback callback2) {
        // The && short-circuits, so openVcpWeb is never called when isFestival is false.
        if (isFestival && FestivalConfigHelper.getInstance().openVcpWeb(activity, res)) {
            pendingCallback = callback2;
            return;
        }
        if (res.isVcpSub() || res.isVCB() || res.isSVip()) {
            purchaseVcpSub(activity, res, callback2);
        } else {
            purchaseThroughBuyProductHelper(activity, res, callback2);
        }
    }

    /**
     * Enqueues the request asynchronously with the current user's token and the given type. The
     * callback gets true only when HttpRequestUtil.isSuccess accepts the response. A rejected
     * response and a transport failure both give the same "fail" message.
     */
    public void cancelThirdVcpSubscription(BaseGetObjectCallback<Boolean> callback, int type) {
        CancelVcpSubRequest request = new CancelVcpSubRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        request.setType(type);
        Call<HttpResponse<BaseResponse>> call = ApiEndpointClient.getInstance()
                .cancelThirdVCPSubscription(request);
        call.enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                   Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    callback.onFetched(true);
                } else {
                    callback.onError("fail");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                callback.onError("fail");
            }
        });
    }

    /**
     * Events whose request code is not 125 are ignored and leave pendingCallback untouched.
     */
    public void onFestivalResult(FestivalResultEvent resultEvent) {
        logger.debug("onActivityResult : resultEvent = {}", resultEvent);
        int requestCode = resultEvent.getRequestCode();
        int resultCode = resultEvent.getResultCode();
        Intent data = resultEvent.getData();
        if (requestCode == 125) {
            // Only an OK result that carries an intent is read; anything else takes the cancel
            // branch below.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing CONFIG_STATE extra yields 0, which matches no case, so the parked
                // callback stays uncalled and set.
                int result = data.getIntExtra("CONFIG_STATE", 0);
                switch (result) {
                    case 10000:
                        // continue with the native purchase flow
                        PayInfo festivalPayInfo = FestivalConfigHelper.getInstance().getSubPayInfo();
                        // Without festival pay info the flow cannot continue. The state is
                        // reported to Crashlytics, and pendingCallback is left as it is.
                        if (festivalPayInfo != null) {
                            logger.debug("festivalPayInfo:{}", festivalPayInfo.toString());
                            // Passing isFestival false below keeps startVcpPurchase from reopening
                            // the web page. The native flow then reports its outcome to the parked
                            // callback.
                            festivalPayInfo.setEnterSource(AppConstant.EnterSource.web_store_enter.getTag());
                            startVcpPurchase(CCApplication.getInstance().getCurrentActivity(), festivalPayInfo, false, pendingCallback);
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(
                                    new IllegalStateException("PaymentConfigHelper.getInstance().getPayInfo() = null"));
                        }
                        break;
                    case 10001:
                        // purchase completed on the web page
                        VCPHelper.getInstance().refresh(false);
                        // Reloads the user, sets the VCP flag and saves it.
                        // SubscriptionChangedMessageEvent is posted on the default EventBus only
                        // after the save finishes, so subscribers see the saved user.
                        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                            @Override
                            public void onFetched(OldUser data) {
                                data.setVcp(true);
                                CurrentUserHelper.getInstance().saveUser(data, new BaseSetObjectCallback.SimpleCallback<OldUser>() {

                                    @Override
                                    public void onFinished(OldUser dataObj) {
                                        EventBus.getDefault().post(new SubscriptionChangedMessageEvent());
                                    }
                                });
                            }
                        });
                        // Runs without waiting for the fetch and save callbacks above. Clearing
                        // the field stops a later result event from calling it a second time.
                        if (pendingCallback != null) {
                            pendingCallback.onSuccess();
                            pendingCallback = null;
                        }
                        break;
                }
            } else {
                if (pendingCallback != null) {
                    pendingCallback.onFailed("cancel");
                    pendingCallback = null;
                }
            }
        }
    }

    /**
     * Outcome of one purchase attempt. onFailed gets the purchase helper's reason, or "cancel"
     * when the festival page returns without success.
     */
    public interface VcpCallback {
        void onSuccess();
        void onFailed(String reason);
    }
}
