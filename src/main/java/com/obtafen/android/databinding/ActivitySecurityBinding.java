/*
 * Binds a RelativeLayout-rooted settings layout: a title view, a divider, a content LinearLayout,
 * five SwitchButtons and five LinearLayout rows. inflate creates the tree from an R.layout
 * constant and calls bind. bind checks each required child in field order and builds the holder
 * only when all of them exist. The root itself fills one field as well as rootView. Ids come from
 * a mix of numeric literals and R.id constants, and all of them go through the same
 * findChildViewById lookup.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;
import com.ironsource.sdk.mediation.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the security screen views.
 */
public final class ActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final SwitchButton switchOne;

  @NonNull
  public final SwitchButton switchTwo;

  @NonNull
  public final SwitchButton switchThree;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout layoutFriendRequest;

  @NonNull
  public final SwitchButton switchFriendRequest;

  @NonNull
  public final LinearLayout layoutMatchHistory;

  @NonNull
  public final SwitchButton switchMatchHistory;

  private ActivitySecurityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull View divider,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout itemLayout,
      @NonNull SwitchButton switchOne, @NonNull SwitchButton switchTwo,
      @NonNull SwitchButton switchThree, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree, @NonNull LinearLayout layoutFriendRequest, @NonNull SwitchButton switchFriendRequest, @NonNull LinearLayout layoutMatchHistory, @NonNull SwitchButton switchMatchHistory) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.itemLayout = itemLayout;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.layoutFriendRequest = layoutFriendRequest;
    this.switchFriendRequest = switchFriendRequest;
    this.layoutMatchHistory = layoutMatchHistory;
    this.switchMatchHistory = switchMatchHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from an R.layout constant. attachToRoot is false so the RelativeLayout
    // root is returned; addView attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(com.obtafen.android.R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block funnels every failed lookup to one exception. With fourteen checks, only
    // the first missing view in this order is reported.
    missingId: {
      id = 2131362549;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363100;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Filled by casting the root, not by a lookup, so this step cannot break to the error path.
      // A root that is not a RelativeLayout throws ClassCastException here, before any switch is
      // looked up.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = 2131363735;
      // SwitchButton comes from an external library. The generic lookup casts on assignment, so a
      // view of another type with this id throws ClassCastException.
      SwitchButton switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = 2131363738;
      SwitchButton switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = 2131363740;
      SwitchButton switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = 2131364611;
      // The rows are LinearLayouts found below the root and are checked like the switches; any one
      // of them being absent stops the search.
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131364633;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131364666;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }
      id = com.obtafen.android.R.id.layout_friend_request;
      // Each of the last four ids comes from the app's R.id constants and is followed by the same
      // null check.
      LinearLayout layoutFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (layoutFriendRequest == null) {
        break missingId;
      }
      id = com.obtafen.android.R.id.switch_friend_request;
      SwitchButton switchFriendRequest = ViewBindings.findChildViewById(rootView, id);
      if (switchFriendRequest == null) {
        break missingId;
      }
      id = com.obtafen.android.R.id.layout_match_history;
      LinearLayout layoutMatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutMatchHistory == null) {
        break missingId;
      }
      id = com.obtafen.android.R.id.switch_match_history;
      SwitchButton switchMatchHistory = ViewBindings.findChildViewById(rootView, id);
      if (switchMatchHistory == null) {
        break missingId;
      }


      // Every lookup has passed. itemLayout and rootView are the same object, passed in two
      // argument slots.
      return new ActivitySecurityBinding((RelativeLayout) rootView, titleView, divider,
          contentLayout, itemLayout, switchOne, switchTwo, switchThree, rowOne, rowTwo, rowThree, layoutFriendRequest, switchFriendRequest, layoutMatchHistory, switchMatchHistory);
    }
    // id holds the value of the failed lookup; getResourceName expands it into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
