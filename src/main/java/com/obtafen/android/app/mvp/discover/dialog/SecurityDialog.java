/*
 * Shows a safety settings sheet with three switches: blocking friend requests, hiding match
 * history, and the RVC mute report. setUserData must be called before the view is created. Each
 * switch first takes its last value from shared preferences, then gets its listener, then is set
 * from the user and account-switch data, while the app config decides which rows show. Toggling a
 * switch sends the new value through AccountSwitchHelper. The friend-request switch also updates
 * and saves the local user once its request finishes, and showing the view sends a page-show
 * statistic.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.helper.AccountSwitchHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.app.widget.seekbar.Utils;
import com.obtafen.android.databinding.ActivitySecurityBinding;

public class SecurityDialog extends BaseDialog {

    private OldUser user;
    private AppConfigInformation appConfig;
    private AccountSwitchResponse accountSwitchResponse;
    private ActivitySecurityBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_security;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableDayNightTheme();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = ActivitySecurityBinding.bind(view);
        // Bottom padding is the back-gesture inset plus 20 dp; with an inset of 48 px on a
        // density-3 screen, that is 48 + 60 = 108 px.
        binding.contentLayout.setPadding(
                0,
                0,
                0,
                getBackGestureInset() + Utils.dpToPx(getActivity(), 20.0F));
        binding.itemLayout.setOnClickListener(this::onCloseButtonClicked);
        binding.switchOne.setCheckedImmediately(SharedPrefUtils.getInstance().getBoolean("LAST_DISABLE_FRIEND_REQUEST"));
        binding.switchOne.setOnCheckedChangeListener(this::onDisableFriendRequestChanged);
        binding.switchTwo.setCheckedImmediately(SharedPrefUtils.getInstance().getBoolean("LAST_INVISIBLE_MATCH_HISTORY"));
        binding.switchTwo.setOnCheckedChangeListener(this::onInvisibleMatchHistoryChanged);
        binding.switchThree.setCheckedImmediately(SharedPrefUtils.getInstance().getBoolean("LAST_RVC_MUTE_REPORT"));
        binding.switchThree.setOnCheckedChangeListener(this::onRvcMuteReportChanged);
        // appConfig is read without a null check, so it must be non-null by now. A null user or
        // response just leaves the matching switch unchecked.
        binding.rowOne.setVisibility(appConfig.isDisableFriendRequestShow() ? View.VISIBLE : View.GONE);
        binding.switchOne.setChecked(user != null && user.getDisableFriendRequest());
        binding.rowTwo.setVisibility(appConfig.isInvisibleMatchHistoryShow() ? View.VISIBLE : View.GONE);
        binding.switchTwo.setChecked(accountSwitchResponse != null && accountSwitchResponse.isInvisibleMatchHistory());
        binding.rowThree.setVisibility(appConfig.isRvcMuteReportShow() ? View.VISIBLE : View.GONE);
        // The divider shows and hides together with the third row.
        binding.divider.setVisibility(appConfig.isRvcMuteReportShow() ? View.VISIBLE : View.GONE);
        binding.switchThree.setChecked(accountSwitchResponse != null && accountSwitchResponse.isEnableRvcMuteReport());
        StatisticUtils.create("SAFETY_PAGE_SHOW").send();
    }

    private void onCloseButtonClicked(View v) {
        dismiss();
    }

    private void onDisableFriendRequestChanged(CompoundButton buttonView, boolean isChecked) {
        updateDisableFriendRequest(isChecked);
    }

    private void onInvisibleMatchHistoryChanged(CompoundButton buttonView, boolean isChecked) {
        updateInvisibleMatchHistory(isChecked);
    }

    private void onRvcMuteReportChanged(CompoundButton buttonView, boolean isChecked) {
        updateRvcMuteReport(isChecked);
    }

    private void updateDisableFriendRequest(final boolean enabled) {
        if (user == null) {
            return;
        }
        // No request is sent when the new value already matches the user's flag, and none at all
        // when there is no user.
        if (enabled != user.getDisableFriendRequest()) {
            AccountSwitchHelper.getInstance().setDisableFriendRequest(enabled, new BaseSetObjectCallback.SimpleCallback<Boolean>() {
                @Override
                public void onFinished(Boolean model) {
                    // Re-checks the field, since it may have changed before the callback arrives.
                    if (user != null) {
                        // Stores the value captured when the switch changed, not the callback's
                        // model.
                        user.setDisableFriendRequest(enabled);
                        CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                    }
                }
            });
        }
    }

    /**
     * Unlike the friend-request switch, this sends every change with no comparison and no local
     * state update.
     */
    private void updateInvisibleMatchHistory(final boolean enabled) {
        AccountSwitchHelper.getInstance().setInvisibleMatchHistory(enabled, new BaseSetObjectCallback.SimpleCallback<>());
    }

    private void updateRvcMuteReport(final boolean enabled) {
        AccountSwitchHelper.getInstance().setEnableRvcMuteReport(enabled, new BaseSetObjectCallback.SimpleCallback<>());
    }

    //-----------------for data and view-------------------//
    public void setUserData(OldUser user, AppConfigInformation appConfig, AccountSwitchResponse accountSwitchResponse) {
        // Only stores the references. The view reads them in onViewCreated, so calling this after
        // the view exists does not refresh the switches.
        this.user = user;
        this.appConfig = appConfig;
        this.accountSwitchResponse = accountSwitchResponse;
    }
}
