/*
 * Binds a RelativeLayout-rooted guide layout: two image views, four text views and an animation
 * view. bind looks up these seven children by id in a fixed order and gives them, with the root,
 * to the private constructor. The constructor stores each one in a final field, and getRoot
 * returns the root. A missing child stops bind with a NullPointerException naming its id, so no
 * partial binding is built. There is no inflate method here, so callers must already hold the
 * inflated root and pass it to bind.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance. The fields never
 * change after construction.
 */
public final class StubDiscoverPcGuideBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView actionText;

  /**
   * Looked up by the same id name that LayoutActChatInputBarBinding uses. Each bind searches only
   * below its own root, so the two never share a view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Assigns the arguments as given and performs no checks; bind guarantees that none of them is
   * null.
   */
  private StubDiscoverPcGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText,
      @NonNull TextView actionText, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first null. If first_icon is present but second_icon and action_text are
   * missing, the exception names second_icon, because it is searched earlier.
   */
  @NonNull
  public static StubDiscoverPcGuideBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still names the missing child for the
    // message below.
    missingId: {
      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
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

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. Throws ClassCastException if the
      // root is not a RelativeLayout.
      return new StubDiscoverPcGuideBinding((RelativeLayout) rootView, firstIcon, secondIcon,
          titleText, subtitleText, descriptionText, actionText, animationView);
    }
    // Maps the numeric id left by the failed step to its resource name. Resources.getResourceName
    // throws NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException at bind time, so no field of a returned
    // binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
