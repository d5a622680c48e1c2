/*
 * Binds TextMatchStageOneOptionView to its layout. The constructor looks up five views by id,
 * stores them in the target's fields, and attaches debounced click listeners that call
 * onGenderClick() and onRegionClick(). unbind() reverses this by clearing the fields and detaching
 * both listeners. It can run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.obtafen.android.app.mvp.textmatch.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class TextMatchStageOneOptionView_ViewBinding implements Unbinder {
  private TextMatchStageOneOptionView target;

  private View genderView;

  private View regionView;

  /**
   * Every lookup is a required view, so a layout missing any of these ids makes construction fail
   * instead of leaving a field null.
   */
  @UiThread
  public TextMatchStageOneOptionView_ViewBinding(final TextMatchStageOneOptionView target,
      View source) {
    this.target = target;

    target.mGenderIcon = Utils.findRequiredViewAsType(source, R.id.gender_icon, "field 'mGenderIcon'", ImageView.class);
    target.mGenderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'mGenderText'", TextView.class);
    target.mSingleRegionText = Utils.findRequiredViewAsType(source, R.id.multi_region_text, "field 'mSingleRegionText'", TextView.class);
    target.mMultiRegionFlags = Utils.findRequiredViewAsType(source, R.id.multi_region_flags, "field 'mMultiRegionFlags'", LinearLayout.class);
    target.mSingleRegionContent = Utils.findRequiredView(source, R.id.single_region_content, "field 'mSingleRegionContent'");
    View view;
    view = Utils.findRequiredView(source, R.id.gender_area, "method 'onGenderClick'");
    // The clicked views are kept only so that unbind() can remove their listeners; they are not
    // stored on the target.
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_region_area, "method 'onRegionClick'");
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMatchStageOneOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind() throw rather than clearing the
    // fields twice.
    this.target = null;

    target.mGenderIcon = null;
    target.mGenderText = null;
    target.mSingleRegionText = null;
    target.mMultiRegionFlags = null;
    target.mSingleRegionContent = null;

    // Removing the listeners stops later taps from reaching a target whose fields are already
    // null.
    genderView.setOnClickListener(null);
    genderView = null;
    regionView.setOnClickListener(null);
    regionView = null;
  }
}
