/*
 * Wraps an inflated view tree whose root must be a RelativeLayout and exposes each required child
 * as a typed final field. The static bind method looks up every child by resource ID in a fixed
 * order. It hands three included sub-layouts to their own binding classes and passes everything by
 * position to the private constructor. If any lookup returns null, control leaves the labeled
 * block and an exception names the ID that failed. Otherwise the returned object never changes,
 * and getRoot hands back the same view that was bound.
 */
package com.obtafen.android.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.obtafen.android.R;

public final class FragDiscoverMainBinding implements ViewBinding {
  /**
   * Root view handed to bind; it is kept private and reached only through getRoot. It is the same
   * object as the public root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarParentView;

  @NonNull
  public final MaterialCardView frag;

  @NonNull
  public final LottieAnimationView frag1;

  @NonNull
  public final MaterialCardView fragLike;

  @NonNull
  public final RelativeLayout fragmentIn;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout gangView;

  @NonNull
  public final FrameLayout giftFrame;

  @NonNull
  public final View greyLine1View;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout holderContainerView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LottieAnimationView lottieNewUser;

  /**
   * Binding for the included one_tap layout, built by StubDiscoverStageOneTapBinding.bind on the
   * child found under that ID. Its own children are reached through this object, not through
   * fields here.
   */
  @NonNull
  public final StubDiscoverStageOneTapBinding oneTap;

  /**
   * Refers to the ViewStub itself. Once inflate() is called, the platform swaps the stub out of
   * its parent for the inflated layout, so this field and the other ViewStub fields keep the stub
   * and not the inflated content.
   */
  @NonNull
  public final ViewStub placeHolderInStub;

  /**
   * Alias of rootView, assigned from the same cast in bind; both fields always hold the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ViewStub startVideoMatchStub;

  @NonNull
  public final ViewStub stubGift;

  @NonNull
  public final ViewStub stubInputGift;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ViewStub videoMatchStartHideStateStub;

  @NonNull
  public final ViewStub videoMatcheEndBottomStub;

  @NonNull
  public final ViewStub videoMatcheEndTopStub;

  /**
   * Nested binding for the top icons layout, created from the view found under R.id.view_topIcons.
   */
  @NonNull
  public final ViewDiscoverTopIconsTableBinding viewTopIcons;

  @NonNull
  public final RelativeLayout videoMatchLayout;

  @NonNull
  public final View videoMatchMaskView;

  @NonNull
  public final ViewStub videomatchCoveredStub;

  /**
   * Nested binding for the input layout, created from the view found under
   * R.id.videomatch_input_layout.
   */
  @NonNull
  public final ViewVideoMatchInputLayoutBinding videomatchInputLayout;

  @NonNull
  public final ViewStub videomatchOptionsStub;

