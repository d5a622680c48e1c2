/*
 * Inflates or binds a region list item rooted in a ConstraintLayout, exposing an icon, a nested
 * RelativeLayout, title and subtitle text and a divider view. inflate passes the new root to bind,
 * which looks up five ids in a fixed order; all must be present, or a NullPointerException names
 * the first one missing.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ItemChooseRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * divider is typed as a plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View divider;

  private ItemChooseRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull RelativeLayout regionLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.regionLayout = regionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than by the inflater, so the returned View
    // is the item's own root whatever the flag. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_choose_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseRegionBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    // Lookup order decides the reported id: with title_text and divider both absent, the check on
    // title_text breaks first and the exception names title_text.
    missingId: {
      id = R.id.region_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.region_layout;
      RelativeLayout regionLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed.
      return new ItemChooseRegionBinding((ConstraintLayout) rootView, iconImage, regionLayout,
          titleText, subtitleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
