/*
 * Binds the views of the voice-call layout to VoiceAnswerActivity. The constructor looks up each
 * view by resource id in the source view and stores it in the activity's fields. It also forwards
 * clicks, editor actions, focus changes and text changes on those views to the activity's handler
 * methods. The views that carry listeners, and the text watcher, are also kept here so that unbind
 * can detach every listener and clear every field the constructor set. The constructor must run on
 * the UI thread after the layout exists, and unbind may run only once, since a second call throws.
 */
package com.obtafen.android.app.mvp.voiceanswer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.voicematch.CircleBarVisualizer;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoiceAnswerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private VoiceAnswerActivity target;

  /**
   * Views with listeners are held here as well as in the activity, so unbind can still reach them
   * after it has cleared the activity's fields.
   */
  private View microphoneView;

  private View loudspeakerView;

  private View switchMinView;

  private View editChatMessageView;

  /**
   * Kept by reference because removeTextChangedListener removes a watcher by identity; a new
   * instance would not match the one that was added.
   */
  private TextWatcher editChatMessageTextWatcher;

  private View btnChatMessageView;

  private View exitBtnView;

  private View rejectBtnView;

  private View acceptBtnView;

  private View startChatView;

  private View giftBtnView;

  @UiThread
  public VoiceAnswerActivity_ViewBinding(VoiceAnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another class, so a layout change fails at bind time
    // instead of later with a null.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    target.mLgbtq = Utils.findRequiredViewAsType(source, R.id.lgbtq, "field 'mLgbtq'", ImageView.class);
    target.mCountryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'mCountryFlag'", ImageView.class);
    target.mCountryDes = Utils.findRequiredViewAsType(source, R.id.country_desc, "field 'mCountryDes'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mToolView = Utils.findRequiredView(source, R.id.tool_layout, "field 'mToolView'");
    // A view that both fills a field and has a handler is looked up once, then cast separately for
    // the field, while the uncast view keeps the listener.
    view = Utils.findRequiredView(source, R.id.microphone, "field 'mMicroPhone' and method 'onMicrophoneClicked'");
    target.mMicroPhone = Utils.castView(view, R.id.microphone, "field 'mMicroPhone'", ImageView.class);
    microphoneView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs the re-enable step posted by the first click, so a fast double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMicrophoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loudspeaker, "field 'mLoudspeaker' and method 'onLoudspeakerClicked'");
    target.mLoudspeaker = Utils.castView(view, R.id.loudspeaker, "field 'mLoudspeaker'", ImageView.class);
    loudspeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoudspeakerClicked();
      }
    });
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", StopWatchView.class);
    target.mVoiceBar = Utils.findRequiredViewAsType(source, R.id.voice_bars, "field 'mVoiceBar'", CircleBarVisualizer.class);
    target.mOptionView = Utils.findRequiredView(source, R.id.option_view, "field 'mOptionView'");
    view = Utils.findRequiredView(source, R.id.minbtn, "field 'mSwitchMin' and method 'onSwitchMinClick'");
    // Stored as a plain View, so no cast is needed.
    target.mSwitchMin = view;
    switchMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchMinClick();
      }
    });
    target.mRightToolView = Utils.findRequiredView(source, R.id.right_tool_view, "field 'mRightToolView'");
    target.mTouchableView = Utils.findRequiredViewAsType(source, R.id.touchable_view, "field 'mTouchableView'", LinearLayout.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.chat_input_layout, "field 'mInputLayout'", LinearLayout.class);
    // This one edit field carries three listeners: editor action, focus change and text change.
    view = Utils.findRequiredView(source, R.id.edit_chat_message, "field 'mEditChatMessage', method 'onEditImeOptionsClick', method 'onInputFocusChanged', and method 'onInputMessageChanged'");
    target.mEditChatMessage = Utils.castView(view, R.id.edit_chat_message, "field 'mEditChatMessage'", EditText.class);
    editChatMessageView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The activity's return value is passed back, so the activity decides whether the IME
        // action is consumed.
        return target.onEditImeOptionsClick(v, actionId, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        Tracker.j(v, hasFocus);
        // castParam converts the listener's View argument to EditText and throws if it is not one.
        target.onInputFocusChanged(Utils.castParam(v, "onFocusChange", 0, "onInputFocusChanged", 0, EditText.class), hasFocus);
      }
    });
    // Only onTextChanged forwards anything; the other two callbacks are empty.
    editChatMessageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The change details are not passed on, because the activity's handler takes no arguments.
        target.onInputMessageChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editChatMessageTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_chat_message, "field 'mBtnChatMessage' and method 'onSendMessageBtnClicked'");
    target.mBtnChatMessage = Utils.castView(view, R.id.btn_chat_message, "field 'mBtnChatMessage'", ImageButton.class);
    btnChatMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessageBtnClicked(v);
      }
    });
    target.mUserInfoView = Utils.findRequiredView(source, R.id.user_info_view, "field 'mUserInfoView'");
    target.mSendGiftSuccessView = Utils.findRequiredViewAsType(source, R.id.send_gift_success_view, "field 'mSendGiftSuccessView'", GiftDisplayView.class);
    target.mChatMessagesView = Utils.findRequiredViewAsType(source, R.id.chat_messages_list_view, "field 'mChatMessagesView'", RecyclerView.class);
    target.mInputTempView = Utils.findRequiredView(source, R.id.input_temp_view, "field 'mInputTempView'");
    target.mChatMessageHeightView = Utils.findRequiredView(source, R.id.chat_msg_top_view, "field 'mChatMessageHeightView'");
    // From here on, the buttons are bound only for their clicks and get no activity field, so the
    // only reference to each view is in this binding.
    view = Utils.findRequiredView(source, R.id.btn_exit_chat, "method 'onExitBtnClicked'");
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refused_chat, "method 'onRejectBtnClicked'");
    rejectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRejectBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept_chat, "method 'onAcceptBtnClicked'");
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_chat, "method 'startChat'");
    startChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // startChat, onGiftClick and onSendMessageBtnClicked receive the clicked view; the other
        // click handlers take none.
        target.startChat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "method 'onGiftClick'");
    giftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else so that any second call fails the check and
    // throws; the local copy is used for the rest of the method.
    VoiceAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 24 activity fields set by the constructor is nulled, so the activity no longer
    // holds the views.
    target.mAvatar = null;
    target.mName = null;
    target.mAge = null;
    target.mLgbtq = null;
    target.mCountryFlag = null;
    target.mCountryDes = null;
    target.mStatus = null;
    target.mToolView = null;
    target.mMicroPhone = null;
    target.mLoudspeaker = null;
    target.mDuration = null;
    target.mVoiceBar = null;
    target.mOptionView = null;
    target.mSwitchMin = null;
    target.mRightToolView = null;
    target.mTouchableView = null;
    target.mInputLayout = null;
    target.mEditChatMessage = null;
    target.mBtnChatMessage = null;
    target.mUserInfoView = null;
    target.mSendGiftSuccessView = null;
    target.mChatMessagesView = null;
    target.mInputTempView = null;
    target.mChatMessageHeightView = null;

    // Each listener is removed before its reference is dropped, because the listeners capture the
    // activity and would otherwise keep it reachable from the views.
    microphoneView.setOnClickListener(null);
    microphoneView = null;
    loudspeakerView.setOnClickListener(null);
    loudspeakerView = null;
    switchMinView.setOnClickListener(null);
    switchMinView = null;
    ((TextView) editChatMessageView).setOnEditorActionListener(null);
    editChatMessageView.setOnFocusChangeListener(null);
    ((TextView) editChatMessageView).removeTextChangedListener(editChatMessageTextWatcher);
    editChatMessageTextWatcher = null;
    editChatMessageView = null;
    btnChatMessageView.setOnClickListener(null);
    btnChatMessageView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
    startChatView.setOnClickListener(null);
    startChatView = null;
    giftBtnView.setOnClickListener(null);
    giftBtnView = null;
  }
}
