/*
 * Binds a layout rooted at a SlideWrapperView and exposes its views as typed final fields, one of
 * which is a nested binding for an included sub-layout. bind looks up each required child by
 * resource id in a fixed order and casts the root once for the slideWrapper field. It builds the
 * nested ViewStageSixUserBinding from the last child it finds. The first missing child ends the
 * search and is reported by resource name in a NullPointerException. When all are present, the
 * private constructor receives them positionally, and getRoot returns the original root.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.view.FadingEdgeLayout;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.recycleview.InterceptTouchRecycleView;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;

import common.modules.banner2.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewDiscoverMatchTestUserBinding implements ViewBinding {
  /**
   * Same object as slideWrapper: bind casts the one root to SlideWrapperView and stores it in
   * both.
   */
  @NonNull
  private final SlideWrapperView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayoutCompat actionLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final LottieAnimationView thirdAnimation;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  /**
   * Built by ViewStageSixUserBinding.bind from a child view found by id, not from this layout's
   * root; the sub-layout's own views are reached through it.
   */
  @NonNull
  public final ViewStageSixUserBinding includedBinding;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final InterceptTouchRecycleView recyclerView;

  @NonNull
  public final StopWatchView stopWatch;

  @NonNull
  public final RelativeLayout overlayLayout;

  /**
   * Holds the ViewStub object itself, so after the stub is inflated and replaced in the hierarchy,
   * this field still points at the stub, not at the view that took its place.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final GiftDisplayView giftView;

  @NonNull
  public final FadingEdgeLayout fadingEdgeLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  /**
   * Typed as plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View dividerView;

  /**
   * Not a child: this is the root view, the same instance as rootView, exposed publicly under this
   * name.
   */
  @NonNull
  public final SlideWrapperView slideWrapper;

  /**
   * Private, reached only from bind. Arguments are positional and many share a type, for example
   * six TextViews and four LottieAnimationViews, so a reordered call compiles yet binds the wrong
   * views.
   */
  private ViewDiscoverMatchTestUserBinding(@NonNull SlideWrapperView rootView,
      @NonNull LottieAnimationView lottieView, @NonNull Banner banner,
      @NonNull CircleImageView avatarImage, @NonNull FrameLayout frameContainer,
      @NonNull SlideWrapperView slideWrapper, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull TextView nameText, @NonNull ImageView thirdIcon,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout middleLayout,
      @NonNull LinearLayout rightLayout, @NonNull LinearLayoutCompat actionLayout,
      @NonNull LottieAnimationView firstAnimation, @NonNull LottieAnimationView secondAnimation,
      @NonNull LottieAnimationView thirdAnimation, @NonNull RelativeLayout bottomLayout,
      @NonNull FadingEdgeLayout fadingEdgeLayout, @NonNull RelativeLayout overlayLayout,
      @NonNull InterceptTouchRecycleView recyclerView, @NonNull ViewStub emptyStub,
      @NonNull StopWatchView stopWatch, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull View dividerView, @NonNull GiftDisplayView giftView,
      @NonNull ViewStageSixUserBinding includedBinding) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.banner = banner;
    this.avatarImage = avatarImage;
    this.frameContainer = frameContainer;
    this.slideWrapper = slideWrapper;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.nameText = nameText;
    this.thirdIcon = thirdIcon;
    this.leftLayout = leftLayout;
    this.middleLayout = middleLayout;
    this.rightLayout = rightLayout;
    this.actionLayout = actionLayout;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.thirdAnimation = thirdAnimation;
    this.bottomLayout = bottomLayout;
    this.fadingEdgeLayout = fadingEdgeLayout;
    this.overlayLayout = overlayLayout;
    this.recyclerView = recyclerView;
    this.emptyStub = emptyStub;
    this.stopWatch = stopWatch;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.dividerView = dividerView;
    this.giftView = giftView;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public SlideWrapperView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverMatchTestUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // A break leaves this block with id naming the view just looked up and not found. Lookups run
    // in this order, so only the first absent view is ever reported.
    missingId: {
      id = 2131361887;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = 2131361908;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131362018;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362187;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root itself fills the slideWrapper field. This cast runs after the first four lookups,
      // so a root of another type with those four children present fails here with
      // ClassCastException instead of reporting a later missing child.
      SlideWrapperView slideWrapper = (SlideWrapperView) rootView;

      id = 2131362302;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362369;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362372;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362375;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131362631;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131362671;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = 2131362751;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = 2131362752;
      LinearLayoutCompat actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131362803;
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = 2131362813;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = 2131362814;
      LottieAnimationView thirdAnimation = ViewBindings.findChildViewById(rootView, id);
      if (thirdAnimation == null) {
        break missingId;
      }

      id = 2131363058;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131363064;
      FadingEdgeLayout fadingEdgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fadingEdgeLayout == null) {
        break missingId;
      }

      id = 2131363130;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131363164;
      InterceptTouchRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363303;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = 2131363316;
      StopWatchView stopWatch = ViewBindings.findChildViewById(rootView, id);
      if (stopWatch == null) {
        break missingId;
      }

      id = 2131363698;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363737;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363771;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363898;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131363899;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131364015;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131364020;
      GiftDisplayView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = 2131364099;
      // The included sub-layout's root is found as a plain View; its presence is checked here
      // before its own binding is attempted.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Binding the included sub-layout's children is left to its own binding class; anything that
      // call throws passes straight out of this method.
      ViewStageSixUserBinding includedBinding = ViewStageSixUserBinding.bind(included);

      // Casts the same root a second time; it cannot fail once the earlier cast for slideWrapper
      // has succeeded.
      return new ViewDiscoverMatchTestUserBinding((SlideWrapperView) rootView, lottieView, banner,
          avatarImage, frameContainer, slideWrapper, firstIcon, secondIcon, nameText, thirdIcon,
          leftLayout, middleLayout, rightLayout, actionLayout, firstAnimation, secondAnimation,
          thirdAnimation, bottomLayout, fadingEdgeLayout, overlayLayout, recyclerView, emptyStub,
          stopWatch, firstText, secondText, thirdText, fourthText, fifthText, dividerView,
          giftView, includedBinding);
    }
    // Only reached via break; the numeric id that failed is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
