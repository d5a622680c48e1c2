/*
 * Creates and caches each dialog of the voice screen on first request, wiring it to the presenter
 * and main view given at construction. Each getter checks its field for null, so a dialog is built
 * once and the same instance is returned afterwards. Some dialogs are also added to a list that
 * showDialogs walks to re-apply their state through the main view's child fragment manager. The
 * server-busy, request-limit, progress, loading, notice-confirm and rebuy dialogs are not added,
 * so showDialogs never touches them.
 */
package com.obtafen.android.app.mvp.voice.helper;

import android.app.Dialog;

import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.block.BlockSuccessDialog;
import com.obtafen.android.app.modules.block.CommonBlockDialog;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.modules.report.VoiceMatchReportDialog;
import com.obtafen.android.app.mvp.discover.dialog.ClaimSignInTaskSuccessDialog;
import com.obtafen.android.app.mvp.discover.dialog.DailyTaskDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverRebuyDialog;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.dialog.VoiceBannedWarningDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceExitMatchDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceGenderDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceLanguageDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceNoticeConfirmDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceRequestLimitDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceServerBusyDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceUnlockPreferenceDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceUnlockPreferenceListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceDailyTaskDialogListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceExitMatchDialogListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceGenderDialogListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceLanguageDialogListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceRebuyDialogListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceRequestLimitDialogListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceServerBusyDialogListener;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.dialog.BaseUpdateDialog;
import com.obtafen.android.app.widget.dialog.ProgressIosLikeDialog;

import java.util.ArrayList;
import java.util.List;

public class VoiceDialogHelper {

    private VoiceContract.Presenter presenter;
    private VoiceContract.MainView mainView;

    private VoiceRequestLimitDialog requestLimitDialog;
    private VoiceServerBusyDialog serverBusyDialog;
    private VoiceExitMatchDialog exitMatchDialog;
    private VoiceUnlockPreferenceDialog unlockPreferenceDialog;
    private VoiceGenderDialog genderDialog;
    private VoiceBannedWarningDialog bannedWarningDialog;
    private VoiceMatchReportDialog matchReportDialog;
    private VoiceLanguageDialog languageDialog;
    private VoiceNoticeConfirmDialog noticeConfirmDialog;

    /**
     * Dialogs in creation order. Each entry is added only in the branch that builds it, so no
     * dialog appears twice.
     */
    private List<BaseDialog> dialogs = new ArrayList<>();
    private DiscoverRebuyDialog rebuyDialog;
    /**
     * Loading dialog from getLoadingDialog. It is a platform Dialog rather than a BaseDialog, so
     * it cannot be put in the dialogs list.
     */
    private Dialog dialog;
    private ProgressIosLikeDialog progressDialog;
    private BaseUpdateDialog updateDialog;
    private BaseReportAndBlockDialog reportAndBlockDialog;
    private CommonBlockDialog commonBlockDialog;
    private BlockSuccessDialog blockSuccessDialog;
    private DailyTaskDialog dailyTaskDialog;
    private ClaimSignInTaskSuccessDialog claimSignInSuccessDialog;

