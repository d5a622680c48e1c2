/*
 * Gives typed, non-null access to the views of a chat screen layout whose root is a
 * RelativeLayout. The static bind method is the only path in this class that builds an instance.
 * It looks up each required child by id in a fixed order, wraps one included sub-layout in its own
 * binding, and calls the private constructor only when every lookup succeeds. A missing view stops
 * binding at that point and raises an exception naming the id. The object only holds references
 * and does not inflate, attach or configure any view, so listeners, adapters and text must be
 * applied through the public fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.obtafen.android.app.mvp.chatmessage.view.PtrMaterialFrameLayout;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.view.DefaultCommonButton;

import common.widget.AutoMirrorImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatMessageRootViewInActChatBinding implements ViewBinding {
  /**
   * The view that bind received, stored after bind casts it to RelativeLayout; it is private, so
   * callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field from here on is final and assigned once in the constructor. bind
   * constructs only after every lookup has returned non-null, so none of these fields is null on a
   * built instance, and each refers to a view inside the root's hierarchy.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final DefaultBtnTextView actionButton;

  /**
   * Declared as a plain View, like emptyView and onlineDot, so bind accepts a view of any class
   * under this id, whereas the typed fields fail their implicit cast on a class mismatch.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final CircleImageView secondAvatarImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ShapeableImageView shapedImage;

  @NonNull
  public final AutoMirrorImageView mirrorImage;

  @NonNull
  public final ImageView topLeftIcon;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final AutoMirrorImageView mirroredButton;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view. bind finds the
   * included layout's root by id and passes it to LayoutActChatInputBarBinding.bind, so the input
   * bar's own children are reached through this object.
   */
  @NonNull
  public final LayoutActChatInputBarBinding inputBarBinding;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout centerPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final LinearLayout footerPanel;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final LinearLayout extraPanel;

  /**
   * bind treats this PtrMaterialFrameLayout like any other required child and checks only that it
   * exists under its id and has this class.
   */
  @NonNull
  public final PtrMaterialFrameLayout refreshLayout;

  /**
   * bind only locates this list; nothing in this class sets a layout manager or an adapter, and a
   * RecyclerView without a layout manager lays out no items.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final RelativeLayout hintLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final DefaultCommonButton retryButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView unreadText;

  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * A ViewStub inflates its layout only when inflate() or setVisibility to visible or invisible is
   * called on it. After that the stub is removed from the hierarchy and replaced, but this final
   * field still points at the detached stub, so the inflated view must be taken from inflate()'s
   * return value or looked up again.
   */
  @NonNull
  public final ViewStub firstStub;

  @NonNull
  public final ViewStub secondStub;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final FrameLayout cardPanel;

  @NonNull
  public final TextView contactUsButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout friendBanner;

  @NonNull
  public final CircleImageView friendBannerAvatar;

  @NonNull
  public final TextView friendBannerText;

  @NonNull
  public final TextView hiButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final CircleImageView matchAvatar;

  @NonNull
  public final ImageView matchAvatarFrame;

  @NonNull
  public final FrameLayout matchAvatarLayout;

  @NonNull
  public final LinearLayout matchInfoLayout;

  @NonNull
  public final TextView matchTimeLabel;

  @NonNull
  public final TextView matchTipText;

  @NonNull
  public final RecyclerView mediaLinkList;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView moreTip;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView officialBadge;

  @NonNull
  public final View onlineDot;

  @NonNull
  public final LinearLayout teamContactLayout;

  @NonNull
  public final CircleImageView titleAvatar;

  @NonNull
  public final ImageView titleAvatarFrame;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout unlockLayout;

  @NonNull
  public final TextView unlockPriceText;

  @NonNull
  public final ImageView videoRequestButton;

  /**
   * Only assigns fields and performs no checks of its own, relying on bind to have rejected null
   * lookups. The argument order in bind's call must match this parameter list exactly: many
   * neighbouring parameters share a type, such as the runs of LinearLayout and TextView arguments,
   * so a swap would still compile but wire the wrong view to a field.
   */
  private ChatMessageRootViewInActChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIcon, @NonNull DefaultBtnTextView actionButton,
      @NonNull View overlayView, @NonNull CircleImageView avatarImage,
      @NonNull CircleImageView secondAvatarImage, @NonNull FrameLayout contentFrame,
      @NonNull ShapeableImageView shapedImage, @NonNull AutoMirrorImageView mirrorImage,
      @NonNull ImageView topLeftIcon, @NonNull RelativeLayout toolbarLayout,
      @NonNull ImageView sendIcon, @NonNull ImageView emojiIcon, @NonNull ImageView voiceIcon,
      @NonNull AutoMirrorImageView mirroredButton,
      @NonNull LayoutActChatInputBarBinding inputBarBinding, @NonNull RelativeLayout bottomLayout,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout centerPanel,
      @NonNull LinearLayout rightPanel, @NonNull LinearLayout footerPanel,
      @NonNull LinearLayout headerPanel, @NonNull LinearLayout extraPanel,
      @NonNull PtrMaterialFrameLayout refreshLayout, @NonNull RecyclerView messageList,
      @NonNull RecyclerView secondaryList, @NonNull View emptyView,
      @NonNull RelativeLayout popupLayout, @NonNull RelativeLayout hintLayout,
      @NonNull TextView timeText, @NonNull DefaultCommonButton retryButton,
      @NonNull TextView nameText, @NonNull TextView contentText, @NonNull TextView statusText,
      @NonNull TextView unreadText, @NonNull LinearLayout bannerLayout,
      @NonNull ViewStub firstStub, @NonNull ViewStub secondStub,
      @NonNull FrameLayout cardContainer,
      @NonNull FrameLayout cardPanel,
      @NonNull TextView contactUsButton,
      @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout friendBanner,
      @NonNull CircleImageView friendBannerAvatar,
      @NonNull TextView friendBannerText,
      @NonNull TextView hiButton,
      @NonNull ImageView likeButton,
      @NonNull CircleImageView matchAvatar,
      @NonNull ImageView matchAvatarFrame,
      @NonNull FrameLayout matchAvatarLayout,
      @NonNull LinearLayout matchInfoLayout,
      @NonNull TextView matchTimeLabel,
      @NonNull TextView matchTipText,
      @NonNull RecyclerView mediaLinkList,
      @NonNull ImageView moreButton,
      @NonNull ImageView moreTip,
      @NonNull ImageView muteIcon,
      @NonNull ImageView officialBadge,
      @NonNull View onlineDot,
      @NonNull LinearLayout teamContactLayout,
      @NonNull CircleImageView titleAvatar,
      @NonNull ImageView titleAvatarFrame,
      @NonNull LinearLayout titleLayout,
      @NonNull TextView titleText,
      @NonNull LinearLayout unlockLayout,
      @NonNull TextView unlockPriceText,
      @NonNull ImageView videoRequestButton) {
    // The order of these assignments has no effect; only the pairing of each parameter with its
    // field matters.
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.actionButton = actionButton;
    this.overlayView = overlayView;
    this.avatarImage = avatarImage;
    this.secondAvatarImage = secondAvatarImage;
    this.contentFrame = contentFrame;
    this.shapedImage = shapedImage;
    this.mirrorImage = mirrorImage;
    this.topLeftIcon = topLeftIcon;
    this.toolbarLayout = toolbarLayout;
    this.sendIcon = sendIcon;
    this.emojiIcon = emojiIcon;
    this.voiceIcon = voiceIcon;
    this.mirroredButton = mirroredButton;
    this.inputBarBinding = inputBarBinding;
    this.bottomLayout = bottomLayout;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.footerPanel = footerPanel;
    this.headerPanel = headerPanel;
    this.extraPanel = extraPanel;
    this.refreshLayout = refreshLayout;
    this.messageList = messageList;
    this.secondaryList = secondaryList;
    this.emptyView = emptyView;
    this.popupLayout = popupLayout;
    this.hintLayout = hintLayout;
    this.timeText = timeText;
    this.retryButton = retryButton;
    this.nameText = nameText;
    this.contentText = contentText;
    this.statusText = statusText;
    this.unreadText = unreadText;
    this.bannerLayout = bannerLayout;
    this.firstStub = firstStub;
    this.secondStub = secondStub;
    this.cardContainer = cardContainer;
    this.cardPanel = cardPanel;
    this.contactUsButton = contactUsButton;
    this.contentLayout = contentLayout;
    this.friendBanner = friendBanner;
    this.friendBannerAvatar = friendBannerAvatar;
    this.friendBannerText = friendBannerText;
    this.hiButton = hiButton;
    this.likeButton = likeButton;
    this.matchAvatar = matchAvatar;
    this.matchAvatarFrame = matchAvatarFrame;
    this.matchAvatarLayout = matchAvatarLayout;
    this.matchInfoLayout = matchInfoLayout;
    this.matchTimeLabel = matchTimeLabel;
    this.matchTipText = matchTipText;
    this.mediaLinkList = mediaLinkList;
    this.moreButton = moreButton;
    this.moreTip = moreTip;
    this.muteIcon = muteIcon;
    this.officialBadge = officialBadge;
    this.onlineDot = onlineDot;
    this.teamContactLayout = teamContactLayout;
    this.titleAvatar = titleAvatar;
    this.titleAvatarFrame = titleAvatarFrame;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.unlockLayout = unlockLayout;
    this.unlockPriceText = unlockPriceText;
    this.videoRequestButton = videoRequestButton;
  }

  /**
   * Returns the same object that bind received, narrowed to RelativeLayout. This covariant
   * override satisfies ViewBinding.getRoot, which declares View, so callers of this class get the
   * concrete layout type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the root of the chat layout. Each required child is fetched with
   * ViewBindings.findChildViewById and checked for null in the order written, and the first null
   * jumps out of the labelled block while id still holds that view's id. Each assignment from the
   * generic lookup carries an implicit cast to the declared type, so a view with the right id but
   * a different class fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static ChatMessageRootViewInActChatBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first view that was not found.
    int id;
    // A labelled block used as a jump target. break missingId skips every remaining lookup and the
    // return, landing on the error lines after the block; success leaves through the return
    // instead, so the code after the block runs only on a failed lookup. For example, if both the
    // back icon and the send icon were absent, the break fires at the back icon and the message
    // names that id, never the second.
    missingId: {
      id = 2131362373;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = 2131362425;
      DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362454;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131362471;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362472;
      CircleImageView secondAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (secondAvatarImage == null) {
        break missingId;
      }

      id = 2131362697;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131362854;
      ShapeableImageView shapedImage = ViewBindings.findChildViewById(rootView, id);
      if (shapedImage == null) {
        break missingId;
      }

      id = 2131362860;
      AutoMirrorImageView mirrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImage == null) {
        break missingId;
      }

      id = 2131362883;
      ImageView topLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (topLeftIcon == null) {
        break missingId;
      }

      id = 2131362884;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = 2131362885;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = 2131362886;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = 2131362891;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = 2131362981;
      AutoMirrorImageView mirroredButton = ViewBindings.findChildViewById(rootView, id);
      if (mirroredButton == null) {
        break missingId;
      }

      id = 2131363084;
      // The included input bar is looked up as a plain View because only its presence is checked
      // here; its typed children come from the nested bind call below.
      View inputBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (inputBarBinding == null) {
        break missingId;
      }
      // Runs the input bar's own bind before the remaining outer lookups. Any exception it throws
      // is not caught here, so it propagates out of this bind and the later outer lookups never
      // run.
      LayoutActChatInputBarBinding binding_inputBarBinding = LayoutActChatInputBarBinding.bind(inputBarBinding);

      id = 2131363140;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131363143;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131363144;
      LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
      if (centerPanel == null) {
        break missingId;
      }

      id = 2131363145;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131363147;
      LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = 2131363148;
      LinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = 2131363304;
      LinearLayout extraPanel = ViewBindings.findChildViewById(rootView, id);
      if (extraPanel == null) {
        break missingId;
      }

      id = 2131363523;
      PtrMaterialFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131363563;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = 2131363587;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = 2131363593;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131363624;
      RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = 2131363625;
      RelativeLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = 2131363981;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364016;
      DefaultCommonButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = 2131364017;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364018;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131364021;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364493;
      TextView unreadText = ViewBindings.findChildViewById(rootView, id);
      if (unreadText == null) {
        break missingId;
      }

      id = 2131364596;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // The stubs are found by their own ids, which works only before each stub is inflated.
      // Inflation removes the stub from the hierarchy, so calling bind on a root whose stubs were
      // already inflated can no longer yield a ViewStub here.
      id = 2131364604;
      ViewStub firstStub = ViewBindings.findChildViewById(rootView, id);
      if (firstStub == null) {
        break missingId;
      }

      id = 2131364619;
      ViewStub secondStub = ViewBindings.findChildViewById(rootView, id);
      if (secondStub == null) {
        break missingId;
      }

      // From here on, the ids are read from R.id constants rather than written as numeric
      // literals. The lookup, null check and error path are unchanged, and getResourceName reports
      // either form by name.
      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_panel;
      FrameLayout cardPanel = ViewBindings.findChildViewById(rootView, id);
      if (cardPanel == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.friend_banner;
      LinearLayout friendBanner = ViewBindings.findChildViewById(rootView, id);
      if (friendBanner == null) {
        break missingId;
      }

      id = R.id.friend_banner_avatar;
      CircleImageView friendBannerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendBannerAvatar == null) {
        break missingId;
      }

      id = R.id.friend_banner_text;
      TextView friendBannerText = ViewBindings.findChildViewById(rootView, id);
      if (friendBannerText == null) {
        break missingId;
      }

      id = R.id.hi_button;
      TextView hiButton = ViewBindings.findChildViewById(rootView, id);
      if (hiButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.match_avatar;
      CircleImageView matchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (matchAvatar == null) {
        break missingId;
      }

      id = R.id.match_avatar_frame;
      ImageView matchAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (matchAvatarFrame == null) {
        break missingId;
      }

      id = R.id.match_avatar_layout;
      FrameLayout matchAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchAvatarLayout == null) {
        break missingId;
      }

      id = R.id.match_info_layout;
      LinearLayout matchInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchInfoLayout == null) {
        break missingId;
      }

      id = R.id.match_time_label;
      TextView matchTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchTimeLabel == null) {
        break missingId;
      }

      id = R.id.match_tip_text;
      TextView matchTipText = ViewBindings.findChildViewById(rootView, id);
      if (matchTipText == null) {
        break missingId;
      }

      id = R.id.media_link_list;
      RecyclerView mediaLinkList = ViewBindings.findChildViewById(rootView, id);
      if (mediaLinkList == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_tip;
      ImageView moreTip = ViewBindings.findChildViewById(rootView, id);
      if (moreTip == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.official_badge;
      ImageView officialBadge = ViewBindings.findChildViewById(rootView, id);
      if (officialBadge == null) {
        break missingId;
      }

      id = R.id.online_dot;
      View onlineDot = ViewBindings.findChildViewById(rootView, id);
      if (onlineDot == null) {
        break missingId;
      }

      id = R.id.team_contact_layout;
      LinearLayout teamContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamContactLayout == null) {
        break missingId;
      }

      id = R.id.title_avatar;
      CircleImageView titleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (titleAvatar == null) {
        break missingId;
      }

      id = R.id.title_avatar_frame;
      ImageView titleAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (titleAvatarFrame == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      LinearLayout unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlock_price_text;
      TextView unlockPriceText = ViewBindings.findChildViewById(rootView, id);
      if (unlockPriceText == null) {
        break missingId;
      }

      id = R.id.video_request_button;
      ImageView videoRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (videoRequestButton == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded. The cast to RelativeLayout happens
      // last, so a root of another type passes all child lookups and then fails here with
      // ClassCastException instead of the missing-view message.
      return new ChatMessageRootViewInActChatBinding((RelativeLayout) rootView, backIcon,
          actionButton, overlayView, avatarImage, secondAvatarImage, contentFrame, shapedImage,
          mirrorImage, topLeftIcon, toolbarLayout, sendIcon, emojiIcon, voiceIcon, mirroredButton,
          binding_inputBarBinding, bottomLayout, leftPanel, centerPanel, rightPanel, footerPanel,
          headerPanel, extraPanel, refreshLayout, messageList, secondaryList, emptyView,
          popupLayout, hintLayout, timeText, retryButton, nameText, contentText, statusText,
          unreadText, bannerLayout, firstStub, secondStub, cardContainer, cardPanel, contactUsButton, contentLayout, friendBanner, friendBannerAvatar, friendBannerText, hiButton, likeButton, matchAvatar, matchAvatarFrame, matchAvatarLayout, matchInfoLayout, matchTimeLabel, matchTipText, mediaLinkList, moreButton, moreTip, muteIcon, officialBadge, onlineDot, teamContactLayout, titleAvatar, titleAvatarFrame, titleLayout, titleText, unlockLayout, unlockPriceText, videoRequestButton);
    }
    // Turns the failing id into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the id has no resource entry, and that exception then
    // replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a required view absent from rootView's hierarchy, for example when rootView was
    // inflated from a different layout; bind throws in that case and never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
