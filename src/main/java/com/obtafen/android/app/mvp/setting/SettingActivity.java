/*
 * Runs the settings screen: it inflates the layout, creates a SettingPresenter and wires each row
 * to a handler that opens another screen or a dialog. The presenter calls back with the
 * help-center URL and the video-chat row visibility, and both callbacks write into the binding.
 * Lifecycle calls are forwarded to the presenter in a set order: onStart triggers its fetch,
 * onStop follows, and onDestroy tells it to release its references before the activity drops its
 * own.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.R;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.ZendeskSDKHelper;
import com.obtafen.android.app.modules.block.BlockSuccessDialog;
import com.obtafen.android.app.mvp.blocklist.BlockListActivity;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.invitefriend.InviteFriendsWithoutUserNameActivity;
import com.obtafen.android.app.mvp.matchpreferences.MatchPreferencesActivity;
import com.obtafen.android.app.mvp.me.ReviewUsDialog;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.databinding.ActSettingBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingActivity extends BaseTwoPInviteActivity implements SettingContract.View {
    private static final Logger logger = LoggerFactory.getLogger(SettingActivity.class);

    private ActSettingBinding binding;
    private SettingContract.Presenter presenter;
    /**
     * Feedback text from the review dialog goes to presenter.sendFeedback, which needs a fetched
     * user to send anything; a good rating goes to ActivityUtil.openPlayStoreRating.
     */
    private ReviewUsDialog.Listener reviewListener = new ReviewUsDialog.Listener() {
        @Override
        public void onFeedbackSubmitted(String feedback) {
            presenter.sendFeedback(feedback);
        }

        @Override
        public void onRateGood() {
            ActivityUtil.openPlayStoreRating(SettingActivity.this);
        }
    };
    private String faqUrl;
    /**
     * Set to true in onSaveInstanceState and back to false in onResume, so it records whether
     * state has been saved since the last resume.
     */
    private boolean instanceSaved;

    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            finish();
        }
    };

    /**
     * The presenter's logOut is reached only through this listener's onCancel callback; onConfirm
     * is not overridden here.
     */
    private NewStyleBaseConfirmDialog.Listener logOutListener = new NewStyleBaseConfirmDialog.Listener() {
        @Override
        public boolean canDismissOnConfirm() {
            return true;
        }

        @Override
        public void onCancel() {
            presenter.logOut();
        }
    };

    /**
     * Static so it can be passed as a method reference; it is attached only when
     * BuildConfig.KEEP_FILE_EXTENSION is true.
     */
    private static void openDebugTest(View view) {
        ActivityUtil.openActivityFromApp(DebugTestActivity.class);
    }

    private void openProfileEdit(View view) {
        // Every row handler returns early when DoubleClickUtil reports a fast repeat tap, so a
        // double tap opens one screen or dialog, not two.
        if (!DoubleClickUtil.isFastClick()) {
            ActivityUtil.openSettingAccount(this);
        }
    }

    private void openBlockList(View view) {
        if (!DoubleClickUtil.isFastClick()) {
            StatisticUtils.create("BLOCK_LIST_CLICK").send();
            ActivityUtil.openActivity(this, BlockListActivity.class);
        }
    }

    private void openPrivacySettings(View view) {
        if (!DoubleClickUtil.isFastClick()) {
            ActivityUtil.openSettingTextMatch(this);
        }
    }

    private void openNotificationSettings(View view) {
        if (!DoubleClickUtil.isFastClick()) {
            ActivityUtil.openSettingNotifications(this);
        }
    }

    private void openMatchPreferences(View view) {
        if (!DoubleClickUtil.isFastClick()) {
            ActivityUtil.openActivity(this, MatchPreferencesActivity.class);
        }
    }

    private void showReviewUsDialog(View view) {
        if (!DoubleClickUtil.isFastClick()) {
            ReviewUsDialog dialog = new ReviewUsDialog();
            dialog.setListener(reviewListener);
            // The tag names the dialog inside the fragment manager.
            dialog.show(getSupportFragmentManager(), "REVIEW_US_DIALOG_FRAGMENT");
        }
    }

    private void showLogOutDialog(View view) {
        if (!DoubleClickUtil.isFastClick()) {
            LogOutDialog dialog = new LogOutDialog();
            dialog.setListener(logOutListener);
            dialog.show(getSupportFragmentManager(), "LOG_OUT_DIALOG_FRAGMENT");
        }
    }

    private void openAboutUs(View view) {
        if (!DoubleClickUtil.isFastClick()) {
            ActivityUtil.openAboutInfo(this);
        }
    }

    private void openFreeGems(View view) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        // The same event and "settings" entrance value go to both analytics sinks before the
        // invite screen opens.
        AnalyticsUtil.getInstance().logEvent("FREE_GEMS_ENTER", "entrance", "settings");
        DwhAnalyticUtil.getInstance().logEvent("FREE_GEMS_ENTER", "entrance", "settings");

        ActivityUtil.openActivity(this, InviteFriendsWithoutUserNameActivity.class);
    }

    /**
     * Adapts the click-listener signature to openHelpCenter, which is also public.
     */
    private void onHelpCenterClick(View view) {
        openHelpCenter();
    }

    @Override
    public void showHelpCenter(String url) {
        // Kept for openHelpCenter, which falls back to this URL when the remote switch is off.
        faqUrl = url;
        // The flag defaults to true, so the red dot shows until openHelpCenter stores false. The
        // row itself is hidden when the URL is null or empty, even if the dot is set visible.
        boolean isFirstTimeShowInSettings = SharedPrefUtils.getInstance().getBoolean("IS_FIRST_SHOW_HELP_CENTER_IN_SETTING", true);
        binding.helpCenterRedDot.setVisibility(isFirstTimeShowInSettings ? View.VISIBLE : View.GONE);
        binding.helpCenterItem.setVisibility(!TextUtils.isEmpty(url) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBlockSuccess() {
        BlockSuccessDialog blockSuccessDialog = new BlockSuccessDialog();
        blockSuccessDialog.setMessage(ResourceUtil.getString(R.string.block_successfully));
        blockSuccessDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void setVideoChatSwitch(boolean visible) {
        // The row and its divider are toggled together so no stray divider is left behind.
        binding.matchPreferencesItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.matchPreferencesDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void openHelpCenter() {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        // The remote-config switch picks in-app Zendesk messaging over the FAQ URL. If the switch
        // is off and faqUrl is still null or empty, nothing opens, but the red-dot flag is still
        // cleared below.
        if (FirebaseRemoteConfigHelper.getInstance().isZendeskNewSwitchEnabled()) {
            ZendeskSDKHelper.getInstance().showMessaging(SettingActivity.this);
        } else if (!TextUtils.isEmpty(faqUrl)) {
            openExternalUrl(faqUrl);
        }
        SharedPrefUtils.getInstance().putBoolean("IS_FIRST_SHOW_HELP_CENTER_IN_SETTING", false);
        binding.helpCenterRedDot.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before any presenter callback arrives, because showHelpCenter and
        // setVideoChatSwitch write into it.
        binding = ActSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new SettingPresenter(this, this);
        presenter.onCreate();

        binding.titleView.setOnNavigationListener(navigationListener);

        // This row is hidden in every build.
        binding.hiddenItem.setVisibility(View.GONE);

        if (BuildConfig.KEEP_FILE_EXTENSION) {
            binding.debugTestItem.setVisibility(View.VISIBLE);
            binding.debugTestItem.setOnClickListener(SettingActivity::openDebugTest);
        } else {
            binding.debugTestItem.setVisibility(View.GONE);
        }

        // Seeds the row from the value the presenter last cached, so the row appears in its
        // previous state before the user and config fetches finish.
        boolean isVideoChatSwitchChecked = SharedPrefUtils.getInstance().getBoolean("LAST_SETTING_VIDEO_CHAT_SWITCH");
        setVideoChatSwitch(isVideoChatSwitchChecked);

        // The version label is a fixed string literal and is not read from BuildConfig.
        binding.versionText.setText("v" + "8.46.0");

        StatisticUtils.create("SETTING_PAGE_ENTER").send();

        binding.accountItem.setOnClickListener(this::openProfileEdit);
        binding.textMatchItem.setOnClickListener(this::openPrivacySettings);
        binding.notificationsItem.setOnClickListener(this::openNotificationSettings);
        binding.matchPreferencesItem.setOnClickListener(this::openMatchPreferences);
        binding.reviewUsItem.setOnClickListener(this::showReviewUsDialog);
        binding.logOutItem.setOnClickListener(this::showLogOutDialog);
        binding.aboutItem.setOnClickListener(this::openAboutUs);
        binding.freeGemsItem.setOnClickListener(this::openFreeGems);
        binding.helpCenterItem.setOnClickListener(this::onHelpCenterClick);
        binding.blockListItem.setOnClickListener(this::openBlockList);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, so it clears its activity, view and user before this class
        // drops its own references.
        presenter.onDestroy();

        presenter = null;
        navigationListener = null;
        logOutListener = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume:");
        instanceSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        logger.debug("onSaveInstanceState");
        instanceSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter fetches the user and config again on every start, so returning to the
        // screen refreshes the help-center row and the video-chat row.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }
}
