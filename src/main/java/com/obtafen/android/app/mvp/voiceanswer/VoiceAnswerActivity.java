/*
 * Screen for a voice call coming in from a friend: it reads the conversation and the channel
 * extras, hands them to a VoiceAnswerPresenter, and then draws whatever state the presenter
 * reports through the VoiceAnswerContract.View callbacks. Views are bound by the generated
 * ViewBinding in onCreate and unbound in onDestroy. Lifecycle calls are passed to the presenter in
 * Android order, and every handler checks for a presenter, so taps after onDestroy or after an
 * early finish do nothing. Text typed into the chat box goes to the presenter as a greeting
 * message.
 */
package com.obtafen.android.app.mvp.voiceanswer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.view.GiftDisplayView;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.voice.min.FloatVoiceHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.voicematch.CircleBarVisualizer;

import butterknife.Unbinder;
import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Incoming voice call from a friend: rings with the caller's card, then, once accepted, shows the
 * running call with mic, speaker, minimize, text chat and gifts. The presenter does the call.
 *
 * Extras: "data" the conversation as JSON, "channel_name", "channel_key" (the session), "match_id",
 * and "is_accepted" to join at once.
 */
public class VoiceAnswerActivity extends BaseAgoraActivity implements VoiceAnswerContract.View {

    private static final Logger logger = LoggerFactory.getLogger(VoiceAnswerActivity.class);

    CircleImageView mAvatar;
    TextView mName;
    TextView mAge;
    ImageView mLgbtq;
    ImageView mCountryFlag;
    TextView mCountryDes;
    TextView mStatus;
    View mToolView;
    ImageView mMicroPhone;
    ImageView mLoudspeaker;
    StopWatchView mDuration;
    CircleBarVisualizer mVoiceBar;
    View mOptionView;
    View mSwitchMin;
    View mRightToolView;
    LinearLayout mTouchableView;
    LinearLayout mInputLayout;
    EditText mEditChatMessage;
    ImageButton mBtnChatMessage;
    View mUserInfoView;
    GiftDisplayView mSendGiftSuccessView;
    RecyclerView mChatMessagesView;
    View mInputTempView;
    View mChatMessageHeightView;

