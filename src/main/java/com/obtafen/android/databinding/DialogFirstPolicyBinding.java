/*
 * Binds four required views of an inflated dialog rooted in a RelativeLayout: an icon, a content
 * container, an agree button and a policy text. bind looks them up in that order and throws on the
 * first one it cannot find.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogFirstPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DefaultBtnTextView agreeButton;

  @NonNull
  public final TextView policyText;

  private DialogFirstPolicyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull DefaultBtnTextView agreeButton,
      @NonNull TextView policyText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.agreeButton = agreeButton;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a RelativeLayout with all four ids below it; findChildViewById
   * searches the root's descendants, not the root itself.
   */
  @NonNull
  public static DialogFirstPolicyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.agree_button;
      // If the view with this id is not a DefaultBtnTextView, the implicit cast at this assignment
      // throws ClassCastException before the null check.
      DefaultBtnTextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.policy_text;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new DialogFirstPolicyBinding((RelativeLayout) rootView, iconImage, contentLayout,
          agreeButton, policyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id that was held when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
