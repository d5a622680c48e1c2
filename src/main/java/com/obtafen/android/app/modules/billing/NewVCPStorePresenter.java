/*
 * Loads the store data and carries out purchases and renewals for the store screen. refresh chains
 * three asynchronous fetches: subscription info, then status info, then configs. Each ends in
 * updateView, which hides the loading indicator and renders only once both the subscription and
 * status info are known. Every entry point and callback checks isViewDetached, which turns true
 * once onDestroy clears the activity and view. The tri-state needRefresh flag gates all loading:
 * refresh and onStart do nothing until setNeedRefresh has been called at least once.
 */
package com.obtafen.android.app.modules.billing;

import android.app.Activity;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ToastUtils;

public class NewVCPStorePresenter implements NewVCPStoreContract.Presenter {
    private BasePaymentActivity activity;
    private NewVCPStoreContract.View view;
    private VCPSubsInfo subsInfo;
    private VCPConfigs vcpConfigs;
    private VCPStatusInfo statusInfo;
    /**
     * Null until setNeedRefresh is first called, which keeps refresh from loading; afterwards true
     * or false is passed to the view in showSubscriptionInfo.
     */
    private Boolean needRefresh;

    public NewVCPStorePresenter(BasePaymentActivity activity, NewVCPStoreContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Returns null, and so silently cancels the purchase, until both the subscription and status
     * info have loaded at least once, or when no product is given.
     */
    private PayInfo createPayInfo(String source, PrimeProduct product, int purchaseType) {
        if (subsInfo == null || statusInfo == null || product == null){
            return null;
        }
        PayInfo payInfo = new PayInfo(product, source, purchaseType);
        return payInfo;
    }

    private void fetchConfigs() {
        VCPHelper.getInstance().getVcpConfigs(new BaseGetObjectCallback<VCPConfigs>() {
            @Override
            public void onFetched(VCPConfigs object) {
                vcpConfigs = object;
                updateView();
            }

            @Override
            public void onError(String err) {
                updateView();
            }
        });
    }

    /**
     * Reached after the config fetch whether it succeeds or fails, so the loading indicator is
     * always cleared while the view is attached. Content is rendered only when both subscription
     * and status info are present, possibly from an earlier successful refresh.
     */
    private void updateView() {
        if (isViewDetached()){
            return;
        }
        view.showLoading(false);
        if (subsInfo != null && statusInfo != null){
            view.showDescriptions(subsInfo.getDescriptions(), statusInfo.isBasicType());
            view.showSubscriptionInfo(subsInfo, statusInfo,
                    needRefresh != null ? needRefresh :false,
                    vcpConfigs);
        }
    }

    /**
     * Detached means the view reference has been cleared by onDestroy or the activity is no longer
     * valid according to ActivityUtil.
     */
    public boolean isViewDetached() {
        if (view == null || ActivityUtil.isActivityInvalid(activity)) {
            return true;
        }
        return false;
    }

    @Override
    public void purchaseProduct(String source, PrimeProduct product, int purchaseType) {
        PayInfo payInfo = createPayInfo(source, product, purchaseType);
        // The purchase also needs the view to be an Activity, because the view is cast to one for
        // the subscribe call below.
        if (payInfo == null || !(view instanceof Activity)) {
            return;
        }
        SubscribeVCPHelper.getInstance().subscribe((Activity) view, payInfo, true, new SubscribeVCPHelper.VcpCallback() {
            @Override
            public void onFailed(String err) {
                if (isViewDetached()) {
                    return;
                }

                view.showLoading(false);
                view.showLoadFailed();
            }

            // On success the new status is fetched to show the success tip, and refresh reloads
            // the whole screen. Both run asynchronously, so their callbacks can arrive in either
            // order.
            @Override
            public void onSuccess() {
                VCPHelper.getInstance().getStatusInfo(new BaseGetObjectCallback.SimpleCallback<VCPStatusInfo>() {
                    @Override
                    public void onFetched(VCPStatusInfo statusInfo) {
                        if (isViewDetached()) {
                            return;
                        }
                        view.onSubscribeSuccess(statusInfo);
                    }
                });
                refresh();
            }
        });
    }

    @Override
    public VCPConfigs getVcpConfigs() {
        return vcpConfigs;
    }

    @Override
    public void renewSubscription(int pageType) {
        if (isViewDetached()) {
            return;
        }

        // The basic-store renewal path is chosen only for page type 0 when configs are loaded and
        // report the basic store as shown; it selects which renew status is updated and which
        // request code is sent.
        boolean isBasicStorePayPreMonth = pageType == 0 && vcpConfigs!= null
                && vcpConfigs.getBasicStoreShow();

        SubscribeVCPHelper.getInstance().renewSubscription(new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean success) {
                // The chosen renew status is set to 1 whenever the request returns, even when the
                // result is false; only the success toast depends on the result. With the standard
                // status at 1, canRenew then returns false.
                if (isBasicStorePayPreMonth){
                    vcpConfigs.setBasicRenewStatus(1);
                }else {
                    vcpConfigs.setVcpRenewStatus(1);
                }
                // The updated configs are saved, then fetched again so updateView redraws with the
                // new renew state.
                VCPHelper.getInstance().saveVcpConfigs(vcpConfigs, new BaseGetObjectCallback.SimpleCallback<>());
                fetchConfigs();
                if (success) {
                    ToastUtils.showShortToast(R.string.text_prompt_update_success);
                }
            }

            @Override
            public void onError(String err) {
                ToastUtils.showShortToast(R.string.text_prompt_update_error);
            }
        },
                isBasicStorePayPreMonth ? 7 : 3);
    }

    @Override
    public void onDestroy() {
        activity = null;
        view = null;
    }

    @Override
    public void onStart() {
        // Does nothing until needRefresh has been set, which prevents loading before payment
        // availability is known.
        if (needRefresh != null) {
            refresh();
        }
    }

    @Override
    public void purchaseProductFromActivity(String sourceType, PrimeProduct product, int purchaseTypeFromActivityVip) {
        PayInfo payInfo = createPayInfo(sourceType, product, purchaseTypeFromActivityVip);
        if (payInfo == null || !(view instanceof Activity)) {
            return;
        }
        // Same flow as purchaseProduct, except that the stored activity is passed to the subscribe
        // call instead of the view.
        SubscribeVCPHelper.getInstance().subscribe(activity, payInfo, true, new SubscribeVCPHelper.VcpCallback() {
            @Override
            public void onFailed(String err) {
                if (isViewDetached()) {
                    return;
                }

                view.showLoading(false);
                view.showLoadFailed();
            }

            @Override
            public void onSuccess() {
                VCPHelper.getInstance().getStatusInfo(new BaseGetObjectCallback.SimpleCallback<VCPStatusInfo>() {
                    @Override
                    public void onFetched(VCPStatusInfo statusInfo) {
                        if (isViewDetached()) {
                            return;
                        }
                        view.onSubscribeSuccess(statusInfo);
                    }
                });
                refresh();
            }
        });
    }

    @Override
    public void setNeedRefresh(boolean autoSelectFirst) {
        // Refreshes only on the first call or when the value changes: null to true refreshes, true
        // to true does nothing, and true to false refreshes again.
        if (needRefresh == null || !needRefresh.equals(autoSelectFirst)) {
            needRefresh = autoSelectFirst;
            refresh();
        }
    }

    @Override
    public boolean canRenew() {
        // Renewal is offered only while configs are loaded, the view is attached and the standard
        // renew status is 0.
        if (vcpConfigs != null && !isViewDetached() && vcpConfigs.getVcpRenewStatus() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void refresh() {
        // The null check enforces the rule that nothing loads before setNeedRefresh; the loading
        // indicator is shown only when VCPHelper says it should be.
        if (needRefresh == null || isViewDetached()) {
            return;
        }
        view.showLoading(VCPHelper.getInstance().shouldShowLoading());
        VCPHelper.getInstance().getSubsInfo(new BaseGetObjectCallback<VCPSubsInfo>() {
            @Override
            public void onFetched(VCPSubsInfo object) {
                subsInfo = object;
                // Status is fetched only after subscription info succeeds; either error path skips
                // straight to the config fetch, keeping any earlier values.
                VCPHelper.getInstance().getStatusInfo(new BaseGetObjectCallback<VCPStatusInfo>() {
                    @Override
                    public void onFetched(VCPStatusInfo object) {
                        statusInfo = object;
                        fetchConfigs();
                    }

                    @Override
                    public void onError(String err) {
                        fetchConfigs();
                    }
                });
            }

            @Override
            public void onError(String err) {
                fetchConfigs();
            }
        });

    }
}
