/*
 * Hosts the match-preferences screen with two switches, auto-accept and screen recording, and
 * passes their changes to a MatchPreferencesPresenter created in onCreate. The presenter reloads
 * the user and app config on every onStart and pushes them back through bindPreferences, which
 * sets both switches and decides which rows are visible. Lifecycle calls are mirrored to the
 * presenter, and onDestroy sets it to null, so the dialog and switch callbacks check it before
 * use.
 */
package com.obtafen.android.app.mvp.matchpreferences;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.databinding.ActivityMatchPreferencesBinding;

public class MatchPreferencesActivity extends BaseTwoPInviteActivity implements MatchPreferencesContract.View {

    private MatchPreferencesPresenter presenter;
    private ActivityMatchPreferencesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMatchPreferencesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new MatchPreferencesPresenter(this, this);
        presenter.onCreate();

        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Shows the locally stored recording choice straight away; bindPreferences later
        // overwrites it with the fetched user's value.
        binding.screenRecordingSwitch.setCheckedImmediately(SharedPrefUtils.getInstance().getBoolean("LAST_SETTING_ALLOW_RECORD"));

        // Recording is toggled by tapping the whole row, and the recording switch gets no
        // checked-change listener here, so the setChecked calls below never re-enter
        // toggleScreenRecording.
        binding.screenRecordingLayout.setOnClickListener(this::onScreenRecordingRowClick);
        binding.autoAcceptSwitch.setOnCheckedChangeListener(this::onAutoAcceptChecked);
    }

    private void onScreenRecordingRowClick(View view) {
        toggleScreenRecording();
    }

    private void onAutoAcceptChecked(CompoundButton buttonView, boolean isChecked) {
        applyAutoAccept(isChecked);
    }


    /**
     * Turning recording on is immediate, but turning it off first shows ScreenRecordingCloseDialog
     * and switches off only from that dialog's onCancel callback. In both paths the switch is
     * flipped before the presenter call, and the presenter rebinds from the stored user value if
     * the server update fails.
     */
    public void toggleScreenRecording() {
        if (binding.screenRecordingSwitch.isChecked()) {
            ScreenRecordingCloseDialog dialog = new ScreenRecordingCloseDialog();
            dialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
                @Override
                public boolean canDismissOnConfirm() {
                    return true;
                }

                @Override
                public void onCancel() {
                    // switch off
                    binding.screenRecordingSwitch.setChecked(false);

                    if (null != presenter) {
                        presenter.setAllowScreenRecording(false);
                    }
                }
            });
            dialog.showDialog(getSupportFragmentManager());
        } else {
            // switch on
            binding.screenRecordingSwitch.setChecked(true);

            if (null != presenter) {
                presenter.setAllowScreenRecording(true);
            }
        }
    }

    /**
     * bindPreferences detaches this switch's listener while it sets the value, so only user
     * toggles land here.
     */
    public void applyAutoAccept(boolean checked) {
        if (null != presenter) {
            presenter.updateAutoAccept(checked);
            // Analytics are logged even when the presenter sends nothing, for example when the
            // value is unchanged or the user and config are not loaded yet.
            String result = checked ? "turn_on" : "turn_off";
            AnalyticsUtil.getInstance().logEvent("AUTO_ACCEPT", "result", result, "source", "preference");
            DwhAnalyticUtil.getInstance().logEvent("AUTO_ACCEPT", "result", result, "source", "preference");
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void bindPreferences(@Nullable AppConfigInformation config, OldUser user) {
        binding.autoAcceptSwitch.setOnCheckedChangeListener(null);
        // A null config, from a failed config fetch, shows auto-accept as off and hides its row.
        binding.autoAcceptSwitch.setChecked(config != null && config.isAutoAccept());
        binding.autoAcceptSwitch.setOnCheckedChangeListener(this::onAutoAcceptChecked);
        binding.autoAcceptLayout.setVisibility(config != null && config.isShowAutoAccept() ? View.VISIBLE : View.GONE);

        binding.screenRecordingSwitch.setChecked(user.getAllowScreenRecording());
        // The recording row needs a config that supports the switch and a user who is not banned;
        // for example, a supporting config with a banned user still gives GONE.
        binding.screenRecordingLayout.setVisibility(config == null || !config.isSupportRecordingSwitch() || user.isBanStatus() ? View.GONE : View.VISIBLE);
    }
}
