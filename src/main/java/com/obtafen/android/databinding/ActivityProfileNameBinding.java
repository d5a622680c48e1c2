/*
 * Builds an immutable holder for a layout whose root is a LinearLayout and that contains a title
 * view, an EditText and two TextViews. inflate creates the tree from a fixed layout id and always
 * finishes in bind. bind finds each child below the root in a fixed order and stops at the first
 * one it cannot find. A caller that already has an inflated tree can call bind directly and skip
 * inflation.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;

public final class ActivityProfileNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ActivityProfileNameBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull EditText nameInput,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.nameInput = nameInput;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: there is no parent to take layout params from and nothing to
    // attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root itself, which is what bind
    // expects. The optional addView then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131558479, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileNameBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The four lookups share one failure exit through this label. The value id holds when control
    // leaves the block selects the view named in the exception.
    missingId: {
      id = 2131362542;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362657;
      // findChildViewById is generic, so the cast to EditText happens on this assignment; a view
      // with this id of another type throws ClassCastException.
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131364143;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // This id is one more than the id of primaryText, but each is still looked up on its own and
      // either can be missing alone.
      id = 2131364144;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The constructor only stores references. All null checks happen before this call, so every
      // field of the returned binding is non-null.
      return new ActivityProfileNameBinding((LinearLayout) rootView, titleView, nameInput,
          primaryText, secondaryText);
    }
    // This line is reached only through a break, when id names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
