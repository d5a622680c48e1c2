/*
 * Holds typed references to six required children of an inflated RelativeLayout: a page indicator,
 * a ViewPager2, a re-upload button and three text views. bind() looks them up by id in a fixed
 * order, builds the holder only when all six are present, and otherwise throws a
 * NullPointerException naming the first absent id. The fields are final, so the holder keeps
 * pointing at the views found at bind time.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.swipecard.card.PhotoIndicatorView;

public final class ViewRvcToPcFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoIndicatorView indicatorSwitch;

  @NonNull
  public final DefaultBtnTextView reuploadBtn;

  @NonNull
  public final TextView reuploadTv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvUnDo;

  @NonNull
  public final ViewPager2 viewpager;

  private ViewRvcToPcFailBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoIndicatorView indicatorSwitch, @NonNull DefaultBtnTextView reuploadBtn,
      @NonNull TextView reuploadTv, @NonNull TextView tv, @NonNull TextView tvUnDo,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.indicatorSwitch = indicatorSwitch;
    this.reuploadBtn = reuploadBtn;
    this.reuploadTv = reuploadTv;
    this.tv = tv;
    this.tvUnDo = tvUnDo;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the matching layout. The cast to RelativeLayout in the return throws
   * ClassCastException for any other root type, but only after all six children were found.
   */
  @NonNull
  public static ViewRvcToPcFailBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first gap wins. If reuploadBtn and tv are both absent,
    // the break after reuploadBtn leaves id at 2131364005, so only that view is reported.
    missingId: {
      id = 2131363532;
      PhotoIndicatorView indicatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSwitch == null) {
        break missingId;
      }

      id = 2131364005;
      DefaultBtnTextView reuploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reuploadBtn == null) {
        break missingId;
      }

      id = 2131364006;
      TextView reuploadTv = ViewBindings.findChildViewById(rootView, id);
      if (reuploadTv == null) {
        break missingId;
      }

      id = 2131364306;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = 2131364461;
      TextView tvUnDo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnDo == null) {
        break missingId;
      }

      id = 2131364653;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when every lookup has passed, so a caller never receives a holder with a null
      // field.
      return new ViewRvcToPcFailBinding((RelativeLayout) rootView, indicatorSwitch, reuploadBtn,
          reuploadTv, tv, tvUnDo, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
