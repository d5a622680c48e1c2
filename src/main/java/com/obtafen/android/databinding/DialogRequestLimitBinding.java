/*
 * Gives typed access to a dialog's RelativeLayout root and its required children, so callers need
 * no lookups of their own. bind runs eleven lookups in a fixed order and breaks out on the first
 * null; the last three use ids from the app's R class, and the rest use fixed numeric ids. The id
 * left in id is turned into a resource name for the NullPointerException. Only a full set of
 * children reaches the private constructor.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

/**
 * Binds a RelativeLayout root with eleven required children: four buttons, three images and four
 * text views.
 */
public final class DialogRequestLimitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultCommonButton firstButton;

  @NonNull
  public final DefaultCommonButton secondButton;

  @NonNull
  public final DefaultCommonButton thirdButton;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView contentText;

  /**
   * Another DefaultCommonButton, separate from the three above; it is found by an id from R rather
   * than a numeric one.
   */
  @NonNull
  public final DefaultCommonButton confirmButton;

  @NonNull
  public final ImageView closeButton;

  private DialogRequestLimitBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultCommonButton firstButton, @NonNull DefaultCommonButton secondButton,
      @NonNull DefaultCommonButton thirdButton, @NonNull ImageView firstImage,
      @NonNull TextView firstText, @NonNull ImageView secondImage, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView contentText,
      @NonNull DefaultCommonButton confirmButton, @NonNull ImageView closeButton) {
    // bind passes its arguments in the parameter order above. Swapping two arguments of the same
    // type, such as two TextViews, would still compile, so the order of the call in bind must
    // match this list.
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.contentText = contentText;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestLimitBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The first three lookups fill the DefaultCommonButton fields. If the first is found but the
      // second is not, the message names the second id's resource, and the third is never
      // searched.
      id = 2131362371;
      DefaultCommonButton firstButton = ViewBindings.findChildViewById(view, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362391;
      DefaultCommonButton secondButton = ViewBindings.findChildViewById(view, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362430;
      DefaultCommonButton thirdButton = ViewBindings.findChildViewById(view, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362959;
      ImageView firstImage = ViewBindings.findChildViewById(view, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131363978;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364028;
      ImageView secondImage = ViewBindings.findChildViewById(view, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131364096;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364525;
      TextView thirdText = ViewBindings.findChildViewById(view, id);
      if (thirdText == null) {
        break missingId;
      }

      // From here on the ids come from R, and the same missing-id handling applies, so a layout
      // without content_text fails here under its resource name.
      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(view, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      DefaultCommonButton confirmButton = ViewBindings.findChildViewById(view, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }

      return new DialogRequestLimitBinding((RelativeLayout) view, firstButton, secondButton,
          thirdButton, firstImage, firstText, secondImage, secondText, thirdText, contentText,
          confirmButton, closeButton);
    }
    // getResourceName gives the package-qualified name of the id, which becomes the end of the
    // message. For example, for R.id.close_button the name ends in id/close_button.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
