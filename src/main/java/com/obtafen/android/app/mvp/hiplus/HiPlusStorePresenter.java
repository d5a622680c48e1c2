/*
 * Loads the store data for the view in two chained steps, subscription info and then subscriber
 * status, and pushes the result through updateView. Nothing loads until setVisible has given
 * visibility, and after that onStart, setVisible changes and explicit refresh calls reload. A
 * purchase runs through PurchaseHelper against the view as an Activity, and success triggers a
 * status fetch plus a full reload.
 */
package com.obtafen.android.app.mvp.hiplus;

import android.app.Activity;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.PurchaseHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HiPlusStorePresenter implements HiPlusStoreContract.Presenter {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private HiPlusStoreContract.View view;
    /**
     * Null until payment availability is known; refresh returns early while it is null.
     */
    private Boolean visible;
    private HiPlusSubsInfo subsInfo;
    private HiPlusStatusInfo statusInfo;
    private OldUser user;

    public HiPlusStorePresenter(HiPlusStoreContract.View view) {
        this.view = view;
    }

    /**
     * Progress is always hidden here. Descriptions are shown as soon as subscription info exists,
     * content only once a status exists too; if a later status fetch fails, the previous status is
     * reused.
     */
    private void updateView() {
        if (isViewGone()) {
            return;
        }

        view.showProgress(false);

        if (subsInfo != null) {
            view.showDescriptions(subsInfo.getDescriptions());
            if (statusInfo != null) {
                view.showContent(subsInfo, statusInfo,  visible != null ? visible : false);
            }
        }
    }

    @Override
    public void purchase(String sourceType, PrimeProduct subscribedItem) {
        PayInfo purchaseItem = new PayInfo(subscribedItem, sourceType, 3);
        // PurchaseHelper needs an Activity, so a view of any other type makes purchase return
        // without doing anything.
        if (!(view instanceof Activity)) {
            return;
        }

        PurchaseHelper.getInstance().purchaseWithParams((Activity) view, purchaseItem, 0L, AppConstant.PayScene.store.name(), new ResultCallback() {
            @Override
            public void onError(String errMsg) {
                if (isViewGone()) {
                    return;
                }
                view.showProgress(false);
                view.showError();
            }

            @Override
            public void onSuccess() {
                // On success the new status goes to showStatus, and refresh reloads the whole
                // screen as well.
                HiPlusHelper.getInstance().fetchHiPlusStatus(new BaseGetObjectCallback.SimpleCallback<HiPlusStatusInfo>() {
                    @Override
                    public void onFetched(HiPlusStatusInfo info) {
                        if (isViewGone()) {
                            return;
                        }
                        view.showStatus(info);
                    }
                });

                refresh();
            }
        });

    }

    public boolean isViewGone() {
        // Treats the view as gone when it is null or ActivityUtil reports the activity invalid;
        // callbacks check this before touching the view.
        return view == null || ActivityUtil.isActivityInvalid((Activity) view);
    }

    @Override
    public void onCreate() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser object) {
                user = object;
            }
        });
    }

    @Override
    public void onStart() {
        EventBus.getDefault().isRegistered(this);

        // Reloads on each start, but only after visibility is known, so the first load waits for
        // setVisible.
        if (visible != null) {
            refresh();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().isRegistered(this);
    }

    @Override
    public void refresh() {
        if (visible == null || isViewGone()) {
            return;
        }

        // Each outcome of either fetch ends in updateView, which hides the progress shown below.
        BaseGetObjectCallback getVipContentCallback = new BaseGetObjectCallback<HiPlusSubsInfo>() {
            @Override
            public void onFetched(final HiPlusSubsInfo  subsInfo) {
                HiPlusStorePresenter.this.subsInfo = subsInfo;
                HiPlusHelper.getInstance().fetchHiPlusStatus(new BaseGetObjectCallback<HiPlusStatusInfo> () {
                    @Override
                    public void onFetched(HiPlusStatusInfo statusInfo) {
                        HiPlusStorePresenter.this.statusInfo = statusInfo;
                        updateView();
                    }

                    @Override
                    public void onError(String errMsg) {
                        updateView();
                    }
                });

            }

            @Override
            public void onError(String err) {
                updateView();
            }
        };

        view.showProgress(HiPlusHelper.getInstance().isRefreshed());
        HiPlusHelper.getInstance().fetchHiPlusSubsInfo(getVipContentCallback);
    }

    @Override
    public void setVisible(boolean b) {
        // Refreshes only on a change: calling setVisible(true) twice loads once, and a later false
        // loads again.
        if (visible == null || !visible.equals(b)) {
            visible = b;
            refresh();
        }
    }
}
