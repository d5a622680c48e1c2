/*
 * Shows the voice screen full size by borrowing the voice fragment's existing view rather than
 * creating a new one. On create, it tells FloatVoiceHelper it exists, moves the fragment's view
 * out of its current parent into its own container, and remembers that parent. On finish, it moves
 * the view back to that parent and then reports that it is going away.
 */
package com.obtafen.android.app.mvp.voice.min;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;

public class MaxVoiceActivity extends BasePaymentActivity {

  private View voiceView;
  private ViewGroup originalParent;

  protected void initPresenter() {
  }

  protected void initListeners() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_max_voice);
    attachVoiceView();
  }

  private void attachVoiceView() {
    Fragment fragment = FloatVoiceHelper.getInstance().getVoiceFragment();
    FloatVoiceHelper.getInstance().onMaxActivityCreated(this);
    // When the fragment has no view yet, nothing is moved, and finish then has nothing to restore.
    if (fragment.getView() != null) {
      voiceView = fragment.getView();
      if (voiceView.getParent() != null) {
        originalParent = (ViewGroup)voiceView.getParent();
        originalParent.removeView(voiceView);
      }
      FrameLayout flContainer = findViewById(R.id.fl_voice_container);
      flContainer.addView(voiceView);
    }
  }

  /**
   * Skips super and writes nothing, so the activity saves no instance state.
   */
  @Override
  @SuppressLint("MissingSuperCall")
  protected void onSaveInstanceState(Bundle outState) {
  }

  @Override
  public void finish() {
    if (voiceView != null && voiceView.getParent() != null) {
      if (voiceView.getParent() == findViewById(R.id.fl_voice_container)) {
        ((ViewGroup)voiceView.getParent()).removeView(voiceView);
      }
    }

    // Put back only when the view is detached, so it never gets added to two parents.
    if (originalParent != null) {
      if (voiceView.getParent() == null) {
        originalParent.addView(voiceView);
      }
    }

    super.finish();

    // Sets the exit transition right after finishing, then tells FloatVoiceHelper the full-screen
    // activity is gone.
    overridePendingTransition(R.anim.bottom_in, R.anim.activity_fade_out);
    FloatVoiceHelper.getInstance().onMaxActivityDestroyed();
  }
}
