/*
 * Drives a subscription store screen. refresh fetches subscription info, then status, then configs
 * from VCPHelper one after another, and each path ends in updateView. Nothing refreshes until
 * setFlag has given flag a value. subscribe starts a purchase through SubscribeVCPHelper with the
 * view as the Activity, and on success fetches status for the view and refreshes again. renew
 * cancels a subscription and stores a renew status of 1 in the configs. The fetched subsInfo,
 * statusInfo and configs stay in fields that the getters and renewable checks read.
 */
package com.obtafen.android.app.mvp.hayplus;

import android.app.Activity;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.modules.billing.SubscribeVCPHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ToastUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HayPlusPresenter implements HayPlusStoreContract.Presenter {

    private static final Logger logger = LoggerFactory.getLogger(HayPlusPresenter.class);

    private HayPlusStoreContract.View view;
    private VCPStatusInfo statusInfo;
    private VCPSubsInfo subsInfo;
    /**
     * Null until setFlag is called, and while null, refresh and onStart do nothing. updateView
     * passes it as isFromStore, using false when null.
     */
    private Boolean flag;
    private VCPConfigs configs;

    public HayPlusPresenter(HayPlusStoreContract.View view) {
        this.view = view;
    }

    /**
     * Returns null until both subsInfo and statusInfo have been fetched, so subscribe does nothing
     * before a refresh has filled them.
     */
    private PayInfo createPayInfo(String category, PrimeProduct item, int position) {
        if (subsInfo == null || statusInfo == null || item == null) {
            return null;
        }
        PayInfo payInfo = new PayInfo(item, category, position);
        return payInfo;
    }

    /**
     * Last step of the refresh chain. updateView runs whether the fetch succeeds or fails.
     */
    private void loadConfigs() {
        VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
            @Override
            public void onFetched(VCPConfigs vcpConfigs) {
                configs = vcpConfigs;
                updateView();
            }

            @Override
            public void onError(String error) {
                // On failure, configs keeps its earlier value, which may still be null.
                updateView();
            }
        });
    }

    /**
     * Loading ends first. Then state and descriptions are shown only for the fields that are
     * filled.
     */
    private void updateView() {
        if (isViewUnavailable()) {
            return;
        }
        view.setLoading(false);

        if (statusInfo != null) {
            view.showState(subsInfo, statusInfo, flag != null ? flag : false, configs);
        }
        if (subsInfo != null) {
            view.showDescriptions(subsInfo.getSVipDescriptionList());
        }
    }


    /**
     * True only when configs are loaded, the view is usable, and the SVip renew status is 0. renew
     * sets that status to 1.
     */
    @Override
    public boolean isSVipRenewable() {
        return configs != null && !isViewUnavailable() && configs.getSVipRenewStatus() == 0;
    }

    @Override
    public VCPStatusInfo getStatusInfo() {
        return statusInfo;
    }

    @Override
    public VCPSubsInfo getSubsInfo() {
        return subsInfo;
    }

    /**
     * view must be an Activity here, as the cast requires; a null view counts as unavailable.
     */
    public boolean isViewUnavailable() {
        return view == null || ActivityUtil.isActivityInvalid((Activity) view);
    }

    @Override
    public void subscribe(String category, PrimeProduct item, int position) {
        PayInfo payInfo = createPayInfo(category, item, position);
        // Nothing happens if info has not been loaded yet or if the view is not an Activity.
        if (payInfo == null || !(view instanceof Activity)) {
            return;
        }
        SubscribeVCPHelper.getInstance().startVcpPurchase((Activity) view, payInfo, true, new SubscribeVCPHelper.VcpCallback() {
            @Override
            public void onFailed(String message) {
                if (isViewUnavailable()) {
                    return;
                }
                logger.debug("hayplus fail:" + message);
                view.setLoading(false);
                view.showSubscribeFailed(position);
            }

            @Override
            public void onSuccess() {
                // Fetches the fresh status only for showStatusAfterSubscribe. It does not update
                // statusInfo, which the refresh below reloads.
                VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback.SimpleCallback<VCPStatusInfo>() {
                    @Override
                    public void onFetched(VCPStatusInfo info) {
                        if (isViewUnavailable()) {
                            return;
                        }
                        view.showStatusAfterSubscribe(info, position);
                        logger.debug("hayplussuccess:");

                    }
                });

                // Runs right away, without waiting for the status fetch above.
                refresh();
            }
        });
    }

    @Override
    public VCPConfigs getConfigs() {
        return configs;
    }

    /**
     * Chooses between the VCP and SVip renew status: for example, category 0 with vcpRenewStatus 0
     * makes isVcp true, while any other category, or a non-zero status, or no configs, picks SVip.
     */
    @Override
    public void renew(int category) {
        if (isViewUnavailable()) {
            return;
        }
        boolean v = false;
        if (category == 0) {
            if (configs != null && configs.getVcpRenewStatus() == 0) {
                v = true;
            }
        }
        final boolean isVcp = v;
        BaseGetObjectCallback<Boolean> callback = new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean result) {
                if (isVcp) {
                    configs.setVcpRenewStatus(1);
                } else {
                    configs.setSVipRenewStatus(1);
                }
                // The changed configs are saved through VCPHelper and then reloaded, which also
                // calls updateView.
                VCPHelper.getInstance().setVCPConfigs(configs, new BaseGetObjectCallback.SimpleCallback<>());
                loadConfigs();
                // The success toast appears only when the result is true, but the status is set to
                // 1 either way.
                if (result) {
                    ToastUtils.showShort(R.string.import_product_toast_cancel_success);
                }
            }
            @Override
            public void onError(String error) {
                ToastUtils.showShort(R.string.common_error);
            }
        };
        // The code passed depends on which branch was chosen above.
        SubscribeVCPHelper.getInstance().cancelThirdVcpSubscription(callback, v ? 3 : 8);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Refreshes on each start, but only once setFlag has been called.
     */
    @Override
    public void onStart() {
        if (flag != null) {
            refresh();
        }
    }

    /**
     * Refreshes only when the value changes: null to true refreshes, true to true does nothing,
     * and true to false refreshes.
     */
    @Override
    public void setFlag(boolean data) {
        if (flag == null || !flag.equals(data)) {
            flag = data;
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Neither the loading state nor any fetch starts until flag is set.
        if (flag == null || isViewUnavailable()) {
            return;
        }
        view.setLoading(VCPHelper.getInstance().isRefreshed());
        // If subsInfo fails, status is not fetched. Either way the chain reaches loadConfigs, and
        // updateView then shows whatever the fields hold.
        VCPHelper.getInstance().getVCPSubsInfo(new BaseGetObjectCallback<VCPSubsInfo>() {
            @Override
            public void onFetched(VCPSubsInfo vcpSubsInfo) {
                subsInfo = vcpSubsInfo;
                VCPHelper.getInstance().getVCPStatus(new BaseGetObjectCallback<VCPStatusInfo>() {
                    @Override
                    public void onFetched(VCPStatusInfo vcpStatusInfo) {
                        statusInfo = vcpStatusInfo;
                        loadConfigs();
                    }

                    // statusInfo keeps its previous value when this fetch fails.
                    @Override
                    public void onError(String error) {
                        loadConfigs();
                    }
                });
            }

            @Override
            public void onError(String error) {
                loadConfigs();
            }
        });
    }

    /**
     * Same rule as isSVipRenewable, but for the VCP renew status.
     */
    @Override
    public boolean isVcpRenewable() {
        return configs != null && !isViewUnavailable() && configs.getVcpRenewStatus() == 0;
    }
}
