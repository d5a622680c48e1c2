/*
 * Maps the banned view's actions onto presenter calls. The unban button and a recharge choice both
 * call unbanUser, with 0 or the chosen type. Appeal and rules open pages. When the ban countdown
 * ends, onUserJoined is called with the ban time.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.view.VoiceBannedView;

public class VoiceBannedViewListener implements VoiceBannedView.Listener {

    private VoiceContract.Presenter presenter;
    private VoiceContract.View view;

    public VoiceBannedViewListener(VoiceContract.Presenter presenter, VoiceContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onUnbanClick() {
        // Passes 0 where onRechargeClick passes its own type to the same method.
        presenter.unbanUser(0);
    }

    @Override
    public void onBanCountdownFinish(long banTime) {
        presenter.onUserJoined(banTime);
    }

    @Override
    public void onAppealClick() {
        presenter.openRequestPage();
    }

    @Override
    public void onRulesClick() {
        // "banned" selects which tips page the presenter opens.
        presenter.openTipsPage("banned");
    }

    @Override
    public void onRechargeClick(int type) {
        presenter.unbanUser(type);
    }
}
