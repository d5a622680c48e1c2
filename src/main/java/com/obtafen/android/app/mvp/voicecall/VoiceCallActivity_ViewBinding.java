/*
 * Binds views from the voice call activity's layout onto the activity's fields and routes their
 * clicks, editor actions, focus changes and text edits to the activity's handler methods. The
 * constructor looks up each view by id and casts it when the field has a narrower type. It keeps
 * every view that gets a listener in a field of this binding. unbind later uses those fields to
 * detach the listeners, and it also nulls the activity's view fields. unbind works only once,
 * because it clears target and a second call finds it null and throws.
 */
package com.obtafen.android.app.mvp.voicecall;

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

public class VoiceCallActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set in the constructor and nulled by unbind; a null value is what marks
     * the binding as already cleared.
     */
    private VoiceCallActivity target;
    /**
     * These fields hold the views that received listeners, so unbind can detach those listeners
     * and drop the references.
     */
    private View closeView;
    private View loudspeakerView;
    private View microphoneView;
    private View sendMessageView;
    private View messageInputView;
    /**
     * The watcher is kept because removeTextChangedListener needs the same instance that was
     * added; a newly created watcher would not match, and the old one would stay attached.
     */
    private TextWatcher messageInputTextWatcher;
    private View switchMinView;
    private View giftView;
    private View exitView;
    private View startChatView;

    @UiThread
    public VoiceCallActivity_ViewBinding(final VoiceCallActivity activity, View view) {
        this.target = activity;
        // findRequiredViewAsType fails at bind time if the id is absent from the layout or the
        // view is not of the given class, and the quoted field description names the culprit in
        // the error.
        activity.mAvatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
        activity.mName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mName'", TextView.class);
        activity.mAge = Utils.findRequiredViewAsType(view, R.id.age, "field 'mAge'", TextView.class);
        activity.mLgbtq = Utils.findRequiredViewAsType(view, R.id.lgbtq, "field 'mLgbtq'", ImageView.class);
        activity.mCountryFlag = Utils.findRequiredViewAsType(view, R.id.country_flag, "field 'mCountryFlag'", ImageView.class);
        activity.mCountryDes = Utils.findRequiredViewAsType(view, R.id.country_des, "field 'mCountryDes'", TextView.class);
        activity.mStatus = Utils.findRequiredViewAsType(view, R.id.status, "field 'mStatus'", TextView.class);
        // Plain View fields need no cast, so findRequiredView alone is enough here.
        activity.mToolView = Utils.findRequiredView(view, R.id.tool_group, "field 'mToolView'");
        activity.mRightToolView = Utils.findRequiredView(view, R.id.right_tool_group, "field 'mRightToolView'");
        // A view that has both a field and a handler is looked up once and cast for the field,
        // while the uncast reference is stored for later listener removal.
        View microphone = Utils.findRequiredView(view, R.id.microphone, "field 'mMicroPhone' and method 'onMicrophoneClicked'");
        activity.mMicroPhone = Utils.castView(microphone, R.id.microphone, "field 'mMicroPhone'", ImageView.class);
        this.microphoneView = microphone;
        // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
        // step, so a quick double tap reaches onMicrophoneClicked only once.
        microphone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onMicrophoneClicked();
            }
        });
        View loudspeaker = Utils.findRequiredView(view, R.id.loudspeaker, "field 'mLoudspeaker' and method 'onLoudspeakerClicked'");
        activity.mLoudspeaker = Utils.castView(loudspeaker, R.id.loudspeaker, "field 'mLoudspeaker'", ImageView.class);
        this.loudspeakerView = loudspeaker;
        loudspeaker.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onLoudspeakerClicked();
            }
        });
        activity.mDuration = Utils.findRequiredViewAsType(view, R.id.duration, "field 'mDuration'", StopWatchView.class);
        activity.mVoiceBar = Utils.findRequiredViewAsType(view, R.id.voice_bar, "field 'mVoiceBar'", CircleBarVisualizer.class);
        View close = Utils.findRequiredView(view, R.id.close_btn, "field 'mClose' and method 'onCloseBtnClicked'");
        activity.mClose = Utils.castView(close, R.id.close_btn, "field 'mClose'", ImageView.class);
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onCloseBtnClicked();
            }
        });
        View switchMin = Utils.findRequiredView(view, R.id.min_btn, "field 'mSwitchMin' and method 'onSwitchMinClick'");
        activity.mSwitchMin = Utils.castView(switchMin, R.id.min_btn, "field 'mSwitchMin'", ImageView.class);
        this.switchMinView = switchMin;
        switchMin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onSwitchMinClick();
            }
        });
        activity.mTouchableView = Utils.findRequiredViewAsType(view, R.id.floating_layout, "field 'mTouchableView'", LinearLayout.class);
        activity.mInputLayout = Utils.findRequiredViewAsType(view, R.id.input_layout, "field 'mInputLayout'", LinearLayout.class);
        // The lookup description lists the field and all three handlers, because this one input
        // view drives editor-action, focus and text-change callbacks.
        View messageInput = Utils.findRequiredView(view, R.id.message_input, "field 'mEditChatMessage', method 'onEditImeOptionsClick', method 'onInputFocusChanged', and method 'onInputMessageChanged'");
        activity.mEditChatMessage = Utils.castView(messageInput, R.id.message_input, "field 'mEditChatMessage'", EditText.class);
        this.messageInputView = messageInput;
        ((TextView) messageInput).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The handler's boolean is returned unchanged: true consumes the keyboard action,
                // and false lets the editor's default handling continue.
                return activity.onEditImeOptionsClick(textView, i, keyEvent);
            }
        });
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean z) {
                // Tracker.j runs before the activity handler and receives the same view and focus
                // flag.
                Tracker.j(view, z);
                // castParam checks that the callback's view is an EditText before it passes it on,
                // and it fails with a message naming the listener and handler parameter positions
                // if not.
                activity.onInputFocusChanged(Utils.castParam(view, "onFocusChange", 0, "onInputFocusChanged", 0, EditText.class), z);
            }
        });
        // Only onTextChanged forwards anything, and it passes no arguments, so
        // onInputMessageChanged has to read the current text from mEditChatMessage itself.
        this.messageInputTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // This fires on every change to the text, including changes made by code, so the
                // handler also runs when the activity sets or clears the input.
                activity.onInputMessageChanged();
            }
        };
        ((TextView) messageInput).addTextChangedListener(this.messageInputTextWatcher);
        View sendMessage = Utils.findRequiredView(view, R.id.btn_chat_message, "field 'mBtnChatMessage' and method 'onSendMessageBtnClicked'");
        activity.mBtnChatMessage = Utils.castView(sendMessage, R.id.btn_chat_message, "field 'mBtnChatMessage'", ImageButton.class);
        this.sendMessageView = sendMessage;
        sendMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is forwarded so the handler receives the button itself.
                activity.onSendMessageBtnClicked(view);
            }
        });
        activity.mUserInfoView = Utils.findRequiredView(view, R.id.user_layout, "field 'mUserInfoView'");
        activity.mSendGiftSuccessView = Utils.findRequiredViewAsType(view, R.id.send_gift_success, "field 'mSendGiftSuccessView'", GiftDisplayView.class);
        activity.mChatMessagesView = Utils.findRequiredViewAsType(view, R.id.chat_recyclerView, "field 'mChatMessagesView'", RecyclerView.class);
        activity.mInputTempView = Utils.findRequiredView(view, R.id.transparent_bg, "field 'mInputTempView'");
        activity.mChatMessageHeightView = Utils.findRequiredView(view, R.id.chat_message_layout, "field 'mChatMessageHeightView'");
        // The exit, start-chat and gift views are bound only for clicks and have no activity
        // field, so this binding holds the only reference to each of them.
        View exit = Utils.findRequiredView(view, R.id.exit_disconnect_btn, "method 'onExitBtnClicked'");
        this.exitView = exit;
        exit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onExitBtnClicked();
            }
        });
        View startChat = Utils.findRequiredView(view, R.id.open_camera_btn, "method 'startChat'");
        this.startChatView = startChat;
        startChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.startChat(view);
            }
        });
        View gift = Utils.findRequiredView(view, R.id.sendGift, "method 'onGiftClick'");
        this.giftView = gift;
        gift.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onGiftClick(view);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version so these views and listeners are
     * still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        VoiceCallActivity voiceCallActivity = this.target;
        if (voiceCallActivity != null) {
            // target is cleared first, so a repeated call takes the null branch and throws.
            this.target = null;
            voiceCallActivity.mAvatar = null;
            voiceCallActivity.mName = null;
            voiceCallActivity.mAge = null;
            voiceCallActivity.mLgbtq = null;
            voiceCallActivity.mCountryFlag = null;
            voiceCallActivity.mCountryDes = null;
            voiceCallActivity.mStatus = null;
            voiceCallActivity.mToolView = null;
            voiceCallActivity.mRightToolView = null;
            voiceCallActivity.mMicroPhone = null;
            voiceCallActivity.mLoudspeaker = null;
            voiceCallActivity.mDuration = null;
            voiceCallActivity.mVoiceBar = null;
            voiceCallActivity.mClose = null;
            voiceCallActivity.mSwitchMin = null;
            voiceCallActivity.mTouchableView = null;
            voiceCallActivity.mInputLayout = null;
            voiceCallActivity.mEditChatMessage = null;
            voiceCallActivity.mBtnChatMessage = null;
            voiceCallActivity.mUserInfoView = null;
            voiceCallActivity.mSendGiftSuccessView = null;
            voiceCallActivity.mChatMessagesView = null;
            voiceCallActivity.mInputTempView = null;
            voiceCallActivity.mChatMessageHeightView = null;
            // Each listener is detached before its view reference is dropped, because the
            // anonymous listeners capture the activity and would keep it reachable through any
            // view that outlives the binding.
            this.microphoneView.setOnClickListener(null);
            this.microphoneView = null;
            this.loudspeakerView.setOnClickListener(null);
            this.loudspeakerView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.switchMinView.setOnClickListener(null);
            this.switchMinView = null;
            ((TextView) this.messageInputView).setOnEditorActionListener((TextView.OnEditorActionListener) null);
            this.messageInputView.setOnFocusChangeListener((View.OnFocusChangeListener) null);
            ((TextView) this.messageInputView).removeTextChangedListener(this.messageInputTextWatcher);
            this.messageInputTextWatcher = null;
            this.messageInputView = null;
            this.sendMessageView.setOnClickListener(null);
            this.sendMessageView = null;
            this.exitView.setOnClickListener(null);
            this.exitView = null;
            this.startChatView.setOnClickListener(null);
            this.startChatView = null;
            this.giftView.setOnClickListener(null);
            this.giftView = null;
            return;
        }
        // This is reached only when unbind is called after an earlier unbind, or on a binding
        // whose target is otherwise null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
