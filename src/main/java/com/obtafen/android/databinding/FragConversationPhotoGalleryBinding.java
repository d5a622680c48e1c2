/*
 * Binds the frag_conversation_photo_gallery layout, whose root LinearLayout holds a close button,
 * a BackgroundView, a photoContainer LinearLayout and a ViewPager. inflate creates the tree and
 * bind resolves the four children in declaration order. The first child not found aborts the bind
 * with an exception naming its id. On success all four references plus the root are stored once
 * and never change.
 */
package com.obtafen.android.databinding;

import com.obtafen.android.app.view.photoview.BackgroundView;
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
 * Holds typed references to the views of R.layout.frag_conversation_photo_gallery. They are looked up once in bind,
 * so callers never search the tree again.
 */
public final class FragConversationPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View closeButton;

  /**
   * Typed as the app's own BackgroundView, so the view with this id in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final BackgroundView backgroundView;

  @NonNull
  public final LinearLayout photoContainer;

  @NonNull
  public final ViewPager viewPager;

  private FragConversationPhotoGalleryBinding(@NonNull LinearLayout rootView, @NonNull View closeButton, @NonNull BackgroundView backgroundView, @NonNull LinearLayout photoContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.backgroundView = backgroundView;
    this.photoContainer = photoContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragConversationPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragConversationPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. When attachToParent is true the code adds it to parent itself,
    // so a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.frag_conversation_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragConversationPhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit. Every failed lookup jumps past the return to the
    // error path with id still holding the id just searched.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      // The lookup's generic return type is inferred from the variable. A view with this id but of
      // another class passes the null check yet throws ClassCastException on assignment.
      BackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      LinearLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast to LinearLayout, which must
      // match the layout's top element.
      return new FragConversationPhotoGalleryBinding((LinearLayout) rootView, closeButton, backgroundView, photoContainer, viewPager);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the
    // message shows a name such as the photoContainer id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
