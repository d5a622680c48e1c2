/*
 * Binds the frag_chat_conversation layout: a root LinearLayout holding a recyclerView and a
 * noNetworkView. The inflate overloads create the tree and pass it to bind, which finds both
 * children in order. bind then builds the instance, or throws a NullPointerException naming the
 * first child that is missing.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_chat_conversation. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragChatConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View noNetworkView;

  private FragChatConversationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View noNetworkView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.noNetworkView = noNetworkView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout parameters from a container and
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflation never attaches. The explicit addView below
    // is the only attach path.
    View root = inflater.inflate(R.layout.frag_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragChatConversationBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, recyclerView then noNetworkView, and stop at the first
    // miss. Only one missing view is ever reported, even if both are absent.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.noNetworkView;
      View noNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkView == null) {
        break missingId;
      }

      // The cast requires the root of this layout to be a LinearLayout; any other root type throws
      // ClassCastException here rather than at a later use.
      return new FragChatConversationBinding((LinearLayout) rootView, recyclerView, noNetworkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
