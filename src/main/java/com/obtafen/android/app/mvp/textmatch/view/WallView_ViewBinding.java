/*
 * Binds the wall view: the no-data, init and refresh views and a RecyclerView are stored on the
 * wall view. The no-data change-filter button is both stored and given a debounced listener that
 * passes the clicked view to onChangeFilterClick. unbind nulls all five fields, removes the
 * button's listener and throws if the bindings were already cleared.
 */
package com.obtafen.android.app.mvp.textmatch.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WallView_ViewBinding implements Unbinder {
  private WallView target;

  private View viewChangeFilter;

  @UiThread
  public WallView_ViewBinding(WallView target, View source) {
    this.target = target;

    View view;
    target.mLLNoData = Utils.findRequiredView(source, 2131362769, "field 'mLLNoData'");
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131363158, "field 'recyclerView'", RecyclerView.class);
    target.mLlInit = Utils.findRequiredView(source, 2131362730, "field 'mLlInit'");
    // refreshLayout is found as a plain View without a cast, so any widget type at that id is
    // accepted here.
    target.refreshLayout = Utils.findRequiredView(source, 2131363164, "field 'refreshLayout'");
    view = Utils.findRequiredView(source, 2131361962, "field 'btnNoDataChangeFilter' and method 'onChangeFilterClick'");
    target.btnNoDataChangeFilter = view;
    viewChangeFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeFilterClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WallView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLNoData = null;
    target.recyclerView = null;
    target.mLlInit = null;
    target.refreshLayout = null;
    target.btnNoDataChangeFilter = null;

    viewChangeFilter.setOnClickListener(null);
    viewChangeFilter = null;
  }
}
