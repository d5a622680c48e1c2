/*
 * Drives the VIP store screen: it fetches subscription info, then VIP status, through VIPHelper,
 * keeps the latest of each, and pushes them to the view, which is treated as an Activity. refresh
 * is gated by pendingRefresh, which stays null until setPendingRefresh is first called, so nothing
 * loads before that. onStart registers with the EventBus and reloads, and onStop unregisters.
 * After a successful purchase it re-reads the status, pays to lift a temporary ban for a VIP user
 * who has one, and refreshes. The callbacks check that the view is still valid before rendering.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.data.request.UnbanRequest;
import com.obtafen.android.app.data.response.GetCurrentUserV4Response;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.PayToUnbanResponse;
import com.obtafen.android.app.event.VideoRegionVipChangeEvent;
import com.obtafen.android.app.event.VipUnbanEvent;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.AppsFlyerUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VIPStorePresenter implements VIPStoreContract.Presenter {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * isViewDetached and purchaseVip cast this to Activity.
     */
    @Nullable
    private VIPStoreContract.View view;

    /**
     * Latest results kept across calls, so a failed fetch re-renders the previous values instead
     * of clearing them.
     */
    @Nullable
    private VIPSubsInfo subsInfo;
    @Nullable
    private VIPStatusInfo statusInfo;
    /**
     * Three states: null means setPendingRefresh has not run yet, which blocks both refresh and
     * the onStart reload.
     */
    @Nullable
    private Boolean pendingRefresh;
    /**
     * Filled asynchronously by onCreate and null until that fetch returns. payToUnban2 and the
     * purchase-success path both read it.
     */
    private OldUser user;

    public VIPStorePresenter(VIPStoreContract.View view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                VIPStorePresenter.this.user = user;
            }
        });
    }

    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads each time the screen starts again, but only after setPendingRefresh has been
        // called at least once.
        if (pendingRefresh != null) {
            refresh();
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setPendingRefresh(boolean pendingRefresh) {
        // Refreshes only when the value changes. A first false goes from null to false and
        // refreshes, a second false does nothing, and a later true refreshes again.
        if (this.pendingRefresh == null || !this.pendingRefresh.equals(pendingRefresh)) {
            this.pendingRefresh = pendingRefresh;
            refresh();
        }
    }

    @Override
    public void refresh() {
        if (pendingRefresh == null || isViewDetached()) {
            return;
        }

        // The loading state comes from VIPHelper.isRefreshed() and is not forced to true.
        view.showLoading(VIPHelper.getInstance().isRefreshed());
        // Status is requested only after subscription info arrives, so the two calls run in
        // sequence. If the first fails, status is skipped and renderView runs with whatever was
        // stored before.
        VIPHelper.getInstance().fetchVIPSubsInfo(new BaseGetObjectCallback<VIPSubsInfo>() {
            @Override
            public void onFetched(VIPSubsInfo vipSubsInfo) {
                subsInfo = vipSubsInfo;

                VIPHelper.getInstance().fetchVIPStatus(new BaseGetObjectCallback<VIPStatusInfo>() {
                    @Override
                    public void onFetched(VIPStatusInfo vipStatusInfo) {
                        statusInfo = vipStatusInfo;
                        renderView();
                    }

                    // On a status error the new subsInfo is still rendered, paired with the
                    // previous statusInfo if there is one.
                    @Override
                    public void onError(String error) {
                        renderView();
                    }
                });
            }

            @Override
            public void onError(String error) {
                renderView();
            }
        });
    }

    /**
     * Descriptions need only subsInfo, while showVipInfo needs both. A first load whose status
     * fetch failed therefore shows descriptions without any VIP info.
     */
    private void renderView() {
        if (isViewDetached()) {
            return;
        }
        view.showLoading(false);

        if (subsInfo != null) {
            view.showDescriptions(subsInfo.getDescriptions());
            if (statusInfo != null) {
                // getDisplayPrice prefers the store prime product price over the base price, and a
                // null pendingRefresh is sent as false.
                view.showVipInfo(subsInfo, statusInfo, subsInfo != null ? subsInfo.getDisplayPrice() : "", pendingRefresh != null ? pendingRefresh : false);
            }
        }
    }

    /**
     * Asks the server to unban the current user and syncs the result locally. It updates money and
     * ban type on the cached user, posts a sticky VipUnbanEvent, saves the user, and stores the
     * returned unban fee in the app config. user must be non-null here because its token is read
     * before the request. A failed call or an unsuccessful response leaves the view unchanged.
     */
    private void payToUnban2(final VIPStatusInfo vipStatusInfo) {
        UnbanRequest unbanRequest = new UnbanRequest();
        unbanRequest.setToken(this.user.getToken());
        unbanRequest.setType(1);
        ApiEndpointClient.getService().payToUnban(unbanRequest).enqueue(new Callback<HttpResponse<PayToUnbanResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<PayToUnbanResponse>> call,
                                   Response<HttpResponse<PayToUnbanResponse>> response) {
                // view has been detached.
                if (isViewDetached()) {
                    return;
                }
                if (user != null && HttpRequestUtil.isSuccessful(response)) {
                    PayToUnbanResponse payToUnbanResponse = response.body().getData();
                    GetCurrentUserV4Response getCurrentUserResponse = payToUnbanResponse.getGetCurrentUserResponse();
                    user.setMoney(getCurrentUserResponse.getMoney());
                    user.setBannedType(getCurrentUserResponse.getBanned());
                    EventBus.getDefault().postSticky(new VipUnbanEvent(user));
                    CurrentUserHelper.getInstance().setCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                    // The int cast drops any fraction of the parsed fee, so 12.9 becomes 12.
                    final int unbanFee = (int) StringUtil.toFloat(payToUnbanResponse.getAppinfo().getUnbanFee());
                    // The config update runs asynchronously and its errors are ignored. The view
                    // update and analytics below do not wait for it.
                    AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
                        @Override
                        public void onFetched(AppConfigInformation appConfigInformation) {
                            appConfigInformation.setUnbanFee(unbanFee);
                            AppInformationHelper.getInstance().setAppConfigInformation(appConfigInformation, new BaseSetObjectCallback.SimpleCallback<AppConfigInformation>());
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });

                    view.showUnbanSuccess(vipStatusInfo);
                    AnalyticsUtil.getInstance().logEventWithParams("SPEND_GEMS", "reason", "unban", "reason_str", "unban", "amount", String.valueOf(unbanFee));
                    DwhAnalyticUtil.getInstance().logEventWithParams("SPEND_GEMS", "reason", "unban", "reason_str", "unban", "amount", String.valueOf(unbanFee));
                    AppsFlyerUtil.getInstance().trackEvent("SPEND_GEMS");
                }

            }

            @Override
            public void onFailure(Call<HttpResponse<PayToUnbanResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void claimDailyGems() {
        if (statusInfo != null) {
            // Logs the gem amount from the last known status, taken before this claim. The logging
            // is skipped when no status has loaded yet.
            AnalyticsUtil.getInstance().logEvent("VIP_DAILY_GEMS_OBTAIN", "gems count", String.valueOf(statusInfo.getGemAmount()));
            DwhAnalyticUtil.getInstance().logEvent("VIP_DAILY_GEMS_OBTAIN", "gems count", String.valueOf(statusInfo.getGemAmount()));
        }
        view.showLoading(true);
        VIPHelper.getInstance().claimGems(new BaseGetObjectCallback<VIPStatusInfo>() {
            @Override
            public void onFetched(VIPStatusInfo vipStatusInfo) {
                if (isViewDetached()) {
                    return;
                }
                logger.debug("OnIabPurchaseFinishedListener :{}", vipStatusInfo);
                view.showLoading(false);
                if (vipStatusInfo != null) {
                    statusInfo = vipStatusInfo;
                    renderView();

                    // The daily gems dialog appears only when the returned status is marked
                    // reclaimed. Any other successful claim just re-renders.
                    if (statusInfo.isReclaimed()) {
                        view.showDailyGems(statusInfo.getGemAmount(), statusInfo.isFirstDay());
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isViewDetached()) {
                    return;
                }
                view.showLoading(false);
            }
        });
    }

    /**
     * Picks a product in priority order. First comes the subscription's free-pop product when
     * scene is "vip_popup" and one exists, then the caller's product, then one built from
     * productId and dollarPrice. Returns null if either info has not loaded or no choice applies,
     * such as scene "store" with no caller product and an empty productId. scene must be non-null
     * because equals is called on it.
     */
    private PayInfo buildPayInfo(String scene, @Nullable PrimeProduct freePopProduct) {
        if (subsInfo == null || statusInfo == null) {
            return null;
        }
        if (scene.equals("vip_popup")) {
            if (subsInfo.getFreePopProduct() != null) {
                return new PayInfo(subsInfo.getFreePopProduct(), scene);
            }
        }
        if (freePopProduct != null) {
            return new PayInfo(freePopProduct, scene);
        }

        if (!TextUtils.isEmpty(subsInfo.getProductId())) {
            PrimeProduct product = new PrimeProduct(subsInfo.getProductId(), subsInfo.getDollarPrice());
            return new PayInfo(product, scene);
        }

        return null;
    }

    @Override
    public void purchaseVip(final String scene, @Nullable PrimeProduct freePopProduct) {
        // Nothing happens, and no failure is shown, when no PayInfo can be built or the view is
        // not an Activity.
        PayInfo payInfo = buildPayInfo(scene, freePopProduct);
        if (payInfo != null && this.view instanceof Activity) {
            // PurchaseHelper always receives the store pay scene. The scene argument reaches only
            // the PayInfo.
            PurchaseHelper.getInstance().purchaseWithParams((Activity) view, payInfo, 0L, AppConstant.PayScene.store.name(), new ResultCallback() {
                @Override
                public void onError(String error) {
                    if (isViewDetached()) {
                        return;
                    }
                    view.showLoading(false);
                    view.showPurchaseFailed();
                }

                @Override
                public void onSuccess() {
                    // Status is re-read after payment so that a new VIP with a temporary ban is
                    // unbanned. The unban request is sent even if the view has gone by then.
                    VIPHelper.getInstance().fetchVIPStatus(new BaseGetObjectCallback.SimpleCallback<VIPStatusInfo>() {
                        @Override
                        public void onFetched(VIPStatusInfo vipStatusInfo) {
                            if (vipStatusInfo.isVIP() && user.isTempBan()) {
                                payToUnban2(vipStatusInfo);
                            }
                            if (isViewDetached()) {
                                return;
                            }
                            view.showPurchaseSuccess(vipStatusInfo);
                        }
                    });
                    // Runs at once, alongside the status fetch above, not after it.
                    refresh();
                }
            });
        }
    }

    public boolean isViewDetached() {
        // Detached means no view, or an Activity that ActivityUtil reports as invalid.
        return view == null || ActivityUtil.isActivityInvalid((Activity) view);
    }

    /**
     * Delivered on the main thread, and only while registered, which is between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedeemVideoRegionEvent(VideoRegionVipChangeEvent event) {
        if (isViewDetached()) {
            return;
        }
        view.showRegionVipUpdate();
    }

}
