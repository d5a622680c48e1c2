/*
 * Binds the activity_friend layout, whose root must be a RelativeLayout, to typed final fields.
 * inflate creates the tree detached, adds it to the given parent if asked, and passes the root to
 * bind. bind finds each child in a fixed order and throws on the first one missing. The
 * placeholder is found as a plain View and then wrapped by LayoutMatchedPlacehoderBinding.bind, so
 * callers get that sub-layout's binding rather than the raw view.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public final class ActivityFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * Holds the nested binding built from the view under matched_placehoder, not the view itself.
   */
  @NonNull
  public final LayoutMatchedPlacehoderBinding matchedPlaceholder;

  @NonNull
  public final RecyclerView friendList;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  private ActivityFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull FrameLayout contentFrame,
      @NonNull RelativeLayout contentLayout, @NonNull TextView emptyText,
      @NonNull LayoutMatchedPlacehoderBinding matchedPlaceholder,
      @NonNull RecyclerView friendList, @NonNull TwinklingRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentFrame = contentFrame;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.matchedPlaceholder = matchedPlaceholder;
    this.friendList = friendList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned View is the layout root that bind expects. Passing
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // A miss sets id and leaves this block. Only a full set of found views reaches the constructor
    // call.
    missingId: {
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, R.id.friend_title_view);
      if (titleView == null) {
        id = R.id.friend_title_view;
        break missingId;
      }

      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (contentFrame == null) {
        id = R.id.content_frame;
        break missingId;
      }

      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }

      TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
      if (emptyText == null) {
        id = R.id.empty_text;
        break missingId;
      }

      // The placeholder is checked for presence as a plain View first. A missing include is
      // therefore reported under matched_placehoder before any nested binding is attempted.
      View matchedPlaceholder = ViewBindings.findChildViewById(rootView, R.id.matched_placehoder);
      if (matchedPlaceholder == null) {
        id = R.id.matched_placehoder;
        break missingId;
      }
      // The nested bind runs only once the placeholder view is known to exist, and before the list
      // and refresh layout are looked up.
      LayoutMatchedPlacehoderBinding binding_matchedPlaceholder = LayoutMatchedPlacehoderBinding.bind(matchedPlaceholder);

      // The friend list is found under the generic recycler_view ID. Only views under this root
      // are searched.
      RecyclerView friendList = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (friendList == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      TwinklingRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
      if (refreshLayout == null) {
        id = R.id.refresh_layout;
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout root is another class,
      // even when every child was found.
      return new ActivityFriendBinding((RelativeLayout) rootView, titleView, contentFrame,
          contentLayout, emptyText, binding_matchedPlaceholder, friendList, refreshLayout);
    }
    // Example: if every view is present except refresh_layout, id is R.id.refresh_layout, and the
    // exception message is the fixed prefix plus that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
