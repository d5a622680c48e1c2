/*
 * Connects ProfileControlActivity's title, two row containers and two switches to views under a
 * root view, and makes row taps call onNoAgeContentClick and onNoDistanceContentClick. This is the
 * class that ButterKnife.bind in the activity's onCreate sets up. unbind nulls every field and
 * detaches both row listeners, and it may run only once.
 */
package com.obtafen.android.app.mvp.profilecontrol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.kyleduo.switchbutton.SwitchButton;

public class ProfileControlActivity_ViewBinding implements Unbinder {
  private ProfileControlActivity target;

  /**
   * The age and distance rows are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewNoAge;

  private View viewNoDistance;

  @UiThread
  public ProfileControlActivity_ViewBinding(final ProfileControlActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.ctvTitle, "field 'mTitleView'", CustomTitleView.class);
    // The row is both a field and a click source, so one lookup covers both; it is bound as a
    // plain View.
    view = Utils.findRequiredView(source, R.id.clNoAge, "field 'mNoAgeView' and method 'onNoAgeContentClick'");
    target.mNoAgeView = view;
    viewNoAge = view;
    // This listener and the activity's own DoubleClickUtil check both filter repeated taps before
    // the upgrade screen opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoAgeContentClick();
      }
    });
    // The same pattern as the age row, for distance, wired to onNoDistanceContentClick.
    view = Utils.findRequiredView(source, R.id.clNoDistance, "field 'mNoDistanceView' and method 'onNoDistanceContentClick'");
    target.mNoDistanceView = view;
    viewNoDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoDistanceContentClick();
      }
    });
    // The switches get no listener here; the activity adds its own check-change listeners after
    // binding.
    target.mScNoAge = Utils.findRequiredViewAsType(source, R.id.scNoAge, "field 'mScNoAge'", SwitchButton.class);
    target.mScNoDistance = Utils.findRequiredViewAsType(source, R.id.scNoDistance, "field 'mScNoDistance'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileControlActivity target = this.target;
    // Throws on a second call, so misuse shows up instead of leaving half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mNoAgeView = null;
    target.mNoDistanceView = null;
    target.mScNoAge = null;
    target.mScNoDistance = null;

    // Listeners are detached only after the fields are nulled, using the handles kept above.
    viewNoAge.setOnClickListener(null);
    viewNoAge = null;
    viewNoDistance.setOnClickListener(null);
    viewNoDistance = null;
  }
}
