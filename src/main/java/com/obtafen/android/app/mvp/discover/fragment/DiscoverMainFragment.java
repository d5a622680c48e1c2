/*
 * The video match page of the discover pager, driven by the presenter through the MainView calls.
 * Those calls switch bound views on and off, open other screens through ActivityUtil, and show
 * sub-pages and dialogs. onViewCreated binds the views and builds the three helpers; onDestroyView
 * destroys and nulls them again, which is why most calls check canUse or a null helper first.
 * Dialogs go through showOwnDialog, which keeps at most one in currentDialog. Sub-pages go through
 * the child fragment manager and runSubPageTransactions. The shown match lives in currentMatch,
 * and only enterMatchUi changes it.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.MatchRiskInfo;
import com.obtafen.android.app.data.MatchScore;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.RecallCoinConfig;
import com.obtafen.android.app.mvp.discover.dialog.AppInfoEventConfirmDialog;
import com.obtafen.android.app.mvp.discover.dialog.AppInfoEventGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.BannedWarningDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverGenderDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverGenderLimitDialog;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverMatchRatingDialog;
import com.obtafen.android.app.mvp.discover.dialog.GenderOptionGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.VCPFreeTrialDialog;
import com.obtafen.android.app.mvp.discover.dialog.VcpGenderRegionDialog;
import com.obtafen.android.app.mvp.discover.dialog.RecallCoinDialog;
import com.obtafen.android.app.mvp.discover.listener.RecallCoinDialogListener;
import com.obtafen.android.app.mvp.discover.dialog.TalentMatchExperimentDialog;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.dialog.BaseUpdateDialog;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.data.response.BreakLimitProductsResponse;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.MatchTipResponse;
import com.obtafen.android.app.helper.MatchBanBean;
import com.obtafen.android.app.modules.report.VideoMatchReportDialog;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.AppNotificationDialog;
import com.obtafen.android.app.mvp.discover.helper.DialogHelper;
import com.obtafen.android.app.mvp.discover.helper.FragmentHelper;
import com.obtafen.android.app.mvp.discover.helper.ViewHelper;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverProfileGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.EasterDailyDialog;
import com.obtafen.android.app.mvp.discover.dialog.UnlimitedEndGuideDialog;
import com.obtafen.android.app.mvp.discover.dialog.UnlockPreferenceDialog;
import com.obtafen.android.app.mvp.discover.listener.AgoraPermissionListener;
import com.obtafen.android.app.mvp.discover.listener.AppInfoEventGuideDialogListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverGenderDialogListener;
import com.obtafen.android.app.mvp.discover.listener.VcpGenderRegionDialogListener;
import com.obtafen.android.app.mvp.discover.listener.EasterDailyDialogListener;
import com.obtafen.android.app.mvp.discover.listener.LastMatchInfoViewListener;
import com.obtafen.android.app.mvp.discover.listener.MatchReceivedFragmentListener;
import com.obtafen.android.app.mvp.discover.listener.UnlimitedEndGuideDialogListener;
import com.obtafen.android.app.mvp.discover.listener.UnlockPreferenceListener;
import com.obtafen.android.app.mvp.discover.listener.MathLoadingFragmentListener;
import com.obtafen.android.app.mvp.discover.view.BanStatusView;
import com.obtafen.android.app.mvp.discover.view.LastMatchInfoView;
import com.obtafen.android.app.mvp.discover.view.SwipeUpToSkipView;
import com.obtafen.android.app.mvp.discover.view.TextMatchMoveGuideView;
import com.obtafen.android.app.mvp.discover.view.MatchBanView;
import com.obtafen.android.app.mvp.discover.view.MatchCreditsChangeView;
import com.obtafen.android.app.mvp.discover.view.MatchRiskInfoView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;
import common.modules.banner2.data.BannerResponse;
import common.modules.banner2.util.BannerUtils;

import java.util.List;

import butterknife.Unbinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * First page of DiscoverOnePFragment's vertical pager: the video match screen. Its views are bound
 * by DiscoverMainFragment_ViewBinding; the presenter drives it through DiscoverContract.MainView.
 */
public class DiscoverMainFragment extends AbstractDiscoverContentFragment implements DiscoverContract.MainView {
    private static final Logger logger = LoggerFactory.getLogger(DiscoverMainFragment.class);

    /**
     * Screen rectangle of the store pendant, read by the limit time product page to animate
     * towards it. Null until the pendant has been laid out.
     */
    public static Rect pendantRect;

    /**
     * How long, in milliseconds, the middle toast stays up. Each new toast restarts the count, so
     * a toast at 0 ms followed by one at 2000 ms keeps the view up until 5000 ms.
     */
    private static final long TOAST_DURATION = 3000L;

    /**
     * These view fields are assigned by DiscoverMainFragment_ViewBinding in onViewCreated and are
     * null before it. setVisible and the explicit null checks let the presenter's calls run at any
     * time without failing on them.
     */
    FrameLayout mRemoteView;
    android.view.View fullLayoutHit;
    LinearLayout mTouchableView;
    LinearLayout mInputLayout;
    EditText mEditChatMessage;
    ImageButton mBtnChatMessage;
    android.view.View mMatchExitView;
    android.view.View noNetworkTipView;
    FrameLayout mLocalPreView;
    TextView mPrimeTipText;
    android.view.View mPrimeTipView;
    android.view.View mWaveView;
    android.view.View mStartMiddleToast;
    TextView mNoFaceToast;
    ImageView mToastStartIcon;
    ImageView mToastEndIcon;
    android.view.View mFragmentBackground;
    android.view.View mPrimeRedDot;
    RelativeLayout mTopIconsTable;
    android.view.View mPrimeNoAdView;
    TextView mPrimeNoAdText;
    LinearLayout optionsLayout;
    LottieAnimationView mSpecialEventMsgLottie;
    ImageView mTestExitBtn;
    android.view.View startMatchViewWrapper;
    android.view.View mInputTempView;
    FrameLayout mPreviewCardContainer;
    android.view.View mPreviewLayer;
    android.view.View mDailyTaskEntrance;
    android.view.View mStoreEntrance;
    android.view.View mStoreDefaultIcon;
    android.view.View mLlVcpFreeTrailCount;
    TextView mTvVcpFreeTrailCountTime;
    android.view.View mStartGuideAnim;
    TextView mMissionRewardCount;
    android.view.View mLlVcpFreeTrail;
    android.view.View mFilterBtn;
    android.view.View mSelectorBtn;
    android.view.View mTapStartBtn;
    android.view.View mUnlimitedTextContent;
    TextView mUnlimitedText;
    ImageView mIvSelector;
    android.view.View mFilterLockTipView;
    FrameLayout mRvcToPcFailLayout;

    /**
     * Set by setPresenter before the view is created. ViewHelper, DialogHelper, FragmentHelper,
     * the sub-page listeners and the dialog listeners capture the value they see when they are
     * built. A presenter set later does not reach those objects.
     */
    DiscoverContract.Presenter presenter;
    /**
     * The top icon row and the input row; hidden together when a report dialog closes.
     */
    final Bars bars = new Bars();

    private Unbinder unbinder;
    /**
     * Either set by bindActivity or filled lazily by getAgoraActivity from the host activity.
     */
    private BaseAgoraActivity agoraActivity;
    /**
     * The pager parent that turns pages and switches swiping. When it was never set, goToVideoTab,
     * setCurrentPage and the swipe calls skip their pager step.
     */
    private DiscoverOnePFragment onePFragment;
    private ViewHelper viewHelper;
    private DialogHelper dialogHelper;
    private FragmentHelper fragmentHelper;
    /**
     * Both sub-pages are created lazily by their getters and cleared in onDestroyView, so a
     * recreated view builds new instances with the presenter current at that time.
     */
    private MatchLoadingFragment loadingFragment;
    private MatchReceivedFragment receivedFragment;
    /**
     * These views are inflated from ViewStubs on first use and then kept. A ViewStub can be
     * inflated only once, so each one is reused until onDestroyView destroys it and clears the
     * field.
     */
    private BanStatusView banStatusView;
    private TextMatchMoveGuideView textMoveGuideView;
    /**
     * The filter configs last handed over by showFilterList or showFilterResult; setFaceOffVisible
     * passes them to the blur page. Null until one of those calls arrives.
     */
    private List<AllFilterConfig> filterConfigs;
    private MatchCreditsChangeView creditsChangeView;
    private LastMatchInfoView lastMatchInfoView;
    private SwipeUpToSkipView swipeUpToSkipView;
    /** The account info the presenter last handed over: its regions are the gender and region dialog's list. */
    private GetAccountInfoResponse accountInfo;
    /**
     * Main-thread handler used only for the toast hide. onDestroyView removes all of its
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single dialog this page tracks, set by showOwnDialog and onExitMatchBtnClicked.
     * dismissColumnDialog closes it and sets the field to null, and isShowingDialog reads it.
     */
    private DialogFragment currentDialog;
    /**
     * Null while no match is shown. Besides enterMatchUi, setLoadingVisible, showGiftDialog and
     * openChat read it.
     */
    private OldMatch currentMatch;
    /**
     * True from onViewCreated until the start of onDestroyView; canUse and isReady both require
     * it.
     */
    private boolean viewCreated;
    /**
     * True between onPause and onResume; returned by isPaused.
     */
    private boolean paused;
    /**
     * The last value given to setLoadingVisible, returned by isLoading.
     */
    private boolean loading;
    private boolean refreshing;
    private boolean tutorialShown;
    /**
     * Starts true. While setMatchEnabled(false) holds, neither the start button nor a granted
     * record permission starts a match.
     */
    private boolean matchEnabled = true;
    /**
     * While false, showFilterPanel leaves the panel hidden and the flag below unchanged.
     */
    private boolean filterEnabled = true;
    /**
     * Tracks only what showFilterPanel and hideFilterPanel did, so onBeautyClick can toggle.
     * showOnlineCard, hideCards, showNearbyUser and the other calls that change
     * mPreviewCardContainer do not update this flag.
     */
    private boolean filterPanelShown;

