/*
 * Gives typed access to the views of the activity_chat_search layout. inflate builds the view tree
 * without attaching it, adds it to a parent if asked, then hands the root to bind. bind looks up
 * each required child in a fixed order and returns a binding holding all of them, or throws naming
 * the first one it cannot find. The root must be a RelativeLayout, because bind casts it without
 * checking.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ActivityChatSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final FrameLayout searchLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView chatList;

  /**
   * Private, so instances come only from bind, after every child has been checked and found
   * non-null.
   */
  private ActivityChatSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText searchInput,
      @NonNull FrameLayout searchLayout, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout contentLayout, @NonNull TextView emptyText,
      @NonNull RecyclerView chatList) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.searchIcon = searchIcon;
    this.contentLayout = contentLayout;
    this.emptyText = emptyText;
    this.chatList = chatList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root, not the
    // parent, and bind needs that root. Attaching is then done by hand, so passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_chat_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSearchBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup records its ID and breaks out of this labeled block, which skips the
    // return. A miss therefore always reaches the throw below with id already set.
    missingId: {
      EditText searchInput = ViewBindings.findChildViewById(rootView, R.id.search_input);
      if (searchInput == null) {
        id = R.id.search_input;
        break missingId;
      }

      // The searchLayout field is filled from the content_frame ID.
      FrameLayout searchLayout = ViewBindings.findChildViewById(rootView, R.id.content_frame);
      if (searchLayout == null) {
        id = R.id.content_frame;
        break missingId;
      }

      ImageView searchIcon = ViewBindings.findChildViewById(rootView, R.id.search_icon);
      if (searchIcon == null) {
        id = R.id.search_icon;
        break missingId;
      }

      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }

      TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.search_empty_text);
      if (emptyText == null) {
        id = R.id.search_empty_text;
        break missingId;
      }

      RecyclerView chatList = ViewBindings.findChildViewById(rootView, R.id.chat_list);
      if (chatList == null) {
        id = R.id.chat_list;
        break missingId;
      }

      return new ActivityChatSearchBinding((RelativeLayout) rootView, searchInput, searchLayout,
          searchIcon, contentLayout, emptyText, chatList);
    }
    // Example: if search_input is found but content_frame is not, id holds R.id.content_frame. The
    // exception message is then the fixed prefix followed by that ID's full resource name, in
    // package:id/content_frame form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
