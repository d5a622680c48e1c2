/*
 * Binds the video call screen's views from a root view into the activity's fields and connects
 * them to its handlers. Six views get debounced click listeners, and the chat input gets an editor
 * action listener, a focus listener and a text watcher. All binding happens in the constructor,
 * which throws as soon as a required view is missing or has the wrong type. The views that carry
 * listeners, and the text watcher itself, are kept in this object's fields so unbind can detach
 * exactly what was attached. unbind may run only once, after construction, and clears both the
 * activity's fields and these references.
 */
package com.obtafen.android.app.mvp.videoanswer;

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
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.roomchat.SlideWrapperView;
import com.obtafen.android.app.widget.swipecard.loading.RadarView;

import common.modules.banner2.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private VideoAnswerActivity target;

  private View rejectBtnView;

  private View acceptBtnView;

  /**
   * Kept so unbind can detach all three listeners from the chat input even after the activity's
   * mEditChatMessage has been nulled.
   */
  private View chatMessageEditView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, because removal matches
   * the listener object, not its behaviour.
   */
  private TextWatcher chatMessageTextWatcher;

  private View sendMessageBtnView;

  private View messageNoticeView;

  private View closeBannerView;

  private View exitBtnView;

  @UiThread
  public VideoAnswerActivity_ViewBinding(final VideoAnswerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong class throws IllegalStateException carrying the quoted field
    // description, so layout mismatches fail at bind time.
    target.status = Utils.findRequiredViewAsType(source, 2131364251, "field 'status'", TextView.class);
    // Lookup and cast are split because the raw View is needed for setOnClickListener and for the
    // reference unbind uses, while the activity field wants an ImageView.
    view = Utils.findRequiredView(source, 2131364250, "field 'rejectBtn' and method 'onRejectBtnClicked'");
    target.rejectBtn = Utils.castView(view, 2131364250, "field 'rejectBtn'", ImageView.class);
    rejectBtnView = view;
    // The debouncing listener accepts one click and ignores further clicks until that one has been
    // handled, so quick repeated taps on reject call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRejectBtnClicked();
      }
    });
    // Unlike reject, accept passes the clicked view on to its handler.
    view = Utils.findRequiredView(source, 2131364245, "field 'acceptBtn' and method 'onAcceptBtnClicked'");
    target.acceptBtn = Utils.castView(view, 2131364245, "field 'acceptBtn'", ImageView.class);
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptBtnClicked(clickedView);
      }
    });
    target.fullLayout = Utils.findRequiredViewAsType(source, 2131364247, "field 'fullLayout'", FrameLayout.class);
    target.miniLayout = Utils.findRequiredViewAsType(source, 2131364249, "field 'miniLayout'", FrameLayout.class);
    target.mUpRemoteView = Utils.findRequiredViewAsType(source, 2131362226, "field 'mUpRemoteView'", FrameLayout.class);
    target.mEnterBackgroundDes = Utils.findRequiredViewAsType(source, 2131364211, "field 'mEnterBackgroundDes'", TextView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, 2131362886, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mAvatarContent = Utils.findRequiredView(source, 2131363286, "field 'mAvatarContent'");
    target.mMatchAnimation = Utils.findRequiredViewAsType(source, 2131364248, "field 'mMatchAnimation'", LottieAnimationView.class);
    target.mRadarView = Utils.findRequiredViewAsType(source, 2131363314, "field 'mRadarView'", RadarView.class);
    target.mRadarBackgroundView = Utils.findRequiredView(source, 2131362794, "field 'mRadarBackgroundView'");
    target.mTouchableView = Utils.findRequiredViewAsType(source, 2131362607, "field 'mTouchableView'", LinearLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, 2131362602, "field 'mInputLayout'", LinearLayout.class);
    // One view carries three bindings, and the description lists all of them, so a missing id
    // error names every handler affected.
    view = Utils.findRequiredView(source, 2131362170, "field 'mEditChatMessage', method 'onEditImeOptionsClick', method 'onInputFocusChanged', and method 'onInputMessageChanged'");
    target.mEditChatMessage = Utils.castView(view, 2131362170, "field 'mEditChatMessage'", EditText.class);
    chatMessageEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p, int id, KeyEvent event) {
        // The handler's boolean is returned unchanged: true tells the TextView the editor action
        // was consumed, and false lets the default handling run.
        return target.onEditImeOptionsClick(p, id, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The focus change is first passed to Tracker.h and only then to the activity's handler.
        Tracker.h(v, hasFocus);
        // castParam converts the View parameter to EditText, and it throws with the listener and
        // handler method names if the view is some other type.
        target.onInputFocusChanged(Utils.castParam(v, "onFocusChange", 0, "onInputFocusChanged", 0, EditText.class), hasFocus);
      }
    });
    TextWatcher watcher;
    watcher = new TextWatcher() {
      // Only onTextChanged forwards anything. afterTextChanged and beforeTextChanged are empty, so
      // the handler runs once per change with none of the change details.
      @Override
      public void afterTextChanged(Editable p) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every text change with no arguments, including changes made by setText in code
        // as well as typing.
        target.onInputMessageChanged();
      }
    };
    // Stored before it is attached so unbind can remove exactly this instance.
    chatMessageTextWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    // The send button is cast to ImageButton for the field, and its clicks pass the clicked view
    // to onSendMessageBtnClicked.
    view = Utils.findRequiredView(source, 2131362295, "field 'mBtnChatMessage' and method 'onSendMessageBtnClicked'");
    target.mBtnChatMessage = Utils.castView(view, 2131362295, "field 'mBtnChatMessage'", ImageButton.class);
    sendMessageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendMessageBtnClicked(clickedView);
      }
    });
    target.mSendGiftSuccessView = Utils.findRequiredViewAsType(source, 2131364239, "field 'mSendGiftSuccessView'", GiftDisplayView.class);
    target.mChatMessagesView = Utils.findRequiredViewAsType(source, 2131363306, "field 'mChatMessagesView'", RecyclerView.class);
    target.mSlideWrapper = Utils.findRequiredViewAsType(source, 2131363267, "field 'mSlideWrapper'", SlideWrapperView.class);
    target.mSlideContent = Utils.findRequiredView(source, 2131363266, "field 'mSlideContent'");
    // The message notice is cast to TextView for the field, and its click runs
    // onMessageNoticeClick with no argument.
    view = Utils.findRequiredView(source, 2131363937, "field 'mMessageCountNotice' and method 'onMessageNoticeClick'");
    target.mMessageCountNotice = Utils.castView(view, 2131363937, "field 'mMessageCountNotice'", TextView.class);
    messageNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMessageNoticeClick();
      }
    });
    target.feeLayout = Utils.findRequiredView(source, 2131362876, "field 'feeLayout'");
    target.feeTextView = Utils.findRequiredViewAsType(source, 2131364209, "field 'feeTextView'", TextView.class);
    target.feeDiscountTextView = Utils.findRequiredViewAsType(source, 2131364210, "field 'feeDiscountTextView'", TextView.class);
    target.mSpecialEventMsgLottie = Utils.findRequiredViewAsType(source, 2131362917, "field 'mSpecialEventMsgLottie'", LottieAnimationView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, 2131363462, "field 'mDuration'", StopWatchView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, 2131361911, "field 'bannerLayout'", Banner.class);
    // ivCloseBanner stays a plain View; its click runs closeBanner, and the banner itself is bound
    // just above as a separate field.
    view = Utils.findRequiredView(source, 2131362328, "field 'ivCloseBanner' and method 'closeBanner'");
    target.ivCloseBanner = view;
    closeBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeBanner();
      }
    });
    target.mInputTempView = Utils.findRequiredView(source, 2131364298, "field 'mInputTempView'");
    target.mChatMessageHeightView = Utils.findRequiredView(source, 2131363193, "field 'mChatMessageHeightView'");
    target.mRoomWaterMark = Utils.findRequiredView(source, 2131362519, "field 'mRoomWaterMark'");
    target.mAvatar = Utils.findRequiredViewAsType(source, 2131362561, "field 'mAvatar'", CircleImageView.class);
    // This is the last lookup, so binding only completes when every view before it was found; the
    // exit click passes the clicked view to onExitClick.
    view = Utils.findRequiredView(source, 2131362566, "field 'mExitBtn' and method 'onExitClick'");
    target.mExitBtn = view;
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAnswerActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw here,
    // rather than on the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared; the views stay in their hierarchy, and this object's
    // own listener references are released separately below.
    target.status = null;
    target.rejectBtn = null;
    target.acceptBtn = null;
    target.fullLayout = null;
    target.miniLayout = null;
    target.mUpRemoteView = null;
    target.mEnterBackgroundDes = null;
    target.mLottieAnimationView = null;
    target.mAvatarContent = null;
    target.mMatchAnimation = null;
    target.mRadarView = null;
    target.mRadarBackgroundView = null;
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
    target.mAvatar = null;
    target.mExitBtn = null;

    // Each listener attached in the constructor is removed through the view reference kept here,
    // and the reference is then dropped so this object no longer holds the view.
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    ((TextView) chatMessageEditView).setOnEditorActionListener(null);
    // The chat input loses all three of its listeners here: the editor action listener above, the
    // focus listener, and then the watcher.
    chatMessageEditView.setOnFocusChangeListener(null);
    ((TextView) chatMessageEditView).removeTextChangedListener(chatMessageTextWatcher);
    // The watcher is nulled only after its removal, because removeTextChangedListener needed that
    // same instance.
    chatMessageTextWatcher = null;
    chatMessageEditView = null;
    sendMessageBtnView.setOnClickListener(null);
    sendMessageBtnView = null;
    messageNoticeView.setOnClickListener(null);
    messageNoticeView = null;
    closeBannerView.setOnClickListener(null);
    closeBannerView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
  }
}
