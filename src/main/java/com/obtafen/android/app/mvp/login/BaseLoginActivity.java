/*
 * Base screen for login flows: it inflates the shared login layout, pads it for the window insets,
 * logs page views and shows a no-network banner and a login-block warning panel. Subclasses fill
 * in content through initContent and setupViews, and the presenter reports outcomes through the
 * view callbacks, most of which dismiss the loading dialog before navigating or showing a warning.
 * EventBus registration follows onStart and onStop and drives the banner. A timed task hides the
 * block warning ten seconds after a time-limited block; showLoading and onDestroy cancel it and
 * hide the panel at once. A restore from saved state is abandoned for the welcome screen.
 */
package com.obtafen.android.app.mvp.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.obtafen.android.app.camera.nomal.NetWorkStateManager;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.NoInternetEvent;
import com.obtafen.android.app.event.ReConnectSuccessEvent;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ViewUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.dialog.NewStyleSingleConfirmDialog;
import com.obtafen.android.databinding.ActLoginBaseBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseLoginActivity extends BaseActivity implements LoginContract.BaseLoginView {
    private static final Logger logger = LoggerFactory.getLogger(BaseLoginActivity.class);

    private Dialog loadingDialog;
    private String supportUrl;
    private NewStyleSingleConfirmDialog singleConfirmDialog;
    private FirstPolicyDialog policyDialog;
    protected boolean stateSaved;
    private Runnable hideWarningTask;
    protected ActLoginBaseBinding binding;

    /**
     * Assigned by subclasses; lifecycle calls check it for null, but onActivityResult and
     * handleActivityResult use it directly on RESULT_OK, so it must be set before a result
     * arrives.
     */
    protected LoginContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated the activity; it closes and opens the
        // welcome screen, and the early return leaves binding null, which hideWarning and
        // setNetworkBannerVisible check for.
        if (savedInstanceState != null) {
            finish();
            ActivityUtil.openWelcomeDefault();
            return;
        }
        
        binding = ActLoginBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsets(binding.getRoot());
        MarginUtil.setMargins(binding.container, WindowUtil.getSystemBarHeight(), WindowUtil.getSystemBarHeight());

        // Must exist before any showLoading or hideLoading call, since both use it without a null
        // check.
        loadingDialog = DialogUtils.getInstance().createLoadingDialog(this);

        // Subclass content is built before analytics and before setupViews.
        initContent();

        // 统计登录页的 pv
        AnalyticsUtil.getInstance().logEvent("LOGIN_PAGE");
        DwhAnalyticUtil.getInstance().logEvent("LOGIN_PAGE");
        // The stored flag makes LANDING_PAGE_1ST fire only the first time this screen is created,
        // until that preference is cleared.
        if (!SharedPrefUtils.getInstance().getBoolean("HAS_TRACK_FIRST_LANDING_PAGE")) {
            StatisticUtils.createEvent("LANDING_PAGE_1ST").send();
            SharedPrefUtils.getInstance().putBoolean("HAS_TRACK_FIRST_LANDING_PAGE", true);
        }

        bindRetryClick();

        setupViews();
        // Sets the banner from current connectivity; onStart does this again on every start.
        updateNetworkState();
    }

    @Override
    public boolean isActivityStateSaved() {
        return stateSaved;
    }

    @Override
    protected void onInitViews() {

    }

    /**
     * The support button opens the support page, which does nothing until onLoginBlockedForRefund
     * has stored a URL.
     */
    private void bindRetryClick() {
        // 给按钮绑定点击事件
        binding.blockWarning.supportButton.setOnClickListener(this::onRetryClick);
    }

    /**
     * 打开支持页面
     */
    private void onRetryClick(View v) {
        openSupportPage();
    }

    private void hideWarning() {
        if (binding != null) {
            binding.blockWarning.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Copies the left, top, right and bottom insets for the combined type mask onto root's
     * padding, replacing any earlier padding; returning CONSUMED stops child views from getting
     * the same insets.
     */
    private static WindowInsetsCompat applyWindowInsets(View root, WindowInsetsCompat insets) {
        Insets systemBars = insets.f(
                WindowInsetsCompat.Type.h() | WindowInsetsCompat.Type.b());

        // 3. 将获取到的边距值应用到根布局的 Padding 属性上
        root.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
        );

        // 4. 返回 CONSUMED 表示这些 Insets 已经被处理完毕
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * 移除延时隐藏任务并立即隐藏提示
     */
    private void cancelHideTask() {
        // The task stays non-null once created, so later calls still hide the panel even when no
        // hide is pending.
        if (hideWarningTask != null) {
            MainHandlerUtil.getHandler().removeCallbacks(hideWarningTask);
            hideWarningTask.run();
        }
    }
    // ==========================================网络状态监听===========================================================

    private void setNetworkBannerVisible(boolean hasNetwork) {
        if (binding == null) {
            return;
        }
        // The argument reports connectivity, not visibility: true hides the no-network view and
        // false shows it.
        boolean showLoss = !hasNetwork;
        ViewUtils.setVisible(binding.noNetworkView,showLoss);
    }

    @Override
    public void onLoginAttemptEnded() {
        hideLoading();
    }

    @Override
    public void showLoginBlockedDialog(String message, long blockDeadline) {
        hideLoading();
        ActivityUtil.startLoginBlockedActivity(this, message, blockDeadline);
    }

    @Override
    protected void setupEdgeToEdge() {
        EdgeToEdge.enable(this);
        Window window = getWindow();
        final WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // With no controller only EdgeToEdge is applied.
        if (insetsController == null) {
            return;
        }
        insetsController.d(false);
    }

    protected void initContent() {

    }

    protected void setupViews() {

    }

    @Override
    protected void applyInsets(View root) {
        // The listener recomputes padding on every insets dispatch, not just once at creation.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            return applyWindowInsets(v, insets);
        });
    }

    @Override
    public void onLoginBlocked(String warningText, int unlockRemainSeconds) {
        logger.debug("onLoginBlocked : waringText = {},unlockRemain = {} ",warningText,unlockRemainSeconds);

        hideLoading();
        // Zero or negative remaining time shows no panel; only the loading dialog is dismissed.
        if (unlockRemainSeconds <= 0) {
            return;
        }
        binding.blockWarning.warningText.setText(warningText);
        // Seconds become milliseconds for TimeUtil; the long factor keeps large counts from
        // overflowing int, e.g. 3,000,000 s gives 3,000,000,000 ms.
        binding.blockWarning.unlockTimeText.setText(ResourceUtil.getFormattedString(2131953789,
                TimeUtil.formatDuration(unlockRemainSeconds * 1000L)));
        binding.blockWarning.unlockTimeText.setVisibility(View.VISIBLE);
        // A timed block shows the unlock time and hides the support button, the reverse of the
        // refund panel.
        binding.blockWarning.supportButton.setVisibility(View.GONE);
        binding.blockWarning.getRoot().setVisibility(View.VISIBLE);

        // One Runnable is reused so removeCallbacks can find a pending hide; a second block
        // restarts the timer instead of queuing two hides.
        if (hideWarningTask == null) {
            hideWarningTask = this::hideWarning;
        } else {
            MainHandlerUtil.getHandler().removeCallbacks(hideWarningTask);
        }
        // 10 * 1000L is 10,000 ms, so the panel hides ten seconds after the latest block call.
        MainHandlerUtil.postDelayed(hideWarningTask, 10 * 1000L);
    }

    @Override
    public void onAccountLocked(long lockTimeLeft) {
        hideLoading();
        ActivityUtil.startAccountLockedActivity(this,lockTimeLeft);
    }

    @Override
    public void onLoadingFinished() {
        hideLoading();
    }

    @Override
    public void onLoginBlockedForRefund(String banWarningText, String supportUrl) {
        logger.debug("onLoginBlockedForRefound : waringText = {} ", banWarningText );
        // Read by openSupportPage; each call replaces the previous URL.
        this.supportUrl = supportUrl;

        binding.blockWarning.warningText.setText(banWarningText);
        binding.blockWarning.unlockTimeText.setVisibility(View.GONE);
        binding.blockWarning.supportButton.setVisibility(View.VISIBLE);
        binding.blockWarning.getRoot().setVisibility(View.VISIBLE);

        // Cancels any pending timed hide, so this panel stays up until showLoading or onDestroy
        // hides it.
        if (hideWarningTask != null) {
            MainHandlerUtil.getHandler().removeCallbacks(hideWarningTask);
        }
    }

    protected void updateNetworkState() {
        setNetworkBannerVisible(NetWorkStateManager.isNetworkAvailable());
    }

    @Override
    public void onSessionExpired() {
        hideLoading();
        ActivityUtil.startSessionExpiredActivity(this);
        // Finishing removes the login screen, so back from the next screen doesn't return here;
        // onLoginSuccess and onLoginRedirect do the same.
        finish();
    }

    public NewStyleSingleConfirmDialog getSingleConfirmDialog() {
        // Built on first use and cached, so showPolicyDialog shows the same instance each time.
        if (singleConfirmDialog == null) {
            singleConfirmDialog = new NewStyleSingleConfirmDialog();
            singleConfirmDialog.setContent(null, ResourceUtil.getString(2131952057),
                    ResourceUtil.getString(2131953688));
            singleConfirmDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public boolean onConfirm() {
                    return true;
                }

                @Override
                public void onCancel() {
                }
            });
        }
        return singleConfirmDialog;
    }

    public FirstPolicyDialog getFirstPolicyDialog() {
        // Created and attached to this activity once, then reused.
        if (policyDialog == null) {
            policyDialog = new FirstPolicyDialog();
            policyDialog.attachActivity(this);
        }
        return policyDialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finishing activity ignores results.
        if (isFinishing()) {
            return;
        }
        // Only RESULT_OK reaches the presenter; any other result, cancel included, just dismisses
        // loading.
        if (resultCode == RESULT_OK) {
            presenter.onActivityResult(requestCode, resultCode, data);
        } else {
            hideLoading();
        }
    }

    /**
     * Same checks and routing as onActivityResult, without the super call.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (isFinishing()) {
            return;
        }
        if (resultCode == RESULT_OK) {
            presenter.onActivityResult(requestCode, resultCode, data);
        } else {
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the pending hide is cancelled and before the framework
        // teardown in super.onDestroy.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // 取消隐藏提示到期任务
        cancelHideTask();

        super.onDestroy();
    }

    // region EventBus
    // ============================网络状态监听========================================
    // ===============================================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNoInternetEvent(NoInternetEvent event) {
        // Passing false shows the no-network banner.
        setNetworkBannerVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReConnectSuccessEvent(ReConnectSuccessEvent event) {
        // Passing true hides the banner.
        setNetworkBannerVisible(true);
    }
    // endregion EventBus

    // region 基础生命周期
    // =============================基础生命周期===================================
    // ===============================================================================================

    @Override
    protected void onResume() {
        logger.debug("onResume");
        super.onResume();
        // Reset on resume, so isActivityStateSaved is true only between onSaveInstanceState and
        // the next onResume.
        stateSaved = false;
    }

    /**
     * 标记页面状态已保存
     *
     * @param outState 保存数据的束对象
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Connectivity may have changed while stopped, so the banner is refreshed before the
        // presenter starts.
        updateNetworkState();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        // The presenter stops before the activity's own onStop and before this screen leaves
        // EventBus.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoginSuccess(OldUser user) {
        hideLoading();
        ActivityUtil.openMain(this);
        finish();
    }

    @Override
    public void showPolicyDialog() {
        getSingleConfirmDialog().showDialog(getSupportFragmentManager());
        hideLoading();
    }

    public void openSupportPage() {
        // Stays inert until a refund block supplies a non-empty URL.
        if (TextUtils.isEmpty(supportUrl)) {
            return;
        }
        WebLauncher.open(this, supportUrl, "");
    }

    protected void showLoading() {
        // Showing loading also cancels any timed hide and hides the block warning right away.
        cancelHideTask();
        loadingDialog.show();
    }

    @Override
    public void onLoginRedirect(long id) {
        hideLoading();
        ActivityUtil.startLoginRedirectActivity(this, id);
        finish();
    }

    protected void hideLoading() {
        hideProgress();
        loadingDialog.dismiss();
    }
}
