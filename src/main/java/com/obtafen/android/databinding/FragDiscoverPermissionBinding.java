/*
 * Binds a LinearLayout-rooted layout, also exposed as ll, with ten required TextViews. bind casts
 * the root, then checks each child ID in a fixed sequence. The first lookup that returns null ends
 * the labeled block and produces an exception carrying that ID's resource name. Once built, the
 * fields never change and getRoot returns the original view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class FragDiscoverPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvTip;

  /**
   * Filled from R.id.tvPermissionContent, not from an ID matching the field name, so searching the
   * layout for tvContent will not find this view.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvAllowLeft;

  @NonNull
  public final TextView tvAllowRight;

  @NonNull
  public final TextView tvAllowInfo;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView allowText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView denyText;

  /**
   * Eleven view parameters follow rootView, ten of them TextView, so arguments swapped at the call
   * in bind still compile. The order here and the order there must stay aligned.
   */
  private FragDiscoverPermissionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvTip, @NonNull TextView tvContent, @NonNull TextView tvAllowLeft,
      @NonNull TextView tvAllowRight, @NonNull TextView tvAllowInfo, @NonNull TextView descriptionText, @NonNull TextView titleText, @NonNull TextView allowText, @NonNull TextView detailText, @NonNull TextView denyText) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvTip = tvTip;
    this.tvContent = tvContent;
    this.tvAllowLeft = tvAllowLeft;
    this.tvAllowRight = tvAllowRight;
    this.tvAllowInfo = tvAllowInfo;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.allowText = allowText;
    this.detailText = detailText;
    this.denyText = denyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The ten TextViews are checked in series, so the reported ID is the earliest absent one in this
   * order. For example, if both title_text and deny_text are absent, the message names title_text.
   */
  @NonNull
  public static FragDiscoverPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reads tvPermissionContent into the tvContent variable, so if this view is not found it is
      // reported under tvPermissionContent.
      id = R.id.tvPermissionContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvAllowLeft;
      TextView tvAllowLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowLeft == null) {
        break missingId;
      }

      id = R.id.tvAllowRight;
      TextView tvAllowRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowRight == null) {
        break missingId;
      }

      id = R.id.tvAllowInfo;
      TextView tvAllowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowInfo == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.allow_text;
      TextView allowText = ViewBindings.findChildViewById(rootView, id);
      if (allowText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.deny_text;
      TextView denyText = ViewBindings.findChildViewById(rootView, id);
      if (denyText == null) {
        break missingId;
      }

      // ll and rootView are the same object.
      return new FragDiscoverPermissionBinding((LinearLayout) rootView, ll, tvTip, tvContent,
          tvAllowLeft, tvAllowRight, tvAllowInfo, descriptionText, titleText, allowText, detailText, denyText);
    }
    // Builds the message from the last ID assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
