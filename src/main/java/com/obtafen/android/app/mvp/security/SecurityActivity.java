/*
 * Shows two account privacy switches, friend-request protection and match-history hiding, and
 * passes each user toggle to the presenter. onCreate builds the layout, creates and starts the
 * presenter, and seeds both switches from saved preference flags. It then attaches the toggle
 * handlers and sends a page-view event. Later the presenter's asynchronous fetch calls
 * showSettings, which shows or hides each row from the app config and sets the switch states from
 * server data.
 */
package com.obtafen.android.app.mvp.security;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActivitySecurityBinding;

public class SecurityActivity extends BaseTwoPInviteActivity implements SecurityConstruct.View {

    private ActivitySecurityBinding binding;
    private SecurityConstruct.Presenter presenter;

    /**
     * Back arrow in the title bar behaves like the system back key.
     */
    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            SecurityActivity.this.onBackPressed();
        }
    };


    /**
     * Runs the presenter's onStart, which starts the user, config and switch fetch that ends in
     * showSettings. A null presenter is skipped.
     */
    public void startPresenter(SecurityConstruct.Presenter presenter) {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void showSettings(OldUser user, AppConfigInformation configInformation, AccountSwitchResponse accountSwitchResponse) {
        // configInformation must be non-null here. user may be null, and then its switch shows
        // unchecked. accountSwitchResponse may be null, and then its switch keeps its current state.
        binding.layoutFriendRequest.setVisibility(configInformation.isDisableFriendRequestShow() ? View.VISIBLE : View.GONE);
        // setChecked runs after the toggle listeners are attached, so a changed state can reach
        // the presenter.
        binding.switchFriendRequest.setChecked(user != null && user.getDisableFriendRequest());
        binding.layoutMatchHistory.setVisibility(configInformation.isInvisibleMatchHistoryShow() ? View.VISIBLE : View.GONE);
        if (accountSwitchResponse != null) {
            binding.switchMatchHistory.setChecked(accountSwitchResponse.isInvisibleMatchHistory());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySecurityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //init title
        binding.titleView.setOnNavigationListener(navigationListener);

        //init presenter
        presenter = new SecurityPresenter(this, this);
        // onStart runs before onCreate here, so the data fetch starts as soon as the presenter
        // exists.
        startPresenter(presenter);
        presenter.onCreate();

        // Saved values are applied before the listeners are set, so seeding the switches never
        // calls the presenter.
        binding.switchFriendRequest.setCheckedImmediately(SharedPrefUtils.getInstance().getBoolean(
                "LAST_DISABLE_FRIEND_REQUEST"));
        binding.switchFriendRequest
                .setOnCheckedChangeListener(this::onFriendRequestToggled);
        binding.switchMatchHistory.setCheckedImmediately(SharedPrefUtils.getInstance().getBoolean(
                "LAST_INVISIBLE_MATCH_HISTORY"));
        binding.switchMatchHistory.setOnCheckedChangeListener(this::onMatchHistoryToggled);
        // Page-view event, sent once per onCreate.
        StatisticUtils.event(
                "SAFETY_PAGE_SHOW").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's reference to the title listener once the screen is destroyed.
        navigationListener = null;
    }

    private void onFriendRequestToggled(CompoundButton buttonView, boolean isChecked) {
        // Toggles before the presenter is created are ignored.
        if (presenter == null) {
            return;
        }
        presenter.updateFriendRequestProtect(isChecked);
    }

    private void onMatchHistoryToggled(CompoundButton buttonView, boolean isChecked) {
        if (presenter == null) {
            return;
        }
        // Sends every change; the presenter does no comparison for this switch.
        presenter.updateMatchHistoryVisibility(isChecked);
    }
}
