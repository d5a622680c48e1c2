/*
 * Binds the chat message more-options dialog layout to typed fields. The static bind method takes
 * an already inflated view and looks up eight required children by id. The private constructor
 * stores those children, with the root, as final fields. Lookups run in a fixed order, and the
 * first one that returns null stops the rest and becomes a NullPointerException naming that view's
 * resource entry. The root must be a RelativeLayout, or the cast in the return throws
 * ClassCastException.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.ironsource.sdk.mediation.R;

public final class DialogChatMessageMoreOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DefaultBtnTextView btnFirst;

  @NonNull
  public final DefaultBtnTextView btnSecond;

  @NonNull
  public final DefaultBtnTextView btnThird;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final StoryLikeSlideGroup likeSlideGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DefaultBtnTextView btnFourth;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so each field is
   * non-null for the life of the binding.
   */
  private DialogChatMessageMoreOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultBtnTextView btnFirst, @NonNull DefaultBtnTextView btnSecond,
      @NonNull DefaultBtnTextView btnThird, @NonNull LinearLayout contentLayout,
      @NonNull StoryLikeSlideGroup likeSlideGroup, @NonNull View divider,
      @NonNull TextView titleText, @NonNull DefaultBtnTextView btnFourth) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.btnThird = btnThird;
    this.contentLayout = contentLayout;
    this.likeSlideGroup = likeSlideGroup;
    this.divider = divider;
    this.titleText = titleText;
    this.btnFourth = btnFourth;
  }

  /**
   * Returns the view passed to bind, cast to RelativeLayout; it is also the parent that every
   * child lookup searched.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatMessageMoreOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path while id
    // still holds the failing id. For example, if btnSecond is absent, id stays at the second
    // value and btnThird onward are never looked up.
    missingId: {
      id = 2131363146;
      DefaultBtnTextView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = 2131363149;
      DefaultBtnTextView btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = 2131363150;
      DefaultBtnTextView btnThird = ViewBindings.findChildViewById(rootView, id);
      if (btnThird == null) {
        break missingId;
      }

      // This id is read from an R class rather than written as a numeric literal, but the lookup
      // and null check work the same way.
      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363790;
      StoryLikeSlideGroup likeSlideGroup = ViewBindings.findChildViewById(rootView, id);
      if (likeSlideGroup == null) {
        break missingId;
      }

      id = 2131363961;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364019;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364020;
      DefaultBtnTextView btnFourth = ViewBindings.findChildViewById(rootView, id);
      if (btnFourth == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast requires the root itself
      // to be a RelativeLayout.
      return new DialogChatMessageMoreOptionBinding((RelativeLayout) rootView, btnFirst, btnSecond,
          btnThird, contentLayout, likeSlideGroup, divider, titleText, btnFourth);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message; if
    // the id has no resource entry it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
