/*
 * Wraps the frag_chat layout's root LinearLayout with its viewPager and searchButton views,
 * exposed as typed fields. Both inflate overloads build the view tree and pass it to bind. Callers
 * that already have the tree call bind directly. bind resolves each required view before the
 * private constructor runs, so an instance only exists once both child references are non-null.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.android.R;

/**
 * Holds typed references to the views of R.layout.frag_chat. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View searchButton;

  /**
   * Private, so bind is the only way in, and it checks every argument first.
   */
  private FragChatBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager, @NonNull View searchButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the inflater use parent for layout
    // parameters. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.frag_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the first view not
    // found. With viewPager present but searchButton absent, id ends as R.id.searchButton and the
    // message names it.
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.searchButton;
      View searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      return new FragChatBinding((LinearLayout) rootView, viewPager, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