    public VoiceDialogHelper(VoiceContract.Presenter presenter, VoiceContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    public VoiceServerBusyDialog getServerBusyDialog() {
        if (serverBusyDialog == null) {
            serverBusyDialog = new VoiceServerBusyDialog();
            // Gets the presenter plus a listener holding both the main view and the presenter. It
            // is not tracked, so showDialogs leaves it alone.
            serverBusyDialog.setPresenter(this.presenter);
            serverBusyDialog.setListener(new VoiceServerBusyDialogListener(mainView, presenter));
        }
        return serverBusyDialog;
    }

    public DailyTaskDialog getDailyTaskDialog() {
        if (dailyTaskDialog == null) {
            dailyTaskDialog = new DailyTaskDialog();
            dailyTaskDialog.setListener(new VoiceDailyTaskDialogListener(presenter));
            // Tracked, so showDialogs re-applies its state. Its listener gets only the presenter.
            dialogs.add(dailyTaskDialog);
        }
        return dailyTaskDialog;
    }

    public ClaimSignInTaskSuccessDialog getClaimSignInSuccessDialog() {
        if (claimSignInSuccessDialog == null) {
            claimSignInSuccessDialog = new ClaimSignInTaskSuccessDialog();
            claimSignInSuccessDialog.setListener(new ClaimSignInTaskSuccessDialog.Listener() {
                @Override
                public void onConfirm() {
                    // Confirming the sign-in reward also closes the daily task dialog, if that
                    // dialog was ever created. The field is read at click time, so a daily task
                    // dialog created after this one is still found.
                    if (dailyTaskDialog != null) {
                        dailyTaskDialog.dismiss();
                    }
                }
            });
            dialogs.add(claimSignInSuccessDialog);
        }
        return claimSignInSuccessDialog;
    }

    public VoiceRequestLimitDialog getRequestLimitDialog() {
        if (requestLimitDialog == null) {
            requestLimitDialog = new VoiceRequestLimitDialog();
            requestLimitDialog.setPresenter(this.presenter);
            // Wired the same way as the server-busy dialog: presenter plus a listener with the
            // main view and presenter, and not tracked.
            requestLimitDialog.setListener(new VoiceRequestLimitDialogListener(mainView, presenter));
        }
        return requestLimitDialog;
    }

    public VoiceMatchReportDialog getMatchReportDialog() {
        if (matchReportDialog == null) {
            matchReportDialog = new VoiceMatchReportDialog();
            // The report type is fixed once, at creation.
            matchReportDialog.setReportType(Type.rvc_voice);
            dialogs.add(matchReportDialog);
        }
        return matchReportDialog;
    }

    public VoiceBannedWarningDialog getBannedWarningDialog() {
        if (bannedWarningDialog == null) {
            bannedWarningDialog = new VoiceBannedWarningDialog();
            bannedWarningDialog.setMainView(mainView);
            // The main view is set only at creation, while the presenter below is set again on
            // every call.
            dialogs.add(bannedWarningDialog);
        }
        bannedWarningDialog.setPresenter(presenter);
        return bannedWarningDialog;
    }

    public VoiceLanguageDialog getLanguageDialog() {
        if (languageDialog == null) {
            languageDialog = new VoiceLanguageDialog();
            languageDialog.setListener(new VoiceLanguageDialogListener(presenter, mainView));
            dialogs.add(languageDialog);
        }
        // The main view and presenter are set again on every call. The listener keeps the
        // references it got at creation.
        languageDialog.setMainView(mainView);
        languageDialog.setPresenter(presenter);
        return languageDialog;
    }

    public VoiceGenderDialog getGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new VoiceGenderDialog();
            genderDialog.setListener(new VoiceGenderDialogListener(presenter, mainView));
            dialogs.add(genderDialog);
        }
        // Only the main view is set again on each call. The listener keeps the presenter and view
        // it was built with.
        genderDialog.setMainView(mainView);
        return genderDialog;
    }

    public VoiceUnlockPreferenceDialog getUnlockPreferenceDialog() {
        if (unlockPreferenceDialog == null) {
            unlockPreferenceDialog = new VoiceUnlockPreferenceDialog();
            unlockPreferenceDialog.setMainView(mainView);
            // The listener holds only the presenter, while the main view is set on the dialog
            // itself.
            unlockPreferenceDialog.setListener(new VoiceUnlockPreferenceListener(presenter));
            dialogs.add(unlockPreferenceDialog);
        }
        return unlockPreferenceDialog;
    }

    public ProgressIosLikeDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressIosLikeDialog();
        }
        return progressDialog;
    }

    public Dialog getLoadingDialog() {
        if (dialog == null) {
            // Needs the main view's activity on the first call. Later calls reuse the dialog built
            // for that activity, even if the main view's activity has since changed.
            dialog = DialogUtils.getInstance().createLoadingDialog(mainView.getBaseActivity());
        }
        return dialog;
    }

    public VoiceNoticeConfirmDialog getNoticeConfirmDialog() {
        if (noticeConfirmDialog == null) {
            noticeConfirmDialog = new VoiceNoticeConfirmDialog();
            noticeConfirmDialog.setMainView(mainView);
        }
        return noticeConfirmDialog;
    }

    public VoiceExitMatchDialog getExitMatchDialog() {
        if (exitMatchDialog == null) {
            exitMatchDialog = new VoiceExitMatchDialog();
            exitMatchDialog.setListener(new VoiceExitMatchDialogListener(presenter, mainView));
            dialogs.add(exitMatchDialog);
        }
        // The presenter is set again on each call. The listener and its references stay the ones
        // from creation.
        exitMatchDialog.setPresenter(presenter);
        return exitMatchDialog;
    }

    public DiscoverRebuyDialog getRebuyDialog() {
        if (rebuyDialog == null) {
            rebuyDialog = new DiscoverRebuyDialog();
            // The listener gets the main view and the presenter. This dialog is not tracked.
            rebuyDialog.setListener(new VoiceRebuyDialogListener(mainView, presenter));
        }
        return rebuyDialog;
    }

    public CommonBlockDialog getCommonBlockDialog() {
        if (commonBlockDialog ==null) {
            commonBlockDialog = new CommonBlockDialog();
            // No listener or presenter is attached here. These block and report dialogs are only
            // created and tracked.
            dialogs.add(commonBlockDialog);
        }
        return commonBlockDialog;
    }

    public BaseReportAndBlockDialog getReportAndBlockDialog() {
        if (reportAndBlockDialog == null) {
            reportAndBlockDialog = new BaseReportAndBlockDialog();
            dialogs.add(reportAndBlockDialog);
        }
        return reportAndBlockDialog;
    }

    public BlockSuccessDialog getBlockSuccessDialog() {
        if (blockSuccessDialog == null) {
            blockSuccessDialog = new BlockSuccessDialog();
            dialogs.add(blockSuccessDialog);
        }
        return blockSuccessDialog;
    }

    public BaseUpdateDialog getUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new BaseUpdateDialog();
            dialogs.add(updateDialog);
        }
        return updateDialog;
    }

    /**
     * Re-applies each tracked dialog's last requested state (shown or dismissed) in creation order
     * through the main view's child fragment manager. Dialogs that were never requested are not
     * tracked.
     */
    public void showDialogs() {
        for (BaseDialog dialog : dialogs) {
            // The fragment manager is requested once per tracked dialog. With an empty list,
            // nothing is called on the main view.
            dialog.showOrDismiss(mainView.getChildFragmentManager());
        }
    }

}
