/*
 * Connects the ad match bar to the discover presenter and passes an accepted ad on as it is.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.modules.ads.AdsHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.AdMatchBarView;

public class AdMatchBarViewListener implements AdMatchBarView.Listener {

    private DiscoverContract.Presenter presenter;

    public AdMatchBarViewListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAccept(final String ad) {
        presenter.onAdMatchBarAccepted(ad);
    }

    @Override
    public void onDismiss(final String ad, boolean actionsHidden) {
        // A dismissal is tracked as AD_CLOSE for that ad before the presenter hears of it; the
        // presenter gets only actionsHidden, not the ad.
        AdsHelper.getInstance().trackEvent(ad, "AD_CLOSE");
        presenter.onAdMatchBarClosed(actionsHidden);
    }
}
