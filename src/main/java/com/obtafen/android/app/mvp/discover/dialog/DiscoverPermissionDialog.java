/*
 * Shows the unified permission dialog with a banner sized to the screen width and two alternative
 * action buttons. The granted flag, set through setGranted, decides which button is visible and
 * which listener method an action reports. The message, title and both buttons all route to
 * onActionClick, and a tap on the root layout goes through dismissOnBack to onBackPressed. The
 * dialog does not close itself on an action, so the listener must do that.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogDiscoverPermissionBinding;

/**
 * 统一权限弹窗
 */
public class DiscoverPermissionDialog extends BaseDialog {

    /**
     * Can be set before or after the view exists, because updateButtons runs both from setGranted
     * and from onViewCreated.
     */
    private boolean granted;
    private DialogDiscoverPermissionBinding binding;
    private Listener listener;

    private void updateButtons() {
        // Before onViewCreated there are no views to change, so onViewCreated's own call later
        // applies the current flag.
        if (binding == null) {
            return;
        }

        binding.firstActionButton.setVisibility(granted ? View.GONE : View.VISIBLE);
        binding.secondActionButton.setVisibility(granted ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_discover_permission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDayNightTheme();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.binding = DialogDiscoverPermissionBinding.bind(view);

        // The bottom padding equals the back-gesture inset, which keeps the content clear of the
        // gesture area.
        binding.contentLayout.setPadding(0, 0, 0, getBackGestureInset());

        // 横幅按 375:219 的比例适配屏幕宽度
        int bannerWidth = WindowUtil.getScreenWidth();
        // Multiplying before dividing keeps precision in integer math. A 1080-pixel width gives
        // 1080 * 219 / 375 = 630.72, which is truncated to 630.
        int bannerHeight = bannerWidth * 219 / 375;
        MarginUtil.setSize(binding.iconImage, bannerWidth, bannerHeight);

        StatisticUtils.createEvent("PERMISSIONS_NEW_POPUP_SHOW")
            .send();

        updateButtons();

        binding.messageText.setOnClickListener(this::onFirstButtonClick);
        binding.titleText.setOnClickListener(this::onSecondButtonClick);
        binding.firstActionButton.setOnClickListener(this::onThirdButtonClick);
        binding.secondActionButton.setOnClickListener(this::onFourthButtonClick);
        binding.rootLayout.setOnClickListener(this::onCloseClick);
    }

    private void onFirstButtonClick(View view) {
        onActionClick();
    }

    private void onSecondButtonClick(View view) {
        onActionClick();
    }

    private void onThirdButtonClick(View view) {
        onActionClick();
    }

    private void onFourthButtonClick(View view) {
        onActionClick();
    }

    private void onCloseClick(View view) {
        dismissOnBack();
    }

    /**
     * The click event is sent only when a listener exists, and a double tap within the guard
     * window is ignored.
     */
    public void onActionClick() {
        if (DoubleClickUtil.isDoubleClick()) return;

        if (listener != null) {
            if (granted) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionSkipped();
            }

            StatisticUtils.createEvent("PERMISSIONS_NEW_POPUP_CLICK")
                .send();
        }
    }

    /**
     * Shares the double-tap guard, then takes the same path as the back key.
     */
    public void dismissOnBack() {
        if (DoubleClickUtil.isDoubleClick()) return;
        onBackPressed();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
        updateButtons();
    }

    public interface Listener {
        void onPermissionGranted();

        void onPermissionSkipped();
    }
}
