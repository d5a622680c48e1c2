/*
 * Binds dialog_region_select_layout, whose root is a LinearLayout holding a close image, continent
 * rows and region texts, a RecyclerView, two DefaultCommonButton views, a title view, a loading
 * ViewStub, and further row layouts and texts. bind resolves twenty-eight children in a fixed
 * order and throws a NullPointerException naming the first id not found. continentConstraint is
 * not a searched child but the root itself. Instances come only from bind, given a root inflated
 * elsewhere, so every field is non-null and fixed.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultCommonButton;

public final class DialogRegionSelectLayoutBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, unlike the FrameLayout roots of most bindings in this package, so
   * getRoot returns LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * continent2 through continent8 are seven separately found rows, and each of them is required.
   */
  @NonNull
  public final LinearLayout continent2;

  @NonNull
  public final LinearLayout continent3;

  @NonNull
  public final LinearLayout continent4;

  /**
   * continent5 and continent8 are RelativeLayouts while the other continent rows are
   * LinearLayouts, and the layout must match these classes.
   */
  @NonNull
  public final RelativeLayout continent5;

  @NonNull
  public final LinearLayout continent6;

  @NonNull
  public final LinearLayout continent7;

  @NonNull
  public final RelativeLayout continent8;

  /**
   * The same object as rootView: bind casts the root to LinearLayout for this field instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout continentConstraint;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView defaultRegionList;

  @NonNull
  public final TextView europe;

  @NonNull
  public final TextView mainland;

  @NonNull
  public final TextView oceania;

  @NonNull
  public final TextView pacific;

  @NonNull
  public final TextView qud;

  /**
   * regionEnter and commonButton both use the custom DefaultCommonButton class and are found under
   * different ids.
   */
  @NonNull
  public final DefaultCommonButton regionEnter;

  /**
   * regiontitleView is kept as a plain View, so its concrete class is not checked.
   */
  @NonNull
  public final View regiontitleView;

  /**
   * Holds the ViewStub itself; once the stub is inflated it leaves the hierarchy, and this final
   * field still refers to the stub, not to the view that replaced it.
   */
  @NonNull
  public final ViewStub viewstubLoading;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @NonNull
  public final DefaultCommonButton commonButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Called only from bind after all lookups succeed; the cast root is passed both as rootView and
   * as continentConstraint.
   */
  private DialogRegionSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull LinearLayout continent2,
      @NonNull LinearLayout continent3, @NonNull LinearLayout continent4,
      @NonNull RelativeLayout continent5, @NonNull LinearLayout continent6,
      @NonNull LinearLayout continent7, @NonNull RelativeLayout continent8,
      @NonNull LinearLayout continentConstraint, @NonNull RecyclerView defaultRegionList,
      @NonNull TextView europe, @NonNull TextView mainland, @NonNull TextView oceania,
      @NonNull TextView pacific, @NonNull TextView qud, @NonNull DefaultCommonButton regionEnter,
      @NonNull View regiontitleView, @NonNull ViewStub viewstubLoading, @NonNull View divider, @NonNull RelativeLayout secondRelativeLayout, @NonNull LinearLayout thirdLinearLayout, @NonNull LinearLayout fourthLinearLayout, @NonNull LinearLayout secondLinearLayout, @NonNull LinearLayout fifthLinearLayout, @NonNull DefaultCommonButton commonButton, @NonNull ImageView imageView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.continent2 = continent2;
    this.continent3 = continent3;
    this.continent4 = continent4;
    this.continent5 = continent5;
    this.continent6 = continent6;
    this.continent7 = continent7;
    this.continent8 = continent8;
    this.continentConstraint = continentConstraint;
    this.defaultRegionList = defaultRegionList;
    this.europe = europe;
    this.mainland = mainland;
    this.oceania = oceania;
    this.pacific = pacific;
    this.qud = qud;
    this.regionEnter = regionEnter;
    this.regiontitleView = regiontitleView;
    this.viewstubLoading = viewstubLoading;
    this.divider = divider;
    this.secondRelativeLayout = secondRelativeLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.fifthLinearLayout = fifthLinearLayout;
    this.commonButton = commonButton;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, which is also continentConstraint.
    return rootView;
  }

  /**
   * Takes a root already inflated from the region layout and fails if any required child is absent
   * or the root is not a LinearLayout.
   */
  @NonNull
  public static DialogRegionSelectLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, so after a break it identifies the absent view.
    int id;
    // Every lookup breaks out of here on null, and the block ends by returning, so the code after
    // it runs only after such a break.
    missingId: {
      id = R.id.close_image;
      // The search covers the views below the root, not the root itself; a view of another class
      // under this id throws ClassCastException at the assignment instead of counting as missing.
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.continent2;
      LinearLayout continent2 = ViewBindings.findChildViewById(rootView, id);
      if (continent2 == null) {
        break missingId;
      }

      id = R.id.continent3;
      LinearLayout continent3 = ViewBindings.findChildViewById(rootView, id);
      if (continent3 == null) {
        break missingId;
      }

      id = R.id.continent4;
      LinearLayout continent4 = ViewBindings.findChildViewById(rootView, id);
      if (continent4 == null) {
        break missingId;
      }

      id = R.id.continent5;
      RelativeLayout continent5 = ViewBindings.findChildViewById(rootView, id);
      if (continent5 == null) {
        break missingId;
      }

      id = R.id.continent6;
      LinearLayout continent6 = ViewBindings.findChildViewById(rootView, id);
      if (continent6 == null) {
        break missingId;
      }

      id = R.id.continent7;
      LinearLayout continent7 = ViewBindings.findChildViewById(rootView, id);
      if (continent7 == null) {
        break missingId;
      }

      id = R.id.continent8;
      RelativeLayout continent8 = ViewBindings.findChildViewById(rootView, id);
      if (continent8 == null) {
        break missingId;
      }

      // The root is cast directly, with no lookup, so this field cannot trigger the missing-view
      // error; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout continentConstraint = (LinearLayout) rootView;

      id = R.id.default_region_list;
      RecyclerView defaultRegionList = ViewBindings.findChildViewById(rootView, id);
      if (defaultRegionList == null) {
        break missingId;
      }

      // The id is spelled Europe in the resources and is bound to the field europe.
      id = R.id.Europe;
      TextView europe = ViewBindings.findChildViewById(rootView, id);
      if (europe == null) {
        break missingId;
      }

      id = R.id.mainland;
      TextView mainland = ViewBindings.findChildViewById(rootView, id);
      if (mainland == null) {
        break missingId;
      }

      id = R.id.oceania;
      TextView oceania = ViewBindings.findChildViewById(rootView, id);
      if (oceania == null) {
        break missingId;
      }

      id = R.id.pacific;
      TextView pacific = ViewBindings.findChildViewById(rootView, id);
      if (pacific == null) {
        break missingId;
      }

      id = R.id.qud;
      TextView qud = ViewBindings.findChildViewById(rootView, id);
      if (qud == null) {
        break missingId;
      }

      id = R.id.region_enter;
      DefaultCommonButton regionEnter = ViewBindings.findChildViewById(rootView, id);
      if (regionEnter == null) {
        break missingId;
      }

      id = R.id.regiontitle_view;
      View regiontitleView = ViewBindings.findChildViewById(rootView, id);
      if (regiontitleView == null) {
        break missingId;
      }

      id = R.id.viewstub_loading;
      ViewStub viewstubLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewstubLoading == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider id is also used by the backpage validate binding; each lookup stays within its
      // own root.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.second_relative_layout;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.third_linear_layout;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = R.id.fourth_linear_layout;
      LinearLayout fourthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = R.id.second_linear_layout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.fifth_linear_layout;
      LinearLayout fifthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLinearLayout == null) {
        break missingId;
      }

      id = R.id.common_button;
      DefaultCommonButton commonButton = ViewBindings.findChildViewById(rootView, id);
      if (commonButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // All twenty-eight lookups have succeeded, and the root is cast again for rootView.
      return new DialogRegionSelectLayoutBinding((LinearLayout) rootView, closeImage, continent2,
          continent3, continent4, continent5, continent6, continent7, continent8,
          continentConstraint, defaultRegionList, europe, mainland, oceania, pacific, qud,
          regionEnter, regiontitleView, viewstubLoading, divider, secondRelativeLayout, thirdLinearLayout, fourthLinearLayout, secondLinearLayout, fifthLinearLayout, commonButton, imageView, secondTextView, thirdTextView, fourthTextView);
    }
    // For example, without region_enter the message ends in :id/region_enter, and the views after
    // it in the order are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
