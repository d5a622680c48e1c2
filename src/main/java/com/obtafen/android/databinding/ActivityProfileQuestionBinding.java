/*
 * Binds a LinearLayout-rooted layout with eight required children: a title view, an EditText, an
 * ImageView, an inner LinearLayout, a RecyclerView and three TextViews. Both inflate overloads
 * create the tree and then call bind. bind checks the children one at a time in declaration order
 * and builds the holder only when all eight exist. The first absent child ends the search and
 * turns into an exception naming its resource.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.CustomTitleView;

public final class ActivityProfileQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final EditText questionInput;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  private ActivityProfileQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTitleView titleView, @NonNull EditText questionInput,
      @NonNull ImageView imageView, @NonNull LinearLayout container,
      @NonNull RecyclerView recyclerView, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.questionInput = questionInput;
    this.imageView = imageView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, so LayoutParams declared on the layout root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachToRoot
    // stays false so the return value is the layout root and not the parent. Attaching is done
    // below, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(2131558480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileQuestionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block gives a single exit for all eight failure cases; ordinary success leaves
    // through the return statement inside it.
    missingId: {
      id = 2131362543;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362659;
      EditText questionInput = ViewBindings.findChildViewById(rootView, id);
      if (questionInput == null) {
        break missingId;
      }

      id = 2131363003;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363258;
      // container is a LinearLayout found below the root, separate from rootView even though both
      // have the same type; findChildViewById searches only the root's descendants.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363580;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The three labels are checked one after another. For example, if only labelTwo and
      // labelThree are absent, id is left at labelTwo's value and only labelTwo is reported.
      id = 2131364352;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131364353;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131364354;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views. The cast to LinearLayout can
      // still throw ClassCastException if the root is of another type.
      return new ActivityProfileQuestionBinding((LinearLayout) rootView, titleView, questionInput,
          imageView, container, recyclerView, labelOne, labelTwo, labelThree);
    }
    // getResourceName throws Resources.NotFoundException if id is not in the resource table;
    // otherwise it returns the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
