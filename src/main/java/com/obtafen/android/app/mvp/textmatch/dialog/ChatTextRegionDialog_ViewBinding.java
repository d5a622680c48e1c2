/*
 * Binds a ChatTextRegionDialog's region checkbox, selected-region list, free-times label and match
 * button from its root view, and wires six clickable views to the dialog's handlers. The
 * constructor throws IllegalStateException when a required id is absent or a cast fails, so a
 * layout mismatch shows up when the dialog is built. unbind can run only once: it nulls the
 * dialog's view fields, then uses the private view references to remove every listener.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class ChatTextRegionDialog_ViewBinding implements Unbinder {
  private ChatTextRegionDialog target;

  /**
   * Held so unbind can detach the checkbox listener after target.cbAllRegion has already been
   * nulled.
   */
  private View allRegionView;

  private View goMatchView;

  private View worldView;

  private View closeView;

  private View introduceView;

  private View hiPlusView;

  @UiThread
  public ChatTextRegionDialog_ViewBinding(ChatTextRegionDialog target, View source) {
    this.target = target;

    View view;
    target.mtvAllRegion = Utils.findRequiredViewAsType(source, R.id.tv_all_region, "field 'mtvAllRegion'", TextView.class);
    // The cb_all_region checkbox and the tv_world text both call onWorldClick with no argument, so
    // the handler cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.cb_all_region, "field 'cbAllRegion' and method 'onWorldClick'");
    target.cbAllRegion = Utils.castView(view, R.id.cb_all_region, "field 'cbAllRegion'", CheckBox.class);
    allRegionView = view;
    // The debounced listener ignores a repeat tap that arrives before its main-thread re-enable
    // runs. It also captures the target parameter, which keeps the dialog alive until the listener
    // is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWorldClick();
      }
    });
    target.mRvSelectedRegion = Utils.findRequiredViewAsType(source, R.id.rv_selected_region, "field 'mRvSelectedRegion'", RecyclerView.class);
    target.mTvFreeTimes = Utils.findRequiredViewAsType(source, R.id.tv_free_times0, "field 'mTvFreeTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_region_go_match, "field 'mTvGoMatch' and method 'onTvTextRegionGoMatchClick'");
    target.mTvGoMatch = Utils.castView(view, R.id.tv_text_region_go_match, "field 'mTvGoMatch'", TextView.class);
    goMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvTextRegionGoMatchClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_world, "method 'onWorldClick'");
    worldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWorldClick();
      }
    });
    // The hiplus_double_close view has no dialog field. closeView is its only stored reference,
    // and unbind needs it to clear the listener.
    view = Utils.findRequiredView(source, R.id.hiplus_double_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_introduce, "method 'onIntroduceClick'");
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntroduceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_plus_layout, "method 'onHiPlusClick'");
    hiPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHiPlusClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTextRegionDialog target = this.target;
    // Throws on a repeated unbind because this.target is nulled on the first call before any other
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvAllRegion = null;
    target.cbAllRegion = null;
    target.mRvSelectedRegion = null;
    target.mTvFreeTimes = null;
    target.mTvGoMatch = null;

    // Clearing listeners drops the anonymous listeners' hold on the dialog. The order of the six
    // removals does not matter.
    allRegionView.setOnClickListener(null);
    allRegionView = null;
    goMatchView.setOnClickListener(null);
    goMatchView = null;
    worldView.setOnClickListener(null);
    worldView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    hiPlusView.setOnClickListener(null);
    hiPlusView = null;
  }
}
