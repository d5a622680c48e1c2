/*
 * Binds a VideoCallActivity to its layout. The constructor resolves every required view by id into
 * the activity's fields, casting each one to the field's type. It attaches handlers that forward
 * clicks, editor actions, focus changes and text changes to the activity's methods. Views that get
 * handlers are also kept in this object, along with the chat input's TextWatcher, so unbind can
 * detach exactly what was attached. After unbind the activity's view fields are null, and a second
 * unbind throws.
 */
package com.obtafen.android.app.mvp.videocall;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;
import com.obtafen.android.app.widget.swipecard.loading.RadarView;

import common.modules.banner2.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeat unbind is detected.
   */
  private VideoCallActivity target;

  private View closeBtnView;

  private View chatMessageEditView;

  /**
   * Kept because removeTextChangedListener needs the instance that was added. A new watcher passed
   * in unbind would leave this one attached.
   */
  private TextWatcher chatMessageTextWatcher;

  private View sendMessageBtnView;

  private View closeBannerView;

  private View acceptBtnView;

  private View exitBtnView;

  private View messageCountNoticeView;

  /**
   * Lookups run in order. If any required id is missing, the constructor throws partway through,
   * leaving the earlier fields set and their listeners attached.
   */
  @UiThread
  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so each of those ids is looked
    // up once.
    View view;
    target.fullLayout = Utils.findRequiredViewAsType(source, R.id.fullLayout, "field 'fullLayout'", FrameLayout.class);
    target.miniLayout = Utils.findRequiredViewAsType(source, R.id.miniLayout, "field 'miniLayout'", FrameLayout.class);
    target.mUpRemoteView = Utils.findRequiredViewAsType(source, R.id.remoteView, "field 'mUpRemoteView'", FrameLayout.class);
    target.mEnterBackgroundDes = Utils.findRequiredViewAsType(source, R.id.tv_enter_background_des, "field 'mEnterBackgroundDes'", TextView.class);
    // findRequiredView followed by castView lets the same View be kept untyped for listener
    // removal and typed in the activity's field. A wrong type throws with the field name.
    view = Utils.findRequiredView(source, R.id.ivCloseTxtView, "field 'closeBtn' and method 'onCloseBtnClicked'");
    target.closeBtn = Utils.castView(view, R.id.ivCloseTxtView, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseBtnClicked();
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.mMatchRadar = Utils.findRequiredViewAsType(source, R.id.match_radar, "field 'mMatchRadar'", RadarView.class);
    target.mMatchAnimation = Utils.findRequiredViewAsType(source, R.id.match_animation, "field 'mMatchAnimation'", LottieAnimationView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.char_connect_animation, "field 'mLottieAnimationView'", LottieAnimationView.class);
    // Some fields, such as this one, keep the plain View type, so no cast is done and any view
    // under the id fits.
    target.mConnectLayer = Utils.findRequiredView(source, R.id.chat_connect_layer, "field 'mConnectLayer'");
    target.pcgWaitingCountdown = Utils.findRequiredViewAsType(source, R.id.waiting_countdown, "field 'pcgWaitingCountdown'", TextView.class);
    target.pcgRecommendView = Utils.findRequiredViewAsType(source, R.id.pcg_layout, "field 'pcgRecommendView'", PcGirlRecommendView.class);
    target.mTouchableView = Utils.findRequiredViewAsType(source, R.id.touch_layout, "field 'mTouchableView'", LinearLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.chat_input_layout, "field 'mInputLayout'", LinearLayout.class);
    // The chat input gets three handlers. Each must be undone in unbind, which is why both the
    // view and the watcher are stored.
    view = Utils.findRequiredView(source, R.id.chat_msg_edit, "field 'mEditChatMessage', method 'onEditImeOptionsClick', method 'onInputFocusChanged', and method 'onInputMessageChanged'");
    target.mEditChatMessage = Utils.castView(view, R.id.chat_msg_edit, "field 'mEditChatMessage'", EditText.class);
    chatMessageEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The activity's return value is passed through. True tells the EditText the action was
        // handled, and false lets the default action run.
        return target.onEditImeOptionsClick(v, actionId, event);
      }
    });
    // Focus changes reach onInputFocusChanged with the new focus flag, both when focus is gained
    // and when it is lost.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        Tracker.h(v, hasFocus);
        // castParam casts the View argument to EditText and throws, naming both methods, if it is
        // some other type.
        target.onInputFocusChanged(Utils.castParam(v, "onFocusChange", 0, "onInputFocusChanged", 0, EditText.class), hasFocus);
      }
    });
    chatMessageTextWatcher = new TextWatcher() {
      // Only onTextChanged forwards. The before and after callbacks are empty, so the activity
      // hears of every edit but gets no text or range.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputMessageChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(chatMessageTextWatcher);
    view = Utils.findRequiredView(source, R.id.chat_msg_text_btn, "field 'mBtnChatMessage' and method 'onSendMessageBtnClicked'");
    target.mBtnChatMessage = Utils.castView(view, R.id.chat_msg_text_btn, "field 'mBtnChatMessage'", ImageButton.class);
    sendMessageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike most click handlers here, this one and the accept and exit handlers receive the
        // clicked view.
        target.onSendMessageBtnClicked(v);
      }
    });
    target.mSendGiftSuccessView = Utils.findRequiredViewAsType(source, R.id.sendGiftSuccessView, "field 'mSendGiftSuccessView'", GiftDisplayView.class);
    target.mChatMessagesView = Utils.findRequiredViewAsType(source, R.id.chat_msg_list, "field 'mChatMessagesView'", RecyclerView.class);
    target.mSlideWrapper = Utils.findRequiredViewAsType(source, R.id.swipe_wrapper, "field 'mSlideWrapper'", SlideWrapperView.class);
    target.mSlideContent = Utils.findRequiredView(source, R.id.swipe_content, "field 'mSlideContent'");
    view = Utils.findRequiredView(source, R.id.message_count_notice, "field 'mMessageCountNotice' and method 'onMessageNoticeClick'");
    target.mMessageCountNotice = Utils.castView(view, R.id.message_count_notice, "field 'mMessageCountNotice'", TextView.class);
    messageCountNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageNoticeClick();
      }
    });
    target.feeLayout = Utils.findRequiredView(source, R.id.fee_layout, "field 'feeLayout'");
    target.feeTextView = Utils.findRequiredViewAsType(source, R.id.fee_text_view, "field 'feeTextView'", TextView.class);
    target.feeDiscountTextView = Utils.findRequiredViewAsType(source, R.id.fee_discount_text_view, "field 'feeDiscountTextView'", TextView.class);
    target.mSpecialEventMsgLottie = Utils.findRequiredViewAsType(source, R.id.screenshot_hint_animation, "field 'mSpecialEventMsgLottie'", LottieAnimationView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.stop_watch, "field 'mDuration'", StopWatchView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.layout_banner_view, "field 'bannerLayout'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_close_banner, "field 'ivCloseBanner' and method 'closeBanner'");
    // Stored with no cast, as a plain View, both in the activity field and here for listener
    // removal.
    target.ivCloseBanner = view;
    closeBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeBanner();
      }
    });
    target.mInputTempView = Utils.findRequiredView(source, R.id.v_input_temp, "field 'mInputTempView'");
    target.mChatMessageHeightView = Utils.findRequiredView(source, R.id.chat_msg_height_view, "field 'mChatMessageHeightView'");
    target.mRoomWaterMark = Utils.findRequiredView(source, R.id.iv_room_water_mark, "field 'mRoomWaterMark'");
    target.mAvatarContent = Utils.findRequiredView(source, R.id.ll_avatar, "field 'mAvatarContent'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mPcRecommendContent = Utils.findRequiredView(source, R.id.pc_recommend_content, "field 'mPcRecommendContent'");
    target.mExitBg = Utils.findRequiredView(source, R.id.exit_bg, "field 'mExitBg'");
    // The debouncing listener suppresses rapid repeat taps, so one quick burst of taps reaches
    // onBehalfAnchorAcceptClick once.
    view = Utils.findRequiredView(source, R.id.accept_button, "field 'mAcceptBtn' and method 'onBehalfAnchorAcceptClick'");
    target.mAcceptBtn = view;
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBehalfAnchorAcceptClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_button, "field 'mExitBtn' and method 'onExitClick'");
    target.mExitBtn = view;
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled at the
    // start.
    VideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to the view tree. The activity must not use
    // any of them after unbind.
    target.fullLayout = null;
    target.miniLayout = null;
    target.mUpRemoteView = null;
    target.mEnterBackgroundDes = null;
    target.closeBtn = null;
    target.status = null;
    target.mMatchRadar = null;
    target.mMatchAnimation = null;
    target.mLottieAnimationView = null;
    target.mConnectLayer = null;
    target.pcgWaitingCountdown = null;
    target.pcgRecommendView = null;
    target.mTouchableView = null;
    target.mInputLayout = null;
    target.mEditChatMessage = null;
    target.mBtnChatMessage = null;
    target.mSendGiftSuccessView = null;
    target.mChatMessagesView = null;
    target.mSlideWrapper = null;
    target.mSlideContent = null;
    target.mMessageCountNotice = null;
    target.feeLayout = null;
    target.feeTextView = null;
    target.feeDiscountTextView = null;
    target.mSpecialEventMsgLottie = null;
    target.mDuration = null;
    target.bannerLayout = null;
    target.ivCloseBanner = null;
    target.mInputTempView = null;
    target.mChatMessageHeightView = null;
    target.mRoomWaterMark = null;
    target.mAvatarContent = null;
    target.mAvatar = null;
    target.mPcRecommendContent = null;
    target.mExitBg = null;
    target.mAcceptBtn = null;
    target.mExitBtn = null;

    // Each listener is removed before its stored view is nulled, since the view must still be
    // reachable to detach it.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    ((TextView) chatMessageEditView).setOnEditorActionListener(null);
    // Passing null clears the focus listener, because a view holds only one.
    chatMessageEditView.setOnFocusChangeListener(null);
    ((TextView) chatMessageEditView).removeTextChangedListener(chatMessageTextWatcher);
    // The watcher is nulled only after removeTextChangedListener has used it to find the listener
    // to remove.
    chatMessageTextWatcher = null;
    chatMessageEditView = null;
    sendMessageBtnView.setOnClickListener(null);
    sendMessageBtnView = null;
    messageCountNoticeView.setOnClickListener(null);
    messageCountNoticeView = null;
    closeBannerView.setOnClickListener(null);
    closeBannerView = null;
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
  }
}
