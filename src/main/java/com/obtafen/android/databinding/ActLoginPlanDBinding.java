/*
 * Gives typed access to the children of one layout rooted at a RelativeLayout, among them a
 * LottieAnimationView and two nested bindings built from child views. Both inflate overloads end
 * in bind, which also takes a root inflated elsewhere. bind checks each child by ascending literal
 * id and throws with the first missing one's resource name. Only after every check passes does it
 * build the immutable binding.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class ActLoginPlanDBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds a ViewLoginBlockLayoutBinding built from the child found under its id, so its inner
   * views are reached through this object rather than through fields here.
   */
  @NonNull
  public final ViewLoginBlockLayoutBinding loginBlockBinding;

  /**
   * Built the same way from a second child. The two nested bindings have different types, so the
   * compiler catches them being swapped, unlike textView1 and textView2.
   */
  @NonNull
  public final ViewLoginButtonWrapperLayoutBinding loginButtonWrapperBinding;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private ActLoginPlanDBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LottieAnimationView animationView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageView,
      @NonNull ViewLoginBlockLayoutBinding loginBlockBinding,
      @NonNull ViewLoginButtonWrapperLayoutBinding loginButtonWrapperBinding,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.animationView = animationView;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.loginBlockBinding = loginBlockBinding;
    this.loginButtonWrapperBinding = loginButtonWrapperBinding;
    this.linearLayout = linearLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginPlanDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginPlanDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558440, parent, false);
    // Adding happens before bind, so a bind failure leaves the view attached. With attachToParent
    // true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginPlanDBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. With frameContainer
    // present and imageView absent, the message names imageView's id and no later lookup runs.
    missingId: {
      id = 2131362713;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131362974;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363218;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131363354;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131364247;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364248;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Kept as a plain View because it only serves as the root for the nested bind; the null
      // check runs before that bind.
      id = 2131364636;
      View loginBlockBinding = ViewBindings.findChildViewById(rootView, id);
      if (loginBlockBinding == null) {
        break missingId;
      }
      // Built before the later lookups are checked, so it exists even when linearLayout is missing
      // and bind throws.
      ViewLoginBlockLayoutBinding binding_loginBlockBinding = ViewLoginBlockLayoutBinding.bind(loginBlockBinding);

      id = 2131364637;
      View loginButtonWrapperBinding = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonWrapperBinding == null) {
        break missingId;
      }
      ViewLoginButtonWrapperLayoutBinding binding_loginButtonWrapperBinding = ViewLoginButtonWrapperLayoutBinding.bind(loginButtonWrapperBinding);

      id = 2131364647;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after every lookup passes. textView1 and
      // textView2 share a type and are matched only by position.
      return new ActLoginPlanDBinding((RelativeLayout) rootView, bottomLayout, animationView,
          frameContainer, imageView, binding_loginBlockBinding, binding_loginButtonWrapperBinding,
          linearLayout, textView1, textView2);
    }
    // An id unknown to the root's resources makes getResourceName throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
