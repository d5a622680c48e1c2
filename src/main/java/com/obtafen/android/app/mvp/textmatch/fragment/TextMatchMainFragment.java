/*
 * Shows the text-match screen and acts as the presenter's MainView: the presenter drives the UI
 * through callbacks such as showMatchUser, showServerBusy and onMatchFinished, and the fragment
 * passes user taps and lifecycle steps back to it. setPresenter must run before onCreate, because
 * it builds the dialog, fragment and view helpers and the Handler that later methods use without
 * null checks. The visible flag is shared state. onContentShown and onResume set it to true, and
 * onContentHidden and onPause set it to false. A conversation-return marker arrives over EventBus
 * and is consumed on the next resume. The user cached on each resume feeds showCoinTip and the
 * resume-time rematch check.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.event.PaySuccessByTextMatchEvent;
import com.obtafen.android.app.event.TextMatchConvoBackEvent;
import com.obtafen.android.app.event.TextMatchLimitEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.TextMatchLimitHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.dialog.TextGenderDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextMatchServerBusyNewDialog;
import com.obtafen.android.app.mvp.textmatch.dialog.TextRegionDialog;
import com.obtafen.android.app.mvp.textmatch.helper.TextMatchDialogHelper;
import com.obtafen.android.app.mvp.textmatch.helper.TextMatchFragmentHelper;
import com.obtafen.android.app.mvp.textmatch.helper.TextMatchViewHelper;
import com.obtafen.android.app.mvp.textmatch.view.TextOptionView;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.FragTextmatchMainBinding;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextMatchMainFragment
        extends AbstractTextMatchContentFragment
        implements TextMatchContract.MainView
{

    private static final Logger LOGGER = LoggerFactory.getLogger(TextMatchMainFragment.class);

    /**
     * Created in onCreateView from the inflated root, so it stays null until the view exists;
     * updateTextMatchLimit checks for that.
     */
    private FragTextmatchMainBinding binding;
    private TextMatchFragmentHelper fragmentHelper;
    private TextMatchViewHelper viewHelper;
    private TextMatchContract.Presenter presenter;
    private View rootView;
    /**
     * True between onContentShown and onContentHidden; setFeeEnough uses it to decide whether to
     * start matching now or only record a pending refresh.
     */
    private boolean visible;
    private TextMatchDialogHelper dialogHelper;
    private BaseAgoraActivity agoraActivity;
    private Handler handler;
    /**
     * Set by setFeeEnough when a non-major fee update arrives while the content is hidden.
     */
    private boolean pendingRefresh = false;
    private long lastEventTime = -1;
    /**
     * Message of the last TextMatchConvoBackEvent. onResume acts on the value "home" once and then
     * clears it.
     */
    private String convoBackSource = "";
    /**
     * Filled asynchronously at the end of each onResume, so it stays null until the first fetch
     * completes and then lags one resume behind.
     */
    private OldUser currentUser;

    /**
     * While loading, the action image is hidden; otherwise it is shown. Without a config the
     * visibility is left as it was.
     */
    private void setActionVisible(boolean loading, OldUser user, AppConfigInformation config) {
        if (config == null) return;
        if (loading) {
            binding.imageView.setVisibility(View.GONE);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadingState(boolean loading, boolean loadingNow, long delay) {
    }

    /**
     * The null check also guards the handler, because setPresenter creates both together.
     */
    private void startTextMatch() {

        if (presenter == null) return;

        setLoadingState(false, true, 0);

        // Keeps the screen awake for the whole search, and the search animation then starts 200 ms
        // later on the main-thread handler.
        getActivity().getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        handler.postDelayed(this::startSearchAnimation, 200);

    }

    /**
     * The action image is made visible before the null check, so it shows even when user or config
     * is missing and no loading fragment appears.
     */
    private void showLoadingFragment(OldUser user,
            AppConfigInformation config,
            TextMatchOption textMatchOption)
    {

        binding.imageView.setVisibility(View.VISIBLE);

        if (user == null || config == null) {
            return;
        }

        TextMatchLoadingFragment fragment = fragmentHelper.getLoadingFragment();

        fragment.setAppConfig(config);
        fragment.show();

    }

    private void resetContent() {

    }

    /**
     * Hiding the content first makes the presenter pause and reset before the cancel request is
     * sent.
     */
    private void exitMatching() {
        onContentHidden();

        if (presenter == null)
            return;

        presenter.cancelMatch();
    }

    /**
     * Click handler for the action image, attached in onCreateView; a rapid second tap is dropped
     * so the cancel runs once.
     */
    public void onActionClick(View view) {
        if (DoubleClickUtil.isDoubleClick())
            return;

        exitMatching();
    }

    @Override
    public void onCancelMatchFailed() {

    }

    /**
     * Runs 200 ms after startTextMatch, by which time the view or helpers may already be gone, so
     * it re-checks them before starting.
     */
    private void startSearchAnimation() {

        if (getView() == null ||
                dialogHelper == null) {
            return;
        }

        // A local copy keeps the checked reference for the rest of the method.
        TextMatchContract.Presenter presenter = this.presenter;

        if (presenter == null) {
            return;
        }

        // true marks this as a manual start, unlike the presenter-driven startMatch(manual)
        // callback.
        presenter.startMatch(true);

        DiscoverAnimationHelper.getInstance()
                .fadeInHiddenViews(0,
                        View.VISIBLE,
                        binding.imageView);
    }

    /**
     * Hides the loading fragment and option view and pauses the sub-fragments. The action views
     * then fade out or vanish at once, and finally the host activity set through
     * setBaseAgoraActivity is finished.
     */
    private void finishMatching(boolean animate,
            OldUser currentUser,
            AppConfigInformation config)
    {
        fragmentHelper.getLoadingFragment()
                .hide();
        fragmentHelper.pauseSubFragments();
        viewHelper.getOptionView()
                .hide();

        if (animate) {
            DiscoverAnimationHelper.getInstance()
                    .fadeOutVisibleViews(0,
                            0,
                            binding.imageView,
                            binding.linearLayout);
        } else {
            binding.imageView.setVisibility(View.GONE);
            binding.linearLayout.setVisibility(View.GONE);
        }

        resetContent();
        setActionVisible(true,
                currentUser,
                config);

        setLoadingState(true, animate, 400);


        getBaseAgoraActivity()
                .finish();
    }

    @Override
    public void onMatchFinished(boolean success, boolean animate, OldUser currentUser, AppConfigInformation config) {
        finishMatching(animate, currentUser, config);
    }

    @Override
    public void onTextMatchBanStatusChanged() {
        resetContent();
        // A ban is told once per user: the notice's appeal and cancel mark it told.
        OldUser user = presenter == null ? null : presenter.getCurrentUser();
        // The dialog appears only for a non-zero ban status, while the helper exists and before
        // state is saved, because committing a DialogFragment after onSaveInstanceState throws.
        // The per-uid preference key also suppresses a repeat.
        if (user != null && user.getTextMatchBanStatus() != 0 && dialogHelper != null && !isStateSaved()
                && !SharedPrefUtils.getInstance().getBoolean("HAS_SHOW_TEXT_BAN" + user.getUid())) {
            dialogHelper.getBanDialog().showDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onInitialized(OldUser user, TextMatchOption option, AppConfigInformation config) {
    }

    @Override
    public void showMatchingInfo(OldUser user,
            TextMatchOption option,
            AppConfigInformation config)
    {

        resetContent();
        // The action image is hidden for loading before the delayed search begins.
        setActionVisible(true, user, config);

        startTextMatch();
    }

    @Override
    public void onInitializedForMatch(OldUser user, TextMatchOption option) {
        presenter.stopMatchQuietly();
    }

    /**
     * For example, hidden with majorUpdate false only sets pendingRefresh, while hidden with
     * majorUpdate true or any visible case starts matching right away.
     */
    @Override
    public void setFeeEnough(boolean majorUpdate) {
        if (!visible && !majorUpdate) {
            pendingRefresh = true;
        } else {
            startTextMatch();
        }
    }

    /**
     * Shows the matched user's options and loading fragment, then the remaining-match counter. For
     * example, 3 remaining shows the row with "3", and 0 or a negative count hides it.
     */
    @Override
    public void showMatchUser(OldUser user, AppConfigInformation config, TextMatchOption textMatchOption) {
        setActionVisible(false, user, config);
        showLoadingFragment(user, config, textMatchOption);
        setLoadingState(false, false, 0);

        TextOptionView view = viewHelper.getOptionView();

        view.bind(user, textMatchOption);
        view.show();

        int remainingTimes = TextMatchLimitHelper.getInstance()
                .getRemainingTimes();

        if (remainingTimes <= 0) {
            binding.linearLayout.setVisibility(View.GONE);
        } else {
            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.textView.setText(String.valueOf(remainingTimes));
        }

        getActivity().getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Stops with reset flag true and then immediately asks the presenter to resume matching.
     */
    @Override
    public void onMatchRequestRejected() {

        presenter.stopMatch(true);
        presenter.resumeMatching();
    }

    @Override
    public void showOptionLoading() {

        // While the filter dialog is due to show, the progress dialog is skipped so the two do not
        // stack.
        if (dialogHelper.getFilterDialog()
                .isShouldShow()) {
            return;
        }

        dialogHelper.getProgressDialog()
                .showDialog(getChildFragmentManager());
    }

    @Override
    public void showMatchUnavailable(OldUser currentUser, AppConfigInformation config) {
        onCancelMatchFailed();
        setActionVisible(true, currentUser, config);
    }

    /**
     * Shows a dialog to collect user's region info.
     */
    @Override
    public void showPrivateCallPrompt(OldUser user, TextMatchOption textMatchOption) {
        TextRegionDialog dialog = dialogHelper.getRegionDialog();
        dialog.init(user, textMatchOption, true);
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Banned users get no server-busy dialog. The new style re-wires presenter, option and
     * listener on every call before showing it.
     */
    @Override
    public void showServerBusy(TextMatchOption option, OldUser user, boolean newStyle) {

        if (user.isBanned()) return;

        if (newStyle) {
            TextMatchServerBusyNewDialog serverBusyDialog =
                    dialogHelper.getServerBusyNewDialog();

            serverBusyDialog.setPresenterAndOption(presenter,
                    option);
            serverBusyDialog.setListener(new TextMatchServerBusyNewDialog.Listener()
            {
                // The listener may fire long after this call, so each callback re-checks the
                // presenter field.
                @Override
                public void onRetry() {
                    if (presenter != null) {
                        presenter.resumeMatching();
                    }
                }

                @Override
                public void onTryRvc() {
                    // Stops the match with reset, then opens the main activity with the
                    // "GO_TO_VIDEO" start condition.
                    if (presenter != null) {
                        presenter.stopMatch(true);
                        openPage("GO_TO_VIDEO");
                    }
                }

                @Override
                public void onChangeFilter() {
                    if (presenter != null) {
                        presenter.showOptionDetail();
                    }
                }
            });
            serverBusyDialog.showDialog(getChildFragmentManager());
        } else {
            dialogHelper.getServerBusyDialog()
                    .showDialog(getChildFragmentManager());
        }
    }

    /**
     * Must be called before onCreate. Each call replaces all three helpers and the Handler, and
     * the Handler binds to the calling thread's Looper.
     */
    public void setPresenter(TextMatchContract.Presenter presenter) {
        this.presenter = presenter;
        dialogHelper = new TextMatchDialogHelper(presenter, this);
        fragmentHelper = new TextMatchFragmentHelper(this.presenter, this);
        viewHelper = new TextMatchViewHelper(this.presenter, this);
        handler = new Handler();
    }

    @Override
    public void showStoreTip(StoreTip storeTip, String source, int money, int coin, String extra) {
        ActivityUtil.openQuickRechargeFromFragmentWithChannel(this, source, money, coin, extra, storeTip);
    }

    @Override
    public void showLoadingWithOption(AppConfigInformation config,
            OldUser user,
            TextMatchOption textMatchOption)
    {
        showLoadingFragment(user, config, textMatchOption);
    }

    @Override
    public void showMatchedUser(OldMatchUser data) {
        getTextMatchFragment().updateMatchUser(data);
    }

    /**
     * Uses the money of the user cached on resume and does nothing until that fetch has completed.
     */
    @Override
    public void showCoinTip(AppConstant.EnterSource enter, int coin) {

        if (currentUser == null) return;

        showStoreTip(StoreTip.common,
                enter.getTag(),
                currentUser.getMoney(),
                coin,
                "");
    }

    /**
     * Logs the chosen gender option, closes the progress dialog opened by showOptionLoading, and
     * rebinds the option view to the new option.
     */
    @Override
    public void onGenderOptionSelected(TextMatchOption option, OldUser user, boolean genderOpen) {

        StatisticUtils.event("TEXT_MATCH_GENDER_OPTION_CLICK")
                .addParam("gender_option",
                        EventParamUtil.getGenderOption(option))
                .send();

        dialogHelper.getProgressDialog()
                .dismiss();

        TextOptionView view = viewHelper.getOptionView();

        view.bind(user, option);
        view.show();
    }

    @Override
    public void onMatchReceived() {
        // Any exception while closing dialogs is swallowed so a received match is never
        // interrupted by dialog teardown.
        try {
            dialogHelper.closeDialogs();
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * "cancel" logs a quit event and "timeout" logs a close event with type "false". Any other
     * initiator, such as the "" passed from onResume, logs nothing.
     */
    @Override
    public void handleCancelOrTimeout(String initiator) {
        Map<String, Object> paramsMap = presenter.getStatisticsParams();
        if ("cancel".equals(initiator)) {
            paramsMap.put("action", "quit");
            StatisticUtils.event("TEXT_MATCH_REQUEST_CANCEL").addParams(paramsMap).send();
        }else if ("timeout".equals(initiator)) {
            paramsMap.put("action", "close");
            paramsMap.put("type", "false");
            StatisticUtils.event("TEXT_MATCH_REQUEST_TIME_OUT_PAGE").addParams(paramsMap).send();
        }
        // Resets with false for every initiator, unlike onCancelMatchSuccess and onMatchRequestRejected, which
        // pass true.
        presenter.stopMatch(false);
    }

    @Override
    public void showMatchResult(OldUser user, AppConfigInformation config,
                                TextMatchOption textMatchOption) {
        showMatchUser(user, config, textMatchOption);
    }

    @Override
    public void showOptionError(boolean system) {
        dialogHelper.getProgressDialog()
                .dismiss();
    }

    @Override
    public void onServerBusyConfirmed() {
        // Logs the retry on the same event name that handleCancelOrTimeout uses for timeouts.
        Map<String, Object> paramsMap = presenter.getStatisticsParams();
        paramsMap.put("action", "retry");
        paramsMap.put("type", "false");
        StatisticUtils.event("TEXT_MATCH_REQUEST_TIME_OUT_PAGE").addParams(paramsMap).send();
    }

    @Override
    public void openMissionReward(AppConstant.MissionRewardEnterSource type) {
        ActivityUtil.openMissionReward(getBaseAgoraActivity(), type);
    }

    @Override
    public void onCancelMatchSuccess() {

        if (presenter == null) {
            return;
        }

        presenter.stopMatch(true);
    }

    /**
     * Reads the inherited stateSaved flag, which is set in onSaveInstanceState and cleared at the
     * start of onResume.
     */
    @Override
    public boolean isInstanceStateSaved() {
        return stateSaved;
    }

    @Override
    public void openUrl(String url) {
        ActivityUtil.openWebView(getBaseAgoraActivity(), url, "");
    }

    /**
     * Does nothing when the host activity is invalid.
     */
    public void openPage(String condition) {
        if (ActivityUtil.isActivityInvalid(agoraActivity))
            return;

        ActivityUtil.openMainAutoStart(agoraActivity, condition, true);
    }

    @Override
    public View findViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    @Override
    public void showMatchError() {
        resetContent();

        // A local copy is checked so the dialog call uses the same non-null helper.
        TextMatchDialogHelper dialogHelper = this.dialogHelper;

        if (dialogHelper == null) {
            return;
        }

        dialogHelper.getMatchErrorDialog()
                .showDialog(getChildFragmentManager());
    }

    @Override
    public void showOptionDetail(OldUser user, TextMatchOption item) {
        TextGenderDialog dialog = dialogHelper.getGenderDialog();
        dialog.init(user, item, true);
        dialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void showRegionOption(OldUser user, TextMatchOption item) {
        TextRegionDialog dialog = dialogHelper.getRegionDialog();
        dialog.init(user, item, true);
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Treated as destroyed when the view is gone or the fragment is detached.
     */
    @Override
    public boolean isViewDestroyed() {
        return getView() == null || !isAdded();
    }

    @Override
    public void hideGenderDialog() {
        if (dialogHelper == null) return;
        dialogHelper.getGenderDialog().dismissDialog();
    }

    @Override
    public void startMatch(boolean manual) {
        if (presenter == null) return;
        presenter.startMatch(manual);
    }

    @Override
    public void showIncomingCall(OldMatchUser data) {
        ActivityUtil.openChatMessageWithMatch(getActivity(), data);
    }

    @Override
    public boolean isEntryAvailable() {
        return true;
    }

    @Override
    public void pause() {

    }

    /**
     * visible becomes true before the presenter runs onReady and checkFee, so isContentVisible
     * already reports true during those calls.
     */
    @Override
    public void onContentShown() {
        super.onContentShown();

        visible = true;

        presenter.onReady();
        presenter.checkFee();

        StatisticUtils.event("DISCOVER_MODULE_ENTER")
                .addParam("action", "click_guide")
                .send();
    }

    /**
     * Called from onPause and exitMatching as well as by the container; each call makes the
     * presenter pause and reset.
     */
    @Override
    public void onContentHidden() {
        super.onContentHidden();

        visible = false;

        presenter.pauseAndReset();
    }

    /**
     * During a match, back cancels the search; otherwise it finishes the host activity.
     */
    public void onBackPressed() {

        TextMatchContract.Presenter presenter = this.presenter;

        if (presenter == null) return;

        if (presenter.isMatching()) {
            exitMatching();
        } else {
            getBaseAgoraActivity().finish();
        }
    }

    /**
     * Registers for EventBus on the main thread before the presenter's onCreate; onDestroy undoes
     * the registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        presenter.onCreate();
    }

    /**
     * rootView is kept so that findViewById can look up views inside this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_textmatch_main, container, false);

        binding = FragTextmatchMainBinding.bind(rootView);
        binding.imageView
                .setOnClickListener(this::onActionClick);

        return rootView;
    }

    /**
     * The presenter is told first, while the helpers still exist; the references are then dropped.
     */
    @Override
    public void onDestroy() {
        presenter.onDestroy();

        fragmentHelper.destroy();
        fragmentHelper = null;
        dialogHelper = null;
        agoraActivity = null;

        // Unregisters only if still registered, so a repeat destroy does not throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Pausing hides the content, so the presenter pauses and resets; onResume shows it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        onContentHidden();
        presenter.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(PaySuccessByTextMatchEvent event) {
        startTextMatch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTextMatchBackEvent(TextMatchConvoBackEvent event) {
        convoBackSource = event.getMessage();
    }

    /**
     * stateSaved is cleared before dialogHelper.showDialogs so queued dialogs may commit again.
     * Sub-fragments resume and content is shown before the presenter's onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        stateSaved = false;

        fragmentHelper.resumeSubFragments();
        dialogHelper.showDialogs();
        onContentShown();
        presenter.onResume();

        // When coming back from a conversation to "home", the search is stopped through the cancel
        // path without logging, and the marker is cleared so this runs once. Matching resumes only
        // for a cached non-HiPlus user whom the limit still allows; the cached user comes from an
        // earlier resume because the fetch below runs afterwards.
        if ("home".equals(convoBackSource)) {
            handleCancelOrTimeout("");
            convoBackSource = "";
            if (currentUser != null &&
                    !currentUser.getIsHiPlus() &&
                    TextMatchLimitHelper.getInstance().canMatch()) {
                presenter.resumeMatching();
            }
        }

        // Refreshes the cached user for later use by showCoinTip and the next resume.
        CurrentUserHelper.getInstance()
                .getCurrentUser(new GetCurrentUser.SimpleCallback()
                {
                    @Override
                    public void onFetched(OldUser
                            oldUser)
                    {
                        currentUser = oldUser;
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so isInstanceStateSaved reports true as soon as saving begins.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isContentVisible() {
        return visible;
    }

    @Override
    public void onHiPlusStatusChanged(boolean success) {

    }

    /**
     * Runs on the main thread for every limit event, and ignores events that arrive before the
     * view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTextMatchLimit(TextMatchLimitEvent event) {

        if (binding == null) return;

        int remainingTimes = TextMatchLimitHelper.getInstance()
                .getRemainingTimes();

        if (remainingTimes <= 0) {
            binding.linearLayout.setVisibility(View.GONE);
        } else {

            // When matches remain but no search is running, only the count text changes and the
            // row keeps its current visibility.
            if (presenter.isMatching()) {
                binding.linearLayout.setVisibility(View.VISIBLE);
            }

            binding.textView.setText(String.valueOf(remainingTimes));
        }

    }

    /**
     * Hides the action image for loading only when the presenter reports an ongoing match.
     */
    @Override
    public void updateActionOnReady(boolean inMatch,
            OldUser currentUser,
            AppConfigInformation config)
    {

        if (inMatch) {
            setActionVisible(true,
                    currentUser,
                    config);
        }
    }


    @Override
    public void onOptionSelected(TextMatchOption option, OldUser currentUser) {
    }

    @Override
    public void showDisclaimer() {
        StatisticUtils.event("HI_DISCLAIMER_CLICK")
                .send();

        dialogHelper.getFilterStatementDialog()
                .showDialog(getChildFragmentManager());
    }

    @Override
    public void onUserUpdated(OldUser currentUser) {
    }

    /**
     * Opens the purchase page with the free_end_text_match source and the given like limit and max
     * count.
     */
    @Override
    public void openFreeEndPage(int likeLimit, int  maxCount) {
        ActivityUtil.openQuickRechargeForPurchase(getActivity(), AppConstant.EnterSource.free_end_text_match, likeLimit, maxCount, "", StoreTip.common);
    }

    /**
     * Logs that the user chose to keep the search running.
     */
    @Override
    public void confirmExitMatch() {
        Map<String, Object> paramsMap = presenter.getStatisticsParams();
        paramsMap.put("action", "keep");
        StatisticUtils.event("TEXT_MATCH_REQUEST_CANCEL").addParams(paramsMap).send();
    }

    /**
     * Must be set before finishMatching, onBackPressed, openMissionReward or openUrl run, because
     * they use this reference.
     */
    public void setBaseAgoraActivity(BaseAgoraActivity agoraActivity) {
        this.agoraActivity = agoraActivity;
    }

    public BaseAgoraActivity getBaseAgoraActivity() {
        return agoraActivity;
    }


}
