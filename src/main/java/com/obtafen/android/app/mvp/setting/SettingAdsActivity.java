/*
 * Single switch that turns ads on or off. The state is kept in shared preferences under
 * "LAST_SETTING_ADS_SWITCH", defaulting to on, and every change is passed to AdsPlatformManager.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.obtafen.android.app.modules.ads.AdsPlatformManager;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.databinding.ActSettingAdsBinding;

public class SettingAdsActivity extends BaseTwoPInviteActivity {

  private ActSettingAdsBinding binding;

  private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
    @Override
    public void onLeftClick() {
      onBackPressed();
    }
  };

  /**
   * Notifies the ads manager, then stores the value so the next opening of this screen shows it.
   */
  private static void saveAdsSwitch(CompoundButton compoundButton, boolean checked) {
    AdsPlatformManager.getInstance().onAdStateChanged(checked);
    SharedPrefUtils.getInstance().putBoolean("LAST_SETTING_ADS_SWITCH", checked);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActSettingAdsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.titleView.setOnNavigationListener(navigationListener);

    boolean switchStatus = SharedPrefUtils.getInstance()
        .getBoolean("LAST_SETTING_ADS_SWITCH", true);
    // The stored state is applied before the listener is attached, so restoring it does not call
    // saveAdsSwitch.
    binding.switchButton.setCheckedImmediately(switchStatus);
    binding.switchButton
        .setOnCheckedChangeListener((buttonView, isChecked) -> saveAdsSwitch(buttonView, isChecked));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    navigationListener = null;
  }
}
