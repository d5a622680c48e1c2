/*
 * Lazily creates and caches three UnlimitedRvc ad dialogs for a DiscoverContract presenter. Each
 * getter builds its dialog on the first call and returns the same instance afterwards, so setup
 * done at creation carries over to later calls. The complete dialog reports back to the presenter
 * as an ad_complete event, and the reward-finish dialog is registered with DialogHelper.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.modules.ads.dialog.UnlimitedRvcAdCompleteDialog;
import com.obtafen.android.app.modules.ads.dialog.UnlimitedRvcAdDialog;
import com.obtafen.android.app.modules.ads.dialog.UnlimitedRvcAdRewardFinishDialog;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.helper.DialogHelper;

public class AdsDialogHelper {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;
    private DiscoverContract.WrapperView wrapperView;
    private DialogHelper dialogHelper;
    private UnlimitedRvcAdCompleteDialog adCompleteDialog;
    private UnlimitedRvcAdDialog adDialog;
    private UnlimitedRvcAdRewardFinishDialog adRewardFinishDialog;

    public AdsDialogHelper(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView, DiscoverContract.WrapperView wrapperView, DialogHelper dialogHelper) {
        this.presenter = presenter;
        this.mainView = mainView;
        this.wrapperView = wrapperView;
        this.dialogHelper = dialogHelper;
    }

    /**
     * Passed as the completion callback to the complete dialog; it forwards the event to the
     * presenter.
     */
    private void notifyAdComplete() {
        presenter.onAdEvent("ad_complete");
    }

    public UnlimitedRvcAdCompleteDialog getAdCompleteDialog(Integer freeCardCount) {
        if (adCompleteDialog == null) {
            adCompleteDialog = new UnlimitedRvcAdCompleteDialog();
        }

        // A null count skips setRewardCount, so this call returns the cached dialog unchanged.
        if (freeCardCount != null) {
            adCompleteDialog.setRewardCount(freeCardCount, this::notifyAdComplete);
        }
        return adCompleteDialog;
    }


    public UnlimitedRvcAdDialog getAdDialog() {
        if (adDialog == null) {
            adDialog = new UnlimitedRvcAdDialog();
        }

        return adDialog;
    }

    public UnlimitedRvcAdRewardFinishDialog getAdRewardFinishDialog(boolean autoStartWhenEmptyCard) {
        // Presenter, current user and DialogHelper registration are set only on first creation.
        // The user captured is therefore the one current at that moment, and the dialog is added
        // to DialogHelper once.
        if (adRewardFinishDialog == null) {
            adRewardFinishDialog = new UnlimitedRvcAdRewardFinishDialog();
            adRewardFinishDialog.setPresenter(presenter);
            adRewardFinishDialog.setCurrentUser(presenter.getCurrentUser());
            dialogHelper.addDialog(adRewardFinishDialog);
        }
        return adRewardFinishDialog;
    }
}
