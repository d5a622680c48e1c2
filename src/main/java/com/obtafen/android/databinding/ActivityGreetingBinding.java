/*
 * Gives typed access to the activity_greeting layout: a LinearLayout root with a title view, a
 * greeting TextView and a RecyclerView. inflate builds the tree without attaching it, adds it to a
 * parent if asked, and passes the root to bind. bind checks the three children in a fixed order
 * and either builds the binding or throws a NullPointerException naming the first one it could not
 * find.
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

public final class ActivityGreetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final RecyclerView greetingList;

  private ActivityGreetingBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull TextView greetingText,
      @NonNull RecyclerView greetingList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.greetingText = greetingText;
    this.greetingList = greetingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the result the layout root, which bind requires. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreetingBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // On a miss, id is set and control leaves the block, so the return below runs only when all
    // three views were found.
    missingId: {
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, R.id.greeting_title_view);
      if (titleView == null) {
        id = R.id.greeting_title_view;
        break missingId;
      }

      TextView greetingText = ViewBindings.findChildViewById(rootView, R.id.greeting_text);
      if (greetingText == null) {
        id = R.id.greeting_text;
        break missingId;
      }

      // The list uses the shared recycler_view ID. Lookups are relative to this root, so only a
      // view inside this layout can match.
      RecyclerView greetingList = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (greetingList == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityGreetingBinding((LinearLayout) rootView, titleView, greetingText,
          greetingList);
    }
    // Example: if greeting_title_view and greeting_text are found but recycler_view is not, id is
    // R.id.recycler_view, and the message is the prefix plus its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
