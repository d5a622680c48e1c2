/*
 * Binds a layout whose root is an InterceptTouchSlidingUpPanelLayout and that contains a
 * LinearLayout, a ScrollView, a divider View and a WebView. inflate creates the tree and calls
 * bind. bind looks up the children below the root in order and reuses the root, cast, as
 * panelLayout. If a child is absent, bind throws with the missing id's name instead of building
 * the holder.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.InterceptTouchSlidingUpPanelLayout;

public final class ActivitySlidingUpPanelBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchSlidingUpPanelLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final InterceptTouchSlidingUpPanelLayout panelLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final WebView webView;

  private ActivitySlidingUpPanelBinding(@NonNull InterceptTouchSlidingUpPanelLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ScrollView scrollView,
      @NonNull InterceptTouchSlidingUpPanelLayout panelLayout, @NonNull View divider,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.panelLayout = panelLayout;
    this.divider = divider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public InterceptTouchSlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidingUpPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned panel root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidingUpPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the panel root instead of parent. When attachToParent is true,
    // addView attaches it, and parent must be non-null.
    View root = inflater.inflate(2131558485, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidingUpPanelBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The four child lookups share the labeled exit; the root cast in the middle never breaks to
    // it.
    missingId: {
      id = 2131363307;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363751;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById does not match the root itself. The cast
      // sits between lookups, so a root of the wrong type throws ClassCastException before divider
      // and webView are checked.
      InterceptTouchSlidingUpPanelLayout panelLayout = (InterceptTouchSlidingUpPanelLayout) rootView;

      id = 2131364671;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364703;
      // The cast to WebView happens on this assignment; a view with this id of another type throws
      // ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // panelLayout and rootView are the same object, passed twice.
      return new ActivitySlidingUpPanelBinding((InterceptTouchSlidingUpPanelLayout) rootView,
          linearLayout, scrollView, panelLayout, divider, webView);
    }
    // id holds the value set before the failed lookup, so the message names that missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
