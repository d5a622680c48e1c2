/*
 * Extends the NewStyleBaseConfirmDialog binding. The superclass constructor runs first with the
 * same target and source. This class then adds debounced click listeners on dialog_confirm_btn and
 * dialog_cacel_btn that call the dialog's onConfirmBtnClicked and onCancelBtnClicked. unbind
 * detaches these two listeners and then delegates to super.unbind.
 */
package com.obtafen.android.app.mvp.blocklist;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog_ViewBinding;

public class UnBlockDialog_ViewBinding extends NewStyleBaseConfirmDialog_ViewBinding {
  /**
   * This private field belongs to this class only; here it serves just to detect a repeated
   * unbind.
   */
  private UnBlockDialog target;

  private View viewConfirmBtn;

  private View viewCancelBtn;

  @UiThread
  public UnBlockDialog_ViewBinding(final UnBlockDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_confirm_btn, "method 'onConfirmBtnClicked'");
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cacel_btn, "method 'onCancelBtnClicked'");
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The check runs before super.unbind, so a second call throws here without reaching the
    // superclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    super.unbind();
  }
}
