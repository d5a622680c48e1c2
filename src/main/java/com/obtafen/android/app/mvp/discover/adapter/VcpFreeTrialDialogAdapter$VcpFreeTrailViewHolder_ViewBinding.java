/*
 * Wires the trial dialog's row holder to its layout. The constructor looks up the row's text view
 * and stores it in the holder's mDes field. Unbind later clears that field and the held reference,
 * and a second unbind call detects the cleared reference.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VcpFreeTrialDialogAdapter$VcpFreeTrailViewHolder_ViewBinding implements Unbinder {
  private VcpFreeTrialDialogAdapter.VcpFreeTrailViewHolder holder;

  @UiThread
  public VcpFreeTrialDialogAdapter$VcpFreeTrailViewHolder_ViewBinding(
      VcpFreeTrialDialogAdapter.VcpFreeTrailViewHolder holder, View source) {
    this.holder = holder;

    holder.mDes = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VcpFreeTrialDialogAdapter.VcpFreeTrailViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first makes any later unbind call hit the exception above.
    this.holder = null;

    holder.mDes = null;
  }
}
