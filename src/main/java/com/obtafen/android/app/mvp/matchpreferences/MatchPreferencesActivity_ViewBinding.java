/*
 * Connects a match-preferences activity to its inflated layout. The constructor looks up each
 * required view in source and stores it in the activity's fields. It also attaches two listeners:
 * a checked-change listener on the accept switch, which passes each change to Tracker.d and then
 * to onSwitchAcceptChecked, and a debounced click listener on the record content view, which calls
 * onScreenRecordingClick. unbind reverses this by nulling the activity fields and detaching both
 * listeners, and it throws if called again.
 */
package com.obtafen.android.app.mvp.matchpreferences;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.view.CustomTitleView;
import com.kyleduo.switchbutton.SwitchButton;

public class MatchPreferencesActivity_ViewBinding implements Unbinder {
  private MatchPreferencesActivity target;
  
  private View acceptSwitchView;
  
  private View recordContentView;
  
  @UiThread
  public MatchPreferencesActivity_ViewBinding(final MatchPreferencesActivity target, View source) {
    this.target = target;
    target.mTitleView = Utils.findRequiredViewAsType(source, 2131362091, "field 'mTitleView'", CustomTitleView.class);
    // The quoted description only feeds the exception message thrown when the id is missing from
    // source. The same view instance serves the field and the listener.
    View view = Utils.findRequiredView(source, 2131363322, "field 'mAcceptSwitch' and method 'onSwitchAcceptChecked'");
    target.mAcceptSwitch = Utils.castView(view, 2131363322, "field 'mAcceptSwitch'", SwitchButton.class);
    // Kept so unbind can still remove the checked-change listener after it nulls the activity's
    // field.
    this.acceptSwitchView = view;
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Tracker.d sees every change first, with the same button and state, before the
            // activity handles it.
            Tracker.d(button, checked);
            target.onSwitchAcceptChecked(checked);
          }
        });
    target.mAcceptContent = Utils.findRequiredView(source, 2131363202, "field 'mAcceptContent'");
    // Bound as a field only; no listener is attached to this switch.
    target.mRecordSwitch = Utils.findRequiredViewAsType(source, 2131363323, "field 'mRecordSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, 2131362678, "field 'mRecordContent' and method 'onScreenRecordingClick'");
    target.mRecordContent = view;
    this.recordContentView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a re-enable it posts to the main
    // thread has run, so a fast double tap calls onScreenRecordingClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onScreenRecordingClick();
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    MatchPreferencesActivity matchPreferencesActivity = this.target;
    // A null target means unbind has already run, so a second call falls through to the exception.
    if (matchPreferencesActivity != null) {
      this.target = null;
      matchPreferencesActivity.mTitleView = null;
      matchPreferencesActivity.mAcceptSwitch = null;
      matchPreferencesActivity.mAcceptContent = null;
      matchPreferencesActivity.mRecordSwitch = null;
      matchPreferencesActivity.mRecordContent = null;
      ((CompoundButton)this.acceptSwitchView).setOnCheckedChangeListener(null);
      this.acceptSwitchView = null;
      this.recordContentView.setOnClickListener(null);
      this.recordContentView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
