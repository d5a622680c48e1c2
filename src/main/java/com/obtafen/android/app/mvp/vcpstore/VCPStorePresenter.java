/*
 * Runs the subscription store screen for a view that must be an Activity. refresh() loads store
 * content, then status, then configs through VCPHelper, one callback after another. Each result
 * goes into a field, and updateView() draws whatever is loaded. Nothing loads until
 * setAutoRefresh() first sets renewFlag; after that onStart() reloads each time the screen starts.
 * EventBus registration lasts from onStart() to onStop(), so rebate events are handled only while
 * the screen is started. Purchases build a PayInfo from the loaded data, hand it to
 * SubscribeVCPHelper, and refresh once payment succeeds.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.event.ReclaimVcpRebateSuccessEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.SubscribeVCPHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VCPStorePresenter implements VCPStoreContract.Presenter {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private VCPStoreContract.View view;
    /**
     * Null until setAutoRefresh() is first called, and while null, refresh() and onStart() load
     * nothing.
     */
    private Boolean renewFlag;
    /**
     * The three fields below are filled by the refresh chain. A failed fetch leaves the earlier
     * value in place rather than clearing it.
     */
    private VCPSubsInfo subsInfo;
    private VCPStatusInfo statusInfo;
    private VCPConfigs configs;
    private OldUser currentUser;

    public VCPStorePresenter(VCPStoreContract.View view) {
        this.view = view;
    }

    /**
     * Returns null until both subsInfo and statusInfo have loaded, or when product is null. The
     * label joins the period and a unit: weekly period 1 gives "1week", period 3 gives "3months",
     * period 1 gives "1month".
     */
    @Nullable
    private PayInfo buildPayInfo(String purchaseSource, PrimeProduct product) {
        if (subsInfo == null || statusInfo == null || product == null) return null;
        StringBuilder sb = new StringBuilder()
                .append(product.getPeriod())
                .append(product.isWeeklyProduct() ? "week" : product.getPeriod() > 1 ? "months" : "month");
        return new PayInfo(product, purchaseSource, sb.toString(), 4);
    }

    /**
     * Last step of every refresh chain. Both outcomes call updateView(), so the progress indicator
     * is hidden even when configs fail; on failure the earlier configs are kept.
     */
    private void fetchConfigs() {
        VCPHelper.getInstance().getVCPConfigs(
                new BaseGetObjectCallback<VCPConfigs>() {
                    @Override
                    public void onFetched(VCPConfigs data) {
                        configs = data;
                        updateView();
                    }

                    @Override
                    public void onError(String error) {
                        updateView();
                    }
                }
        );
    }

    /**
     * Banners need only subsInfo, but the full store state needs statusInfo as well. configs may
     * still be null when passed on, and a null renewFlag counts as false.
     */
    private void updateView() {
        if (isViewDetached()) return;
        view.showProgressOrNot2(false);
        if (null != subsInfo) {
            view.showBanners(subsInfo.getDescriptions());
            if (statusInfo != null) {
                view.updateStoreState(subsInfo, statusInfo, renewFlag != null && renewFlag, configs);
            }
        }
    }

    public boolean isViewDetached() {
        // The cast throws unless view is an Activity, which makes an Activity view a precondition
        // for the whole presenter.
        return null == view || ActivityUtil.isActivityInvalid((Activity) view);
    }

    @Override
    public void startPurchase(String purchaseSource, @Nullable PrimeProduct product) {
        PayInfo payInfo = buildPayInfo(purchaseSource, product);
        if (payInfo != null) {
            // When payInfo is null or the view is not an Activity, the purchase is dropped without
            // any message.
            final Activity activity = view instanceof Activity ? (Activity) view : null;
            if (activity != null) {
                SubscribeVCPHelper.getInstance().startVcpPurchase(activity, payInfo, true, new SubscribeVCPHelper.VcpCallback() {
                    @Override
                    public void onSuccess() {
                        // The status fetched here goes only to onPurchaseSucceeded, while refresh()
                        // below reloads the whole store in parallel.
                        VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback.SimpleCallback<VCPStatusInfo>() {
                            @Override
                            public void onFetched(VCPStatusInfo data) {
                                if (isViewDetached()) return;
                                view.onPurchaseSucceeded(data);
                            }
                        });
                        refresh();
                    }

                    @Override
                    public void onFailed(String failReason) {
                        // Hides the progress indicator and shows the tip view instead of reloading
                        // the store.
                        if (isViewDetached()) return;
                        view.showProgressOrNot2(false);
                        view.showTipView();
                    }
                });
            }
        }
    }


    @Override
    public boolean hasActiveSubscription() {
        // False before configs load, after the view detaches, and for any renew status other than
        // 0. That includes the default 1 and the 1 written by cancelSubscription().
        return configs != null && !isViewDetached() && configs.getVcpRenewStatus() == 0;
    }

    @Override
    public void onCreate() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser data) {
                currentUser = data;
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Runs on the main thread, and only while registered. A user in the event reloads configs
     * alone, not subsInfo or status; the success message shows even when the event carries no
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReclaimVcpRebateSuccessEvent(ReclaimVcpRebateSuccessEvent event) {
        if (null == event) return;
        if (null != event.getUser()) {
            currentUser = event.getUser();
            fetchConfigs();
        }

        if (isViewDetached()) return;
        view.showRebateReclaimSuccess();
    }

    @Override
    public void onStart() {
        // EventBus throws if the same subscriber registers twice, so repeated onStart() calls need
        // this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load comes from setAutoRefresh(); this line only reloads when the screen
        // starts again.
        if (renewFlag != null) {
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
    public void setAutoRefresh(boolean autoRefresh) {
        // Refreshes only on the first call or when the value changes. For example,
        // setAutoRefresh(true) twice reloads once; a following setAutoRefresh(false) reloads
        // again.
        if (this.renewFlag == null || !this.renewFlag.equals(autoRefresh)) {
            this.renewFlag = autoRefresh;
            refresh();
        }
    }

    @Override
    public void cancelSubscription() {
        if (isViewDetached()) return;

        SubscribeVCPHelper.getInstance().cancelThirdVcpSubscription(new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean data) {
                // fetchConfigs() is asynchronous, so the next two lines change and save the
                // configs already held, not the ones being fetched. The toast appears only when
                // the callback reports true.
                fetchConfigs();
                configs.setVcpRenewStatus(1);
                VCPHelper.getInstance().setVCPConfigs(configs, new BaseGetObjectCallback.SimpleCallback<>());
                if (data) {
                    ToastUtils.showShortToast(R.string.vcp_cancel_success);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShortToast(R.string.sth_wrong);
            }
        }, 3);
    }

    @Override
    public void refresh() {
        if (renewFlag == null || isViewDetached()) return;
        // The progress indicator shows only while VCPHelper reports it has not yet refreshed.
        // Every path below ends in fetchConfigs(), so updateView() runs even when the first two
        // fetches fail.
        view.showProgressOrNot2(!VCPHelper.getInstance().isRefreshed());
        VCPHelper.getInstance().getVCPSubsInfo(
                new BaseGetObjectCallback<VCPSubsInfo>() {
                    @Override
                    public void onFetched(VCPSubsInfo data) {
                        subsInfo = data;
                        VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback<VCPStatusInfo>() {
                            @Override
                            public void onFetched(VCPStatusInfo data) {
                                statusInfo = data;
                                fetchConfigs();
                            }

                            @Override
                            public void onError(String error) {
                                fetchConfigs();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        fetchConfigs();
                    }
                }
        );

    }
}
