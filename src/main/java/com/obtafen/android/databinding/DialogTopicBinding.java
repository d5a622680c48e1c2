/*
 * Gives typed access to the views of a topic dialog whose root is a ConstraintLayout. Callers pass
 * an already inflated tree to bind. bind resolves ten child views by id, in a fixed order, and
 * hands them positionally to the private constructor. After that the public final fields and
 * getRoot are read directly. No lookup is repeated, so the references stay tied to the tree that
 * was passed to bind.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.discover.view.TopicLabelLayout;
import com.obtafen.android.app.view.DefaultCommonButton;

public final class DialogTopicBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TopicLabelLayout topicLabelLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultCommonButton confirmButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Typed as a plain View, so calls specific to any widget type need a cast by the caller.
   */
  @NonNull
  public final View separatorView;

  /**
   * bind supplies these arguments positionally. Several of them share a type: three are TextView.
   * Swapping two arguments of the same type still compiles, but the fields would then point at the
   * wrong views.
   */
  private DialogTopicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TopicLabelLayout topicLabelLayout, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull DefaultCommonButton confirmButton,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull View separatorView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.topicLabelLayout = topicLabelLayout;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the inflated topic dialog layout.
   * ViewBindings.findChildViewById searches the views below the root and not the root itself, so
   * each id must belong to a descendant. The root is reached only through the cast at the end.
   */
  @NonNull
  public static DialogTopicBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes every failed lookup jump to the shared error path after it. For
    // example, if title_text and topic_label_layout resolve but content_layout does not, the break
    // leaves id equal to R.id.content_layout. The message then names that id, and the seven later
    // lookups are never attempted.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topic_label_layout;
      TopicLabelLayout topicLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLabelLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      DefaultCommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // This point is reached only when all ten lookups are non-null. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new DialogTopicBinding((ConstraintLayout) rootView, titleText, topicLabelLayout,
          contentLayout, frameLayout, progressBar, recyclerView, confirmButton, firstText,
          secondText, separatorView);
    }
    // getResourceName turns the integer id into its resource name for the message. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
