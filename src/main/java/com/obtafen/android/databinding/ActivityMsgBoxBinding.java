/*
 * Binds the views of activity_msg_box, whose LinearLayout root holds a title bar, an included
 * placeholder layout, an empty-state text and a RecyclerView. inflate builds the view tree and
 * hands its root to bind. bind resolves each child by id in order and throws a
 * NullPointerException naming the first one that is absent. The included placeholder is exposed as
 * its own LayoutMatchedPlacehoderBinding, built from the found view, rather than as a raw View.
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
import com.obtafen.android.app.view.CustomTitleView;

public final class ActivityMsgBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Wraps the view found at R.id.placeholder_binding; the views inside the include are reached
   * through this nested binding.
   */
  @NonNull
  public final LayoutMatchedPlacehoderBinding placeholderBinding;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView messageList;

  private ActivityMsgBoxBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView,
      @NonNull LayoutMatchedPlacehoderBinding placeholderBinding, @NonNull TextView emptyText,
      @NonNull RecyclerView messageList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.placeholderBinding = placeholderBinding;
    this.emptyText = emptyText;
    this.messageList = messageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the layout root; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_msg_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.msg_box_title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The include is first found as a plain View, so a missing include breaks out with this id
      // before any nested binding is attempted.
      id = R.id.placeholder_binding;
      View placeholderBinding = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBinding == null) {
        break missingId;
      }
      // Runs before empty_text and message_list are looked up, so anything
      // LayoutMatchedPlacehoderBinding.bind throws surfaces ahead of those checks.
      LayoutMatchedPlacehoderBinding binding_placeholderBinding = LayoutMatchedPlacehoderBinding.bind(placeholderBinding);

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityMsgBoxBinding((LinearLayout) rootView, titleView, binding_placeholderBinding,
          emptyText, messageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
