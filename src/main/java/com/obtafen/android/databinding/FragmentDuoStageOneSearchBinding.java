/*
 * Binds R.layout.fragment_duo_stage_one_search to 26 typed child fields plus its LinearLayout
 * root. The children cover a search bar, a DraggableDrawer, empty, searching and result states,
 * online and team status, invite controls and like controls. Both inflate overloads inflate the
 * layout and pass it to bind, which resolves every child in a fixed order and builds the binding
 * only when none is missing. The result is an immutable holder: it adds no listeners and changes
 * no visibility, so switching between the empty, searching and result states is left to callers
 * that read these fields.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.view.DraggableDrawer;

/**
 * Holds typed references to the views of R.layout.fragment_duo_stage_one_search. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragmentDuoStageOneSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so only TextView members are reachable through it. If the view in the
   * layout is an EditText, EditText-only calls need a cast.
   */
  @NonNull
  public final TextView etSearch;

  @NonNull
  public final DraggableDrawer drawer;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final DefaultBtnTextView llLike;

  @NonNull
  public final View llInvite;

  @NonNull
  public final View llEmpty;

  @NonNull
  public final TextView llSearchHint;

  @NonNull
  public final View llSearchResult;

  @NonNull
  public final View llSearching;

  @NonNull
  public final TextView tvSearching;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final View viewOffline;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvTeamStatus;

  @NonNull
  public final View llOnlineInfo;

  @NonNull
  public final LinearLayout llInviteArea;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final ImageView ivTeammate;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final ImageView ivLike;

  /**
   * Takes the root and the 26 children in the exact order bind finds them. Many parameters share
   * the type View, TextView or ImageView, so a swapped argument would still compile; change this
   * list and the call in bind together.
   */
  private FragmentDuoStageOneSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView etSearch, @NonNull DraggableDrawer drawer, @NonNull TextView tvSearch, @NonNull ImageView ivBack, @NonNull ImageView ivClear, @NonNull DefaultBtnTextView llLike, @NonNull View llInvite, @NonNull View llEmpty, @NonNull TextView llSearchHint, @NonNull View llSearchResult, @NonNull View llSearching, @NonNull TextView tvSearching, @NonNull TextView tvInvite, @NonNull View viewOffline, @NonNull ImageView ivOnline, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvOnlineStatus, @NonNull TextView tvTeamStatus, @NonNull View llOnlineInfo, @NonNull LinearLayout llInviteArea, @NonNull ImageView ivCover, @NonNull TextView tvTeamName, @NonNull ImageView ivTeammate, @NonNull TextView tvLike, @NonNull ImageView ivLike) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.drawer = drawer;
    this.tvSearch = tvSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.llLike = llLike;
    this.llInvite = llInvite;
    this.llEmpty = llEmpty;
    this.llSearchHint = llSearchHint;
    this.llSearchResult = llSearchResult;
    this.llSearching = llSearching;
    this.tvSearching = tvSearching;
    this.tvInvite = tvInvite;
    this.viewOffline = viewOffline;
    this.ivOnline = ivOnline;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvTeamStatus = tvTeamStatus;
    this.llOnlineInfo = llOnlineInfo;
    this.llInviteArea = llInviteArea;
    this.ivCover = ivCover;
    this.tvTeamName = tvTeamName;
    this.ivTeammate = ivTeammate;
    this.tvLike = tvLike;
    this.ivLike = ivLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent, so it has no container layout params until the caller adds
   * it somewhere.
   */
  @NonNull
  public static FragmentDuoStageOneSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuoStageOneSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind must cast. With true,
    // inflate would return parent.
    View root = inflater.inflate(R.layout.fragment_duo_stage_one_search, parent, false);
    // attachToParent true needs a non-null parent; the single-argument overload never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, not only one made by inflate. It reads
   * the views and changes none of them.
   */
  @NonNull
  public static FragmentDuoStageOneSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and the first null breaks out with that id kept. For example, if
    // ivClear and tvName are both absent, the search stops at ivClear, the message names ivClear,
    // and tvName is never looked up.
    missingId: {
      id = R.id.etSearch;
      TextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.drawer;
      DraggableDrawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llLike;
      DefaultBtnTextView llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llInvite;
      View llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llSearchHint;
      TextView llSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHint == null) {
        break missingId;
      }

      id = R.id.llSearchResult;
      View llSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResult == null) {
        break missingId;
      }

      id = R.id.llSearching;
      View llSearching = ViewBindings.findChildViewById(rootView, id);
      if (llSearching == null) {
        break missingId;
      }

      id = R.id.tvSearching;
      TextView tvSearching = ViewBindings.findChildViewById(rootView, id);
      if (tvSearching == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.viewOffline;
      View viewOffline = ViewBindings.findChildViewById(rootView, id);
      if (viewOffline == null) {
        break missingId;
      }

      id = R.id.ivOnline;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOnlineStatus;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tvTeamStatus;
      TextView tvTeamStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamStatus == null) {
        break missingId;
      }

      id = R.id.llOnlineInfo;
      View llOnlineInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineInfo == null) {
        break missingId;
      }

      id = R.id.llInviteArea;
      LinearLayout llInviteArea = ViewBindings.findChildViewById(rootView, id);
      if (llInviteArea == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.ivTeammate;
      ImageView ivTeammate = ViewBindings.findChildViewById(rootView, id);
      if (ivTeammate == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A tree rooted elsewhere throws ClassCastException
      // here, after all 26 children were already found.
      return new FragmentDuoStageOneSearchBinding((LinearLayout) rootView, etSearch, drawer, tvSearch, ivBack, ivClear, llLike, llInvite, llEmpty, llSearchHint, llSearchResult, llSearching, tvSearching, tvInvite, viewOffline, ivOnline, ivAvatar, tvName, tvOnlineStatus, tvTeamStatus, llOnlineInfo, llInviteArea, ivCover, tvTeamName, ivTeammate, tvLike, ivLike);
    }
    // Converts the failing id into its resource name, so the NullPointerException names the absent
    // view. No binding is returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
