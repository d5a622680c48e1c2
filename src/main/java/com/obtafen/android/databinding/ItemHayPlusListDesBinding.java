/*
 * Inflates or binds a description layout rooted in a ConstraintLayout, exposing seventeen child
 * views: images, plain views, linear layouts and text views whose ids start with plus_, and
 * further views whose ids start with tv_, iv_ and ll_. inflate creates the tree and passes its
 * root to bind, which looks up all seventeen ids in a fixed order and throws a
 * NullPointerException naming the first missing one. The constructor copies each found view into a
 * final field.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ItemHayPlusListDesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvSvip;

  @NonNull
  public final ImageView ivSvip;

  /**
   * llPlus, llSplus and llVipDes are typed as plain View, so any subtype method needs a cast at
   * the call site.
   */
  @NonNull
  public final View llPlus;

  @NonNull
  public final View llSplus;

  @NonNull
  public final View llVipDes;

  /**
   * Fields are assigned in a different order from the parameters. Since each final field is set
   * exactly once from its own parameter, the order has no effect, but adding a view means adding
   * it to the field list, this parameter list, these assignments and the constructor call in bind.
   */
  private ItemHayPlusListDesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull View viewOne,
      @NonNull View viewTwo, @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout layoutThree, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView tvPlus, @NonNull ImageView ivVip, @NonNull TextView tvSvip, @NonNull ImageView ivSvip, @NonNull View llPlus, @NonNull View llSplus, @NonNull View llVipDes) {
    this.llVipDes = llVipDes;
    this.llSplus = llSplus;
    this.llPlus = llPlus;
    this.ivSvip = ivSvip;
    this.tvSvip = tvSvip;
    this.ivVip = ivVip;
    this.tvPlus = tvPlus;
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHayPlusListDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's root that bind searches. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_hay_plus_list_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHayPlusListDesBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The first ten ids carry a plus_ prefix that the field names drop, so imageOne is found
      // under plus_image_one. The last seven ids map to fields by turning underscores into camel
      // case, such as ll_vip_des to llVipDes.
      id = R.id.plus_image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.plus_image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.plus_view_one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.plus_view_two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.plus_layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.plus_layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.plus_layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.plus_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.plus_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.plus_text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // From here the lookups follow the same break-on-null rule. With iv_vip and ll_plus both
      // absent, for example, the exception names iv_vip because it is checked earlier.
      id = R.id.tv_plus;
      TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_svip;
      TextView tvSvip = ViewBindings.findChildViewById(rootView, id);
      if (tvSvip == null) {
        break missingId;
      }

      id = R.id.iv_svip;
      ImageView ivSvip = ViewBindings.findChildViewById(rootView, id);
      if (ivSvip == null) {
        break missingId;
      }

      id = R.id.ll_plus;
      View llPlus = ViewBindings.findChildViewById(rootView, id);
      if (llPlus == null) {
        break missingId;
      }

      id = R.id.ll_splus;
      View llSplus = ViewBindings.findChildViewById(rootView, id);
      if (llSplus == null) {
        break missingId;
      }

      id = R.id.ll_vip_des;
      View llVipDes = ViewBindings.findChildViewById(rootView, id);
      if (llVipDes == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Several parameters
      // share the View, ImageView or TextView type, so swapping two of the same type still
      // compiles and binds the wrong view.
      return new ItemHayPlusListDesBinding((ConstraintLayout) rootView, imageOne, imageTwo, viewOne,
          viewTwo, layoutOne, layoutTwo, layoutThree, textOne, textTwo, textThree, tvPlus, ivVip, tvSvip, ivSvip, llPlus, llSplus, llVipDes);
    }
    // Reached only by a break, with id holding the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
