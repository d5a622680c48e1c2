/*
 * Hosts the notification settings screen: a RecyclerView whose header holds two fixed switches,
 * for the daily task reminder and for in-app notifications, above the per-category toggles from
 * SettingNotificationAdapter. The activity creates its presenter in onCreate and forwards onStart,
 * onStop and onDestroy to it. The presenter answers by locking or unlocking the header switches
 * and by supplying the category list. Category flips and daily task flips go to the presenter,
 * while the in-app switch writes straight to shared preferences.
 */
package com.obtafen.android.app.mvp.settingnotifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.NotificationsSetting;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.NotificationUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActSettingNotificationsBinding;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingNotificationsActivity extends BaseActivity implements SettingNotificationsContract.View {

    private static final Logger LOGGER = LoggerFactory.getLogger(SettingNotificationsActivity.class);

    private SwitchButton dailyTaskSwitch;
    private SwitchButton inAppSwitch;
    private SettingNotificationAdapter adapter;
    private View headerView;
    private ActSettingNotificationsBinding binding;

    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            finish();
        }
    };

    /**
     * Forwards category flips to the presenter and ignores them if no presenter has been set.
     */
    private SettingNotificationAdapter.Listener adapterListener = new SettingNotificationAdapter.Listener() {
        @Override
        public void onNotificationChanged(String index, boolean isToggled) {
            if (presenter == null) {
                return;
            }
            presenter.onNotificationToggled(index, isToggled);
        }
    };

    private SettingNotificationsContract.Presenter presenter;

    private void initHeaderView() {
        // A layout inflated with no parent does not apply its own size parameters, so explicit
        // RecyclerView layout parameters give the header full width and the height of its content.
        headerView = LayoutInflater.from(this).inflate(R.layout.act_setting_notification_header, null);
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        headerView.setLayoutParams(params);
        dailyTaskSwitch = headerView.findViewById(R.id.view_switch_daily_task);
        inAppSwitch = headerView.findViewById(R.id.view_switch_in_app);
    }

    private void initRecyclerView() {
        adapter = new SettingNotificationAdapter(adapterListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SmartRecyclerAdapter wrappedAdapter = new SmartRecyclerAdapter(adapter);
        wrappedAdapter.addHeaderView(headerView);
        binding.recyclerView.setAdapter(wrappedAdapter);
    }

    public void setPresenter(SettingNotificationsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void lockSwitches() {
        // Each listener is removed before the switch is forced off, so locking never sends a
        // toggle to the presenter or rewrites a preference.
        dailyTaskSwitch.setOnCheckedChangeListener(null);
        dailyTaskSwitch.setChecked(false);
        dailyTaskSwitch.setEnabled(false);
        inAppSwitch.setOnCheckedChangeListener(null);
        inAppSwitch.setChecked(false);
        inAppSwitch.setEnabled(false);
        binding.permissionTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNotifications(List<NotificationsSetting> notifications) {
        // A null or empty list leaves the rows already shown; the presenter passes null after a
        // failed fetch.
        if (notifications == null || notifications.size() == 0) {
            return;
        }
        adapter.setNotifications(notifications);
    }

    @Override
    public void unlockSwitches() {
        dailyTaskSwitch.setEnabled(true);
        dailyTaskSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter != null) {
                    presenter.onDailyTaskToggled(isChecked);
                }
            }
        });
        // When nothing has been saved, the stored values default to off for the daily reminder and
        // to on for in-app notifications.
        boolean dailyTaskChecked = SharedPrefUtils.getInstance().getBoolean("ENABLE_REMIND_DAILY_TASK", false);
        dailyTaskSwitch.setChecked(dailyTaskChecked);
        boolean inAppChecked = SharedPrefUtils.getInstance().getBoolean("ENABLE_IN_APP_NOTIFICATION", true);
        // The in-app switch is restored before its listener is attached, so restoring it does not
        // rewrite the preference or the timestamp.
        inAppSwitch.setChecked(inAppChecked);
        inAppSwitch.setEnabled(true);
        inAppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefUtils.getInstance().putBoolean("ENABLE_IN_APP_NOTIFICATION", isChecked);
                if (isChecked) {
                    // Turning in-app notifications on records the current time as the last check;
                    // turning them off leaves that time as it was.
                    SharedPrefUtils.getInstance().putLong("LAST_CHECK_IN_APP_NOTIFICATION_TIME", TimeUtil.getCurrentTime());
                }
            }
        });
        binding.permissionTipView.setVisibility(View.GONE);
    }

    @Override
    public void setDailyTaskChecked(boolean checked) {
        // Sets the state without calling the change listener, so presenter updates and reverts do
        // not start another daily task request.
        dailyTaskSwitch.setCheckedNoEvent(checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActSettingNotificationsBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        setContentView(v);
        adjustTopMargin(binding.getRoot());
        // The presenter is set before the header and list are built, and initHeaderView must run
        // before initRecyclerView, which adds the header to the wrapping adapter.
        setPresenter(new SettingNotificationsPresent(this, this));
        binding.titleView.setOnNavigationListener(navigationListener);
        initHeaderView();
        initRecyclerView();
        binding.goSettingView.setOnClickListener(this::onGoSettingClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigationListener = null;
        presenter.onDestroy();
    }

    public void onGoSettingClick(View view) {
        // Taps that the double-click check flags are ignored.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        NotificationUtil.openNotificationSettings(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running on every start lets the presenter recheck the system notification permission,
        // for example after the user comes back from system settings.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }
}
