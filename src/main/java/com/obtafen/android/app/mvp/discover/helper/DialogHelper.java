/*
 * Creates the discover screen's dialogs on first request and caches them, one instance per kind.
 * On creation, each is wired to the presenter, the main view or a listener class. Most are also
 * registered in a shared list: hasShowingDialog scans that list for a should-show flag, and
 * reattachDialogs passes each entry the main view's child fragment manager. A few getters set the
 * presenter or main view again on every call rather than only at creation. The server-busy, util,
 * progress and both ad dialogs are cached but never registered, so neither scan sees them.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.app.Dialog;

import com.obtafen.android.app.modules.ads.dialog.UnlimitedRvcAdCompleteDialog;
import com.obtafen.android.app.modules.ads.dialog.UnlimitedRvcAdDialog;
import com.obtafen.android.app.modules.ads.dialog.UnlimitedRvcAdRewardFinishDialog;
import com.obtafen.android.app.modules.report.MuteReportSuccessDialog;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.modules.report.VideoMatchReportDialog;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.AgreementUpdateDialog;
import com.obtafen.android.app.mvp.discover.dialog.AppNotificationDialog;
import com.obtafen.android.app.mvp.discover.dialog.BuyUnlimitedMatchSuccessDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverGenderLimitDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverMatchRatingDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverPermissionDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverRequestLimitDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverServerBusyDialog;
import com.obtafen.android.app.mvp.discover.dialog.EventTemplateDialog;
import com.obtafen.android.app.mvp.discover.dialog.ExitMatchDialog;
import com.obtafen.android.app.mvp.discover.dialog.KYCGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.MatchFilterUnbanDialog;
import com.obtafen.android.app.mvp.discover.dialog.MatchStillThereDialog;
import com.obtafen.android.app.mvp.discover.dialog.NormalConfirmDialog;
import com.obtafen.android.app.mvp.discover.dialog.SecurityDialog;
import com.obtafen.android.app.mvp.discover.dialog.StageTwoExitDialog;
import com.obtafen.android.app.mvp.discover.dialog.UnlimitedMatchGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.UnlimitedNoEnoughGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.VcpExperimentGenderRegionDialog;
import com.obtafen.android.app.mvp.discover.dialog.VcpRebateReclaimSuccessDialog;
import com.obtafen.android.app.mvp.discover.listener.AppNotificaionDialogListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverGenderLimitDialogListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverMatchRatingDialogListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverRequestLimitDialogListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverServerBusyDialogListener;
import com.obtafen.android.app.mvp.discover.listener.EventTemplateDialogListener;
import com.obtafen.android.app.mvp.discover.listener.UnlimitedMatchGuideDialogListener;
import com.obtafen.android.app.mvp.discover.listener.UnlimitedNoEnoughGuideDialogListener;
import com.obtafen.android.app.mvp.discover.listener.VcpExperimentGenderRegionDialogListener;
import com.obtafen.android.app.mvp.vcpstore.VcpRenewGuideDialog;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.dialog.BaseUpdateDialog;
import com.obtafen.android.app.widget.dialog.ProgressIosLikeDialog;

import common.faceu.view.BeautyConfigDialogListener;
import common.faceu.view.BeautyConfigSettingDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    private UnlimitedRvcAdRewardFinishDialog rvcAdRewardFinishDialog;
    private VcpExperimentGenderRegionDialog vcpExperimentDialog;
    private VcpRebateReclaimSuccessDialog vcpRebateReclaimDialog;
    private VcpRenewGuideDialog vcpRenewGuideDialog;
    private VideoMatchReportDialog videoMatchReportDialog;
    /**
     * Holds every BaseDialog a getter has registered, in order of first request. Each dialog is
     * added once, at the moment its field is still null.
     */
    private List<BaseDialog> dialogs = new ArrayList<>();
    private DiscoverContract.MainView mainView;
    private DiscoverContract.Presenter presenter;
    private AgreementUpdateDialog agreementUpdateDialog;
    private BaseUpdateDialog baseUpdateDialog;
    private AppNotificationDialog appNotificationDialog;
    private BeautyConfigSettingDialog beautyConfigDialog;
    private BuyUnlimitedMatchSuccessDialog buyUnlimitedSuccessDialog;
    private DiscoverGenderLimitDialog genderLimitDialog;
    private DiscoverMatchRatingDialog matchRatingDialog;
    private DiscoverPermissionDialog permissionDialog;
    private DiscoverRequestLimitDialog requestLimitDialog;
    private DiscoverServerBusyDialog serverBusyDialog;
    private EventTemplateDialog eventTemplateDialog;
    private KYCGuideDialog kycGuideDialog;
    private MatchFilterUnbanDialog filterUnbanDialog;
    private MuteReportSuccessDialog muteReportSuccessDialog;
    private NormalConfirmDialog normalConfirmDialog;
    private Dialog utilDialog;
    private ProgressIosLikeDialog progressDialog;
    private SecurityDialog securityDialog;
    private MatchStillThereDialog stillThereDialog;
    private StageTwoExitDialog stageTwoExitDialog;
    private DiscoverContract.WrapperView wrapperView;
    private UnlimitedMatchGuideDialog unlimitedMatchGuideDialog;
    private UnlimitedNoEnoughGuideDialog unlimitedNoEnoughGuideDialog;
    private UnlimitedRvcAdCompleteDialog rvcAdCompleteDialog;
    private UnlimitedRvcAdDialog rvcAdDialog;

    /**
     * Keeps the collaborators that later getters inject into the dialogs they create; no dialog is
     * built here.
     */
    public DialogHelper(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView, DiscoverContract.WrapperView wrapperView) {
        this.presenter = presenter;
        this.mainView = mainView;
        this.wrapperView = wrapperView;
    }

    /**
     * Created once with the presenter and registered; every later call returns the same instance.
     */
    public UnlimitedRvcAdRewardFinishDialog getRvcAdRewardFinishDialog() {
        if (rvcAdRewardFinishDialog == null) {
            rvcAdRewardFinishDialog = new UnlimitedRvcAdRewardFinishDialog();
            rvcAdRewardFinishDialog.setPresenter(presenter);
            dialogs.add(rvcAdRewardFinishDialog);
        }
        return rvcAdRewardFinishDialog;
    }

    /**
     * The listener is fixed at creation, but the main view and presenter are set again on every
     * call, so the dialog always holds this helper's current references.
     */
    public VcpExperimentGenderRegionDialog getVcpExperimentDialog() {
        if (vcpExperimentDialog == null) {
            vcpExperimentDialog = new VcpExperimentGenderRegionDialog();
            vcpExperimentDialog.setListener(new VcpExperimentGenderRegionDialogListener(mainView, presenter));
            dialogs.add(vcpExperimentDialog);
        }
        vcpExperimentDialog.setMainView(mainView);
        vcpExperimentDialog.setPresenter(presenter);
        return vcpExperimentDialog;
    }

    /**
     * Created and registered with no presenter or listener attached here; the VCP renew guide
     * below follows the same pattern.
     */
    public VcpRebateReclaimSuccessDialog getVcpRebateReclaimDialog() {
        if (vcpRebateReclaimDialog == null) {
            vcpRebateReclaimDialog = new VcpRebateReclaimSuccessDialog();
            dialogs.add(vcpRebateReclaimDialog);
        }
        return vcpRebateReclaimDialog;
    }

    public VcpRenewGuideDialog getVcpRenewGuideDialog() {
        if (vcpRenewGuideDialog == null) {
            vcpRenewGuideDialog = new VcpRenewGuideDialog();
            dialogs.add(vcpRenewGuideDialog);
        }
        return vcpRenewGuideDialog;
    }

    /**
     * The report type is set to rvc_video only at creation, so a type a caller changes later is
     * not reset on the next call.
     */
    public VideoMatchReportDialog getVideoMatchReportDialog() {
        if (videoMatchReportDialog == null) {
            videoMatchReportDialog = new VideoMatchReportDialog();
            videoMatchReportDialog.setType(Type.rvc_video);
            dialogs.add(videoMatchReportDialog);
        }

        return videoMatchReportDialog;
    }

    /**
     * Reads each registered dialog's isShouldShow flag rather than checking what is on screen. It
     * returns false for an empty list and never looks at unregistered dialogs.
     */
    public boolean hasShowingDialog() {
        for (BaseDialog dialog : dialogs) {
            if (dialog != null && dialog.isShouldShow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each registered dialog, in list order, decides for itself whether to show or dismiss using
     * the main view's child fragment manager. The main view must be set when this runs.
     */
    public void reattachDialogs() {
        for (BaseDialog dialog : dialogs) {
            if (dialog != null) {
                dialog.showOrDismiss(mainView.getChildFragmentManager());
            }
        }
    }

    /**
     * The agreement update dialog and the base update dialog below are created bare and
     * registered, with no presenter or listener wiring.
     */
    public AgreementUpdateDialog getAgreementUpdateDialog() {
        if (agreementUpdateDialog == null) {
            agreementUpdateDialog = new AgreementUpdateDialog();
            dialogs.add(agreementUpdateDialog);
        }
        return agreementUpdateDialog;
    }

    /**
     * Gets the main view and a listener wrapping the presenter only at creation.
     */
    public AppNotificationDialog getAppNotificationDialog() {
        if (appNotificationDialog == null) {
            appNotificationDialog = new AppNotificationDialog();
            appNotificationDialog.setMainView(mainView);
            appNotificationDialog.setListener(new AppNotificaionDialogListener(presenter));
            dialogs.add(appNotificationDialog);
        }
        return appNotificationDialog;
    }

    public BaseUpdateDialog getBaseUpdateDialog() {
        if (baseUpdateDialog == null) {
            baseUpdateDialog = new BaseUpdateDialog();
            dialogs.add(baseUpdateDialog);
        }
        return baseUpdateDialog;
    }

    /**
     * The beauty settings dialog gets a listener built from the main view and presenter, once, at
     * creation.
     */
    public BeautyConfigSettingDialog getBeautyConfigDialog() {
        if (beautyConfigDialog == null) {
            beautyConfigDialog = new BeautyConfigSettingDialog();
            beautyConfigDialog.setBeautyConfigListener(new BeautyConfigDialogListener(mainView, presenter));
            dialogs.add(beautyConfigDialog);
        }
        return beautyConfigDialog;
    }

    /**
     * When the purchase-success dialog is confirmed, the presenter is switched back on with
     * setEnabled(true).
     */
    public BuyUnlimitedMatchSuccessDialog getBuyUnlimitedSuccessDialog() {
        if (buyUnlimitedSuccessDialog == null) {
            buyUnlimitedSuccessDialog = new BuyUnlimitedMatchSuccessDialog();
            buyUnlimitedSuccessDialog.setPresenter(presenter);
            buyUnlimitedSuccessDialog.setListener(new BuyUnlimitedMatchSuccessDialog.Listener() {
                @Override
                public void onConfirmed() {
                    presenter.setEnabled(true);
                }
            });
            dialogs.add(buyUnlimitedSuccessDialog);
        }
        return buyUnlimitedSuccessDialog;
    }

    /**
     * The presenter is set directly and also handed, together with the main view, to the listener;
     * the request-limit dialog below is wired the same way.
     */
    public DiscoverGenderLimitDialog getGenderLimitDialog() {
        if (genderLimitDialog == null) {
            genderLimitDialog = new DiscoverGenderLimitDialog();
            genderLimitDialog.setPresenter(presenter);
            genderLimitDialog.setListener(new DiscoverGenderLimitDialogListener(mainView, presenter));
            dialogs.add(genderLimitDialog);
        }
        return genderLimitDialog;
    }

    /**
     * Gets the main view, the presenter and a presenter-backed listener, all at creation only.
     */
    public DiscoverMatchRatingDialog getMatchRatingDialog() {
        if (matchRatingDialog == null) {
            matchRatingDialog = new DiscoverMatchRatingDialog();
            matchRatingDialog.setMainView(mainView);
            matchRatingDialog.setPresenter(presenter);
            matchRatingDialog.setListener(new DiscoverMatchRatingDialogListener(presenter));
            dialogs.add(matchRatingDialog);
        }
        return matchRatingDialog;
    }

    /**
     * Granting permission opens the match panel, while skipping shows the refresh hint instead. No
     * presenter is attached to this dialog.
     */
    public DiscoverPermissionDialog getPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new DiscoverPermissionDialog();
            permissionDialog.setListener(new DiscoverPermissionDialog.Listener() {
                @Override
                public void onPermissionGranted() {
                    mainView.showMatchPanel();
                }

                @Override
                public void onPermissionSkipped() {
                    mainView.showRefreshHint();
                }
            });
            dialogs.add(permissionDialog);
        }
        return permissionDialog;
    }

    public DiscoverRequestLimitDialog getRequestLimitDialog() {
        if (requestLimitDialog == null) {
            requestLimitDialog = new DiscoverRequestLimitDialog();
            requestLimitDialog.setPresenter(presenter);
            requestLimitDialog.setListener(new DiscoverRequestLimitDialogListener(mainView, presenter));
            dialogs.add(requestLimitDialog);
        }
        return requestLimitDialog;
    }

    /**
     * Wired like the limit dialogs but never added to the list, so hasShowingDialog and
     * reattachDialogs skip it.
     */
    public DiscoverServerBusyDialog getServerBusyDialog() {
        if (serverBusyDialog == null) {
            serverBusyDialog = new DiscoverServerBusyDialog();
            serverBusyDialog.setPresenter(presenter);
            serverBusyDialog.setListener(new DiscoverServerBusyDialogListener(mainView, presenter));
        }
        return serverBusyDialog;
    }

    /**
     * The main view is set once at creation, while the presenter is set again on every call.
     */
    public MatchStillThereDialog getStillThereDialog() {
        if (stillThereDialog == null) {
            stillThereDialog = new MatchStillThereDialog();
            stillThereDialog.setMainView(mainView);
            dialogs.add(stillThereDialog);
        }
        stillThereDialog.setPresenter(presenter);
        return stillThereDialog;
    }

    /**
     * Gets a listener built from the presenter at creation and is registered.
     */
    public EventTemplateDialog getEventTemplateDialog() {
        if (eventTemplateDialog == null) {
            eventTemplateDialog = new EventTemplateDialog();
            eventTemplateDialog.setListener(new EventTemplateDialogListener(presenter));
            dialogs.add(eventTemplateDialog);
        }
        return eventTemplateDialog;
    }

    /**
     * The KYC guide dialog and the filter-unban dialog below are created bare and registered.
     */
    public KYCGuideDialog getKycGuideDialog() {
        if (kycGuideDialog == null) {
            kycGuideDialog = new KYCGuideDialog();
            dialogs.add(kycGuideDialog);
        }
        return kycGuideDialog;
    }

    public MatchFilterUnbanDialog getFilterUnbanDialog() {
        if (filterUnbanDialog == null) {
            filterUnbanDialog = new MatchFilterUnbanDialog();
            dialogs.add(filterUnbanDialog);
        }
        return filterUnbanDialog;
    }

    /**
     * The presenter is applied on every call, but the instance is created and registered only
     * once; the normal confirm dialog below works the same way.
     */
    public MuteReportSuccessDialog getMuteReportSuccessDialog() {
        if (muteReportSuccessDialog == null) {
            muteReportSuccessDialog = new MuteReportSuccessDialog();
            dialogs.add(muteReportSuccessDialog);
        }
        muteReportSuccessDialog.setPresenter(presenter);
        return muteReportSuccessDialog;
    }

    public NormalConfirmDialog getNormalConfirmDialog() {
        if (normalConfirmDialog == null) {
            normalConfirmDialog = new NormalConfirmDialog();
            dialogs.add(normalConfirmDialog);
        }
        normalConfirmDialog.setPresenter(presenter);
        return normalConfirmDialog;
    }

    /**
     * A plain Dialog built by DialogUtils for the activity that the main view returns on the first
     * call; later calls reuse that same dialog. It is not a BaseDialog, so it is kept out of the
     * list.
     */
    public Dialog getUtilDialog() {
        if (utilDialog == null) {
            utilDialog = DialogUtils.getInstance().createDialog(mainView.getAgoraActivity());
        }
        return utilDialog;
    }

    /**
     * Cached but not registered, so hasShowingDialog does not count it and reattachDialogs does
     * not restore it.
     */
    public ProgressIosLikeDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressIosLikeDialog();
        }
        return progressDialog;
    }

    public SecurityDialog getSecurityDialog() {
        if (securityDialog == null) {
            securityDialog = new SecurityDialog();
            dialogs.add(securityDialog);
        }
        return securityDialog;
    }

    /**
     * Exiting is always allowed, back is intercepted only while the main view is active, and
     * exiting disables the presenter. The presenter is set again on every call.
     */
    public StageTwoExitDialog getStageTwoExitDialog() {
        if (stageTwoExitDialog == null) {
            stageTwoExitDialog = new StageTwoExitDialog();
            stageTwoExitDialog.setListener(new ExitMatchDialog.Listener() {
                @Override
                public boolean canExit() {
                    return true;
                }

                @Override
                public boolean shouldInterceptBack() {
                    return mainView.isActive();
                }

                @Override
                public void onExited() {
                    presenter.setEnabled(false);
                }
            });
            dialogs.add(stageTwoExitDialog);
        }
        stageTwoExitDialog.setPresenter(presenter);
        return stageTwoExitDialog;
    }

    /**
     * Set up once with the presenter and a listener built from it, then registered.
     */
    public UnlimitedMatchGuideDialog getUnlimitedMatchGuideDialog() {
        if (unlimitedMatchGuideDialog == null) {
            unlimitedMatchGuideDialog = new UnlimitedMatchGuideDialog();
            unlimitedMatchGuideDialog.setPresenter(presenter);
            unlimitedMatchGuideDialog.setListener(new UnlimitedMatchGuideDialogListener(presenter));
            dialogs.add(unlimitedMatchGuideDialog);
        }
        return unlimitedMatchGuideDialog;
    }

    /**
     * Set up once with the presenter and a listener that takes the presenter and the main view,
     * then registered.
     */
    public UnlimitedNoEnoughGuideDialog getUnlimitedNoEnoughGuideDialog() {
        if (unlimitedNoEnoughGuideDialog == null) {
            unlimitedNoEnoughGuideDialog = new UnlimitedNoEnoughGuideDialog();
            unlimitedNoEnoughGuideDialog.setPresenter(presenter);
            unlimitedNoEnoughGuideDialog.setListener(new UnlimitedNoEnoughGuideDialogListener(presenter, mainView));
            dialogs.add(unlimitedNoEnoughGuideDialog);
        }
        return unlimitedNoEnoughGuideDialog;
    }

    /**
     * Like the rewarded-ad dialog below, it gets no presenter or listener here and is not
     * registered.
     */
    public UnlimitedRvcAdCompleteDialog getRvcAdCompleteDialog() {
        if (rvcAdCompleteDialog == null) {
            rvcAdCompleteDialog = new UnlimitedRvcAdCompleteDialog();
        }
        return rvcAdCompleteDialog;
    }

    public UnlimitedRvcAdDialog getRvcAdDialog() {
        if (rvcAdDialog == null) {
            rvcAdDialog = new UnlimitedRvcAdDialog();
        }
        return rvcAdDialog;
    }
}
