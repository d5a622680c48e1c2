/*
 * Binds the gender verification activity's views from a root view into its fields and wires two
 * clickable views to its start and complete handlers. The constructor must run first. unbind must
 * be called once; it nulls the activity's fields and removes both click listeners through the
 * views kept in this object.
 */
package com.obtafen.android.app.mvp.verify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obtafen.android.app.view.CustomTitleView;

public class GenderVerifyActivity_ViewBinding implements Unbinder {
  private GenderVerifyActivity target;

  private View optionBarView;

  private View optionCompleteView;

  @UiThread
  public GenderVerifyActivity_ViewBinding(final GenderVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent or the view has a
    // different type.
    target.mTitleView = Utils.findRequiredViewAsType(source, 2131362088, "field 'mTitleView'", CustomTitleView.class);
    target.mDonutProgress = Utils.findRequiredViewAsType(source, 2131362153, "field 'mDonutProgress'", DonutProgress.class);
    target.mUserVideo = Utils.findRequiredViewAsType(source, 2131362245, "field 'mUserVideo'", CardView.class);
    target.mCompleteText = Utils.findRequiredView(source, 2131363802, "field 'mCompleteText'");
    target.mProgressText = Utils.findRequiredViewAsType(source, 2131363804, "field 'mProgressText'", TextView.class);
    target.mOptionBarText = Utils.findRequiredViewAsType(source, 2131363803, "field 'mOptionBarText'", TextView.class);
    view = Utils.findRequiredView(source, 2131363219, "field 'mOptionBar' and method 'onStartVerifyClick'");
    target.mOptionBar = view;
    optionBarView = view;
    // The clicked view itself is passed to onStartVerifyClick, while onCompleteClick below takes
    // no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartVerifyClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, 2131362428, "field 'mOptionComplete' and method 'onCompleteClick'");
    target.mOptionComplete = view;
    optionCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderVerifyActivity target = this.target;
    // Clearing target first means a repeated unbind throws here, rather than on the already nulled
    // optionBarView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDonutProgress = null;
    target.mUserVideo = null;
    target.mCompleteText = null;
    target.mProgressText = null;
    target.mOptionBarText = null;
    target.mOptionBar = null;
    target.mOptionComplete = null;

    // optionBarView and optionCompleteView exist only so these listeners, which capture the
    // activity, can be detached.
    optionBarView.setOnClickListener(null);
    optionBarView = null;
    optionCompleteView.setOnClickListener(null);
    optionCompleteView = null;
  }
}
