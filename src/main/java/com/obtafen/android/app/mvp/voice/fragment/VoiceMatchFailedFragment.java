/*
 * Shows the match-failed message and hides it with an animation shortly after the view appears.
 * onCreateView inflates and binds the layout, creates a Handler and colours the text.
 * onViewCreated posts hideTextTask on that handler with a 150 ms delay, and onDestroyView removes
 * the pending post. The Handler exists only after onCreateView, which the lifecycle runs before
 * onViewCreated.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.ResourceUtil;

public class VoiceMatchFailedFragment extends AbstractVoiceSubFragment {
  TextView mMatchFailedText;

  View mMainContent;

  private Handler handler;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_voice_match_failed, container, false);

    ButterKnife.bind(this, view);

    // new Handler() uses the looper of the calling thread, here the one running onCreateView, so
    // hideTextTask runs on that thread.
    handler = new Handler();

    mMatchFailedText.setTextColor(ResourceUtil.getColor(R.color.main_theme_text_color));

    return view;
  }

  @Override
  public void onDestroyView() {
    // Removing the post keeps hideTextTask from animating a view of a destroyed layout.
    handler.removeCallbacks(hideTextTask);
    super.onDestroyView();
  }

  @Override
  public void onRelease() {
    hideTextTask = null;
  }

  private Runnable hideTextTask = new Runnable() {
    @Override
    public void run() {
      // Covers a run after unbind has cleared the bound text view.
      if (mMatchFailedText == null) {
        return;
      }
      DiscoverAnimationHelper.getInstance().hideWithAnimation(mMatchFailedText);
    }
  };

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    handler.postDelayed(hideTextTask, 150);
  }
}
