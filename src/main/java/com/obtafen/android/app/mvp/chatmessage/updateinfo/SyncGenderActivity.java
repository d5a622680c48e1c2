/*
 * Reuses the age sync screen to sync gender instead, changing only the texts, the success toast
 * and the sync type.
 */
package com.obtafen.android.app.mvp.chatmessage.updateinfo;

import android.os.Bundle;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ToastUtils;

public class SyncGenderActivity extends SyncAgeActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The view fields are bound inside the superclass onCreate, so the texts can only be set after
    // it returns.
    super.onCreate(savedInstanceState);
    mTitleView.setTitleText(getString(R.string.title_one_details));
    mDescriptionView.setText(R.string.please_sync_your_gender);
    mSyncBtn.setText(R.string.sync_my_gender);
    mTipsView.setText(R.string.chat_info_gender);
  }

  @Override
  public void onSuccess(Object data) {
    hideLoading();
    ToastUtils.showToast(R.string.gender_updated);
    finish();
  }

  @Override
  public String getSyncType() {
    return "gender";
  }
}
