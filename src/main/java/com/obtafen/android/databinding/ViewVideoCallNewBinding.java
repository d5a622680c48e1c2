/*
 * Binds an inflated layout with a LinearLayout root to its avatar, two icons and title text. bind
 * looks up each id in order and, at the first one missing, throws a NullPointerException naming
 * it, so a returned binding never holds a null view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewVideoCallNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to id avatar_image_call.
   */
  @NonNull
  public final CircleImageView avatarImage;

  /**
   * iconFirst and iconSecond come from ids icon_6 and icon_7 respectively.
   */
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView titleText;

  private ViewVideoCallNewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout only when the result is built, after all four lookups have
   * succeeded.
   */
  @NonNull
  public static ViewVideoCallNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, if avatar_image_call and icon_6 are found but icon_7 is not, the break leaves
    // id at R.id.icon_7 and that name goes into the exception message.
    missingId: {
      id = R.id.avatar_image_call;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.icon_6;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_7;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewVideoCallNewBinding((LinearLayout) rootView, avatarImage, iconFirst,
          iconSecond, titleText);
    }
    // Reached only via a break; converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
