/*
 * Connects VoiceLanguageDialog's five view fields and three click handlers to its layout, and
 * undoes both on unbind. Each lookup requires the id to exist with the given widget type. Clicks
 * on close, the gender row and the match button pass through DebouncingOnClickListener before
 * reaching the dialog's own DoubleClickUtil check.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VoiceLanguageDialog_ViewBinding implements Unbinder {
  private VoiceLanguageDialog target;

  /**
   * Views carrying listeners are kept so unbind can remove those listeners.
   */
  private View closeView;

  private View voiceGenderView;

  private View goMatchView;

  @UiThread
  public VoiceLanguageDialog_ViewBinding(final VoiceLanguageDialog target, View source) {
    this.target = target;

    // Reused for each clickable lookup in turn.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvVoiceGender = Utils.findRequiredViewAsType(source, R.id.iv_voice_gender, "field 'mIvVoiceGender'", ImageView.class);
    target.mTvVoiceGenderName = Utils.findRequiredViewAsType(source, R.id.tv_voice_gender_name, "field 'mTvVoiceGenderName'", TextView.class);
    target.mTvVoiceGenderFree = Utils.findRequiredViewAsType(source, R.id.tv_voice_gender_free, "field 'mTvVoiceGenderFree'", TextView.class);
    target.mIvCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'mIvCoin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_voice_gender, "method 'onRlVoiceGenderClick'");
    voiceGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRlVoiceGenderClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_match, "method 'onGoMatchClick'");
    goMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGoMatchClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceLanguageDialog target = this.target;
    // A second unbind fails here, since target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvVoiceGender = null;
    target.mTvVoiceGenderName = null;
    target.mTvVoiceGenderFree = null;
    target.mIvCoin = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    voiceGenderView.setOnClickListener(null);
    voiceGenderView = null;
    goMatchView.setOnClickListener(null);
    goMatchView = null;
  }
}
