/*
 * Binds the region-selection dialog: five views are stored on the dialog, and six clickable views
 * get debounced click listeners that call the dialog's handlers. Two of those views, the
 * all-region check box and a separate view, both call onWorldClick, so either one leads into the
 * same handler. unbind reverses all of it in the same order and may run only once.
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

public class TextRegionDialog_ViewBinding implements Unbinder {
  private TextRegionDialog target;

  private View viewAllRegion;

  private View viewGoMatch;

  private View viewWorld;

  /**
   * Each of the six view fields here keeps a click target so unbind can set its listener back to
   * null.
   */
  private View viewClose;

  private View viewIntroduce;

  private View viewHiPlus;

  @UiThread
  public TextRegionDialog_ViewBinding(TextRegionDialog target, View source) {
    this.target = target;

    View view;
    target.mtvAllRegion = Utils.findRequiredViewAsType(source, 2131364107, "field 'mtvAllRegion'", TextView.class);
    // This one view serves both as the cbAllRegion field and as a click target. It is found once,
    // then cast to CheckBox, which throws if the layout holds another widget type at that id.
    view = Utils.findRequiredView(source, 2131361999, "field 'cbAllRegion' and method 'onWorldClick'");
    target.cbAllRegion = Utils.castView(view, 2131361999, "field 'cbAllRegion'", CheckBox.class);
    viewAllRegion = view;
    // The check box's own click goes to onWorldClick with no view argument, the same call the view
    // bound further down makes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWorldClick();
      }
    });
    target.mRvSelectedRegion = Utils.findRequiredViewAsType(source, 2131363311, "field 'mRvSelectedRegion'", RecyclerView.class);
    target.mTvFreeTimes = Utils.findRequiredViewAsType(source, 2131363795, "field 'mTvFreeTimes'", TextView.class);
    // mTvGoMatch is likewise both a stored field and the go-match click target, and its handler
    // receives the clicked view.
    view = Utils.findRequiredView(source, 2131364169, "field 'mTvGoMatch' and method 'onTvTextRegionGoMatchClick'");
    target.mTvGoMatch = Utils.castView(view, 2131364169, "field 'mTvGoMatch'", TextView.class);
    viewGoMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvTextRegionGoMatchClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131363254, "method 'onWorldClick'");
    viewWorld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWorldClick();
      }
    });
    view = Utils.findRequiredView(source, 2131363201, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362443, "method 'onIntroduceClick'");
    viewIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntroduceClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362727, "method 'onHiPlusClick'");
    viewHiPlus = view;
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
    TextRegionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five views stored on the dialog are nulled here. The six click targets held in this
    // class are cleared below, after their listeners are removed.
    target.mtvAllRegion = null;
    target.cbAllRegion = null;
    target.mRvSelectedRegion = null;
    target.mTvFreeTimes = null;
    target.mTvGoMatch = null;

    viewAllRegion.setOnClickListener(null);
    viewAllRegion = null;
    viewGoMatch.setOnClickListener(null);
    viewGoMatch = null;
    viewWorld.setOnClickListener(null);
    viewWorld = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewHiPlus.setOnClickListener(null);
    viewHiPlus = null;
  }
}
