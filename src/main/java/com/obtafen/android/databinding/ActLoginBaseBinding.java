/*
 * Typed view binding for the act_login_base layout: a RelativeLayout root with a content frame, a
 * Lottie animation view, a ViewStub, an included block layout and a footer. The inflate overloads
 * create the layout and pass its root to bind. bind checks each child by ID in order and wraps the
 * included block view in its own ViewLoginBlockLayoutBinding. It returns the finished binding, or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

public final class ActLoginBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LottieAnimationView loginAnimationView;

  /**
   * The stub view itself, found by its own ID and kept alongside the nested binding below.
   */
  @NonNull
  public final ViewStub viewLoginBlockStub;

  /**
   * Nested binding built from the view found under view_login_block_view, giving typed access to
   * that included layout's children.
   */
  @NonNull
  public final ViewLoginBlockLayoutBinding viewLoginBlockView;

  @NonNull
  public final LinearLayout viewLoginFooter;

  private ActLoginBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull LottieAnimationView loginAnimationView,
      @NonNull ViewStub viewLoginBlockStub, @NonNull ViewLoginBlockLayoutBinding viewLoginBlockView,
      @NonNull LinearLayout viewLoginFooter) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.loginAnimationView = loginAnimationView;
    this.viewLoginBlockStub = viewLoginBlockStub;
    this.viewLoginBlockView = viewLoginBlockView;
    this.viewLoginFooter = viewLoginFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root afterwards when attachToParent is true;
    // that case requires a non-null parent.
    View root = inflater.inflate(R.layout.act_login_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBaseBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the ID that was not found.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.login_animation_view;
      LottieAnimationView loginAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loginAnimationView == null) {
        break missingId;
      }

      id = R.id.view_login_block_stub;
      ViewStub viewLoginBlockStub = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginBlockStub == null) {
        break missingId;
      }

      // The stub and the block view are separate lookups, so both IDs must be present under the
      // root when bind runs.
      id = R.id.view_login_block_view;
      View viewLoginBlockView = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginBlockView == null) {
        break missingId;
      }
      // The nested bind runs before the footer lookup and does not change id, so the missing-ID
      // report after the block covers only this class's own lookups.
      ViewLoginBlockLayoutBinding binding_viewLoginBlockView = ViewLoginBlockLayoutBinding.bind(viewLoginBlockView);

      id = R.id.view_login_footer;
      LinearLayout viewLoginFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginFooter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActLoginBaseBinding((RelativeLayout) rootView, contentFrame, loginAnimationView,
          viewLoginBlockStub, binding_viewLoginBlockView, viewLoginFooter);
    }
    // Converts the failing ID to its resource name so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
