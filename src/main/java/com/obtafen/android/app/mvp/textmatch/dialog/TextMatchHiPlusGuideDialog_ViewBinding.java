/*
 * Wires a guide dialog's description text and three click targets to the dialog on construction,
 * and undoes that wiring in unbind. The constructor looks up each view by resource id in the given
 * root view. It stores the text view on the dialog and keeps the clickable views here so unbind
 * can later detach their listeners. unbind may run once: a second call throws.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextMatchHiPlusGuideDialog_ViewBinding implements Unbinder {
  private TextMatchHiPlusGuideDialog target;

  private View viewBuyHiPlus;

  private View viewBuyCoins;

  private View viewCancel;

  @UiThread
  public TextMatchHiPlusGuideDialog_ViewBinding(TextMatchHiPlusGuideDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming mDesText if the view is absent or is not a TextView, so a
    // layout change shows up at bind time rather than as a later null.
    target.mDesText = Utils.findRequiredViewAsType(source, 2131364167, "field 'mDesText'", TextView.class);
    view = Utils.findRequiredView(source, 2131364165, "method 'onBuyHiPlusClick'");
    viewBuyHiPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyHiPlusClick();
      }
    });
    view = Utils.findRequiredView(source, 2131364166, "method 'onBuyCoinsClick'");
    viewBuyCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyCoinsClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362389, "method 'onCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMatchHiPlusGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesText = null;

    viewBuyHiPlus.setOnClickListener(null);
    viewBuyHiPlus = null;
    viewBuyCoins.setOnClickListener(null);
    viewBuyCoins = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
