/*
 * Binds a FrameLayout dialog root to eleven required children, one of which is wrapped in its own
 * ItemLimitProductBinding. The two inflate methods build the view tree from a fixed layout
 * resource and hand the root to bind; bind can also be called on a view inflated elsewhere. bind
 * resolves each child in a fixed order and keeps the current id so a miss can be named. It
 * constructs the binding only after all eleven children are found.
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

import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.view.StrokeTextView;

public final class DialogOneLifeLimitProductLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultBtnTextView button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  /**
   * Holds a nested binding rather than a view: bind wraps the child it finds with
   * ItemLimitProductBinding.bind, so callers reach that child's own views through this field.
   */
  @NonNull
  public final ItemLimitProductBinding item;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final StrokeTextView strokeText;

  @NonNull
  public final TextView footerText;

  private DialogOneLifeLimitProductLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultBtnTextView button, @NonNull ImageView image,
      @NonNull RelativeLayout layout, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout secondContainer, @NonNull ItemLimitProductBinding item,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull StrokeTextView strokeText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.layout = layout;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.item = item;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.strokeText = strokeText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneLifeLimitProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes in the layout
    // resource and leaves the view detached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneLifeLimitProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. This way the parent supplies
    // layout params, the returned view is the inflated root rather than the parent, and addView
    // then attaches it. If attachToParent is true, parent must be non-null, or addView fails.
    View root = inflater.inflate(2131558713, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneLifeLimitProductLayoutBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, with id holding the id that failed.
      // For example, if the button is found but the image is not, the message names the image's
      // resource.
      id = 2131362393;
      DefaultBtnTextView button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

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

      id = 2131363162;
      LinearLayout firstContainer = ViewBindings.findChildViewById(view, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = 2131363216;
      LinearLayout secondContainer = ViewBindings.findChildViewById(view, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = 2131363298;
      View item = ViewBindings.findChildViewById(view, id);
      if (item == null) {
        break missingId;
      }
      // The child found above is wrapped in its own binding here, before the remaining four
      // lookups run. The nested binding therefore exists even when a later lookup breaks out and
      // this dialog binding is never built.
      ItemLimitProductBinding binding_item = ItemLimitProductBinding.bind(item);

      id = 2131364044;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364074;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364187;
      TextView thirdText = ViewBindings.findChildViewById(view, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364243;
      StrokeTextView strokeText = ViewBindings.findChildViewById(view, id);
      if (strokeText == null) {
        break missingId;
      }

      id = 2131364506;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      return new DialogOneLifeLimitProductLayoutBinding((FrameLayout) view, button, image, layout,
          firstContainer, secondContainer, binding_item, firstText, secondText, thirdText,
          strokeText, footerText);
    }
    // Reached only through a break; the exception carries the resource name of the missing view,
    // not its number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
