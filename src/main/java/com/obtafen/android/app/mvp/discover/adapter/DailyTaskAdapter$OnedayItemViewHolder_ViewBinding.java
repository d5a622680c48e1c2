/*
 * Connects the ten view fields of a one-day task row holder to views found by id under the row's
 * root view, and clears them again in unbind. The constructor looks up each view with a required
 * lookup; the quoted field name there is the text used when a lookup fails. Bind once per holder
 * and unbind at most once.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DailyTaskAdapter$OnedayItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, so null means the bindings were already
   * released.
   */
  private DailyTaskAdapter.OnedayItemViewHolder target;

  @UiThread
  public DailyTaskAdapter$OnedayItemViewHolder_ViewBinding(DailyTaskAdapter.OnedayItemViewHolder target, View source) {
    this.target = target;

    target.taskName = Utils.findRequiredViewAsType(source, 2131363791, "field 'taskName'", TextView.class);
    target.taskIcon = Utils.findRequiredViewAsType(source, 2131362420, "field 'taskIcon'", ImageView.class);
    target.taskCount = Utils.findRequiredViewAsType(source, 2131363793, "field 'taskCount'", TextView.class);
    target.taskComplete = Utils.findRequiredViewAsType(source, 2131364217, "field 'taskComplete'", ImageView.class);
    target.taskClaim = Utils.findRequiredView(source, 2131364216, "field 'taskClaim'");
    target.grabView = Utils.findRequiredView(source, 2131364218, "field 'grabView'");
    target.taskTitle = Utils.findRequiredViewAsType(source, 2131363794, "field 'taskTitle'", TextView.class);
    target.taskNameIcon = Utils.findRequiredViewAsType(source, 2131362419, "field 'taskNameIcon'", ImageView.class);
    target.taskRateContent = Utils.findRequiredView(source, 2131362710, "field 'taskRateContent'");
    target.taskRateText = Utils.findRequiredViewAsType(source, 2131363792, "field 'taskRateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTaskAdapter.OnedayItemViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops this object's hold on the row's views; the holder's fields must not
    // be used after this.
    target.taskName = null;
    target.taskIcon = null;
    target.taskCount = null;
    target.taskComplete = null;
    target.taskClaim = null;
    target.grabView = null;
    target.taskTitle = null;
    target.taskNameIcon = null;
    target.taskRateContent = null;
    target.taskRateText = null;
  }
}
