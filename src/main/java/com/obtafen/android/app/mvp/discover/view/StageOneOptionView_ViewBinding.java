/*
 * Binds a StageOneOptionView to twelve display views in its source layout and sends taps on two
 * separate click areas to onGenderClick and onRegionClick. Every lookup fails on a missing id or a
 * wrong type, so the layout must contain all of them. unbind nulls the fields, which makes
 * bindOption return early from then on, and detaches both listeners; a second call throws.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StageOneOptionView_ViewBinding implements Unbinder {
  private StageOneOptionView target;

  private View genderView;

  private View regionView;

  /**
   * Runs on the main thread. The fields are filled before any listener is attached, so a tap
   * always finds the views bound.
   */
  @UiThread
  public StageOneOptionView_ViewBinding(final StageOneOptionView target, View source) {
    this.target = target;

    target.mGenderIcon = Utils.findRequiredViewAsType(source, 2131362528, "field 'mGenderIcon'", ImageView.class);
    target.mGenderText = Utils.findRequiredViewAsType(source, 2131364130, "field 'mGenderText'", TextView.class);
    target.mSingleRegionIcon = Utils.findRequiredViewAsType(source, 2131362529, "field 'mSingleRegionIcon'", ImageView.class);
    target.mSingleRegionText = Utils.findRequiredViewAsType(source, 2131364132, "field 'mSingleRegionText'", TextView.class);
    target.mMultiRegionFlags = Utils.findRequiredViewAsType(source, 2131362845, "field 'mMultiRegionFlags'", LinearLayout.class);
    target.mSingleRegionContent = Utils.findRequiredView(source, 2131362846, "field 'mSingleRegionContent'");
    target.mUnlimitedTextContent = Utils.findRequiredView(source, 2131362869, "field 'mUnlimitedTextContent'");
    target.mUnlimitedText = Utils.findRequiredViewAsType(source, 2131364190, "field 'mUnlimitedText'", TextView.class);
    target.mWorldRegionAnim = Utils.findRequiredView(source, 2131362918, "field 'mWorldRegionAnim'");
    target.mLlGenderDiscount = Utils.findRequiredViewAsType(source, 2131362716, "field 'mLlGenderDiscount'", LinearLayout.class);
    target.mTvGenderDiscountLeft = Utils.findRequiredViewAsType(source, 2131363800, "field 'mTvGenderDiscountLeft'", TextView.class);
    target.mTvGenderDiscountRight = Utils.findRequiredViewAsType(source, 2131363801, "field 'mTvGenderDiscountRight'", TextView.class);
    // The gender and region click areas are their own views, distinct from the icon and text
    // fields above, and only the private fields reference them.
    View view = Utils.findRequiredView(source, 2131362842, "method 'onGenderClick'");
    genderView = view;
    // This debounce works on top of the DoubleClickUtil check inside onGenderClick, so a tap must
    // pass both guards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362844, "method 'onRegionClick'");
    regionView = view;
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
    StageOneOptionView target = this.target;
    // Fails on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderIcon = null;
    target.mGenderText = null;
    target.mSingleRegionIcon = null;
    target.mSingleRegionText = null;
    target.mMultiRegionFlags = null;
    target.mSingleRegionContent = null;
    target.mUnlimitedTextContent = null;
    target.mUnlimitedText = null;
    target.mWorldRegionAnim = null;
    target.mLlGenderDiscount = null;
    target.mTvGenderDiscountLeft = null;
    target.mTvGenderDiscountRight = null;

    // Listeners are detached before the references are dropped so the click areas stop holding the
    // target.
    genderView.setOnClickListener(null);
    genderView = null;
    regionView.setOnClickListener(null);
    regionView = null;
  }
}
