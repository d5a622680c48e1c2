/*
 * Binds a FrameLayout dialog root to six required children, one of which is wrapped in an
 * ItemLimitProductABinding. inflate builds the tree from a fixed layout resource and passes its
 * root to bind. bind looks up each child in order and throws, naming the first child that is
 * absent. Fields are final and are set only by the private constructor, which bind calls after
 * every lookup succeeds.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOneLifeLimitProductLayoutNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  /**
   * Nested binding over the child found in bind; that child's own views are reached through this
   * field, not through this class.
   */
  @NonNull
  public final ItemLimitProductABinding item;

  @NonNull
  public final TextView text;

  private DialogOneLifeLimitProductLayoutNewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image, @NonNull RelativeLayout layout,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull ItemLimitProductABinding item, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.item = item;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneLifeLimitProductLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller is responsible for placing getRoot()
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneLifeLimitProductLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which is
    // what bind expects. When attachToParent is true, addView attaches the root afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(2131558714, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneLifeLimitProductLayoutNewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = 2131362395;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362698;
      RelativeLayout layout = ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363216;
      LinearLayout firstContainer = ViewBindings.findChildViewById(view, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131363217;
      LinearLayout secondContainer = ViewBindings.findChildViewById(view, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131363299;
      View item = ViewBindings.findChildViewById(view, id);
      if (item == null) {
        break missingId;
      }
      // Built as soon as the item child is found, before the text lookup that follows.
      ItemLimitProductABinding binding_item = ItemLimitProductABinding.bind(item);

      id = 2131364289;
      TextView text = ViewBindings.findChildViewById(view, id);
      if (text == null) {
        break missingId;
      }

      return new DialogOneLifeLimitProductLayoutNewBinding((FrameLayout) view, image, layout,
          firstContainer, secondContainer, binding_item, text);
    }
    // Only the break leads here, and id still holds the lookup that returned null. For example, it
    // holds the text view's id if every earlier child was found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
