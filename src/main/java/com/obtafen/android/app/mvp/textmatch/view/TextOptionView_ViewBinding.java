/*
 * Binds the option view: gender and single-region icons and texts plus a world-region animation
 * view are stored on the view. Two click areas get debounced listeners that call onGenderClick and
 * onRegionClick without arguments. The click areas are found by their own ids, separate from the
 * icons and texts, and are kept here only so unbind can remove their listeners. unbind clears all
 * five stored fields and both listeners, and throws on a second call.
 */
package com.obtafen.android.app.mvp.textmatch.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextOptionView_ViewBinding implements Unbinder {
  private TextOptionView target;

  private View viewGender;

  private View viewRegion;

  @UiThread
  public TextOptionView_ViewBinding(TextOptionView target, View source) {
    this.target = target;

    View view;
    target.mGenderIcon = Utils.findRequiredViewAsType(source, 2131362533, "field 'mGenderIcon'", ImageView.class);
    target.mGenderText = Utils.findRequiredViewAsType(source, 2131364136, "field 'mGenderText'", TextView.class);
    target.mSingleRegionIcon = Utils.findRequiredViewAsType(source, 2131362534, "field 'mSingleRegionIcon'", ImageView.class);
    target.mSingleRegionText = Utils.findRequiredViewAsType(source, 2131364138, "field 'mSingleRegionText'", TextView.class);
    // mWorldRegionAnim is found as a plain View, so no type check applies to it.
    target.mWorldRegionAnim = Utils.findRequiredView(source, 2131362921, "field 'mWorldRegionAnim'");
    view = Utils.findRequiredView(source, 2131362848, "method 'onGenderClick'");
    viewGender = view;
    // The debouncing listener drops further clicks until the main thread has moved past the
    // current one, so a fast double tap calls onGenderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362849, "method 'onRegionClick'");
    viewRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderIcon = null;
    target.mGenderText = null;
    target.mSingleRegionIcon = null;
    target.mSingleRegionText = null;
    target.mWorldRegionAnim = null;

    viewGender.setOnClickListener(null);
    viewGender = null;
    viewRegion.setOnClickListener(null);
    viewRegion = null;
  }
}
