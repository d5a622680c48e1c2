/*
 * Binds the likes screen layout, whose root is a FrameLayout, to typed view references. inflate
 * builds the views and calls bind. bind finds each required child by id in order, wraps the
 * placeholder view in its own nested binding, and throws a NullPointerException naming the first
 * id that is absent.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActLikesLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This container is found by id among the root's descendants rather than being the root itself.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  /**
   * A nested binding around the placeholder view, so that view's children are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final LayoutFindPlacehoderBinding placeholderBinding;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ViewStub is replaced in the hierarchy once it is inflated, so this reference points at the
   * stub and not at whatever it later inflates.
   */
  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final CustomTitleView titleView;

  private ActLikesLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CustomTitleView titleView, @NonNull LayoutFindPlacehoderBinding placeholderBinding,
      @NonNull LinearLayout contentLayout, @NonNull TwinklingRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub stubView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.titleView = titleView;
    this.placeholderBinding = placeholderBinding;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.stubView = stubView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLikesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLikesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the view is attached by hand below;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_likes_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLikesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the missing view's id for
    // the error message.
    missingId: {
      id = 2131361982;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362090;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362665;
      // Checked for null before it is wrapped, so a missing placeholder view is reported under its
      // own id.
      View placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }
      LayoutFindPlacehoderBinding placeholderBinding = LayoutFindPlacehoderBinding.bind(placeholderLayout);

      id = 2131362671;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363040;
      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131363165;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363307;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = 2131363598;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131363698;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364015;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root cast fails with a ClassCastException if
      // the layout root is not a FrameLayout.
      return new ActLikesLayoutBinding((FrameLayout) rootView, container, titleView,
          placeholderBinding, contentLayout, refreshLayout, recyclerView, stubView, textView1,
          textView2, divider);
    }
    // Example: if refreshLayout is absent, id is 2131363040 at the break, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
