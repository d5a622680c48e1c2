/*
 * Binds MoreOptionDialog's views from its layout: six views go into the dialog's fields, and
 * clicking any of seven views calls a dialog handler, with both root ids calling onRootClick. The
 * constructor looks up every required id in source and fails if one is missing. Each clickable
 * view is kept in a private field so a() can later detach its listener. a() may run only once
 * after binding; a second call throws.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MoreOptionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by a(), which is how a repeated a() call is detected.
   */
  private MoreOptionDialog target;

  private View viewMuteText;

  private View viewUnmatchWrapper;

  private View viewFavouriteContent;

  private View viewTranslateText;

  private View viewRoot;

  private View viewRootArea;

  private View viewReport;

  @UiThread
  public MoreOptionDialog_ViewBinding(final MoreOptionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, naming the field and method from
    // this string, so a layout change shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.bb0, "field 'mMuteText' and method 'onMuteClick'");
    // The same view is both cast into the field and given the click listener, so one lookup serves
    // both.
    target.mMuteText = Utils.castView(view, R.id.bb0, "field 'mMuteText'", TextView.class);
    viewMuteText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.azr, "field 'mUnmatchWrapper' and method 'onUnmatcClick'");
    target.mUnmatchWrapper = view;
    viewUnmatchWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onUnmatcClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.azh, "field 'mFavouriteContent' and method 'onFavouriteClick'");
    target.mFavouriteContent = view;
    viewFavouriteContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onFavouriteClick();
      }
    });
    // mFavouriteText and mFavouriteDot are bound as fields only and get no listener, so a() clears
    // them but has no listener of theirs to detach.
    target.mFavouriteText = Utils.findRequiredViewAsType(source, R.id.bb_, "field 'mFavouriteText'", TextView.class);
    target.mFavouriteDot = Utils.findRequiredView(source, R.id.ayv, "field 'mFavouriteDot'");
    view = Utils.findRequiredView(source, R.id.azq, "field 'mTranslateText' and method 'onTranslateClick'");
    target.mTranslateText = Utils.castView(view, R.id.azq, "field 'mTranslateText'", TextView.class);
    viewTranslateText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onTranslateClick();
      }
    });
    // Bound for its click only; no dialog field receives this view.
    view = Utils.findRequiredView(source, R.id.ba7, "method 'onRootClick'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onRootClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bb3, "method 'onRootClick'");
    viewRootArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onRootClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.azn, "method 'onReportClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onReportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    // Copied to a local before this.target is nulled so the dialog's fields can still be cleared
    // below.
    MoreOptionDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMuteText = null;
    target.mUnmatchWrapper = null;
    target.mFavouriteContent = null;
    target.mFavouriteText = null;
    target.mFavouriteDot = null;
    target.mTranslateText = null;

    // Each listener captures target, so removing it stops the views from holding the dialog after
    // unbinding.
    viewMuteText.setOnClickListener(null);
    viewMuteText = null;
    viewUnmatchWrapper.setOnClickListener(null);
    viewUnmatchWrapper = null;
    viewFavouriteContent.setOnClickListener(null);
    viewFavouriteContent = null;
    viewTranslateText.setOnClickListener(null);
    viewTranslateText = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewRootArea.setOnClickListener(null);
    viewRootArea = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
