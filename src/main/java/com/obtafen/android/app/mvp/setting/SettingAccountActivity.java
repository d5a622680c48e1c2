/*
 * Shows the account settings page: once the current user is fetched, the account line shows how
 * they signed in, and the delete button opens the account deletion page. The title's left button
 * closes the activity.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.account.DeleteAccountActivity;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActSettingAccountBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingAccountActivity extends BaseTwoPInviteActivity {

    Logger logger = LoggerFactory.getLogger(SettingAccountActivity.class);

    private ActSettingAccountBinding binding;

    /**
     * Only the left click is overridden; the other navigation events keep the SimpleListener
     * behaviour.
     */
    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            finish();
        }
    };

    private void onDeleteClick(View view) {
        openDeleteAccount();
    }

    public void openDeleteAccount() {
        ActivityUtil.openActivity(this, DeleteAccountActivity.class);
        // Applies a transition pair of none and a slide out to the bottom right after starting the
        // deletion page.
        overridePendingTransition(R.anim.none, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActSettingAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleView.setOnNavigationListener(navigationListener);

        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                // The fetch result may arrive after the activity ended or with no user; in both
                // cases the text is left unchanged.
                if (ActivityUtil.isActivityInvalid(SettingAccountActivity.this) || user == null) {
                    return;
                }

                String phone = "+86123012345678";
                logger.debug("phone: {}", StringUtil.formatPhoneNumber(phone));

                // Stays empty when none of the three sign-in flags is set, leaving the line blank.
                String accountInfo = "";

                // Checked in order, so a user flagged for phone sign-in shows the formatted number
                // even if another flag is also set.
                if (user.isLoginFromAccountKit()) {
                    accountInfo = StringUtil.formatPhoneNumber(user.getPhoneNumber());
                } else if (user.isLoginFromGoogle()) {
                    accountInfo = ResourceUtil.getString(R.string.google);
                } else if (user.isLoginFromFB()) {
                    accountInfo = ResourceUtil.getString(R.string.facebook);
                }

                binding.accountInfoText.setText(accountInfo);
            }
        });

        binding.deleteAccountButton.setOnClickListener(this::onDeleteClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener so the title view no longer refers to this activity.
        binding.titleView.setOnNavigationListener(null);
    }
}
