/*
 * Defines both sides of the voice-answer screen's model-view-presenter pairing. View methods
 * render call states such as an incoming call, connecting, a countdown, received gifts and the
 * ended chat. Presenter methods take in match messages, chat sends, audio volume reports and the
 * call duration from the screen.
 */
package com.obtafen.android.app.mvp.voiceanswer;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;

import io.agora.rtc.IRtcEngineEventHandler;

public interface VoiceAnswerContract {

    /**
     * Tied to its Presenter through the BaseView type parameter.
     */
    interface View extends BaseView<Presenter> {

        void showLoadingDialog();

        void dismissCallDialog();

        void showIncomingCall(OldUser user, CombinedConversationWrapper conversation);

        void showCallerInfo(OldUser opponent, CombinedConversationWrapper conversation);

        void showMatchInfo(CombinedConversationWrapper conversation, String userId,
                           String name, String pic);

        void showCallConnecting();

        void showCountdown(int counter);

        void showCallStatus(CombinedConversationWrapper conversation, String name);

        void showGiftReceived(Gift gift, boolean isMine, OldUser user, CombinedConversationWrapper conversation);

        void showChatEnded();

        void onNeedLogin();

        void showEmptyState();

        void showStoreTip(StoreTip tip, AppConstant.EnterSource source);

        void showToast(String text);

        void showUserProfile(OldUser oppUser, String action);

        void hideChatInput();
    }

    interface Presenter extends BasePresenter {
        void handleMatchMessage(OldMatchMessage matchMessage);

        void handleMatchCancel(OldMatchMessage message);

        void sendChatMessage(CombinedConversationWrapper combineConv, String msgText, String action);

        /**
         * Takes the per-speaker volume array and the total volume reported by Agora's RTC engine
         * event handler.
         */
        void onAudioVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

        void setVoiceDuration(int duration);

        void stop();
    }

}
