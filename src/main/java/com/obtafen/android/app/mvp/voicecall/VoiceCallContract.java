/*
 * Declares the two sides of the voice call screen. Presenter takes call-control requests from the
 * screen: accepting or rejecting a match, starting and ending chat, sending messages, setting
 * audio routing and call stage, and handling volume reports. View takes display updates back from
 * the presenter. Each View is tied to its Presenter through BaseView's type parameter.
 */
package com.obtafen.android.app.mvp.voicecall;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Contract between the voice call view and its presenter.
 */

public interface VoiceCallContract {

    /**
     * Presenter methods are the calls the screen makes into call logic.
     */
    interface Presenter extends BasePresenter {
        void handleServerEvent(String event);

        void acceptMatch(OldMatchMessage message);

        void rejectMatch(OldMatchMessage message);

        void startChat(CombinedConversationWrapper conversation, View chatView, BaseAgoraActivity callback);

        void endChat();

        void sendMessage(CombinedConversationWrapper conversation, String text, String keyword);

        void setSwitchMin(boolean isMin);

        void setLoudspeakerOn(boolean on);

        void setMicrophoneMuted(boolean mute);

        void handleMatchMessage(OldMatchMessage message);

        void setCallStage(int stage);

        void start();

        void stopCall();

        /**
         * Receives the per-speaker volume entries and the total volume as typed by the Agora RTC
         * engine's event handler.
         */
        void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
    }

    /**
     * View methods are the presenter's way of changing what the screen shows, such as match,
     * status, chat, gift and connection states.
     */
    interface View extends BaseView<Presenter> {
        void showMatchFound(OldUser peer, CombinedConversationWrapper conversation);

        void showPeerStatus(OldUser olduser, String status);

        void showStoreTip(StoreTip tip, AppConstant.EnterSource enterSource);

        void appendChatMessage(CombinedConversationWrapper conversation, String message);

        void showError(String errorMessage);

        void dismissDialog();

        void showChatMessage(CombinedConversationWrapper conversation, String messageId, String text, String status);

        void showConnecting();

        void hideLoading();

        void showCountdown(int countdown);

        void showReconnecting();

        void hideControls();

        void showGiftReceived(Gift gift, boolean isMe, OldUser olduser, CombinedConversationWrapper conversation);

        void finishCall();

        void showUserProfile(OldUser peer, CombinedConversationWrapper conversation);

        void onNeedLogin();
    }
}
