/*
 * Connects the gender and region dialog to the Discover screen: a ban is shown through the main
 * view, and an option change is sent to the presenter.
 */
package com.obtafen.android.app.mvp.discover.listener;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.helper.MatchBanHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.VcpExperimentGenderRegionDialog;

public class VcpExperimentGenderRegionDialogListener implements VcpExperimentGenderRegionDialog.Listener {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public VcpExperimentGenderRegionDialogListener(DiscoverContract.MainView mainView, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onBanned() {
        // Ban details are read from the MatchBanHelper singleton at callback time, tagged with the
        // "ban_preference" source string.
        mainView.showMatchBan(MatchBanHelper.INSTANCE.banInfo(), "ban_preference");
    }

    @Override
    public void onOptionChanged(@Nullable OnlineOption option, boolean isEnabled) {
        // The current user is fetched from the presenter on each change, and a null option is
        // passed on as is.
        presenter.updateOnline(option, presenter.getCurrentUser(), isEnabled);
    }
}
