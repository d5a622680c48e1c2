/*
 * Binds a LinearLayout-rooted layout that holds a title view, two separate RecyclerViews, a
 * DefaultBtnTextView and a TextView. inflate creates the tree from a numeric layout id and passes
 * the root to bind. bind uses numeric literals for the first three ids and R.id constants for the
 * last two; the lookup and failure path is the same for both. Every one of the five children must
 * exist for a binding to be returned.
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

import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;
import android.widget.TextView;
import com.obtafen.android.R;

public final class ActivityProfileSignLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultBtnTextView defaultButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final RecyclerView signList;

  private ActivityProfileSignLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull RecyclerView recyclerView,
      @NonNull DefaultBtnTextView defaultButton, @NonNull TextView saveButton, @NonNull RecyclerView signList) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.defaultButton = defaultButton;
    this.saveButton = saveButton;
    this.signList = signList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; it has no layout params from a parent until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root; addView attaches it only on
    // request. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131558481, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSignLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run top to bottom. The first null result breaks to the error path with id still set
    // to that lookup's value.
    missingId: {
      id = 2131362545;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363780;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364675;
      DefaultBtnTextView defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }
      // Uses an R.id constant instead of a literal; findChildViewById is called in exactly the
      // same way.
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.sign_list;
      // signList and recyclerView are both RecyclerViews but have different ids, so each one is
      // found and checked on its own.
      RecyclerView signList = ViewBindings.findChildViewById(rootView, id);
      if (signList == null) {
        break missingId;
      }


      // All five children are known to be non-null here. Only the cast of the root can still fail,
      // with ClassCastException.
      return new ActivityProfileSignLayoutBinding((LinearLayout) rootView, titleView, recyclerView,
          defaultButton, saveButton, signList);
    }
    // id is the value set just before the failed lookup, so the message names that view and none
    // of the ones checked after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
