/*
 * Binds a RelativeLayout root to six required children: a LinearLayout container, a
 * StoryLikeSlideGroup, a plain View held as divider, and three DefaultBtnTextView buttons. bind
 * resolves them in a fixed order and keeps each id in id, so the first missing child is named in
 * the thrown NullPointerException. The first lookup uses an id from the imported R class, and the
 * rest use fixed numeric ids.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;
import com.ironsource.sdk.mediation.R;

public final class DialogRegionOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final StoryLikeSlideGroup slideGroup;

  /**
   * Typed only as View, so callers get no widget-specific methods on it, and the lookup accepts
   * any view with that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final DefaultBtnTextView firstButton;

  @NonNull
  public final DefaultBtnTextView secondButton;

  @NonNull
  public final DefaultBtnTextView thirdButton;

  private DialogRegionOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull StoryLikeSlideGroup slideGroup,
      @NonNull View divider, @NonNull DefaultBtnTextView firstButton,
      @NonNull DefaultBtnTextView secondButton, @NonNull DefaultBtnTextView thirdButton) {
    this.rootView = rootView;
    this.container = container;
    this.slideGroup = slideGroup;
    this.divider = divider;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionOptionBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // This id is read from the R class imported at the top. The lookup still searches this
      // view's children for it, the same way as for the numeric ids below.
      id = R.id.ll_content;
      LinearLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363790;
      StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(view, id);
      if (slideGroup == null) {
        break missingId;
      }

      id = 2131363961;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364424;
      DefaultBtnTextView firstButton = ViewBindings.findChildViewById(view, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131364425;
      DefaultBtnTextView secondButton = ViewBindings.findChildViewById(view, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131364427;
      DefaultBtnTextView thirdButton = ViewBindings.findChildViewById(view, id);
      if (thirdButton == null) {
        break missingId;
      }

      // All six children are non-null here, and the root cast needs a RelativeLayout.
      return new DialogRegionOptionBinding((RelativeLayout) view, container, slideGroup, divider,
          firstButton, secondButton, thirdButton);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