    /**
     * Posted by showMiddleToast. Since the earlier posting is removed first, only the last toast's
     * timer hides the view.
     */
    private final Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStartMiddleToast != null) {
                mStartMiddleToast.setVisibility(android.view.View.GONE);
            }
        }
    };

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setOnePFragment(DiscoverOnePFragment onePFragment) {
        this.onePFragment = onePFragment;
    }

    public void bindActivity(BaseAgoraActivity activity) {
        this.agoraActivity = activity;
    }

    /**
     * A banner of the match room was tapped: its target opens in the app.
     */
    @Override
    public void handleBannerClick(BannerResponse.ListBean bean) {
        BannerUtils.parseBanner(bean, BannerUtils.LOCATION_MATCH_ROOM, false);
    }

    /**
     * Requires the view to have been created, a presenter and attachment. Unlike canUse, it does
     * not check the host activity.
     */
    public boolean isReady() {
        return viewCreated && presenter != null && isAdded();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_discover_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because everything below reads the bound fields.
        unbinder = new DiscoverMainFragment_ViewBinding(this, view);
        // The bound top icon row and input row replace the placeholder bars, which wrap null and
        // ignore setVisible.
        bars.topBar = new Bar(mTopIconsTable);
        bars.bottomBar = new Bar(mInputLayout);
        // Each helper captures the presenter and the pager parent as they are at this point.
        viewHelper = new ViewHelper(presenter, this, onePFragment);
        dialogHelper = new DialogHelper(presenter, this, onePFragment);
        fragmentHelper = new FragmentHelper(presenter, this, onePFragment);
        // Set before presenter.onViewReady, so canUse already holds for any call the presenter
        // makes back during it.
        viewCreated = true;
        // The send button waits for onInputMessageChanged to see text. The input row and the exit
        // view stay hidden until enterMatchUi shows a match.
        mBtnChatMessage.setEnabled(false);
        mInputLayout.setVisibility(android.view.View.GONE);
        mMatchExitView.setVisibility(android.view.View.GONE);
        // The pendant has no size or screen position until it is laid out, so its rectangle is
        // read in a post. For example, a pendant at (900, 120) measuring 96 by 96 gives Rect(900,
        // 120, 996, 216).
        mStoreEntrance.post(new Runnable() {
            @Override
            public void run() {
                // The handler's removeCallbacksAndMessages in onDestroyView does not cover a
                // runnable posted to the view, hence this check.
                if (mStoreEntrance == null) {
                    return;
                }
                int[] location = new int[2];
                mStoreEntrance.getLocationOnScreen(location);
                pendantRect = new Rect(location[0], location[1],
                        location[0] + mStoreEntrance.getWidth(), location[1] + mStoreEntrance.getHeight());
            }
        });
        // The presenter is told last, once the helpers, the bars and the flags exist.
        if (presenter != null) {
            presenter.onViewReady();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the presenter resumes, so isPaused already reads false if the presenter
        // asks.
        paused = false;
        // The sub-pages hidden at the stop come back as they were asked for meanwhile.
        if (fragmentHelper != null) {
            fragmentHelper.onFragmentsResumed();
        }
        if (presenter != null) {
            // The presenter's resume() runs here, not onResume(); onStartMatchBtnClicked calls
            // onResume().
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before the presenter hears of the pause, so isPaused reads true inside
        // presenter.onPause.
        paused = true;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        // The sub-pages are stopped and the presenter told before super.onStop, in the reverse
        // order of onStart.
        if (fragmentHelper != null) {
            fragmentHelper.onFragmentsStopped();
        }
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so canUse fails for any call the teardown below triggers. The pending
        // toast hide is dropped with the handler's callbacks.
        viewCreated = false;
        handler.removeCallbacksAndMessages(null);
        if (viewHelper != null) {
            viewHelper.destroy();
            viewHelper = null;
        }
        if (fragmentHelper != null) {
            fragmentHelper.releaseFragments();
            fragmentHelper = null;
        }
        if (banStatusView != null) {
            banStatusView.destroy();
            banStatusView = null;
        }
        if (textMoveGuideView != null) {
            textMoveGuideView.destroy();
            textMoveGuideView = null;
        }
        if (creditsChangeView != null) {
            creditsChangeView.destroy();
            creditsChangeView = null;
        }
        if (lastMatchInfoView != null) {
            lastMatchInfoView.destroy();
            lastMatchInfoView = null;
        }
        if (swipeUpToSkipView != null) {
            swipeUpToSkipView.destroy();
            swipeUpToSkipView = null;
        }
        // These are only dropped. A new view gets new ones from onViewCreated and from the lazy
        // getters.
        dialogHelper = null;
        loadingFragment = null;
        receivedFragment = null;
        // The permission listener set in onAppear holds this fragment, so it is removed together
        // with the view.
        if (getAgoraActivity() != null) {
            getAgoraActivity().setPermissionListener(null);
        }
        // Unbinding comes last, after the helpers and stub views that use the bound views have
        // been destroyed.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed when the fragment itself is, after onDestroyView has already
        // run.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /* ---------- calls from DiscoverOnePFragment ---------- */

    public void onAppear() {
        logger.debug("onAppear");
        // The activity's camera and microphone answers reach this page while it is shown.
        if (getAgoraActivity() != null) {
            // A new listener is set each time the page appears. onDestroyView clears it, but
            // onDisappear does not.
            getAgoraActivity().setPermissionListener(new AgoraPermissionListener(this));
        }
        if (presenter != null) {
            // The visibility flag is set before onShown, so the presenter counts itself as visible
            // while handling it.
            presenter.setVisibleToUser(true);
            presenter.onShown();
        }
    }

    public void onDisappear() {
        logger.debug("onDisappear");
        if (presenter != null) {
            // Only the visibility flag changes here. The keyboard is closed so it does not stay
            // over the next page.
            presenter.setVisibleToUser(false);
        }
        hideKeyboard();
    }

    public void refreshContent() {
        if (presenter != null) {
            // Called directly by the pager and through goToVideoTab.
            presenter.onTabSelected();
        }
    }

    public void pauseFragment() {
        if (presenter != null) {
            // The page itself is not paused; only the presenter gets setPaused(true).
            presenter.setPaused(true);
        }
    }

    public void goToVideoTab() {
        if (onePFragment != null) {
            // Moves the pager back one page to this page and then refreshes. Without a pager
            // parent, only the refresh runs.
            onePFragment.goToPreviousPage();
        }
        refreshContent();
    }

    public void showGenderVideo() {
        // The page change comes first, so the gender dialog opens over this page.
        // onSelectorGenderClicked ignores the view passed to it.
        goToVideoTab();
        onSelectorGenderClicked(mSelectorBtn);
    }

    public void showSafetyPage() {
        // Opens the safety page in a web view titled community_center, from the agora activity.
        ActivityUtil.openWebView(getAgoraActivity(), "https://www.app.example/safety",
                getString(R.string.community_center));
    }

    /**
     * True when the press was consumed: the keyboard closes first, then a running match is left.
     */
    public boolean handleBackPressed() {
        // Focus is required as well, so a shown input row without focus lets the press fall
        // through to the match check. When neither case applies, false lets the host handle back.
        if (mInputLayout != null && mInputLayout.getVisibility() == android.view.View.VISIBLE
                && mEditChatMessage.hasFocus()) {
            hideKeyboard();
            return true;
        }
        if (presenter != null && presenter.isInMatch()) {
            presenter.onBackPressed();
            return true;
        }
        return false;
    }

    /* ---------- ButterKnife handlers ---------- */

    boolean onEditImeOptionsClick(TextView textView, int actionId, KeyEvent keyEvent) {
        // Both the send and the done actions send the text. Any other action returns false so the
        // editor handles it itself.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            sendInputMessage();
            return true;
        }
        return false;
    }

    void onInputFocusChanged(EditText editText, boolean hasFocus) {
        // mInputTempView is shown exactly while the edit text has focus.
        mInputTempView.setVisibility(hasFocus ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    void onInputMessageChanged() {
        // Only text that is not blank after trimming enables sending; "   " keeps the button
        // disabled.
        mBtnChatMessage.setEnabled(!TextUtils.isEmpty(mEditChatMessage.getText().toString().trim()));
    }

    void onSendMessageBtnClicked(android.view.View view) {
        sendInputMessage();
    }

    void onMatchExitClick() {
        if (presenter != null) {
            // The exit view does not end the match here; it switches the presenter off with
            // setEnabled(false).
            presenter.setEnabled(false);
        }
    }

    void onSmallVideoClicked(android.view.View view) {
        // Swaps which of the two renderers is large.
        boolean localLarge = mLocalPreView.getTag() != null;
        mLocalPreView.setTag(localLarge ? null : Boolean.TRUE);
        mRemoteView.bringToFront();
        if (!localLarge) {
            mLocalPreView.bringToFront();
        }
    }

    void onVipTipClick(android.view.View view) {
        ActivityUtil.openVcpStoreSimple(getContext(), "discover_tip", true, 0);
    }

    void onPrimeNoAdEntrance() {
        ActivityUtil.openLimitTimeProduct(getAgoraActivity(), AppConstant.EnterSource.cardwall);
    }

    void onExitMatchBtnClicked(android.view.View view) {
        // Once onDestroyView has dropped dialogHelper, no report dialog opens.
        if (dialogHelper == null) {
            return;
        }
        VideoMatchReportDialog dialog = dialogHelper.getVideoMatchReportDialog();
        // The match may be null. The listener is bound to the match as it is now, not to later
        // values of currentMatch.
        dialog.setMatch(currentMatch);
        dialog.setListener(new DiscoverMainReportListener(this, currentMatch));
        dialog.showDialog(getChildFragmentManager());
        // Stored so that dismissColumnDialog and isShowingDialog cover the report dialog too.
        currentDialog = dialog;
    }

    void onDailyTaskClick(android.view.View view) {
        ActivityUtil.openMissionReward(getAgoraActivity(), AppConstant.MissionRewardEnterSource.me);
    }

    void onStoreClick(android.view.View view) {
        ActivityUtil.openStoreFromFragment(this, AppConstant.EnterSource.cardwall, null, true, false);
    }

    void onBeautyClick() {
        // The toggle reads filterPanelShown, not the container's visibility. While filtering is
        // disabled, showFilterPanel sets nothing, so every tap leaves the panel hidden.
        if (filterPanelShown) {
            hideFilterPanel();
        } else {
            showFilterPanel();
        }
    }

    void onSelectorGenderClicked(android.view.View view) {
        showGenderDialog();
    }

    /** The gender choice of the match with its fees, unlimited marks, VCP rebate and region row. */
    private void showGenderDialog() {
        // The VCP configs are fetched first. On an error the dialog still opens, with null
        // configs.
        VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
            @Override
            public void onFetched(VCPConfigs vcpConfigs) {
                showGenderDialog(vcpConfigs);
            }

            @Override
            public void onError(String message) {
                showGenderDialog(null);
            }
        });
    }

    private void showGenderDialog(@Nullable VCPConfigs vcpConfigs) {
        // With no presenter, user is null, so the check below returns before
        // presenter.getOnlineOption is reached.
        OldUser user = presenter == null ? null : presenter.getCurrentUser();
        if (!canUse() || user == null || presenter.getOnlineOption() == null) {
            return;
        }
        DiscoverGenderDialog dialog = new DiscoverGenderDialog();
        dialog.setMainView(this);
        // No rebuy offer: the presenter hands the page none.
        dialog.setData(user, presenter.getOnlineOption(), presenter.getConfig(), false, vcpConfigs);
        dialog.setListener(new DiscoverGenderDialogListener(this, presenter));
        // showOwnDialog closes any dialog already shown before this one appears.
        showOwnDialog(dialog);
    }

    void onStartMatchBtnClicked() {
        // Ignored while matching is disabled. The presenter's startMatch runs before its onResume.
        if (!matchEnabled || presenter == null) {
            return;
        }
        presenter.startMatch();
        presenter.onResume();
    }

    void onFilterLockClick() {
        ActivityUtil.openVcpStoreSimple(getContext(), "filter_lock", true, 0);
    }

    void onPrimeBtnClick() {
        ActivityUtil.openVcpStoreSimple(getContext(), "prime_no_ad", true, 0);
    }

    /**
     * The trimmed text goes to presenter.setNotice and the field is cleared. Blank input such as "
     * " sends nothing and leaves the field as it is.
     */
    private void sendInputMessage() {
        String text = mEditChatMessage.getText().toString().trim();
        if (TextUtils.isEmpty(text) || presenter == null) {
            return;
        }
        presenter.setNotice(text);
        mEditChatMessage.setText("");
    }

    private void hideKeyboard() {
        // Safe to call before binding or after detach. Clearing focus also makes
        // handleBackPressed's focus test fail afterwards.
        if (mEditChatMessage == null || getContext() == null) {
            return;
        }
        mEditChatMessage.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditChatMessage.getWindowToken(), 0);
        }
    }

    /**
     * false gives GONE, not INVISIBLE, so hidden views give up their space. A null view is
     * skipped, which lets the presenter's calls arrive before binding.
     */
    private void setVisible(@Nullable android.view.View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    private void showMiddleToast(CharSequence text) {
        // Empty text shows nothing and leaves any current toast and its timer alone. The
        // removeCallbacks before postDelayed makes each new toast restart the 3000 ms count.
        if (mNoFaceToast == null || TextUtils.isEmpty(text)) {
            return;
        }
        mNoFaceToast.setText(text);
        mStartMiddleToast.setVisibility(android.view.View.VISIBLE);
        handler.removeCallbacks(hideToastRunnable);
        handler.postDelayed(hideToastRunnable, TOAST_DURATION);
    }

    /** Match started: the start controls go away, the match controls appear. */
    private void enterMatchUi(@Nullable OldMatch match) {
        currentMatch = match;
        // The start controls and the match controls are each other's opposite. The search wave is
        // hidden on every call.
        setVisible(startMatchViewWrapper, match == null);
        setVisible(mInputLayout, match != null);
        setVisible(mMatchExitView, match != null);
        setVisible(mTestExitBtn, match != null);
        setVisible(mWaveView, false);
        // The received match card goes with the match.
        if (match == null) {
            removeReceivedCard();
        }
        // The last match's card goes when the next match comes.
        if (match != null && lastMatchInfoView != null) {
            lastMatchInfoView.hide();
        }
    }

    /**
     * The sub-pages are added through this page's child fragment manager; the transaction runs at
     * once, so a page hidden right after it was shown is really removed.
     */
    private void runSubPageTransactions() {
        // isActive is true when the fragment is not added, its state is saved or its activity is
        // invalid. Pending transactions are executed only when none of these holds; otherwise they
        // stay queued.
        if (!isActive()) {
            getChildFragmentManager().executePendingTransactions();
        }
    }

    private MatchLoadingFragment getLoadingFragment() {
        // Created once with this page and a listener holding the presenter as it is now. The same
        // instance is reused until onDestroyView clears the field.
        if (loadingFragment == null) {
            loadingFragment = new MatchLoadingFragment();
            loadingFragment.setMainView(this);
            loadingFragment.setListener(new MathLoadingFragmentListener(presenter, this));
        }
        return loadingFragment;
    }

    private MatchReceivedFragment getReceivedFragment() {
        // Same lazy rule as the loading page: one instance per view, with the listener bound to
        // the presenter of the moment it was created.
        if (receivedFragment == null) {
            receivedFragment = new MatchReceivedFragment();
            receivedFragment.setMainView(this);
            receivedFragment.setListener(new MatchReceivedFragmentListener(presenter, this));
        }
        return receivedFragment;
    }

    private void hideLoadingPage() {
        // Does nothing when no loading page was created for this view.
        if (loadingFragment != null) {
            loadingFragment.hide();
            runSubPageTransactions();
        }
    }

    private void removeReceivedCard() {
        // Only an added card is touched. It is switched off with setLoading(false), and then the
        // pending transactions run.
        if (receivedFragment != null && receivedFragment.isAdded()) {
            receivedFragment.setLoading(false);
            runSubPageTransactions();
        }
    }

    /** The search page with its tips, the first of which the presenter hands over. */
    private void showLoadingPage(OldUser user, AppConfigInformation config, OnlineOption onlineOption,
                                 MatchTipResponse matchTip) {
        // A null config shows no page. With a null onlineOption, the spend-gems flag passed on is
        // false.
        if (!canUse() || config == null) {
            return;
        }
        MatchLoadingFragment fragment = getLoadingFragment();
        fragment.initialize(config, user, onlineOption != null && onlineOption.isSpendGemsGender(), matchTip);
        fragment.show();
        runSubPageTransactions();
    }

    private boolean canUse() {
        // Most show calls require this: the view exists, the fragment is added and the host
        // activity is valid.
        return viewCreated && isAdded() && !ActivityUtil.isActivityInvalid(getActivity());
    }

    /* ---------- DiscoverContract.MainView ---------- */

    @Override
    public boolean isFragmentVisible() {
        return isVisible() && !isHidden();
    }

    @Override
    public void showEmptyMatch() {
        enterMatchUi(null);
    }

    @Override
    public void showGiftDialog(Gift gift, boolean flag) {
        // Nothing is shown for a null gift or when the page is unusable.
        if (gift == null || !canUse()) {
            return;
        }
        // The gift sent in the match shows the credits it brings to the matched user.
        if (creditsChangeView == null) {
            // Inflated from its stub on the first gift only.
            creditsChangeView = new MatchCreditsChangeView(((ViewStub) findViewById(R.id.matchCreditsChangeStub)).inflate());
        }
        // The partner name is empty unless the current match has a room with a first user;
        // otherwise it is that user's available name.
        creditsChangeView.showCreditsChange(gift, currentMatch == null || currentMatch.getMatchRoom() == null
                || currentMatch.getMatchRoom().getFirstMatchUserWrapper() == null ? ""
                : currentMatch.getMatchRoom().getFirstMatchUserWrapper().getAvailableName());
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public android.view.View findViewById(int id) {
        // Null before onCreateView has returned and after the view is gone, so the stub lookups
        // depend on canUse having passed.
        android.view.View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void hideFilterPanel() {
        filterPanelShown = false;
        setVisible(mPreviewCardContainer, false);
    }

    @Override
    public void showFilterPanel() {
        // Does nothing while filtering is disabled, so the flag still says hidden.
        if (!filterEnabled) {
            return;
        }
        filterPanelShown = true;
        setVisible(mPreviewCardContainer, true);
    }

    @Override
    public void dismissColumnDialog() {
        // dismissAllowingStateLoss also works after the state has been saved. The field is cleared
        // even when the dialog was not added.
        if (currentDialog != null && currentDialog.isAdded()) {
            currentDialog.dismissAllowingStateLoss();
        }
        currentDialog = null;
    }

    @Override
    public BaseAgoraActivity getAgoraActivity() {
        // Falls back to the host activity and caches it. It stays null while the host is not a
        // BaseAgoraActivity, so callers check it before use.
        if (agoraActivity == null && getActivity() instanceof BaseAgoraActivity) {
            agoraActivity = (BaseAgoraActivity) getActivity();
        }
        return agoraActivity;
    }

    @Override
    public void showFilterItem(FilterItem filterItem) {
        // The lock tip shows when no filter item is given and hides for any item.
        setVisible(mFilterLockTipView, filterItem == null);
    }

    @Override
    public void openEnterSource(AppConstant.EnterSource source) {
        ActivityUtil.openStoreFromFragment(this, source, null, true, false);
    }

    @Override
    public void showNotice(boolean flag, String message) {
        // With the flag false the message is dropped; otherwise it goes to the middle toast.
        if (flag) {
            showMiddleToast(message);
        }
    }

    @Override
    public void showUserOnline(OldUser user, OnlineOption onlineOption, AppConfigInformation config) {
        // The arguments are ignored: the match UI returns to its start state and the loading state
        // is switched off.
        enterMatchUi(null);
        setLoadingVisible(false);
    }

    @Override
    public boolean isActive() {
        // True when the page cannot take fragment work: not added, state already saved, or an
        // invalid activity. runSubPageTransactions relies on this meaning.
        return !isAdded() || isStateSaved() || ActivityUtil.isActivityInvalid(getActivity());
    }

    @Override
    public void showVersionUpdate(AppVersionInformation.VersionUpdate versionUpdate, boolean flag) {
        // The update dialog (forced when flag is set); its button opens the upgrade.
        if (versionUpdate == null || !canUse() || dialogHelper == null) {
            return;
        }
        // The dialog comes from the helper and is not stored in currentDialog, so
        // dismissColumnDialog does not close it.
        BaseUpdateDialog dialog = dialogHelper.getBaseUpdateDialog();
        dialog.setVersionUpdate(versionUpdate, flag);
        dialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void showUserWithCount(OldUser user, OnlineOption onlineOption, AppConfigInformation config, int count) {
        // The count only drives the red dot through showBadgeCount: a count of 0 hides it.
        showUserOnline(user, onlineOption, config);
        showBadgeCount(count);
    }

    @Override
    public void setVipBadgeVisible(boolean visible) {
        setVisible(mPrimeRedDot, visible);
    }

    @Override
    public void showGuide() {
        setVisible(mStartGuideAnim, true);
    }

    @Override
    public void showSwipeHint() {
        // Swiping is switched on in the pager even when the page is unusable and shows no hint.
        if (onePFragment != null) {
            onePFragment.setSwipeEnabled(true);
        }
        if (!canUse()) {
            return;
        }
        // The hint hides itself after a while.
        if (swipeUpToSkipView == null) {
            // The hint view is inflated once from its stub and then reused.
            swipeUpToSkipView = new SwipeUpToSkipView(((ViewStub) findViewById(R.id.swipeUpToSkipStub)).inflate());
        }
        swipeUpToSkipView.show();
    }

    @Override
    public void hideGuide() {
        setVisible(mStartGuideAnim, false);
    }

    @Override
    public ViewHelper getViewHelper() {
        return viewHelper;
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        if (onePFragment != null) {
            onePFragment.setSwipeEnabled(enabled);
        }
    }

    @Override
    public void showStoreTip(StoreTip tip, String message, int first, int second, String extra) {
        ActivityUtil.openQuickRechargeFromFragmentWithChannel(this, message, first, second, extra, tip);
    }

    @Override
    public void showAccountInfo(GetAccountInfoResponse accountInfo, AppConfigInformation config) {
        // A null accountInfo keeps the earlier one for the region dialog but hides the tip view.
        if (accountInfo != null) {
            this.accountInfo = accountInfo;
        }
        setVisible(mPrimeTipView, accountInfo != null);
    }

    @Override
    public void showTutorial() {
        // Recorded before the guide shows, so isTutorialShown stays true for the rest of the
        // fragment's life.
        tutorialShown = true;
        showGuide();
    }

    @Override
    public void showCoinCount(int count) {
        if (mMissionRewardCount != null) {
            mMissionRewardCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void showOnlineUser(OnlineOption onlineOption, OldUser user) {
        setLoadingVisible(false);
    }

    @Override
    public void showPlaceholder() {
        setVisible(mPreviewLayer, true);
    }

    @Override
    public void openConversation(CombinedConversationWrapper wrapper, String first, String second, String third) {
        if (wrapper != null) {
            ActivityUtil.openChatMessageWithMenu(getContext(), wrapper, false, first);
        }
    }

    @Override
    public void setControlsState(boolean first, boolean second, boolean third) {
        // The flags map in order to the top icon row, the input row and the exit view.
        setVisible(mTopIconsTable, first);
        setVisible(mInputLayout, second);
        setVisible(mMatchExitView, third);
    }

    @Override
    public void showOnlineCard(OnlineOption onlineOption, OldUser user) {
        setVisible(mPreviewCardContainer, true);
    }

    @Override
    public void hideContent() {
        setVisible(mFragmentBackground, true);
    }

    @Override
    public void showAppNotice(AppNoticeInformation notice) {
        // The dialog's pages are the notice's launch notices: with none there is nothing to show.
        if (notice == null || notice.getLaunchNoticeList() == null || notice.getLaunchNoticeList().isEmpty()
                || !canUse() || dialogHelper == null) {
            return;
        }
        // The dialog comes from the helper and is not stored in currentDialog.
        AppNotificationDialog dialog = dialogHelper.getAppNotificationDialog();
        dialog.setNoticeInformation(notice);
        dialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void showMatch(OldMatch match, OldUser user, OnlineOption onlineOption, boolean first, boolean second,
                          AppConfigInformation config, boolean third) {
        enterMatchUi(match);
    }

    @Override
    public void showUserProfile(OldUser user) {
        // The page draws nothing of the user's own profile; the presenter hands it each fetched user.
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only the flag is stored; no view changes.
        this.refreshing = refreshing;
    }

    @Override
    public void showBadgeCount(int count) {
        // A count of zero or less hides the red dot; any positive count shows it.
        setVisible(mPrimeRedDot, count > 0);
    }

    @Override
    public void setSearchVisible(boolean visible) {
        setVisible(mWaveView, visible);
    }

    @Override
    public boolean isCardVisible() {
        // Read from the container's current visibility, so it also reflects changes made without
        // the panel flag.
        return mPreviewCardContainer != null && mPreviewCardContainer.getVisibility() == android.view.View.VISIBLE;
    }

    @Override
    public void showMatchResult(OldMatch match, boolean flag) {
        // With the flag false, the match UI returns to its start state whatever match is passed.
        enterMatchUi(flag ? match : null);
    }

    @Override
    public void showMatchTipDialog(OldUser user, AppConfigInformation config, OnlineOption onlineOption,
                                   MatchTipResponse matchTip, boolean flag) {
        showMatchTip(user, config, onlineOption, matchTip, flag);
    }

    @Override
    public void showRiskInfo(MatchRiskInfo riskInfo, boolean flag) {
        // Nothing is shown after onDestroyView or when the helper has no risk view.
        if (viewHelper == null) {
            return;
        }
        MatchRiskInfoView view = viewHelper.getRiskInfoView();
        if (view != null) {
            view.show(riskInfo, flag);
        }
    }

    @Override
    public void showVcpMatch(OldMatch match, OldUser user, boolean flag, VCPStatusInfo vcpStatusInfo,
                             AppConfigInformation config, OnlineOption onlineOption) {
        // The match UI and the loading page change before the canUse check, since they only touch
        // views. The old received card is taken down before the new one is filled and shown, so
        // one card is up at a time.
        enterMatchUi(match);
        hideLoadingPage();
        if (!canUse()) {
            return;
        }
        removeReceivedCard();
        MatchReceivedFragment fragment = getReceivedFragment();
        fragment.showMatchReceived(match, user, flag, vcpStatusInfo, config);
        fragment.show(false);
        runSubPageTransactions();
    }

    @Override
    public void showContent() {
        setVisible(mFragmentBackground, false);
    }

    @Override
    public void showMatchTip(OldUser user, AppConfigInformation config, OnlineOption onlineOption,
                             MatchTipResponse matchTip, boolean flag) {
        // Both calls lead to the search page; the flag is not used.
        showLoadingPage(user, config, onlineOption, matchTip);
    }

    @Override
    public void setMatchEnabled(boolean enabled) {
        // The flag also blocks the start button handler and the permission grant path.
        matchEnabled = enabled;
        if (mTapStartBtn != null) {
            mTapStartBtn.setEnabled(enabled);
        }
    }

    @Override
    public void showFullUser(OldUser user, OnlineOption onlineOption, AppConfigInformation config,
                             GetAccountInfoResponse accountInfo, VCPConfigs vcpConfigs, VCPStatusInfo vcpStatusInfo,
                             String message) {
        // The account views update first, and then the message goes to the middle toast, which
        // ignores an empty message.
        showAccountUser(user, onlineOption, config, accountInfo, vcpConfigs, vcpStatusInfo);
        showMiddleToast(message);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // The start controls show only when not loading and no match is shown. Loading true hides
        // them; loading false with currentMatch set keeps them hidden.
        loading = visible;
        setVisible(mWaveView, visible);
        setVisible(startMatchViewWrapper, !visible && currentMatch == null);
    }

    @Override
    public void showVcpUser(OldUser user, VCPConfigs vcpConfigs) {
        // The free trial entry shows only when VCP configs are given.
        setVisible(mLlVcpFreeTrail, vcpConfigs != null);
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void setCurrentPage(int page) {
        // Only page 0 is acted on, by moving the pager back. Other page numbers are ignored.
        if (page == 0 && onePFragment != null) {
            onePFragment.goToPreviousPage();
        }
    }

    @Override
    public void showConversationWithFlag(CombinedConversationWrapper wrapper, String first, String second, String third,
                                         boolean flag) {
        if (wrapper != null) {
            ActivityUtil.openChatMessageWithFlags(getContext(), wrapper, false, flag);
        }
    }

    @Override
    public void showMatchUser(OldMatchUser matchUser) {
        if (matchUser != null) {
            ActivityUtil.openChatMessageWithMatch(getContext(), matchUser);
        }
    }

    @Override
    public void dismissLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showRefreshing() {
        // Unlike setRefreshing, this also shows the loading state.
        refreshing = true;
        setLoadingVisible(true);
    }

    @Override
    public void showOnlineState(boolean first, boolean second, OnlineOption onlineOption, OldUser user,
                                AppConfigInformation config) {
        // The first flag sets the loading state. The second flag additionally removes the loading
        // page, if one exists.
        enterMatchUi(null);
        setLoadingVisible(first);
        if (second) {
            hideLoadingPage();
        }
    }

    @Override
    public void showRetry() {
        // The same layout is also switched by setLowBalanceVisible.
        setVisible(mRvcToPcFailLayout, true);
    }

    @Override
    public void hideRetry() {
        setVisible(mRvcToPcFailLayout, false);
    }

    @Override
    public void showAccountUser(OldUser user, OnlineOption onlineOption, AppConfigInformation config,
                                GetAccountInfoResponse accountInfo, VCPConfigs vcpConfigs, VCPStatusInfo vcpStatusInfo) {
        // The account tip is updated first and the VCP free trial entry second; the user is not
        // drawn.
        showAccountInfo(accountInfo, config);
        showVcpUser(user, vcpConfigs);
    }

    @Override
    public void openMissionReward(AppConstant.MissionRewardEnterSource source) {
        ActivityUtil.openMissionReward(getAgoraActivity(), source);
    }

    @Override
    public void hideCards() {
        setVisible(mPreviewCardContainer, false);
    }

    @Override
    public void showStoreTipFrom(StoreTip tip, AppConstant.EnterSource source, int first, int second, String message) {
        ActivityUtil.openQuickRechargeFromFragment(this, source, first, second, message, tip);
    }

    @Override
    public void showToast(String message) {
        showMiddleToast(message);
    }

    @Override
    public void showVcpState(boolean first, boolean second, VCPConfigs vcpConfigs, VCPStatusInfo vcpStatusInfo,
                             GetAccountInfoResponse accountInfo) {
        // Like showAccountInfo, a null accountInfo keeps the earlier one.
        if (accountInfo != null) {
            this.accountInfo = accountInfo;
        }
        setVisible(mLlVcpFreeTrail, first);
        setVisible(mLlVcpFreeTrailCount, second);
    }

    @Override
    public void showVcpPanel() {
        ActivityUtil.openVcpStoreSimple(getContext(), "discover", true, 0);
    }

    @Override
    public void setBadge(int count) {
        showBadgeCount(count);
    }

    @Override
    public void showFilterList(android.view.View view, List<AllFilterConfig> configs, AppConfigInformation config,
                               boolean first, boolean second) {
        // Stored for the blur page before the panel opens; the other arguments are not used.
        filterConfigs = configs;
        showFilterPanel();
    }

    @Override
    public void showSwipeEnd() {
        setSwipeEnabled(false);
    }

    @Override
    public void showMatchAlert(OldMatch match, @Nullable OldUser user, boolean flag) {
        // The match UI changes before the card is told.
        enterMatchUi(match);
        // Both sides accepted: the received card turns to connecting.
        if (receivedFragment != null && receivedFragment.isAdded()) {
            receivedFragment.onMatchAccepted(match);
        }
    }

    @Override
    public void showFinished() {
        enterMatchUi(null);
        setLoadingVisible(false);
    }

    @Override
    public void showTitle(String title) {
        if (mUnlimitedText != null) {
            mUnlimitedText.setText(title);
        }
        // A null or empty title hides the whole unlimited text row.
        setVisible(mUnlimitedTextContent, !TextUtils.isEmpty(title));
    }

    @Override
    public void showEmptyDeck() {
        hideCards();
    }

    @Override
    public void showEmptyCards() {
        hideCards();
    }

    @Override
    public void showNearbyUser(@Nullable OldUser user, AppConfigInformation config) {
        // The card container shows for any user and hides for null.
        setVisible(mPreviewCardContainer, user != null);
    }

    @Override
    public void setProgress(int progress) {
        if (mTvVcpFreeTrailCountTime != null) {
            mTvVcpFreeTrailCountTime.setText(String.valueOf(progress));
        }
    }

    /**
     * The time is in milliseconds and is shown in whole seconds: 4500 shows 4. Zero or less hides
     * the counter.
     */
    @Override
    public void showCountdown(long time) {
        if (mTvVcpFreeTrailCountTime != null) {
            mTvVcpFreeTrailCountTime.setText(String.valueOf(time / 1000L));
        }
        setVisible(mLlVcpFreeTrailCount, time > 0);
    }

    @Override
    public void showStoreTipSource(StoreTip tip, AppConstant.EnterSource source) {
        ActivityUtil.openStoreFromFragment(this, source, tip, true, false);
    }

    @Override
    public void clearCards() {
        // Only the container's children are removed; its visibility stays as it was.
        if (mPreviewCardContainer != null) {
            mPreviewCardContainer.removeAllViews();
        }
    }

    @Override
    public void showOnlineToggle(OnlineOption onlineOption, OldUser user, boolean flag) {
        setLoadingVisible(flag);
    }

    @Override
    public void showMatchFilter(boolean first, OldMatch match, boolean second, List<AllFilterConfig> configs,
                                AppConfigInformation config) {
        setVisible(mFilterBtn, first);
    }

    @Override
    public void showMatchBan(MatchBanBean matchBan, String message) {
        // Each call gives the ban view a new listener before syncing it with the ban info.
        if (!canUse() || viewHelper == null) {
            return;
        }
        MatchBanView banView = viewHelper.getBanView();
        banView.setListener(new DiscoverMainViewListener(this));
        banView.syncBanInfo(matchBan);
    }

    @Override
    public void showMatchList() {
        ActivityUtil.openRecentMatches(getAgoraActivity(), "discover");
    }

    @Override
    public void showCodeMessage(int code, String message) {
        // Only a non-empty message reaches the toast; the code is not used.
        if (!TextUtils.isEmpty(message)) {
            showMiddleToast(message);
        }
    }

    @Override
    public void showAccountSwitch(OldUser user, AppConfigInformation config, AccountSwitchResponse switchResponse) {
        setVisible(mPrimeNoAdView, switchResponse != null);
    }

    @Override
    public void showSticker(EmojiSticker sticker, boolean flag) {
        if (sticker != null && mSpecialEventMsgLottie != null) {
            mSpecialEventMsgLottie.setVisibility(android.view.View.VISIBLE);
            // For any non-null sticker, the same animation is shown and played; the flag is not
            // used.
            mSpecialEventMsgLottie.playAnimation();
        }
    }

    @Override
    public void showFilterItems(List<FilterItem> filterItems) {
        // A null or empty list shows the lock tip.
        setVisible(mFilterLockTipView, filterItems == null || filterItems.isEmpty());
    }

    @Override
    public void showVcpUserDetail() {
        showVcpPanel();
    }

    @Override
    public void showOnlineFlag(OnlineOption onlineOption, OldUser user, boolean flag) {
        setLoadingVisible(flag);
    }

    @Override
    public void showConfig(AppConfigInformation config) {
        setVisible(mDailyTaskEntrance, config != null);
    }

    /**
     * The match's partner is gone (skipped, left the channel, went offline or never accepted) and the
     * match ends: FragmentHelper's leave page tells so; while the app is in the background its
     * enter-background page, which names the partner, is shown on return.
     */
    @Override
    public void showMatchDetail(OldMatch match, OldUser user, OnlineOption onlineOption, boolean first, boolean second,
                                AppConfigInformation config, boolean third) {
        enterMatchUi(null);
        if (!canUse() || fragmentHelper == null) {
            return;
        }
        // The background page needs the app to be out of the foreground and a match room with a
        // first user to name. Any other case shows the leave page.
        if (!CCApplication.getInstance().isAppInForeground() && match != null && match.getMatchRoom() != null
                && match.getMatchRoom().getFirstMatchUserWrapper() != null) {
            MatchEnterBackgroundFragment backgroundFragment = fragmentHelper.getEnterBackgroundFragment();
            backgroundFragment.setMatch(match);
            backgroundFragment.show();
        } else {
            fragmentHelper.getLeaveFragment().show();
        }
        runSubPageTransactions();
    }

    @Override
    public void showUserFlags(OldUser user, boolean first, boolean second, boolean third, boolean fourth) {
        setVisible(mPrimeTipView, first);
        setVisible(mPrimeRedDot, second);
        setVisible(mDailyTaskEntrance, third);
        setVisible(mStoreEntrance, fourth);
    }

    @Override
    public void showEvent(EventTemplateParameter parameter) {
        if (parameter != null && presenter != null) {
            presenter.trackEvent(parameter);
        }
    }

    @Override
    public void showMatchTipInfo(AppConfigInformation config, OldUser user, OnlineOption onlineOption,
                                 MatchTipResponse matchTip) {
        showMatchTip(user, config, onlineOption, matchTip, false);
    }

    @Override
    public void showUserConfig(@Nullable OldUser user, AppConfigInformation config) {
        showConfig(config);
    }

    @Override
    public void showMissionReward() {
        openMissionReward(AppConstant.MissionRewardEnterSource.finish_task);
    }

    /**
     * The card of the match that just ended (the last ordinary match when the current one is gone):
     * its partner opens the chat, a long tap the recent matches, a reason reports the partner.
     */
    @Override
    public void showMatchCard(OldMatch match) {
        if (!canUse() || match == null || match.getMatchRoom() == null
                || match.getMatchRoom().getFirstMatchUserWrapper() == null) {
            return;
        }
        // Inflated once from its stub, with a listener bound to the presenter as it was then.
        if (lastMatchInfoView == null) {
            lastMatchInfoView = new LastMatchInfoView(((ViewStub) findViewById(R.id.lastMatchInfoStub)).inflate());
            lastMatchInfoView.setListener(new LastMatchInfoViewListener(presenter, this));
        }
        lastMatchInfoView.bind(match);
    }

    @Override
    public void showMatchFilterForUser(boolean flag, OldMatch match, OldUser user, List<AllFilterConfig> configs,
                                       AppConfigInformation config) {
        setVisible(mFilterBtn, flag);
    }

    @Override
    public void showSuperLikeUser(OldMatchUser matchUser) {
        showMatchUser(matchUser);
    }

    @Override
    public void showMatchOnline(OldMatch match, OldUser user, OnlineOption onlineOption) {
        // The match's channel could not be joined: the failed page tells so and goes by itself.
        enterMatchUi(null);
        // The match UI is reset even when the page is unusable and the failed page cannot show.
        if (canUse() && fragmentHelper != null) {
            fragmentHelper.getFailedFragment().show();
            runSubPageTransactions();
        }
    }

    @Override
    public void showFilterSelection(List<AllFilterConfig> configs, FilterItem filterItem, boolean flag) {
        showFilterItem(filterItem);
    }

    @Override
    public void showNetworkError() {
        setVisible(noNetworkTipView, true);
    }

    @Override
    public void showTimedCode(int code, String message, long time) {
        showMiddleToast(message);
    }

    @Override
    public void hideNetworkError() {
        setVisible(noNetworkTipView, false);
    }

    @Override
    public void showMatchedUser(OldMatchUser matchUser) {
        showMatchUser(matchUser);
    }

    @Override
    public void showConversation(CombinedConversationWrapper wrapper, String first, String second, String third) {
        openConversation(wrapper, first, second, third);
    }

    @Override
    public void showProgress(int progress) {
        setProgress(progress);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isTabVisible() {
        return getMainActivityVisible();
    }

    private boolean getMainActivityVisible() {
        return onePFragment != null && onePFragment.isTabShowing() && isFragmentVisible();
    }

    @Override
    public void showRewardHint() {
        setVisible(mMissionRewardCount, true);
    }

    @Override
    public void showPair(String first, String second) {
        showPairMessage(first, second);
    }

    @Override
    public void showTimedMessage(int code, String message, long time) {
        showMiddleToast(message);
    }

    @Override
    public void showUserState(boolean flag, @Nullable OldUser user, AppConfigInformation config) {
        setLoadingVisible(flag);
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
        if (mFilterBtn != null) {
            mFilterBtn.setEnabled(enabled);
        }
    }

    @Override
    public void showRefreshHint() {
        setVisible(mStartGuideAnim, true);
    }

    @Override
    public void showTip(String tip) {
        if (mPrimeTipText != null) {
            mPrimeTipText.setText(tip);
        }
        setVisible(mPrimeTipView, true);
    }

    @Override
    public void showDeckEnd() {
        hideCards();
    }

    @Override
    public void hideTip() {
        setVisible(mPrimeTipView, false);
    }

    @Override
    public boolean isShowingDialog() {
        return currentDialog != null && currentDialog.isAdded();
    }

    @Override
    public void showEmptyState() {
        enterMatchUi(null);
    }

    @Override
    public void showUserDetail(OldUser user, OnlineOption onlineOption, AppConfigInformation config) {
        showUserOnline(user, onlineOption, config);
    }

    @Override
    public void showBreakLimit(BreakLimitProductsResponse response) {
        ActivityUtil.openLimitTimeProduct(getAgoraActivity(), AppConstant.EnterSource.cardwall);
    }

    @Override
    public void showExpired() {
        setVisible(mLlVcpFreeTrail, false);
        setVisible(mLlVcpFreeTrailCount, false);
    }

    @Override
    public void openMatchUser(OldMatchUser matchUser, AppConstant.EnterSource source) {
        // The presenter first decides through canOpenUser; a null user or presenter opens nothing.
        if (presenter != null && matchUser != null && presenter.canOpenUser(matchUser, source)) {
            presenter.openUser(matchUser);
        }
    }

    @Override
    public void showMatchScore(OldMatch match, boolean flag, MatchScore matchScore) {
        // The options row changes only while the view helper exists and a score is given; the flag
        // sets its visibility.
        if (viewHelper != null && matchScore != null) {
            setVisible(optionsLayout, flag);
        }
    }

    @Override
    public void showOnlineInfo(OnlineOption onlineOption, OldUser user) {
        showOnlineUser(onlineOption, user);
    }

    @Override
    public void showLimitReached() {
        // The strings are nested: the brand name fills vcp_min0VIP, and that result fills the
        // limit description.
        showMiddleToast(ResourceUtil.getFormatString(R.string.upgrade_limit_description_filter_vcp,
                ResourceUtil.getFormatString(R.string.vcp_min0VIP, ResourceUtil.getString(R.string.brand_name))));
    }

    @Override
    public void showFilterResult(List<AllFilterConfig> configs, OldUser user, List<FilterItemToService> items,
                                 String tab, FilterItem filterItem, boolean flag) {
        filterConfigs = configs;
        showFilterItem(filterItem);
        // The filter item always updates the lock tip, but the presenter applies the filter only
        // when a tab name is given.
        if (presenter != null && !TextUtils.isEmpty(tab)) {
            presenter.applyFilter(tab, filterItem);
        }
    }

    @Override
    public void showPairMessage(String first, String second) {
        // A second line is added only when the second text is present: "A" and "B" give "A\nB",
        // while an empty second gives "A".
        showMiddleToast(TextUtils.isEmpty(second) ? first : first + "\n" + second);
    }

    @Override
    public void showUserOnlineCard(OldUser user, OnlineOption onlineOption) {
        showOnlineCard(onlineOption, user);
    }

    @Override
    public void showMatchView(OldMatch match, android.view.View view, OldUser user, boolean first,
                              AppConfigInformation config, GetAccountInfoResponse accountInfo, boolean second) {
        // The match UI changes first; the card scales out only for the first flag and an added
        // card.
        enterMatchUi(match);
        // The video is up: the received card scales out.
        if (first && receivedFragment != null && receivedFragment.isAdded()) {
            receivedFragment.hideContent();
        }
        if (view != null && mRemoteView != null) {
            // The video view may still sit in another parent, and addView fails for a child that
            // already has one, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Any earlier video view is removed, so the container holds just this one.
            mRemoteView.removeAllViews();
            mRemoteView.addView(view);
        }
    }

    /* ---------- the two bars hidden after a report ---------- */

    static final class Bar {
        private final android.view.View view;

        Bar(android.view.View view) {
            this.view = view;
        }

        void setVisible(boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
    }

    static final class Bars {
        /**
         * Start as null-wrapping bars, so the getters return usable bars even before onViewCreated
         * replaces them.
         */
        private Bar topBar = new Bar(null);
        private Bar bottomBar = new Bar(null);

        Bar getTopBar() {
            return topBar;
        }

        Bar getBottomBar() {
            return bottomBar;
        }
    }

    /* ---------- further MainView calls ---------- */

    @Override
    public void setFaceOffVisible(boolean visible) {
        // The match's video starts blurred: the blur page offers to remove it or to try an effect.
        if (!canUse() || fragmentHelper == null) {
            return;
        }
        MatchBlurFragment blurFragment = fragmentHelper.getBlurFragment();
        if (visible) {
            // The configs are the last ones given to showFilterList or showFilterResult, and they
            // may still be null. The config is null when there is no presenter.
            blurFragment.setConfig(filterConfigs, presenter == null ? null : presenter.getConfig());
            blurFragment.show();
        } else {
            blurFragment.hide();
        }
        runSubPageTransactions();
    }

    @Override
    public void setLowBalanceVisible(boolean visible) {
        // Shares its layout with showRetry and hideRetry, so the last call wins.
        setVisible(mRvcToPcFailLayout, visible);
    }

    @Override
    public void showGenderLimit(int count) {
        // The gender matches of the day are used up: the limit dialog, its variant by the times added.
        if (!canUse() || dialogHelper == null) {
            return;
        }
        DiscoverGenderLimitDialog dialog = dialogHelper.getGenderLimitDialog();
        // The count chooses the dialog's variant through setUpgradeLevel.
        dialog.setUpgradeLevel(count);
        showOwnDialog(dialog);
    }

    @Override
    public void showSpareTimes(int count) {
        // The same text view also shows setProgress and showCountdown, whichever call came last.
        setVisible(mLlVcpFreeTrailCount, count > 0);
        if (mTvVcpFreeTrailCountTime != null) {
            mTvVcpFreeTrailCountTime.setText(String.valueOf(count));
        }
    }

    /**
     * The move guide of the text input shows only while the input row is on screen.
     */
    @Override
    public boolean canShowTextMoveGuide() {
        return canUse() && mInputLayout != null && mInputLayout.getVisibility() == android.view.View.VISIBLE;
    }

    @Override
    public void showTextMoveGuide() {
        // The check is repeated here, so a call that comes while the input row is hidden shows
        // nothing.
        if (!canShowTextMoveGuide()) {
            return;
        }
        if (textMoveGuideView == null) {
            textMoveGuideView = new TextMatchMoveGuideView(((ViewStub) findViewById(R.id.textMatchMoveGuideStub)).inflate());
        }
        textMoveGuideView.show();
    }

    @Override
    public void onAppInfoEventTagSelected() {
        // The guide dialog is closed and the config reloaded before the confirm dialog shows.
        // Without a usable page, only the first two steps run.
        dismissColumnDialog();
        if (presenter != null) {
            presenter.reloadConfig();
        }
        // The event's second page confirms the chosen tag.
        if (canUse()) {
            showOwnDialog(new AppInfoEventConfirmDialog());
        }
    }

    @Override
    public void showAppInfoEventGuideDialog(OldUser user, List<ProfileTag> tags) {
        if (!canUse()) {
            return;
        }
        AppInfoEventGuideDialog dialog = new AppInfoEventGuideDialog();
        // The user and tags are handed to the dialog unchecked; the listener holds this page.
        dialog.setUserAndTags(user, tags);
        dialog.setListener(new AppInfoEventGuideDialogListener(this));
        showOwnDialog(dialog);
    }

    @Override
    public void showAcceptEducation() {
        showGuide();
    }

    @Override
    public void showProfileEducation() {
        if (!canUse() || presenter == null || presenter.getCurrentUser() == null) {
            return;
        }
        // The guide's confirm opens the profile editor.
        DiscoverProfileGuideDialog dialog = new DiscoverProfileGuideDialog();
        // The listener opens the profile editor from this fragment's context.
        dialog.setListener(() -> ActivityUtil.openEditProfile(getContext(), "discover"));
        showOwnDialog(dialog);
    }

    @Override
    public void showAdMatch(String source) {
        if (getAgoraActivity() != null) {
            // Nothing opens without an agora activity.
            ActivityUtil.openRewardedAds(getAgoraActivity(), "discover", source);
        }
    }

    @Override
    public void showChatEndReportDialog() {
        // Reuses the exit button path, so the report dialog gets the current match and becomes
        // currentDialog.
        onExitMatchBtnClicked(mMatchExitView);
    }

    @Override
    public void showEasterDailyDialog(AppConfigInformation config) {
        if (!canUse() || config == null) {
            return;
        }
        // A null config or an unusable page shows nothing.
        EasterDailyDialog dialog = new EasterDailyDialog();
        dialog.setAppConfig(config);
        dialog.setListener(new EasterDailyDialogListener(this));
        showOwnDialog(dialog);
    }

    @Override
    public void showGenderOptionGuide() {
        if (!canUse() || presenter == null) {
            return;
        }
        // Its confirm goes on to the gender choice.
        GenderOptionGuideDialog dialog = new GenderOptionGuideDialog();
        dialog.setPresenter(presenter);
        // On confirm, showGenderDialog fetches the VCP configs again before opening; on refusal
        // nothing follows.
        dialog.setListener(confirmed -> {
            if (confirmed) {
                showGenderDialog();
            }
        });
        showOwnDialog(dialog);
    }

    @Override
    public void showLuckyWheel(AppConstant.LotterySource source) {
        ActivityUtil.startLotteryActivity(this, source);
    }

    @Override
    public void showRatingDialog(String source) {
        if (!canUse() || dialogHelper == null) {
            return;
        }
        DiscoverMatchRatingDialog dialog = dialogHelper.getMatchRatingDialog();
        // The source string selects the dialog's content.
        dialog.setContentByType(source);
        showOwnDialog(dialog);
    }

    @Override
    public void showRewardAdFinish(boolean flag) {
        // Matches are refreshed only for a true flag.
        if (flag && presenter != null) {
            presenter.refreshMatches();
        }
    }

    @Override
    public void showTalentExperimentDialog() {
        if (!canUse()) {
            return;
        }
        TalentMatchExperimentDialog dialog = new TalentMatchExperimentDialog();
        // The presenter, which may be null, goes to the dialog unchecked.
        dialog.setPresenter(presenter);
        showOwnDialog(dialog);
    }

    /**
     * The recall coin offer; confirming it closes the dialog and goes on through
     * RecallCoinDialogListener.
     */
    @Override
    public void showRecallCoinDialog(RecallCoinConfig config) {
        if (!canUse() || config == null) {
            return;
        }
        RecallCoinDialog dialog = new RecallCoinDialog();
        dialog.setConfig(config);
        RecallCoinDialogListener recallListener = new RecallCoinDialogListener(presenter);
        // The listener is built with the presenter as it is now. On either answer, the dialog
        // closes first and then the listener is called.
        dialog.setListener(confirmed -> {
            dismissColumnDialog();
            recallListener.onRecallConfirmed(confirmed);
        });
        showOwnDialog(dialog);
    }

    @Override
    public void showUnlimitedMatchEndDialog(OldUser user, AppConfigInformation config, String source) {
        // The unlimited text row is hidden even when the page is unusable and no dialog opens.
        setVisible(mUnlimitedTextContent, false);
        if (!canUse()) {
            return;
        }
        UnlimitedEndGuideDialog dialog = new UnlimitedEndGuideDialog();
        dialog.setReason(source);
        dialog.setPresenter(presenter);
        dialog.setListener(new UnlimitedEndGuideDialogListener(presenter));
        showOwnDialog(dialog);
    }

    /**
     * A banned user sees the ban banner and the warning of the user's ban type (1 permanent, 2
     * temporary); the banner goes once the user is no longer banned.
     */
    @Override
    public void showUserBanDialog(AppConfigInformation config, OldUser user) {
        if (!canUse() || config == null || user == null) {
            return;
        }
        // A user who is not banned only loses the banner, if it exists; no dialog opens.
        if (!user.isBanned()) {
            if (banStatusView != null) {
                banStatusView.hide();
            }
            return;
        }
        if (banStatusView == null) {
            // The banner is inflated once from its stub. The warning dialog replaces any dialog
            // already shown.
            banStatusView = new BanStatusView(((ViewStub) findViewById(R.id.banStatusViewStub)).inflate());
        }
        banStatusView.show();
        BannedWarningDialog dialog = new BannedWarningDialog();
        dialog.setMainView(this);
        dialog.setPresenter(presenter);
        dialog.setBanInformation(config, user.getBannedType());
        showOwnDialog(dialog);
    }

    @Override
    public void showVcpFreeTrialDialog(boolean flag) {
        // Nothing shows for a false flag or on an unusable page.
        if (!flag || !canUse()) {
            return;
        }
        showOwnDialog(new VCPFreeTrialDialog());
    }

    @Override
    public void showNewUserSource(String source) {
        if (presenter != null) {
            presenter.collectNewUserSource(source);
        }
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void showDeckRefresh() {
        // The flag is set before the presenter refreshes, so isRefreshing reads true during that
        // call.
        setRefreshing(true);
        if (presenter != null) {
            presenter.onRefreshCards();
        }
    }

    @Override
    public void showCreateChallenge() {
        setVisible(mTapStartBtn, true);
    }

    @Override
    public void showAutoSkipLimit() {
        showMiddleToast(getString(R.string.you_can_not_use));
    }

    @Override
    public boolean isTutorialShown() {
        return tutorialShown;
    }

    @Override
    public void dismissDialogs() {
        // Closes only the one dialog tracked in currentDialog.
        dismissColumnDialog();
    }

    @Override
    public void showGiftPanel() {
        if (presenter != null) {
            // The panel itself is not opened here; only the presenter loads the gifts.
            presenter.loadGifts();
        }
    }

    @Override
    public void showEmojiPanel() {
        setVisible(mInputLayout, true);
    }

    @Override
    public void onMatchCountDownEnd() {
        // Acts only while the presenter is in a match.
        if (presenter != null && presenter.isInMatch()) {
            presenter.onMatchAccepted();
        }
    }

    @Override
    public void showMatchPanel() {
        setVisible(startMatchViewWrapper, true);
        setVisible(mTopIconsTable, true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void onAudioPermissionGranted() {
        // Both permission grants take the same path.
        onRecordPermissionGranted();
    }

    @Override
    public void onRecordPermissionGranted() {
        // Gated like the start button, but without the presenter's onResume call.
        if (presenter != null && matchEnabled) {
            presenter.startMatch();
        }
    }

    @Override
    public void onEasterDailyDialogAction() {
        // The Easter dialog closes first, then the normal start path runs with its matchEnabled
        // check.
        dismissColumnDialog();
        onStartMatchBtnClicked();
    }

    @Override
    public void onPcGuideHidden() {
        hideGuide();
    }

    @Override
    public void onUnlimitedCardClick() {
        openUnlimitedCardStore();
    }

    @Override
    public void refreshUnlimitedCardView(boolean visible) {
        setVisible(mUnlimitedTextContent, visible);
    }

    @Override
    public void openUnlimitedCardStore() {
        // Uses the cardwall source, the same as the store button.
        ActivityUtil.openStoreFromFragment(this, AppConstant.EnterSource.cardwall, null, true, false);
    }

    @Override
    public void showDiscountTip() {
        setVisible(mPrimeTipView, true);
    }

    /**
     * true opens the gender and region choice (from the gender dialog's region row), false closes it.
     */
    @Override
    public void showGenderRegionDialog(boolean flag) {
        if (!flag) {
            // Closing acts only when the tracked dialog is the region dialog; any other dialog
            // stays open.
            if (currentDialog instanceof VcpGenderRegionDialog) {
                dismissColumnDialog();
            }
            return;
        }
        // Its banner and region rows read the VCP configs: it opens once they are loaded.
        VCPHelper.getInstance().getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
            @Override
            public void onFetched(VCPConfigs vcpConfigs) {
                showGenderRegionDialog(vcpConfigs);
            }

            @Override
            public void onError(String message) {
                // Unlike the gender dialog, no dialog opens without configs; only the warning is
                // logged.
                logger.warn("gender and region choice without VCP configs: {}", message);
            }
        });
    }

    private void showGenderRegionDialog(VCPConfigs vcpConfigs) {
        OldUser user = presenter == null ? null : presenter.getCurrentUser();
        if (!canUse() || user == null || presenter.getOnlineOption() == null) {
            return;
        }
        VcpGenderRegionDialog dialog = new VcpGenderRegionDialog();
        // accountInfo is whatever showAccountInfo or showVcpState last stored, and it is null if
        // neither ever got one.
        dialog.setupDialogData(user, presenter.getOnlineOption(), presenter.getConfig(), vcpConfigs, accountInfo);
        dialog.setMainView(this);
        dialog.setPresenter(presenter);
        dialog.setListener(new VcpGenderRegionDialogListener(this, presenter));
        showOwnDialog(dialog);
    }

    /** A locked choice of the gender and region dialog was tapped: the unlock preference offer. */
    @Override
    public void showRegionTip(String first, String second) {
        showBanPreferenceDialog(first, second);
    }

    @Override
    public void showLanguageSetting() {
        if (getAgoraActivity() != null) {
            ActivityUtil.openLanguageProfile(getAgoraActivity(), "discover");
        }
    }

    /**
     * Opens the chat with the user of the current match.
     */
    @Override
    public void openChat() {
        // Nothing opens without a current match that has a room and a first user.
        if (currentMatch == null || currentMatch.getMatchRoom() == null
                || currentMatch.getMatchRoom().getFirstMatchUserWrapper() == null) {
            return;
        }
        ActivityUtil.openChatMessageWithMatch(getContext(),
                currentMatch.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser());
    }

    @Override
    public void updateTipHeight(int height) {
        if (mPrimeTipView == null) {
            return;
        }
        // The height is set in pixels on the existing layout params and reapplied so a relayout
        // happens; a view without params is left alone.
        ViewGroup.LayoutParams params = mPrimeTipView.getLayoutParams();
        if (params != null) {
            params.height = height;
            mPrimeTipView.setLayoutParams(params);
        }
    }

    @Override
    public void showVipStore(String position, String anchorName) {
        // position and anchorName pass through to the VCP store unchanged.
        ActivityUtil.openVcpStoreWithSelection(getContext(), position, anchorName, true, 0);
    }

    @Override
    public void onRebateClose() {
        setVisible(mPrimeTipView, false);
    }

    @Override
    public void showBanPreferenceDialog(String first, String second) {
        if (!canUse()) {
            return;
        }
        // The dialog shows its own fixed texts, and its listener hands the unlock to the
        // presenter.
        UnlockPreferenceDialog dialog = new UnlockPreferenceDialog();
        dialog.setListener(new UnlockPreferenceListener(presenter));
        showOwnDialog(dialog);
    }

    /**
     * Back pressed while a dialog of this screen is shown: the dialog closes.
     */
    @Override
    public void handleDialogBackPressed() {
        // Only the tracked dialog closes; the helper dialogs not stored in currentDialog stay.
        dismissColumnDialog();
    }

    private void showOwnDialog(BaseDialog dialog) {
        // Dismissing first keeps at most one tracked dialog on screen. The new dialog shows on the
        // child fragment manager and becomes currentDialog.
        dismissColumnDialog();
        dialog.showDialog(getChildFragmentManager());
        currentDialog = dialog;
    }
}
