/*
 * On creation this screen installs an empty auto-login callback on the AutoLoginHelper singleton
 * and starts auto login with the tag "phone_bind_limit". onDestroy clears that callback again.
 */
package com.obtafen.android.app.mvp.setting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.obtafen.android.app.modules.login.AutoLoginHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;

public class BindAccountPhoneGuideActivity
    extends BaseTwoPInviteActivity {

  private BindAccountViewModel viewModel;

  private void initAutoLogin() {
    AutoLoginHelper.INSTANCE.setAutoLoginCallback(new AutoLoginHelper.AutoLoginCallback() {
    });
    AutoLoginHelper.INSTANCE.autoLoginFromActivity(this, "phone_bind_limit");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(BindAccountViewModel.class);

    initAutoLogin();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The anonymous callback holds a reference to this activity, so clearing it stops the
    // singleton from keeping the finished activity alive.
    AutoLoginHelper.INSTANCE.setAutoLoginCallback(null);
  }
}