    private VoiceAnswerPresenter presenter;
    private Unbinder unbinder;
    private CombinedConversationWrapper conversationWrapper;
    private boolean microphoneMuted;
    private boolean speakerOn = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_voice_answer);
        // The binding is made before the extras are checked, so the unbinder exists even when the
        // screen finishes at once.
        unbinder = new VoiceAnswerActivity_ViewBinding(this, getWindow().getDecorView());

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // Missing or unparsable JSON yields no conversation, and the screen closes before any
        // presenter is created.
        conversationWrapper = GsonConverter.fromJson(extras.getString("data"), CombinedConversationWrapper.class);
        if (conversationWrapper == null) {
            finish();
            return;
        }
        presenter = new VoiceAnswerPresenter();
        // The channel name, the session key and the match id pass through unchecked; is_accepted
        // defaults to false, which leaves the call ringing.
        presenter.initCallData(conversationWrapper,
                extras.getString("channel_name"),
                extras.getString("channel_key"),
                extras.getBoolean("is_accepted", false),
                extras.getString("match_id"),
                this, this);
        presenter.onCreate();

        // The chat input and the in-call tools start hidden, and send stays disabled until
        // non-blank text is typed.
        mInputLayout.setVisibility(View.GONE);
        mToolView.setVisibility(View.GONE);
        mBtnChatMessage.setEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
            // The presenter's lifecycle hook runs before start, on every return to the foreground.
            presenter.start();
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            // The presenter stops before the Activity's own onStop runs.
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is set to null after onDestroy so that later callbacks and taps skip
            // it.
            presenter.onDestroy();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not end a call by accident; it minimizes instead.
        onSwitchMinClick();
    }

    /* ---------- ButterKnife handlers ---------- */

    void onMicrophoneClicked() {
        // The selected state means muted; the first tap mutes.
        microphoneMuted = !microphoneMuted;
        mMicroPhone.setSelected(microphoneMuted);
        if (presenter != null) {
            presenter.setMicrophoneMuted(microphoneMuted);
        }
    }

    void onLoudspeakerClicked() {
        // The speaker starts on, so the first tap turns it off and clears the selected state.
        speakerOn = !speakerOn;
        mLoudspeaker.setSelected(speakerOn);
        if (presenter != null) {
            presenter.setSpeakerphoneOn(speakerOn);
        }
    }

    void onSwitchMinClick() {
        // Shows the floating friend-call window, then moves the task back without finishing, so
        // onDestroy does not run.
        FloatVoiceHelper.getInstance().showFloat(FloatVoiceHelper.Type.FRIEND_CALL);
        moveTaskToBack(true);
    }

    boolean onEditImeOptionsClick(TextView textView, int actionId, KeyEvent event) {
        // Send and done both submit the text; any other action returns false and is handled
        // normally.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            sendInputMessage();
            return true;
        }
        return false;
    }

    void onInputFocusChanged(EditText editText, boolean hasFocus) {
        // The placeholder view is shown only while the input has focus.
        mInputTempView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    void onInputMessageChanged() {
        // Trimmed text decides the state, so input of only spaces leaves send disabled.
        mBtnChatMessage.setEnabled(!TextUtils.isEmpty(mEditChatMessage.getText().toString().trim()));
    }

    void onSendMessageBtnClicked(View view) {
        sendInputMessage();
    }

    void onExitBtnClicked() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    void onRejectBtnClicked() {
        if (presenter != null) {
            presenter.rejectCall(true);
        }
    }

    void onAcceptBtnClicked() {
        if (presenter != null) {
            presenter.startCall();
        }
    }

    void startChat(View view) {
        mInputLayout.setVisibility(View.VISIBLE);
        mEditChatMessage.requestFocus();
    }

    void onGiftClick(View view) {
        ActivityUtil.openStoreForPurchase(this, AppConstant.EnterSource.gift_send, StoreTip.common, true);
    }

    private void sendInputMessage() {
        String text = mEditChatMessage.getText().toString().trim();
        // Blank input is dropped and the field is left as it is.
        if (TextUtils.isEmpty(text) || presenter == null) {
            return;
        }
        presenter.sendGreetingMessage(text);
        mEditChatMessage.setText("");
        hideKeyboard();
    }

    private void hideKeyboard() {
        mEditChatMessage.clearFocus();
        // The keyboard is hidden using the edit box's window token after focus is cleared.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditChatMessage.getWindowToken(), 0);
        }
    }

    private void bindUser(@Nullable OldUser user, CombinedConversationWrapper conversation) {
        // The conversation's relation user comes first; the user's first name is the fallback;
        // with neither, the card keeps its old content.
        if (conversation != null && conversation.getRelationUser() != null) {
            mName.setText(conversation.getRelationUser().getAvailableName());
            Glide.with(this).load(conversation.getRelationUser().getMiniAvatar()).into(mAvatar);
        } else if (user != null) {
            mName.setText(user.getFirstName());
            Glide.with(this).load(user.getMiniAvatar()).into(mAvatar);
        }
    }

    /* ---------- VoiceAnswerContract.View ---------- */

    @Override
    public void showLoadingDialog() {
        mStatus.setText(R.string.prepare_call);
        mOptionView.setVisibility(View.GONE);
    }

    @Override
    public void dismissCallDialog() {
        mOptionView.setVisibility(View.GONE);
        mToolView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIncomingCall(OldUser user, CombinedConversationWrapper conversation) {
        // Only the conversation is used for the card. The status line then reads the name that
        // bindUser just wrote, so the order of these two lines matters.
        bindUser(null, conversation);
        mStatus.setText(ResourceUtil.getString(R.string.request_voice_call_description, mName.getText()));
        // Shows the option view and hides the in-call tools while the call rings.
        mOptionView.setVisibility(View.VISIBLE);
        mToolView.setVisibility(View.GONE);
    }

    @Override
    public void showCallerInfo(OldUser opponent, CombinedConversationWrapper conversation) {
        bindUser(opponent, conversation);
        if (opponent != null) {
            // Age and country are set only when an opponent is given.
            mAge.setText(String.valueOf(opponent.getAge()));
            mCountryDes.setText(opponent.getCountry());
        }
    }

    @Override
    public void showMatchInfo(CombinedConversationWrapper conversation, String userId, String name, String pic) {
        mName.setText(name);
        Glide.with(this).load(pic).into(mAvatar);
    }

    @Override
    public void showCallConnecting() {
        // Switches from ringing to the running call and starts the stopwatch.
        mOptionView.setVisibility(View.GONE);
        mToolView.setVisibility(View.VISIBLE);
        mStatus.setText("");
        mDuration.setVisibility(View.VISIBLE);
        mDuration.start();
    }

    @Override
    public void showCountdown(int counter) {
        // Shows the number as the status, for example 3 becomes "3".
        mStatus.setText(String.valueOf(counter));
    }

    @Override
    public void showCallStatus(CombinedConversationWrapper conversation, String name) {
        mStatus.setText(name);
    }

    @Override
    public void showGiftReceived(Gift gift, boolean isMine, OldUser user, CombinedConversationWrapper conversation) {
        if (gift != null) {
            mSendGiftSuccessView.showGift(gift, this);
        }
    }

    @Override
    public void showChatEnded() {
        // Stops the stopwatch and clears the visualizer before the screen closes.
        mDuration.stop();
        mVoiceBar.reset();
        finish();
    }

    @Override
    public void onNeedLogin() {
        // Opens login and closes this screen, which ends the presenter through onDestroy.
        ActivityUtil.openLogin(this);
        finish();
    }

    @Override
    public void showEmptyState() {
        mOptionView.setVisibility(View.GONE);
        mToolView.setVisibility(View.GONE);
    }

    @Override
    public void showStoreTip(StoreTip tip, AppConstant.EnterSource source) {
        ActivityUtil.openStoreForPurchase(this, source, tip, true);
    }

    @Override
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Empty or null text shows no toast.
            ToastUtils.showShort(text);
        }
    }

    @Override
    public void showUserProfile(OldUser oppUser, String action) {
        // Logs the action and closes the chat input.
        logger.debug("greeting sent: {}", action);
        mInputLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideChatInput() {
        hideKeyboard();
        mInputLayout.setVisibility(View.GONE);
    }
}