  /**
   * Only bind calls this constructor, and parameters map to fields one to one by position. Many
   * share a type (nine are ViewStub), so a reordering here or at the call site still compiles but
   * wires the wrong view to a field.
   */
  private FragDiscoverMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView tv,
      @NonNull ImageView avatar, @NonNull FrameLayout avatarParentView,
      @NonNull MaterialCardView frag, @NonNull LottieAnimationView frag1,
      @NonNull MaterialCardView fragLike, @NonNull RelativeLayout fragmentIn,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout gangView,
      @NonNull FrameLayout giftFrame, @NonNull View greyLine1View,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout holderContainerView,
      @NonNull LinearLayout ll, @NonNull LottieAnimationView lottieNewUser,
      @NonNull StubDiscoverStageOneTapBinding oneTap, @NonNull ViewStub placeHolderInStub,
      @NonNull RelativeLayout root, @NonNull ViewStub startVideoMatchStub,
      @NonNull ViewStub stubGift, @NonNull ViewStub stubInputGift,
      @NonNull SurfaceView surfaceView, @NonNull ViewStub videoMatchStartHideStateStub,
      @NonNull ViewStub videoMatcheEndBottomStub, @NonNull ViewStub videoMatcheEndTopStub,
      @NonNull ViewDiscoverTopIconsTableBinding viewTopIcons,
      @NonNull RelativeLayout videoMatchLayout, @NonNull View videoMatchMaskView,
      @NonNull ViewStub videomatchCoveredStub,
      @NonNull ViewVideoMatchInputLayoutBinding videomatchInputLayout,
      @NonNull ViewStub videomatchOptionsStub) {
    this.rootView = rootView;
    this.tv = tv;
    this.avatar = avatar;
    this.avatarParentView = avatarParentView;
    this.frag = frag;
    this.frag1 = frag1;
    this.fragLike = fragLike;
    this.fragmentIn = fragmentIn;
    this.frameLayout = frameLayout;
    this.gangView = gangView;
    this.giftFrame = giftFrame;
    this.greyLine1View = greyLine1View;
    this.headerLayout = headerLayout;
    this.holderContainerView = holderContainerView;
    this.ll = ll;
    this.lottieNewUser = lottieNewUser;
    this.oneTap = oneTap;
    this.placeHolderInStub = placeHolderInStub;
    this.root = root;
    this.startVideoMatchStub = startVideoMatchStub;
    this.stubGift = stubGift;
    this.stubInputGift = stubInputGift;
    this.surfaceView = surfaceView;
    this.videoMatchStartHideStateStub = videoMatchStartHideStateStub;
    this.videoMatcheEndBottomStub = videoMatcheEndBottomStub;
    this.videoMatcheEndTopStub = videoMatcheEndTopStub;
    this.viewTopIcons = viewTopIcons;
    this.videoMatchLayout = videoMatchLayout;
    this.videoMatchMaskView = videoMatchMaskView;
    this.videomatchCoveredStub = videomatchCoveredStub;
    this.videomatchInputLayout = videomatchInputLayout;
    this.videomatchOptionsStub = videomatchOptionsStub;
  }

  /**
   * Returns the view bind received, already narrowed to RelativeLayout, with no further lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a RelativeLayout whose descendants carry every listed ID.
   * ViewBindings.findChildViewById searches only below rootView and returns null when rootView is
   * not a ViewGroup, so a plain View fails at the first lookup with a message naming R.id.tv. Each
   * result is cast to the declared type at its assignment, so a child with a matching ID but a
   * different class raises ClassCastException, not the missing-view error.
   */
  @NonNull
  public static FragDiscoverMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the failing one, and
    // the error message below reads it.
    int id;
    // Every null check breaks out of this labeled block, skipping the return and falling through
    // to the shared failure path. The block ends only by return or by break.
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_parent_view;
      FrameLayout avatarParentView = ViewBindings.findChildViewById(rootView, id);
      if (avatarParentView == null) {
        break missingId;
      }

      id = R.id.frag;
      MaterialCardView frag = ViewBindings.findChildViewById(rootView, id);
      if (frag == null) {
        break missingId;
      }

      id = R.id.frag_1;
      LottieAnimationView frag1 = ViewBindings.findChildViewById(rootView, id);
      if (frag1 == null) {
        break missingId;
      }

      id = R.id.frag_like;
      MaterialCardView fragLike = ViewBindings.findChildViewById(rootView, id);
      if (fragLike == null) {
        break missingId;
      }

      id = R.id.fragment_in;
      RelativeLayout fragmentIn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentIn == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.gang_view;
      FrameLayout gangView = ViewBindings.findChildViewById(rootView, id);
      if (gangView == null) {
        break missingId;
      }

      id = R.id.gift_frame;
      FrameLayout giftFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftFrame == null) {
        break missingId;
      }

      id = R.id.grey_line_1_view;
      View greyLine1View = ViewBindings.findChildViewById(rootView, id);
      if (greyLine1View == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.holder_container_view;
      RelativeLayout holderContainerView = ViewBindings.findChildViewById(rootView, id);
      if (holderContainerView == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.lottie_new_user;
      LottieAnimationView lottieNewUser = ViewBindings.findChildViewById(rootView, id);
      if (lottieNewUser == null) {
        break missingId;
      }

      // Looked up as a plain View and left for the included layout's own binding to type. Its bind
      // is called only after the null check, so it never receives null.
      id = R.id.one_tap;
      View oneTap = ViewBindings.findChildViewById(rootView, id);
      if (oneTap == null) {
        break missingId;
      }
      StubDiscoverStageOneTapBinding binding_oneTap = StubDiscoverStageOneTapBinding.bind(oneTap);

      id = R.id.place_hold_in_stub;
      ViewStub placeHolderInStub = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderInStub == null) {
        break missingId;
      }

      // Reuses the argument as a RelativeLayout. This cast runs after the seventeen lookups before
      // it, so a root of another ViewGroup type passes those and then throws ClassCastException
      // here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.startVideoMatchStub;
      ViewStub startVideoMatchStub = ViewBindings.findChildViewById(rootView, id);
      if (startVideoMatchStub == null) {
        break missingId;
      }

      id = R.id.stub_gift;
      ViewStub stubGift = ViewBindings.findChildViewById(rootView, id);
      if (stubGift == null) {
        break missingId;
      }

      id = R.id.stub_input_gift;
      ViewStub stubInputGift = ViewBindings.findChildViewById(rootView, id);
      if (stubInputGift == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.videoMatchStartHideStateStub;
      ViewStub videoMatchStartHideStateStub = ViewBindings.findChildViewById(rootView, id);
      if (videoMatchStartHideStateStub == null) {
        break missingId;
      }

      id = R.id.videoMatche_End_Bottom_Stub;
      ViewStub videoMatcheEndBottomStub = ViewBindings.findChildViewById(rootView, id);
      if (videoMatcheEndBottomStub == null) {
        break missingId;
      }

      id = R.id.videoMatche_End_top_stub;
      ViewStub videoMatcheEndTopStub = ViewBindings.findChildViewById(rootView, id);
      if (videoMatcheEndTopStub == null) {
        break missingId;
      }

      // Same pattern as one_tap: found as a View, then wrapped by
      // ViewDiscoverTopIconsTableBinding.bind.
      id = R.id.view_topIcons;
      View viewTopIcons = ViewBindings.findChildViewById(rootView, id);
      if (viewTopIcons == null) {
        break missingId;
      }
      ViewDiscoverTopIconsTableBinding binding_viewTopIcons = ViewDiscoverTopIconsTableBinding.bind(viewTopIcons);

      id = R.id.videoMatchLayout;
      RelativeLayout videoMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoMatchLayout == null) {
        break missingId;
      }

      id = R.id.videoMatchMaskView;
      View videoMatchMaskView = ViewBindings.findChildViewById(rootView, id);
      if (videoMatchMaskView == null) {
        break missingId;
      }

      id = R.id.videomatch_covered_stub;
      ViewStub videomatchCoveredStub = ViewBindings.findChildViewById(rootView, id);
      if (videomatchCoveredStub == null) {
        break missingId;
      }

      id = R.id.videomatch_input_layout;
      View videomatchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (videomatchInputLayout == null) {
        break missingId;
      }
      ViewVideoMatchInputLayoutBinding binding_videomatchInputLayout = ViewVideoMatchInputLayoutBinding.bind(videomatchInputLayout);

      id = R.id.videomatch_options_stub;
      ViewStub videomatchOptionsStub = ViewBindings.findChildViewById(rootView, id);
      if (videomatchOptionsStub == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. rootView and root are passed as the same
      // object, and the argument order must mirror the constructor's parameter list.
      return new FragDiscoverMainBinding((RelativeLayout) rootView, tv, avatar, avatarParentView,
          frag, frag1, fragLike, fragmentIn, frameLayout, gangView, giftFrame, greyLine1View,
          headerLayout, holderContainerView, ll, lottieNewUser, binding_oneTap, placeHolderInStub,
          root, startVideoMatchStub, stubGift, stubInputGift, surfaceView,
          videoMatchStartHideStateStub, videoMatcheEndBottomStub, videoMatcheEndTopStub,
          binding_viewTopIcons, videoMatchLayout, videoMatchMaskView, videomatchCoveredStub,
          binding_videomatchInputLayout, videomatchOptionsStub);
    }
    // Failure path: getResourceName turns the integer ID into its full package:type/entry form, so
    // a missing avatar gives a name ending in id/avatar. The exception message is the fixed prefix
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
