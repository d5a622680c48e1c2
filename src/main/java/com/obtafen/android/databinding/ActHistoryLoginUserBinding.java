/*
 * Typed view binding for the act_history_login_user layout: a LinearLayout root with a title view,
 * a RecyclerView and four text views. The inflate overloads create the layout and pass its root to
 * bind. bind looks up every child by ID and either returns a fully populated binding or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class ActHistoryLoginUserBinding implements ViewBinding {
  /**
   * The root; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewEmpty;

  @NonNull
  public final TextView textViewTip;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Private, so instances are created only by bind after all six lookups have succeeded.
   */
  private ActHistoryLoginUserBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewEmpty, @NonNull TextView textViewTip, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.textViewEmpty = textViewEmpty;
    this.textViewTip = textViewTip;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActHistoryLoginUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActHistoryLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root afterwards when asked; a non-null parent
    // is required in that case.
    View root = inflater.inflate(R.layout.act_history_login_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActHistoryLoginUserBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can name the missing view.
    int id;
    // Any break out of this block skips construction and goes to the exception below.
    missingId: {
      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_empty;
      TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.text_view_tip;
      TextView textViewTip = ViewBindings.findChildViewById(rootView, id);
      if (textViewTip == null) {
        break missingId;
      }
      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }
      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }


      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActHistoryLoginUserBinding((LinearLayout) rootView, titleView, recyclerView,
          textViewEmpty, textViewTip, firstTextView, secondTextView);
    }
    // Builds a readable package:type/name form of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
