/*
 * Fills a TagHolder's mTag and mAddView from an item view and clears them in unbind. The holder's
 * constructor triggers this binding through ButterKnife.bind, so both fields are set before
 * bind(ProfileTag) runs.
 */
package com.obtafen.android.app.mvp.textmatch.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReceiveTextMatchTagAdapter$TagHolder_ViewBinding implements Unbinder {
  private ReceiveTextMatchTagAdapter.TagHolder target;

  @UiThread
  public ReceiveTextMatchTagAdapter$TagHolder_ViewBinding(
      ReceiveTextMatchTagAdapter.TagHolder target, View source) {
    this.target = target;

    target.mTag = Utils.findRequiredViewAsType(source, 2131363864, "field 'mTag'", TextView.class);
    // mAddView is a plain View because the holder only changes its visibility.
    target.mAddView = Utils.findRequiredView(source, 2131362446, "field 'mAddView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveTextMatchTagAdapter.TagHolder target = this.target;
    if (target == null) {
      // A repeated unbind throws rather than nulling fields a second time.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTag = null;
    target.mAddView = null;
  }
}
