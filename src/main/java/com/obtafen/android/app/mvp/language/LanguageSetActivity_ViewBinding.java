/*
 * Looks up the recycler and title views by id in the source view and assigns them to the
 * activity's fields; unbind clears those fields again. Utils.findRequiredViewAsType fails if a
 * view is missing or has the wrong type.
 */
package com.obtafen.android.app.mvp.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;

public class LanguageSetActivity_ViewBinding implements Unbinder {

  private LanguageSetActivity target;

  @UiThread
  public LanguageSetActivity_ViewBinding(LanguageSetActivity target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.customTitleView, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSetActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.customTitleView = null;
  }
}
