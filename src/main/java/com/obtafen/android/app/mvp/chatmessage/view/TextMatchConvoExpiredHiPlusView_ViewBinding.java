/*
 * Binds a TextMatchConvoExpiredHiPlusView's delete label, three gem tip texts, content text and
 * recover button to views found by id in a source view. Taps on the delete label go to the
 * target's onConvoDeleteClick, and taps on the recover button go to onRecoverConvoClick. The two
 * clickable views are also kept in this binder's own fields, so unbind can still detach their
 * listeners after it has nulled the target's fields. Binding happens once, in the constructor, and
 * unbind may run only once after it.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.DefaultCommonButton;

public class TextMatchConvoExpiredHiPlusView_ViewBinding implements Unbinder {
  private TextMatchConvoExpiredHiPlusView target;

  /**
   * Held apart from target.mtvDeleteConvo so the listener can still be removed after unbind nulls
   * the target field.
   */
  private View deleteConvoView;

  private View recoverConvoView;

  @UiThread
  public TextMatchConvoExpiredHiPlusView_ViewBinding(TextMatchConvoExpiredHiPlusView target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.mtv_delete_convo, "field 'mtvDeleteConvo' and method 'onConvoDeleteClick'");
    target.mtvDeleteConvo = Utils.castView(view, R.id.mtv_delete_convo, "field 'mtvDeleteConvo'", TextView.class);
    deleteConvoView = view;
    // The debouncing listener ignores a tap that arrives right after another handled tap, so a
    // double tap does not delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConvoDeleteClick();
      }
    });
    target.mTvGetBackGemsTipLeft = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_left, "field 'mTvGetBackGemsTipLeft'", TextView.class);
    target.mTvGetBackGemsTipCenter = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_center, "field 'mTvGetBackGemsTipCenter'", TextView.class);
    target.mTvGetBackGemsTipRight = Utils.findRequiredViewAsType(source, R.id.tv_get_back_gems_tip_right, "field 'mTvGetBackGemsTipRight'", TextView.class);
    target.mTvGetBackContent = Utils.findRequiredViewAsType(source, R.id.tv_get_back_content, "field 'mTvGetBackContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_recover_convo, "field 'mBtRecoverConvo' and method 'onRecoverConvoClick'");
    target.mBtRecoverConvo = Utils.castView(view, R.id.bt_recover_convo, "field 'mBtRecoverConvo'", DefaultCommonButton.class);
    recoverConvoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecoverConvoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMatchConvoExpiredHiPlusView target = this.target;
    // A repeated unbind throws here, before the listener fields, which are already null by then,
    // are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvDeleteConvo = null;
    target.mTvGetBackGemsTipLeft = null;
    target.mTvGetBackGemsTipCenter = null;
    target.mTvGetBackGemsTipRight = null;
    target.mTvGetBackContent = null;
    target.mBtRecoverConvo = null;

    // Clearing the listeners drops the target reference that the anonymous click classes captured,
    // and the views would otherwise keep holding it.
    deleteConvoView.setOnClickListener(null);
    deleteConvoView = null;
    recoverConvoView.setOnClickListener(null);
    recoverConvoView = null;
  }
}
