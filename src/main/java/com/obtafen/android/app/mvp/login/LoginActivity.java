/*
 * Login screen view. onCreate builds the view binding and a LoginPresenter, and the presenter then
 * calls back through the LoginContract.View methods to show channel buttons or a history-login
 * list, to toggle loading, and to report blocks and restrictions. Each login button, and each
 * history row, opens the shared policy dialog first, and only its onAgree callback runs
 * performLogin, which calls the matching presenter login method. Results from outside activities
 * come back through onActivityResult and reach the presenter only with RESULT_OK. The block banner
 * hides itself ten seconds after onLoginBlocked, through a runnable posted on the main handler
 * that cancelPendingHide can run early. EventBus registration spans onStart to onStop and drives
 * the offline footer.
 */
package com.obtafen.android.app.mvp.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.camera.nomal.NetWorkStateManager;
import com.obtafen.android.app.data.HistoryLoginUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.LoginChannel;
import com.obtafen.android.app.event.NoInternetEvent;
import com.obtafen.android.app.event.ReConnectSuccessEvent;
import com.obtafen.android.app.helper.login.LoginType;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ViewUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.dialog.NewStyleSingleConfirmDialog;
import com.obtafen.android.databinding.ActLoginPlanDBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    private static final Logger logger = LoggerFactory.getLogger(LoginActivity.class);

    /**
     * Created once by onLoginBlocked and reused, so removeCallbacks in onLoginBlocked,
     * onRefundBlocked and cancelPendingHide can cancel an earlier posting of this same instance.
     */
    private Runnable hideWarningRunnable;


    /**
     * Built lazily by getFirstPolicyDialog and shared by the phone, fb and google flows.
     */
    private FirstPolicyDialog firstPolicyDialog;
    private NewStyleSingleConfirmDialog formattedConfirmDialog;
    private NewStyleSingleConfirmDialog singleConfirmDialog;

    /**
     * True while every key in loginTypeNames has its button shown; toggleChannels flips it after
     * switching the buttons.
     */
    private boolean showingAllChannels;
    /**
     * The allChannels list from the last showLoginOptions call that had no history users;
     * restoreChannels redraws buttons from it.
     */
    private List<LoginChannel> loginChannels;
    /**
     * Keys passed to showHistoryLogins; toggleChannels shows either all of them or only the first.
     */
    private List<String> loginTypeNames;

    /**
     * Set by onRefundBlocked; openRefundLink does nothing while it is null or empty.
     */
    private String refundLink;

    // binding
    private ActLoginPlanDBinding binding;
    /**
     * True from onSaveInstanceState until the next onResume, and exposed to the presenter through
     * isStateSaved.
     */
    private boolean stateSaved;
    private LoginContract.Presenter presenter;
    private Dialog loadingDialog;

    /**
     * Reset to false when showLoginOptions draws plain channel buttons; restoreChannels reads it
     * to choose between showing the first button and redrawing loginChannels.
     */
    private boolean historyShown = false;

    @Override
    protected void setupImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    public void onAccountRestricted(long untilTime) {
        // Dismisses the dialog directly without re-enabling the buttons, because the activity
        // finishes right after opening the restriction screen.
        loadingDialog.dismiss();
        ActivityUtil.openInvalidDeviceAge(this, untilTime);
        finish();
    }

    @Override
    public void onOldUserLogin(OldUser oldUser) {
        this.loadingDialog.dismiss();
        ActivityUtil.openMain(this);
        this.finish();
    }

    @Override
    public void onLoginBlockedUntil(String msgContent, long addNumber) {
        // Unlike onAccountRestricted, this goes through hideLoading, so the buttons become
        // clickable again and this activity stays open under the ban notice.
        this.hideLoading();
        ActivityUtil.openDeviceBanNotice(this, msgContent, addNumber);
    }

    /**
     * Dismisses the loading dialog and makes all three login buttons clickable again. It runs on
     * cancel, on a non-OK activity result, on onLoadingFinished, and right after the phone login
     * call.
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
        binding.loginButtonWrapperBinding.secondButton.setClickable(true);
        binding.loginButtonWrapperBinding.thirdButton.setClickable(true);
        binding.loginButtonWrapperBinding.firstButton.setClickable(true);
    }

    @Override
    public void onLoginCancelled() {
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        forwardActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ignores results once the activity is finishing. A RESULT_OK result goes to the presenter,
     * and any other code is treated as a cancelled outside login that only re-enables the buttons.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (isFinishing()) {
            return;
        }
        if (resultCode == RESULT_OK) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        } else {
            // handle outer server login is canceled
            hideLoading();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("ssid:{}", RangersAppLogUtil.getInstance().getSsid());
        // A non-null bundle means the system recreated the activity. It finishes and reopens the
        // welcome screen instead of rebuilding, so binding and presenter stay null; onStart,
        // onStop, onDestroy and setOfflineVisible check for that.
        if (savedInstanceState != null) {
            // this page is not restored from saved state
            finish();
            ActivityUtil.openWelcomeDefault();
        } else {
            binding = ActLoginPlanDBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            setupInsetsListener(binding.getRoot());
            // Pads the content top and bottom by the status bar height.
            MarginUtil.setVerticalMargins(binding.linearLayout, WindowUtil.getStatusBarHeight(), WindowUtil.getStatusBarHeight());

            presenter = new LoginPresenter(this, this);
            presenter.onCreate();

            loadingDialog = DialogUtils.getInstance().createLoadingDialog(this);

            AnalyticsUtil.getInstance().trackPage("LOGIN_PAGE");
            DwhAnalyticUtil.getInstance().trackPage("LOGIN_PAGE");

            // The first-landing event is sent at most once while the stored preference flag stays
            // set; the flag is written right after sending.
            if (!SharedPrefUtils.getInstance().getBoolean("HAS_TRACK_FIRST_LANDING_PAGE")) {
                StatisticUtils.event("LANDING_PAGE_1ST").send();
                SharedPrefUtils.getInstance().putBoolean("HAS_TRACK_FIRST_LANDING_PAGE", true);
            }

            // Every button and text handler here forwards to a named method, so history rows and
            // buttons share the same login flows.
            binding.imageView.setOnClickListener(this::onHelpClick);
            binding.loginBlockBinding.thirdTextView.setOnClickListener(this::onRefundLinkClick);
            binding.loginButtonWrapperBinding.secondButton.setOnClickListener(this::onFacebookClick);
            binding.loginButtonWrapperBinding.firstButton.setOnClickListener(this::onPhoneClick);
            binding.loginButtonWrapperBinding.thirdButton.setOnClickListener(this::onGoogleClick);
            binding.loginButtonWrapperBinding.secondTextView.setOnClickListener(this::onRestoreChannelsClick);
            binding.loginButtonWrapperBinding.firstTextView.setOnClickListener(this::onToggleChannelsClick);

        }
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate took the recreated-state path.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Removes a pending banner hide and runs it at once, so no hide stays posted on the main
        // handler after destroy.
        cancelPendingHide();
        super.onDestroy();
    }

    /**
     * Runs on the main thread. setOfflineVisible takes the connection state, not the footer state,
     * so false here makes bottomLayout visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNoInternetEvent(NoInternetEvent event) {
        setOfflineVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReConnectSuccessEvent(ReConnectSuccessEvent event) {
        // true after reconnecting hides bottomLayout again.
        setOfflineVisible(true);
    }

    @Override
    protected void onResume() {
        logger.debug("onResume");
        super.onResume();
        // Cleared here so that isStateSaved reports false once the activity is interactive again.
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because onStart runs again after every onStop, and EventBus throws if a
        // subscriber that is already registered registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (presenter != null) {
            presenter.onStart();
        }

        // Rebuilds the agreement text on every start. Each span range comes from indexOf on the
        // formatted string, so a link covers the first occurrence of its title. For example, in
        // "Agree to X and Y" with terms "Y", indexOfTerms is 15 and the span covers 15 to 16.
        if (binding != null) {
            String terms = ResourceUtil.getString(R.string.terms_of_service);
            String privacy = ResourceUtil.getString(R.string.privacy_policy);
            String textTips = ResourceUtil.getFormattedString(R.string.formatted_sign_in_agree, privacy, terms);
            int indexOfTerms = textTips.indexOf(terms);
            int indexOfPrivacy = textTips.indexOf(privacy);

            SpannableStringBuilder ssb = new SpannableStringBuilder(textTips);
            // Spans are added only when both titles are found; otherwise the text is shown without
            // links.
            if (indexOfTerms != -1 && indexOfPrivacy != -1) {
                ssb.setSpan(
                        new SpannableUtil.TermsServiceClickSpan(LoginActivity.this, 2131099954),
                        indexOfTerms, terms.length() + indexOfTerms,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                ssb.setSpan(
                        new SpannableUtil.PrivacyPolicyClickSpan(LoginActivity.this, 2131099954),
                        indexOfPrivacy, privacy.length() + indexOfPrivacy,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            // The transparent highlight removes the tap highlight over the links, and
            // LinkMovementMethod routes touches on the text to the spans.
            binding.textView1.setHighlightColor(Color.TRANSPARENT);
            binding.textView1.setText(ssb);
            binding.textView1.setMovementMethod(LinkMovementMethod.getInstance());


            // Syncs the footer with the current connection, since events posted while the activity
            // was stopped and unregistered were not received.
            setOfflineVisible(NetWorkStateManager.isConnected());
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * show is the connected state, so bottomLayout is visible only when show is false. Does
     * nothing when binding was never inflated.
     */
    private void setOfflineVisible(boolean show) {
        if (binding == null) {
            return;
        }
        ViewUtils.setVisible(binding.bottomLayout, !show);
    }

    private void onHelpClick(View view) {
        openSignupHelp();
    }

    /**
     * Removes the queued hide and runs it immediately, so the block banner disappears at once
     * instead of after its delay. It is called from showLoading and onDestroy.
     */
    private void cancelPendingHide() {
        if (hideWarningRunnable != null) {
            MainHandlerUtil.getHandler().removeCallbacks(hideWarningRunnable);
            hideWarningRunnable.run();
        }
    }

    /**
     * Maps the stored type through LoginType.fromType and starts the same policy-then-login flow
     * as the matching button. accountKit, fireBase and inHouse all use the phone flow, and any
     * other constant does nothing.
     */
    private void onHistoryLoginSelected(HistoryLoginUser user) {
        logger.debug("HistoryLoginAdapter =" + user.getLoginType());
        LoginType loginType = LoginType.fromType(user.getLoginType());
        switch (loginType) {
            case Google:
                this.loginWithGoogleFlow();
                break;
            case facebook:
                this.loginWithFacebookFlow();
                break;
            case accountKit:
            case fireBase:
            case inHouse:
                this.loginWithPhoneFlow();
                break;
        }
    }

    /**
     * Ignored on fast repeated taps. Example: with keys [sms, fb, google] and showingAllChannels
     * false, all three buttons appear, the text changes to the restore label, the history list is
     * hidden and the flag becomes true. The next tap shows only the sms button with the list
     * again.
     */
    private void toggleChannels() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        if (showingAllChannels) {
            // subList(0, 1) needs at least one key. The toggle text is made visible only when
            // showHistoryLogins had more than one key.
            updateChannelVisibility(loginTypeNames.subList(0, 1));
            binding.loginButtonWrapperBinding.firstTextView.setText(R.string.show_all_methods);
            binding.loginButtonWrapperBinding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            updateChannelVisibility(loginTypeNames);
            binding.loginButtonWrapperBinding.firstTextView.setText(R.string.restore_last_login_method);
            binding.loginButtonWrapperBinding.recyclerView.setVisibility(View.GONE);
        }
        showingAllChannels = !showingAllChannels;

    }

    private void onPhoneClick(View view) {
        loginWithPhoneFlow();
    }

    private void onFacebookClick(View view) {
        loginWithFacebookFlow();
    }

    private void onGoogleClick(View view) {
        loginWithGoogleFlow();
    }

    private void onToggleChannelsClick(View view) {
        toggleChannels();
    }

    private void onRestoreChannelsClick(View view) {
        restoreChannels();
    }

    private void onRefundLinkClick(View view) {
        openRefundLink();
    }

    @Override
    public void showLoginChannels(List<String> keys, List<HistoryLoginUser> historyLoginUsers) {
        if (historyLoginUsers == null || historyLoginUsers.isEmpty()) {
            // With no history users, each button follows the keys directly. fb shows the second
            // button and textView2, google shows the third, and any of fbs, sms or aks shows the
            // first. Example: [aks, google] shows the first and third buttons and hides the second
            // and textView2.
            binding.loginButtonWrapperBinding.secondButton.setVisibility(keys.contains("fb") ? View.VISIBLE : View.GONE);
            binding.loginButtonWrapperBinding.thirdButton.setVisibility(keys.contains("google") ? View.VISIBLE : View.GONE);

            boolean showSms = keys.contains("fbs") || keys.contains("sms") || keys.contains("aks");
            binding.loginButtonWrapperBinding.firstButton.setVisibility(showSms ? View.VISIBLE : View.GONE);
            binding.loginButtonWrapperBinding.getRoot().setVisibility(View.VISIBLE);

            binding.textView2.setVisibility(keys.contains("fb") ? View.VISIBLE : View.GONE);
        } else {
            showHistoryLogins(historyLoginUsers, keys);
        }
    }

    @Override
    public void showSingleConfirmDialog() {
        getSingleConfirmDialog().showDialog(getSupportFragmentManager());

    }

    @Override
    public void showFormattedError() {
        getFormattedConfirmDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void onLoginRestricted(long untilTime) {
        // Unlike onAccountRestricted, this neither dismisses the loading dialog nor finishes the
        // activity.
        ActivityUtil.openAgeBanNotice(this, untilTime);
    }

    @Override
    public void onLoginBlocked(String msgContent, int lockedMinute) {

        logger.debug("onLoginBlocked : waringText = {},unlockRemain = {} ", msgContent, lockedMinute);
        // Nothing is shown when lockedMinute is zero or negative.
        if (lockedMinute <= 0) {
            return;
        }
        binding.loginBlockBinding.firstTextView.setText(msgContent);
        // formatDuration receives lockedMinute times 1000 as a long; for example, 5 becomes 5000L.
        // The L suffix keeps the product in long arithmetic.
        binding.loginBlockBinding.secondTextView.setText(ResourceUtil.getFormattedString(R.string.hour_unlock_tips, TimeUtil.formatDuration(lockedMinute * 1000L)));
        binding.loginBlockBinding.secondTextView.setVisibility(View.VISIBLE);
        binding.loginBlockBinding.thirdTextView.setVisibility(View.GONE);
        binding.loginBlockBinding.getRoot().setVisibility(View.VISIBLE);

        // The runnable is created once. An earlier pending post is removed before reposting, so
        // each new block restarts the ten-second timer instead of stacking hides.
        if (hideWarningRunnable == null) {
            hideWarningRunnable = this::hideWarning;
        } else {
            MainHandlerUtil.getHandler().removeCallbacks(hideWarningRunnable);
        }
        // 10 * 1000L is 10000 ms, after which hideWarning hides the banner.
        MainHandlerUtil.postDelayed(hideWarningRunnable, 10 * 1000L);

    }

    @Override
    public boolean isStateSaved() {
        return stateSaved;
    }

    /**
     * Hides only the block banner; the binding check covers a binding that was never inflated.
     */
    private void hideWarning() {
        if (binding != null) {
            binding.loginBlockBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoginOptions(List<LoginChannel> channels, List<LoginChannel> allChannels, List<HistoryLoginUser> historyLoginUsers, List<String> historyLoginKeys) {
        // History users take priority. If any exist, the history list is shown with
        // historyLoginKeys and both channel lists are ignored.
        if (historyLoginUsers != null && !historyLoginUsers.isEmpty()) {
            showHistoryLogins(historyLoginUsers, historyLoginKeys);
            return;
        }

        historyShown = false;
        boolean hasAllChannels = allChannels != null && !allChannels.isEmpty();
        // The restore text appears only when allChannels has entries. Only the channels list gets
        // buttons now, and allChannels is kept for restoreChannels.
        binding.loginButtonWrapperBinding.secondTextView.setVisibility(hasAllChannels ? View.VISIBLE : View.GONE);

        loginChannels = allChannels;
        showChannelButtons(channels);
    }

    @Override
    public void onLoadingFinished() {
        hideLoading();
    }

    public void openSignupHelp() {
        // Records the help click with source login before opening the help page through
        // WebLauncher.
        StatisticUtils.event("SIGNUP_HELP_CLICK")
                .put("source", "login")
                .send();
        WebLauncher.open(this, "https://support.example/hc/en-001", "");
    }

    public void openRefundLink() {
        if (TextUtils.isEmpty(refundLink)) {
            return;
        }
        WebLauncher.open(this, refundLink, "");
    }

    /**
     * 60, 59 and 61 are the mode codes that performLogin switches on. Each flow shows the policy
     * dialog before anything logs in.
     */
    public void loginWithPhoneFlow() {
        showPolicyThenLogin(60);
    }

    public void loginWithFacebookFlow() {
        showPolicyThenLogin(59);
    }

    public void loginWithGoogleFlow() {
        showPolicyThenLogin(61);
    }

    /**
     * Ignored on fast repeated taps. It hides the restore text, then either shows the first button
     * in history mode or redraws loginChannels. showChannelButtons only turns buttons on, so
     * buttons that are already visible stay visible.
     */
    public void restoreChannels() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        binding.loginButtonWrapperBinding.secondTextView.setVisibility(View.GONE);
        if (historyShown) {
            binding.loginButtonWrapperBinding.firstButton.setVisibility(View.VISIBLE);
        } else {
            showChannelButtons(loginChannels);
        }
    }

    @Override
    public void onRefundBlocked(String waringText, String refundLink) {
        logger.debug("onLoginBlockedForRefound : waringText = {} ", waringText);
        this.refundLink = refundLink;
        binding.loginBlockBinding.firstTextView.setText(waringText);
        binding.loginBlockBinding.secondTextView.setVisibility(View.GONE);
        binding.loginBlockBinding.thirdTextView.setVisibility(View.VISIBLE);
        binding.loginBlockBinding.getRoot().setVisibility(View.VISIBLE);
        if (hideWarningRunnable != null) {
            MainHandlerUtil.getHandler().removeCallbacks(hideWarningRunnable);
        }
    }

    @Override
    public void showLoading() {
        // Turns off clicks on the second and first buttons, hides any block banner at once through
        // cancelPendingHide, then shows the loading dialog.
        binding.loginButtonWrapperBinding.secondButton.setClickable(false);
        binding.loginButtonWrapperBinding.firstButton.setClickable(false);
        cancelPendingHide();
        loadingDialog.show();
    }

    /**
     * Shows the history list with an adapter that calls onHistoryLoginSelected for the chosen
     * user, and keeps the keys for toggleChannels. With more than one key, only the first key's
     * button shows and the toggle text appears; for example, [google, sms] shows only the third
     * button. With zero or one key, all keys are used and the toggle text is hidden.
     */
    private void showHistoryLogins(List<HistoryLoginUser> users, List<String> channelKeys) {
        binding.loginButtonWrapperBinding.firstLayout.setVisibility(View.VISIBLE);
        loginTypeNames = channelKeys;
        binding.loginButtonWrapperBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HistoryLoginAdapter adapter = new HistoryLoginAdapter(users, this::onHistoryLoginSelected);
        binding.loginButtonWrapperBinding.recyclerView.setAdapter(adapter);
        binding.loginButtonWrapperBinding.recyclerView.setVisibility(View.VISIBLE);

        int typesCount = channelKeys == null ? 0 : channelKeys.size();

        if (typesCount > 1) {
            binding.loginButtonWrapperBinding.firstTextView.setVisibility(View.VISIBLE);
            updateChannelVisibility(channelKeys.subList(0, 1));
        } else {
            binding.loginButtonWrapperBinding.firstTextView.setVisibility(View.GONE);
            updateChannelVisibility(channelKeys);
        }
    }

    /**
     * Only turns buttons on and never hides them; types other than fb, google and sms are skipped.
     * Returns early on a null or empty list without showing the button wrapper.
     */
    private void showChannelButtons(List<LoginChannel> loginChannels) {
        if (loginChannels == null || loginChannels.isEmpty()) {
            return;
        }

        for (LoginChannel channel : loginChannels) {
            String type = channel.getType();
            switch (type) {
                case "fb":
                    binding.loginButtonWrapperBinding.secondButton.setVisibility(View.VISIBLE);
                    binding.textView2.setVisibility(View.VISIBLE);
                    break;
                case "google":
                    binding.loginButtonWrapperBinding.thirdButton.setVisibility(View.VISIBLE);
                    break;
                case "sms":
                    binding.loginButtonWrapperBinding.firstButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
        binding.loginButtonWrapperBinding.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Matches by substring, and each key sets at most one flag, tested in the order sms, google,
     * fb. For example, fbs contains fb but not sms, so it shows the second button. Null or empty
     * keys hide all three buttons and textView2.
     */
    private void updateChannelVisibility(List<String> keys) {
        boolean showSms = false;
        boolean showFb = false;
        boolean showGoogle = false;

        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                if (key.contains("sms")) {
                    showSms = true;
                } else if (key.contains("google")) {
                    showGoogle = true;
                } else if (key.contains("fb")) {
                    showFb = true;
                }
            }
        }

        binding.loginButtonWrapperBinding.firstButton.setVisibility(showSms ? View.VISIBLE : View.GONE);
        binding.loginButtonWrapperBinding.secondButton.setVisibility(showFb ? View.VISIBLE : View.GONE);
        binding.textView2.setVisibility(showFb ? View.VISIBLE : View.GONE);
        binding.loginButtonWrapperBinding.thirdButton.setVisibility(showGoogle ? View.VISIBLE : View.GONE);
    }

    /**
     * Built once and cached, so later calls return the same instance with the same texts. Its
     * listener does nothing on cancel and lets confirm dismiss the dialog.
     */
    public NewStyleSingleConfirmDialog getSingleConfirmDialog() {
        if (singleConfirmDialog == null) {
            singleConfirmDialog = new NewStyleSingleConfirmDialog();
            singleConfirmDialog.setTexts(null, ResourceUtil.getString(R.string.rematch_dislike), ResourceUtil.getString(R.string.confirm1));
            singleConfirmDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public boolean canDismissOnConfirm() {
                    return true;
                }
            });
        }
        return singleConfirmDialog;
    }

    public NewStyleSingleConfirmDialog getFormattedConfirmDialog() {
        if (formattedConfirmDialog == null) {
            formattedConfirmDialog = new NewStyleSingleConfirmDialog();
            // The login_error string is formatted with 18 as its argument.
            String message = ResourceUtil.getFormattedString(R.string.login_error, 18);
            formattedConfirmDialog.setTexts(null, message, ResourceUtil.getString(R.string.confirm1));
            formattedConfirmDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public boolean canDismissOnConfirm() {
                    return true;
                }
            });
        }
        return formattedConfirmDialog;
    }

    /**
     * Created once and tied to this activity. Each showPolicyThenLogin call replaces its listener,
     * so onAgree runs only the mode of the most recent flow.
     */
    public FirstPolicyDialog getFirstPolicyDialog() {
        if (firstPolicyDialog == null) {
            firstPolicyDialog = new FirstPolicyDialog();
            firstPolicyDialog.setActivity(this);
        }
        return firstPolicyDialog;
    }

    private void showPolicyThenLogin(final int loginMode) {
        FirstPolicyDialog firstPolicyDialog = getFirstPolicyDialog();
        firstPolicyDialog.setListener(new FirstPolicyDialog.Listener() {
            @Override
            public void onAgree() {
                performLogin(loginMode);
            }
        });
        firstPolicyDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Shows loading, calls the presenter method for the mode, then records LOGIN_PAGE_CLICK with
     * phone, google or fb. The phone case calls hideLoading straight after the presenter call, so
     * the buttons are clickable again at once. Any other mode calls no presenter method and sends
     * the event with an empty click value.
     */
    private void performLogin(final int loginMode) {
        showLoading();

        String eventClick = "";
        switch (loginMode) {
            case 60:
                presenter.loginWithPhone();
                hideLoading();
                eventClick = "phone";
                break;
            case 61:
                presenter.loginWithGoogle();
                eventClick = "google";
                break;
            case 59:
                presenter.loginWithFacebook();
                eventClick = "fb";
                break;
        }
        StatisticUtils.event("LOGIN_PAGE_CLICK")
                .put("click", eventClick)
                .send();

    }
}
