/*
 * Shows the auto-translate switch. It restores the last cached value without animation, then
 * attaches the change listener, so restoring that value sends no update. The presenter then
 * fetches the server state into showAccountSwitch, and each later user toggle is forwarded to
 * presenter.updateAutoTranslate.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActSettingTextChatBinding;

public class SettingTextMatchActivity extends BaseTwoPInviteActivity implements SettingTextMatchContract.View {

    private ActSettingTextChatBinding binding;
    private SettingTextMatchPresenter presenter;

    private void onTranslateSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Guards against a toggle arriving before the presenter field is set in onCreate.
        if (presenter == null) {
            return;
        }
        presenter.updateAutoTranslate(isChecked);
    }

    public void attachPresenter(SettingTextMatchContract.Presenter presenter) {
        // Only starts the presenter's fetch; unlike SignProfileActivity, the field is assigned in
        // onCreate, not here.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void showAccountSwitch(@Nullable AccountSwitchResponse response) {
        // A null response, as sent on a fetch error, leaves the switch as it is. If a response
        // changes the state, the attached listener fires and sends an update.
        if (response == null) {
            return;
        }
        binding.translateSwitch.setChecked(response.isAutoTranslate());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActSettingTextChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleView.setOnNavigationListener(navigationListener);

        presenter = new SettingTextMatchPresenter(this, this);
        // Starting the fetch before the listener is attached is safe only while the result arrives
        // asynchronously; a result delivered earlier would be overwritten by the cached value
        // below.
        attachPresenter(presenter);
        presenter.onCreate();

        boolean isTranslateSwitchChecked = SharedPrefUtils.getInstance().getBoolean("LAST_SETTING_TRANSLATE_SWITCH");
        // The immediate setter is used before the listener exists, so the cached state appears
        // without animation and without calling updateAutoTranslate.
        binding.translateSwitch.setCheckedImmediately(isTranslateSwitchChecked);
        CompoundButton.OnCheckedChangeListener listener = this::onTranslateSwitchChanged;
        binding.translateSwitch.setOnCheckedChangeListener(listener);
    }

    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the title view no longer reaches this activity through
        // the listener.
        navigationListener = null;
    }
}
