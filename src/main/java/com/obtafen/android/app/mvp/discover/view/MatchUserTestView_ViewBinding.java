/*
 * Connects a MatchUserTestView to the views in its source layout and sends clicks on eleven of
 * them to the target's handler methods. The constructor looks up each view by resource id and
 * stores it in the target's field, casting it where the field has a narrower type. For each
 * clickable view it also keeps the view in a private field and attaches a debouncing listener that
 * calls the matching handler. unbind undoes all of this: it nulls the target's fields, detaches
 * every listener and drops the stored views, and it may run only once per binding.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;

import common.modules.banner2.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchUserTestView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how unbind tells that it has already run.
   */
  private MatchUserTestView target;

  /**
   * Click-bound views are kept here, apart from the target's fields, so unbind can detach their
   * listeners, including for views with no target field such as beautyView and avatarView.
   */
  private View sendMessageView;

  private View reportView;

  private View addFriendView;

  private View giftView;

  private View messageNoticeView;

  private View closeBannerView;

  private View switchCameraView;

  private View addTimeView;

  private View storeView;

  private View beautyView;

  private View avatarView;

  /**
   * Runs on the main thread. A missing id throws IllegalStateException whose message carries the
   * quoted description naming the field or method, and a view of the wrong class also throws, so
   * the layout must contain every one of these ids.
   */
  @UiThread
  public MatchUserTestView_ViewBinding(MatchUserTestView target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each click-bound lookup, so it is copied into its private field
    // before it is reassigned.
    view = Utils.findRequiredView(source, 2131362406, "field 'mSendMessageBtn' and method 'onSendMsgClick'");
    // The field takes the plain View with no cast, so any view class works for this id.
    target.mSendMessageBtn = view;
    sendMessageView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes before an earlier accepted
    // click has been re-enabled, and that guard is shared by all such listeners, so quick taps on
    // two different buttons fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMsgClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362532, "field 'mReportBtn' and method 'onReportUser'");
    // castView checks that the found view is an ImageView before it is stored, while the listener
    // goes on the uncast view.
    target.mReportBtn = Utils.castView(view, 2131362532, "field 'mReportBtn'", ImageView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportUser();
      }
    });
    view = Utils.findRequiredView(source, 2131362208, "field 'mAddFriendBtn' and method 'onLikeRequestClick'");
    target.mAddFriendBtn = view;
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeRequestClick();
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no private reference.
    target.mlikeLottie = Utils.findRequiredViewAsType(source, 2131362902, "field 'mlikeLottie'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, 2131362403, "field 'mGiftBtn' and method 'onGiftClick'");
    target.mGiftBtn = Utils.castView(view, 2131362403, "field 'mGiftBtn'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick();
      }
    });
    target.mSendGiftSuccessView = Utils.findRequiredViewAsType(source, 2131364239, "field 'mSendGiftSuccessView'", GiftDisplayView.class);
    target.mChatMessagesView = Utils.findRequiredViewAsType(source, 2131363306, "field 'mChatMessagesView'", RecyclerView.class);
    target.mSlideHelper = Utils.findRequiredViewAsType(source, 2131362230, "field 'mSlideHelper'", SlideWrapperView.class);
    // Stored as a plain View with no type check.
    target.mSlideContent = Utils.findRequiredView(source, 2131363266, "field 'mSlideContent'");
    // The message-count notice is both a TextView field for the target and a click source, so it
    // is cast for the field and also kept for unbind.
    view = Utils.findRequiredView(source, 2131363937, "field 'mMessageCountNotice' and method 'onMessageNoticeClick'");
    target.mMessageCountNotice = Utils.castView(view, 2131363937, "field 'mMessageCountNotice'", TextView.class);
    messageNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageNoticeClick();
      }
    });
    target.mToolView = Utils.findRequiredView(source, 2131362686, "field 'mToolView'");
    target.mLikeTip = Utils.findRequiredView(source, 2131362743, "field 'mLikeTip'");
    target.mLikeTipMsg = Utils.findRequiredViewAsType(source, 2131363894, "field 'mLikeTipMsg'", TextView.class);
    target.mMatchUserAvatar = Utils.findRequiredViewAsType(source, 2131362035, "field 'mMatchUserAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, 2131364135, "field 'mUserName'", TextView.class);
    target.mUserAge = Utils.findRequiredViewAsType(source, 2131364133, "field 'mUserAge'", TextView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, 2131362531, "field 'mUserGender'", ImageView.class);
    target.mUserFlag = Utils.findRequiredViewAsType(source, 2131362530, "field 'mUserFlag'", ImageView.class);
    target.mUserCountry = Utils.findRequiredViewAsType(source, 2131364134, "field 'mUserCountry'", TextView.class);
    target.ivAvatarFrame = Utils.findRequiredViewAsType(source, 2131362322, "field 'ivAvatarFrame'", ImageView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, 2131361911, "field 'bannerLayout'", Banner.class);
    // The close-banner view is stored uncast, and its click goes to closeBanner.
    view = Utils.findRequiredView(source, 2131362328, "field 'ivCloseBanner' and method 'closeBanner'");
    target.ivCloseBanner = view;
    closeBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeBanner();
      }
    });
    view = Utils.findRequiredView(source, 2131362410, "field 'mSwitchCameraView' and method 'onSwitchCameraClick'");
    target.mSwitchCameraView = view;
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchCameraClick();
      }
    });
    target.mChatMessageHeightView = Utils.findRequiredView(source, 2131363193, "field 'mChatMessageHeightView'");
    target.mStageSixUserRoot = Utils.findRequiredView(source, 2131363270, "field 'mStageSixUserRoot'");
    target.mLikeTipAvatar = Utils.findRequiredViewAsType(source, 2131362030, "field 'mLikeTipAvatar'", CircleImageView.class);
    target.mLikeReceiveGroupCAnim = Utils.findRequiredViewAsType(source, 2131361890, "field 'mLikeReceiveGroupCAnim'", LottieAnimationView.class);
    target.mLikeArrowAnim = Utils.findRequiredView(source, 2131362901, "field 'mLikeArrowAnim'");
    target.mBeautyEntrance = Utils.findRequiredView(source, 2131362890, "field 'mBeautyEntrance'");
    target.mLlRvcToPcLayout = Utils.findRequiredViewAsType(source, 2131362831, "field 'mLlRvcToPcLayout'", LinearLayout.class);
    target.mTvRvcToPcTip = Utils.findRequiredViewAsType(source, 2131364104, "field 'mTvRvcToPcTip'", TextView.class);
    // The add-time text is cast to TextView for the target and also kept in addTimeView so its
    // listener can be detached later.
    view = Utils.findRequiredView(source, 2131364103, "field 'mTvRvcToPcAddTime' and method 'onTvRvcToPcAddTime'");
    target.mTvRvcToPcAddTime = Utils.castView(view, 2131364103, "field 'mTvRvcToPcAddTime'", TextView.class);
    addTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvRvcToPcAddTime();
      }
    });
    target.mWatchView = Utils.findRequiredViewAsType(source, 2131363462, "field 'mWatchView'", StopWatchView.class);
    view = Utils.findRequiredView(source, 2131363969, "field 'mStoreText' and method 'onPcToolStore'");
    target.mStoreText = Utils.castView(view, 2131363969, "field 'mStoreText'", TextView.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPcToolStore();
      }
    });
    target.mToolOptionContent = Utils.findRequiredView(source, 2131362832, "field 'mToolOptionContent'");
    // This view has no target field, so the description names only the method and the private
    // field holds the only reference.
    view = Utils.findRequiredView(source, 2131363186, "method 'onBeautyClick'");
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBeautyClick();
      }
    });
    // The avatar click area is bound only for onAvatarClick and is distinct from the
    // mMatchUserAvatar image field.
    view = Utils.findRequiredView(source, 2131363274, "method 'onAvatarClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
  }

  /**
   * Calling it a second time throws, because the first call cleared target. this.target is cleared
   * before the fields are nulled through the local copy, so the binding drops its own reference
   * first.
   */
  @Override
  @CallSuper
  public void unbind() {
    MatchUserTestView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops it from keeping the views reachable after its layout is
    // gone.
    target.mSendMessageBtn = null;
    target.mReportBtn = null;
    target.mAddFriendBtn = null;
    target.mlikeLottie = null;
    target.mGiftBtn = null;
    target.mSendGiftSuccessView = null;
    target.mChatMessagesView = null;
    target.mSlideHelper = null;
    target.mSlideContent = null;
    target.mMessageCountNotice = null;
    target.mToolView = null;
    target.mLikeTip = null;
    target.mLikeTipMsg = null;
    target.mMatchUserAvatar = null;
    target.mUserName = null;
    target.mUserAge = null;
    target.mUserGender = null;
    target.mUserFlag = null;
    target.mUserCountry = null;
    target.ivAvatarFrame = null;
    target.bannerLayout = null;
    target.ivCloseBanner = null;
    target.mSwitchCameraView = null;
    target.mChatMessageHeightView = null;
    target.mStageSixUserRoot = null;
    target.mLikeTipAvatar = null;
    target.mLikeReceiveGroupCAnim = null;
    target.mLikeArrowAnim = null;
    target.mBeautyEntrance = null;
    target.mLlRvcToPcLayout = null;
    target.mTvRvcToPcTip = null;
    target.mTvRvcToPcAddTime = null;
    target.mWatchView = null;
    target.mStoreText = null;
    target.mToolOptionContent = null;

    // Each listener is detached before its reference is dropped, since the listener holds the
    // target and would otherwise keep it reachable from the view tree.
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    messageNoticeView.setOnClickListener(null);
    messageNoticeView = null;
    closeBannerView.setOnClickListener(null);
    closeBannerView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    addTimeView.setOnClickListener(null);
    addTimeView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
