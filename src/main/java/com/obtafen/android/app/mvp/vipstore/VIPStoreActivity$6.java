package com.obtafen.android.app.mvp.vipstore;

/**
 * Forwards the success dialog's claim action to the presenter, the same path as the claim button.
 */
class VIPStoreActivity$6 implements SubsVIPSuccessDialog.CallBack {
    VIPStoreActivity activity;

    // SubsVIPSuccessDialog.CallBack implementation
    @Override
    public void onClaim() {
        activity.presenter.claimDailyGems();
    }
}
