/*
 * Screen for an outgoing voice call to a friend: it reads the conversation and the channel extras,
 * creates a VoiceCallPresenter with the channel name and key, and draws the states the presenter
 * reports through the VoiceCallContract.View callbacks. The friend's card is filled from the
 * conversation at creation, so it shows while the call rings, and the tools appear once
 * hideLoading reports the call running. Lifecycle calls are passed to the presenter in Android
 * order, and every handler checks for a presenter, so taps after onDestroy or an early finish do
 * nothing.
 */
package com.obtafen.android.app.mvp.voicecall;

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
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.view.StopWatchView;
import com.obtafen.android.app.widget.voicematch.CircleBarVisualizer;

import butterknife.Unbinder;
import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Outgoing voice call to a friend: shows the friend's card while it rings, then the running call
 * with mic, speaker, minimize, text chat and gifts. The presenter does the call.
 *
 * Extras: "data" the conversation as JSON, "channel_name" and "channel_key" (the call's channel
 * and its session).
 */
public class VoiceCallActivity extends BaseAgoraActivity implements VoiceCallContract.View {

    private static final Logger logger = LoggerFactory.getLogger(VoiceCallActivity.class);

    CircleImageView mAvatar;
    TextView mName;
    TextView mAge;
    ImageView mLgbtq;
    ImageView mCountryFlag;
    TextView mCountryDes;
    TextView mStatus;
    View mToolView;
    View mRightToolView;
    ImageView mMicroPhone;
    ImageView mLoudspeaker;
    StopWatchView mDuration;
    CircleBarVisualizer mVoiceBar;
    ImageView mClose;
    ImageView mSwitchMin;
    LinearLayout mTouchableView;
    LinearLayout mInputLayout;
    EditText mEditChatMessage;
    ImageButton mBtnChatMessage;
    View mUserInfoView;
    GiftDisplayView mSendGiftSuccessView;
    RecyclerView mChatMessagesView;
    View mInputTempView;
    View mChatMessageHeightView;

    private VoiceCallPresenter presenter;
    private Unbinder unbinder;
    private CombinedConversationWrapper conversationWrapper;
    private boolean microphoneMuted;
    private boolean speakerOn = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_voice_call);
        unbinder = new VoiceCallActivity_ViewBinding(this, getWindow().getDecorView());

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // Missing or unparsable JSON closes the screen before a presenter exists.
        conversationWrapper = GsonConverter.fromJson(extras.getString("data"), CombinedConversationWrapper.class);
        if (conversationWrapper == null) {
            finish();
            return;
        }
        presenter = new VoiceCallPresenter(extras.getString("channel_name"), extras.getString("channel_key"));
        // The conversation and the view are handed over before the presenter's onCreate runs.
        presenter.startChat(conversationWrapper, this, this);
        presenter.onCreate();

        bindPeer();
        // Brings the speaker icon in line with speakerOn, which starts true.
        mLoudspeaker.setSelected(speakerOn);
        mInputLayout.setVisibility(View.GONE);
        mToolView.setVisibility(View.GONE);
        // Both tool groups stay hidden until hideLoading reports the call running.
        mRightToolView.setVisibility(View.GONE);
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
            presenter.setLoudspeakerOn(speakerOn);
        }
    }

    void onCloseBtnClicked() {
        // The close button and the exit button both end the chat through the presenter.
        if (presenter != null) {
            presenter.endChat();
        }
    }

    void onSwitchMinClick() {
        if (presenter != null) {
            // The presenter is told about minimizing before the task moves back; the Activity is
            // not finished.
            presenter.setSwitchMin(true);
        }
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
            presenter.endChat();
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
        if (TextUtils.isEmpty(text) || presenter == null) {
            return;
        }
        // The message goes to the stored conversation, with an empty string as the third argument.
        presenter.sendMessage(conversationWrapper, text, "");
        mEditChatMessage.setText("");
        hideKeyboard();
    }

    private void hideKeyboard() {
        mEditChatMessage.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditChatMessage.getWindowToken(), 0);
        }
    }

    private void bindPeer() {
        // Without a relation user, the card keeps whatever it showed before.
        if (conversationWrapper.getRelationUser() == null) {
            return;
        }
        mName.setText(conversationWrapper.getRelationUser().getAvailableName());
        Glide.with(this).load(conversationWrapper.getRelationUser().getMiniAvatar()).into(mAvatar);
    }

    /* ---------- VoiceCallContract.View ---------- */

    @Override
    public void showMatchFound(OldUser peer, CombinedConversationWrapper conversation) {
        // The peer argument is not read; the card is redrawn from the stored conversation.
        bindPeer();
    }

    @Override
    public void showPeerStatus(OldUser olduser, String status) {
        mStatus.setText(status);
    }

    @Override
    public void showStoreTip(StoreTip tip, AppConstant.EnterSource enterSource) {
        ActivityUtil.openStoreForPurchase(this, enterSource, tip, true);
    }

    @Override
    public void appendChatMessage(CombinedConversationWrapper conversation, String message) {
        logger.debug("message sent in voice call");
        // After a message is sent, the chat input closes.
        mInputLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage);
        }
    }

    @Override
    public void dismissDialog() {
        hideKeyboard();
        mInputLayout.setVisibility(View.GONE);
    }

    @Override
    public void showChatMessage(CombinedConversationWrapper conversation, String messageId, String text, String status) {
        // The chat text takes over the status line; the message id and status are not shown.
        mStatus.setText(text);
    }

    @Override
    public void showConnecting() {
        mStatus.setText(R.string.prepare_call);
        mToolView.setVisibility(View.GONE);
        mRightToolView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        mStatus.setText("");
        // Loading is over: the tools appear and the stopwatch starts.
        mToolView.setVisibility(View.VISIBLE);
        mRightToolView.setVisibility(View.VISIBLE);
        mDuration.setVisibility(View.VISIBLE);
        mDuration.start();
    }

    @Override
    public void showCountdown(int countdown) {
        // Only shows the visualizer; the countdown value is not displayed.
        mVoiceBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReconnecting() {
        mStatus.setText(R.string.prepare_call);
    }

    @Override
    public void hideControls() {
        mToolView.setVisibility(View.GONE);
        mRightToolView.setVisibility(View.GONE);
    }

    @Override
    public void showGiftReceived(Gift gift, boolean isMe, OldUser olduser, CombinedConversationWrapper conversation) {
        if (gift != null) {
            mSendGiftSuccessView.showGift(gift, this);
        }
    }

    @Override
    public void finishCall() {
        // Stops the stopwatch and clears the visualizer before the screen closes.
        mDuration.stop();
        mVoiceBar.reset();
        finish();
    }

    @Override
    public void showUserProfile(OldUser peer, CombinedConversationWrapper conversation) {
        mUserInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNeedLogin() {
        // Opens login and closes this screen, which ends the presenter through onDestroy.
        ActivityUtil.openLogin(this);
        finish();
    }
}
