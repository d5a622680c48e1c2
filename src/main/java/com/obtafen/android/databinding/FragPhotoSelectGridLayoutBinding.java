/*
 * Binds R.layout.frag_photo_select_grid_layout: both inflate overloads end in bind, which looks up
 * nine children in a fixed order and builds the binding only when all of them exist. The result
 * exposes two RecyclerViews, the permission views and the title views as final fields next to the
 * LinearLayout root. The binding holds the views but adds no listeners or state; wiring them up is
 * left to the caller.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_photo_select_grid_layout. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragPhotoSelectGridLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView permissionHint;

  @NonNull
  public final View requestPermissionButton;

  @NonNull
  public final View settingsButton;

  private FragPhotoSelectGridLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView albumList, @NonNull RecyclerView mediaList, @NonNull View backButton, @NonNull TextView titleText, @NonNull LinearLayout contentLayout, @NonNull LinearLayout permissionLayout, @NonNull TextView permissionHint, @NonNull View requestPermissionButton, @NonNull View settingsButton) {
    this.rootView = rootView;
    this.albumList = albumList;
    this.mediaList = mediaList;
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.permissionLayout = permissionLayout;
    this.permissionHint = permissionHint;
    this.requestPermissionButton = requestPermissionButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPhotoSelectGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add it
    // to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPhotoSelectGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to resolve the root's layout params. The false flag keeps inflate
    // returning the layout's own root, which bind needs to cast and search.
    View root = inflater.inflate(R.layout.frag_photo_select_grid_layout, parent, false);
    // attachToParent true requires a non-null parent. The single-argument overload passes null
    // with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPhotoSelectGridLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still holding its id. For example, if
    // titleText is absent, the lookups stop there, and contentLayout and the later views are never
    // searched.
    missingId: {
      id = R.id.albumList;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.mediaList;
      RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
      if (mediaList == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.permissionLayout;
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.permissionHint;
      TextView permissionHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionHint == null) {
        break missingId;
      }

      id = R.id.requestPermissionButton;
      View requestPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      View settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. A tree with another root type
      // throws ClassCastException here, even when all nine children are present.
      return new FragPhotoSelectGridLayoutBinding((LinearLayout) rootView, albumList, mediaList, backButton, titleText, contentLayout, permissionLayout, permissionHint, requestPermissionButton, settingsButton);
    }
    // Turns the failing id into its resource name for the exception message. A missing view always
    // ends in NullPointerException and never in a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
