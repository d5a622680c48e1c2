/*
 * Gives typed access to a layout rooted in a SlideWrapperView: icon images, top and bottom bars, a
 * message list, a stopwatch, countdown texts, a gift display, several ViewStubs and a nested
 * user-info section with its own binding. bind() runs 33 id lookups in a fixed order and fills the
 * root field by casting the root itself. It passes the user-info subtree to
 * ViewStageSixPgcUserInfoBinding.bind() before building the holder. Any absent child aborts the
 * whole bind with a NullPointerException naming its id, so callers get either a complete holder or
 * none.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.view.FadingEdgeLayout;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.recycleview.InterceptTouchRecycleView;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;

public final class ViewStageSixPgcUserBinding implements ViewBinding {
  /**
   * Same object as the public root field, since both come from the view passed to bind().
   */
  @NonNull
  private final SlideWrapperView rootView;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final FrameLayout flAnimContainer;

  /**
   * Filled by a cast rather than an id lookup, so it cannot be reported missing; it duplicates
   * getRoot() as a field.
   */
  @NonNull
  public final SlideWrapperView root;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivLiftStatus;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout chatBar;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final FadingEdgeLayout roomChatRecyclerView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final InterceptTouchRecycleView messageList;

  /**
   * Typed as plain View, so any view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View gradientMask;

  /**
   * A ViewStub is found here only while it has not been inflated. Inflating it swaps it out of the
   * tree, so this field then points at a detached stub, and the inflated view must be taken from
   * the inflate() result instead.
   */
  @NonNull
  public final ViewStub layoutGuideAdd;

  @NonNull
  public final StopWatchView stopWatch;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView countdownTime;

  @NonNull
  public final DefaultBtnTextView btnFollow;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final GiftDisplayView giftDisplayView;

  @NonNull
  public final ViewStub liveTogetherOverlay;

  @NonNull
  public final ViewStub luckyGiftOverlay;

  @NonNull
  public final ViewStub messageInputStub;

  @NonNull
  public final ViewStub pgcVoiceLayout;

  /**
   * A nested binding rather than a view. Its own bind() has already checked every child of that
   * section, so its fields are non-null as well.
   */
  @NonNull
  public final ViewStageSixPgcUserInfoBinding userInfoLayout;

  /**
   * Private, so bind() is the only way to build a holder. Arguments are positional and many share
   * a type; ten of them are ImageViews. Swapping two of them would still compile but wire the
   * wrong views, so keep the order aligned with the field list.
   */
  private ViewStageSixPgcUserBinding(@NonNull SlideWrapperView rootView, @NonNull ImageView avatarIcon,
      @NonNull FrameLayout flAnimContainer, @NonNull SlideWrapperView root,
      @NonNull ImageView backgroundIv, @NonNull ImageView closeIcon, @NonNull ImageView ivFollow,
      @NonNull ImageView ivGift, @NonNull ImageView ivLiftStatus, @NonNull ImageView ivLike,
      @NonNull ImageView ivMore, @NonNull ImageView ivSpeaker, @NonNull LinearLayout bottomBar,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout chatBar,
      @NonNull LinearLayout layoutTop, @NonNull LinearLayout linearLayout,
      @NonNull ImageView ivZoom, @NonNull FadingEdgeLayout roomChatRecyclerView,
      @NonNull RelativeLayout bottomPanel, @NonNull RelativeLayout relativeLayout,
      @NonNull InterceptTouchRecycleView messageList, @NonNull View gradientMask,
      @NonNull ViewStub layoutGuideAdd, @NonNull StopWatchView stopWatch,
      @NonNull TextView contentTv, @NonNull TextView countdownTime,
      @NonNull DefaultBtnTextView btnFollow, @NonNull TextView countdownTv,
      @NonNull GiftDisplayView giftDisplayView, @NonNull ViewStub liveTogetherOverlay,
      @NonNull ViewStub luckyGiftOverlay, @NonNull ViewStub messageInputStub,
      @NonNull ViewStub pgcVoiceLayout, @NonNull ViewStageSixPgcUserInfoBinding userInfoLayout) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.flAnimContainer = flAnimContainer;
    this.root = root;
    this.backgroundIv = backgroundIv;
    this.closeIcon = closeIcon;
    this.ivFollow = ivFollow;
    this.ivGift = ivGift;
    this.ivLiftStatus = ivLiftStatus;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivSpeaker = ivSpeaker;
    this.bottomBar = bottomBar;
    this.frameLayout = frameLayout;
    this.chatBar = chatBar;
    this.layoutTop = layoutTop;
    this.linearLayout = linearLayout;
    this.ivZoom = ivZoom;
    this.roomChatRecyclerView = roomChatRecyclerView;
    this.bottomPanel = bottomPanel;
    this.relativeLayout = relativeLayout;
    this.messageList = messageList;
    this.gradientMask = gradientMask;
    this.layoutGuideAdd = layoutGuideAdd;
    this.stopWatch = stopWatch;
    this.contentTv = contentTv;
    this.countdownTime = countdownTime;
    this.btnFollow = btnFollow;
    this.countdownTv = countdownTv;
    this.giftDisplayView = giftDisplayView;
    this.liveTogetherOverlay = liveTogetherOverlay;
    this.luckyGiftOverlay = luckyGiftOverlay;
    this.messageInputStub = messageInputStub;
    this.pgcVoiceLayout = pgcVoiceLayout;
    this.userInfoLayout = userInfoLayout;
  }

  @Override
  @NonNull
  public SlideWrapperView getRoot() {
    return rootView;
  }

  /**
   * The root must be a SlideWrapperView holding every listed child; otherwise the method ends in
   * either a ClassCastException or a NullPointerException.
   */
  @NonNull
  public static ViewStageSixPgcUserBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the value that failed. If closeIcon and
    // ivLike are both absent, id stays at 2131362903 and only closeIcon is named.
    missingId: {
      id = 2131362664;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = 2131362699;
      FrameLayout flAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAnimContainer == null) {
        break missingId;
      }

      // This cast happens before the remaining lookups. A root of the wrong type therefore throws
      // ClassCastException here, even if later children are also absent.
      SlideWrapperView root = (SlideWrapperView) rootView;

      id = 2131362879;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = 2131362903;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131362925;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = 2131362929;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = 2131362982;
      ImageView ivLiftStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLiftStatus == null) {
        break missingId;
      }

      id = 2131363028;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = 2131363042;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = 2131363043;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = 2131363139;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131363162;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131363292;
      LinearLayout chatBar = ViewBindings.findChildViewById(rootView, id);
      if (chatBar == null) {
        break missingId;
      }

      id = 2131363293;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = 2131363312;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363622;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = 2131363626;
      FadingEdgeLayout roomChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roomChatRecyclerView == null) {
        break missingId;
      }

      id = 2131363681;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131363700;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131363716;
      InterceptTouchRecycleView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = 2131363834;
      View gradientMask = ViewBindings.findChildViewById(rootView, id);
      if (gradientMask == null) {
        break missingId;
      }

      // This lookup succeeds only while the stub is still in the tree. If it was inflated before
      // bind() runs, this throws the missing-view error.
      id = 2131363854;
      ViewStub layoutGuideAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideAdd == null) {
        break missingId;
      }

      id = 2131363865;
      StopWatchView stopWatch = ViewBindings.findChildViewById(rootView, id);
      if (stopWatch == null) {
        break missingId;
      }

      id = 2131364045;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = 2131364307;
      TextView countdownTime = ViewBindings.findChildViewById(rootView, id);
      if (countdownTime == null) {
        break missingId;
      }

      id = 2131364448;
      DefaultBtnTextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = 2131364449;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = 2131364565;
      GiftDisplayView giftDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (giftDisplayView == null) {
        break missingId;
      }

      id = 2131364621;
      ViewStub liveTogetherOverlay = ViewBindings.findChildViewById(rootView, id);
      if (liveTogetherOverlay == null) {
        break missingId;
      }

      id = 2131364664;
      ViewStub luckyGiftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftOverlay == null) {
        break missingId;
      }

      id = 2131364665;
      ViewStub messageInputStub = ViewBindings.findChildViewById(rootView, id);
      if (messageInputStub == null) {
        break missingId;
      }

      id = 2131364666;
      ViewStub pgcVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pgcVoiceLayout == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested bind() needs the section's concrete type.
      id = 2131364673;
      View userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }
      // If the section lacks one of its own children, the nested bind() throws its own
      // NullPointerException naming the inner id. That exception propagates straight out of this
      // method and bypasses the message below.
      ViewStageSixPgcUserInfoBinding binding_userInfoLayout = ViewStageSixPgcUserInfoBinding.bind(userInfoLayout);

      // The root is cast a second time here; it is the same object already stored in root, so the
      // two fields always match.
      return new ViewStageSixPgcUserBinding((SlideWrapperView) rootView, avatarIcon,
          flAnimContainer, root, backgroundIv, closeIcon, ivFollow, ivGift, ivLiftStatus, ivLike,
          ivMore, ivSpeaker, bottomBar, frameLayout, chatBar, layoutTop, linearLayout, ivZoom,
          roomChatRecyclerView, bottomPanel, relativeLayout, messageList, gradientMask,
          layoutGuideAdd, stopWatch, contentTv, countdownTime, btnFollow, countdownTv,
          giftDisplayView, liveTogetherOverlay, luckyGiftOverlay, messageInputStub, pgcVoiceLayout,
          binding_userInfoLayout);
    }
    // getResourceName turns the remembered integer into the resource's package, type and entry
    // name, so the message identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
