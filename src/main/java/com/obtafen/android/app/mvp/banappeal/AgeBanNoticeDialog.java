/*
 * Shows a full-screen notice that the account is blocked for age reasons and offers an appeal or
 * leaving. On creation it picks the message and leaves the channel through leaveChannel2. It also
 * exits conversations through exit3 and stores the AGE_BAN flag in shared preferences. Appeal logs
 * an event, opens BanAppealActivity and finishes. The other choice logs an event and logs out.
 * Both handlers drop rapid repeat taps.
 */
package com.obtafen.android.app.mvp.banappeal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.helper.AgoraEngineWorkerHelper;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.ActDeviceBanNoticeLayoutBinding;

public class AgeBanNoticeDialog extends BaseTwoPInviteActivity {

  private ActDeviceBanNoticeLayoutBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActDeviceBanNoticeLayoutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Intent intent = getIntent();
    long uid = intent.getLongExtra("union_uid",0);
    String message =  ResourceUtil.getString(R.string.age);
    // union_uid defaults to 0, so the id-bearing message is used only for a positive id.
    if (uid>0){
      message = ResourceUtil.getFormattedString(R.string.age_verify,uid);
    }
    binding.messageText.setText(message);
    binding.buttonText.setText(ResourceUtil.getString(R.string.appeal));
    // titleText serves as the dismiss control, labelled with not_now, and is wired to
    // onCancelClick below.
    binding.titleText.setText(ResourceUtil.getString(R.string.not_now));

    AgoraEngineWorkerHelper.getInstance().leaveChannel2();
    ConversationMessageHelper.getInstance().exit3();
    SharedPrefUtils.getInstance().putBoolean("AGE_BAN",true);

    binding.buttonText.setOnClickListener(this::onConfirmClick);
    binding.titleText.setOnClickListener(this::onCancelClick);
  }

  // Blocks all keys, including back, so the notice cannot be dismissed
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return true;
  }

  private void logoutAndExit() {
    CurrentUserHelper.getInstance().logout2();
    // Finishes whichever activity the application reports as current and opens login from it. When
    // none is reported, only the local logout happens.
    Activity activity = CCApplication.getInstance().getCurrentActivity();
    if (activity != null){
      activity.finish();
      ActivityUtil.openLogin(activity);
    }
  }

  public void onCancelClick(View v) {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    StatisticUtils.createEvent("APPEAL_POPUP_CLICK").putParam("action","cancel")
        .putParam("type","age_appeal").logEvent();
    logoutAndExit();
  }

  public void onConfirmClick(View v) {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    StatisticUtils.createEvent("APPEAL_POPUP_CLICK").putParam("action","appeal")
        .putParam("type","age_appeal").logEvent();
    ActivityUtil.openActivityIfValid(this, BanAppealActivity.class);
    // Finishing after opening the appeal screen removes the notice from the back stack.
    finish();
  }
}
