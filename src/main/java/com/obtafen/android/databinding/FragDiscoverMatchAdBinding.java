/*
 * Binds an ad layout rooted in a RelativeLayout. bind finds seven children by id, four through
 * numeric ids and three through R.id constants, and throws a NullPointerException naming the first
 * missing one. The root is exposed twice: privately through getRoot and publicly as
 * containerLayout, which hold the same object.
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

public final class FragDiscoverMatchAdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout bannerLayout;

  /**
   * bind fills this with the root itself, not a looked-up child, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * adContent, adButton and adBackground are plain Views; callers must cast them for
   * widget-specific calls, and a wrong cast fails only at run time.
   */
  @NonNull
  public final View adContent;

  @NonNull
  public final View adButton;

  @NonNull
  public final View adBackground;

  private FragDiscoverMatchAdBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull RelativeLayout containerLayout,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView,
      @NonNull RelativeLayout bannerLayout, @NonNull View adContent, @NonNull View adButton, @NonNull View adBackground) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.adContent = adContent;
    this.adButton = adButton;
    this.adBackground = adBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDiscoverMatchAdBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at the searched id and jumps to the error path, so the message
    // always names the first absent view.
    missingId: {
      id = 2131362423;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast after the image lookup but before the rest. A root that is not a
      // RelativeLayout, with the image present, throws ClassCastException instead of the
      // missing-view error.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = 2131363093;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363402;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131364081;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // From here on the ids come from R.id constants; the search and the failure path are the
      // same as for the numeric ids above.
      id = R.id.ad_content;
      View adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_button;
      View adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.ad_background;
      View adBackground = ViewBindings.findChildViewById(rootView, id);
      if (adBackground == null) {
        break missingId;
      }

      // The one cast result fills both the private rootView and the public containerLayout, so the
      // two always refer to the same view.
      return new FragDiscoverMatchAdBinding(containerLayout, imageView, containerLayout,
          linearLayout, textView, bannerLayout, adContent, adButton, adBackground);
    }
    // Reached only through a break; getResourceName converts the failing id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
