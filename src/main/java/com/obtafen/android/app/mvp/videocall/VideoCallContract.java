/*
 * Declares the two sides of the video-call screen. View lists what the presenter can ask the
 * screen to display. Presenter lists what the screen, the engine listener and the message listener
 * can ask of the call logic. In this package, AgoraEngineEventListener calls onConnectionChanged,
 * onUserJoined and bindRemoteView. VideoCallConversationMessageEventListener calls
 * refreshConversation, and VideoCallScreenshotRunnable calls View.reportScreenshot.
 */
package com.obtafen.android.app.mvp.videocall;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;

import java.util.List;

public interface VideoCallContract {
    /**
     * Screen-side operations, each invoked by a Presenter implementation.
     */
    interface View extends BaseView<Presenter> {

        void onClosed();

        void showLoading();

        void showToast(String str);

        void showNetworkError();

        void showCallError();

        void onCallEnded();

        void onNeedLogin();

        /**
         * VideoCallScreenshotRunnable passes its stored timestamp field as the third argument,
         * which is declared here as otherUserId.
         */
        void reportScreenshot(int callType, String callId, long otherUserId);

        void showMatchInfo(CombinedConversationWrapper conversationWrapper, String conversationId, String matchId);

        void showEmojiMessage(String msgSlot);

        void showMatchPrompt(CombinedConversationWrapper conversationWrapper, String conversationId, String matchId, String msgSlot);

        void showSnackbar(String title, String msgSlot);

        void updateFollowState(boolean isLiked, CombinedConversationWrapper conversationWrapper);

        void showCoins(int coins);

        void showCallStarted();

        void showPriceUpdate(boolean isFree, String msgSlot);

        void showGiftAnimation(Gift gift, boolean isFree, OldUser user, CombinedConversationWrapper conversationWrapper);

        void showConversation(CombinedConversationWrapper conversationWrapper);

        /**
         * Takes price before currentGem, while PcCallStoreView.loadProducts takes currentGem
         * first, so check the order when forwarding.
         */
        void showStore(int price, int currentGem, AppConstant.EnterSource enterSource);

        void showMatchUser(OldMatchUser matchUser);

        void showCallRequest(GetOldOtherUserV3Response callRequest);

        void showUserProfile(OldUser user, String source);

        void updateSecureFlag(AppConfigInformation config, OldUser user);

        void showGreeting(CombinedConversationWrapper conversationWrapper, String message);

        /**
         * PcGirlRecommendView.setPcGirlRecommendList shows at most three of these and hides itself
         * when the list is empty.
         */
        void showRecommendations(List<GetOldOtherUserV3Response> recommendations);

        void showCallInfo(OldUser user, RelationUser relationUser, boolean isFree, boolean vipNoLeft, CombinedConversationWrapper conversationWrapper);

        void showAvatar();

        void showStoreTip(StoreTip storeTip, AppConstant.EnterSource enterSource, int price, int currentGem, String source);

        void showTip(StoreTip storeTip, AppConstant.EnterSource enterSource);

        void showPurchaseDialog();

        void showEmojiSticker(EmojiSticker emojiSticker, boolean isFree);

        void showConnecting();

        void applyFilters(List<FilterItem> filterItems);

        void showFilterConfig(List<AllFilterConfig> allFilterConfig, OldUser user, List<FilterItemToService> initAppliedMap, boolean isCallReadyForFilters);

        void applyFilter(List<AllFilterConfig> allFilterConfig, FilterItem filterItem, boolean isCallReadyForFilters);

        void showSelectedFilter(FilterItem filterItem);

        void hideFilterPanel();

        void showOverlay(android.view.View overlay, OldUser oldUser, AppConfigInformation appConfig, boolean isCallReadyForFilters);

        void showRechargePrompt();

        void showRecommendView();

        void onMoneyEnough();

        void showMatchTip();
    }


    /**
     * Call logic that the screen and the event listeners call into.
     */
    interface Presenter extends BasePresenter {

        void sendMatchMessage(OldMatchMessage matchMessage);

        void markMatchMessageRead(OldMatchMessage matchMessage);

        void retryMatchMessage(OldMatchMessage matchMessage);

        void sendEmojiSticker(EmojiSticker emojiSticker);

        void deleteMatchMessage(OldMatchMessage matchMessage);

        void setMuted(boolean mute);

        void handleError(String reason);

        /**
         * The conversation listener calls this with its own stored conversation, ids and match id,
         * not with the event's arguments.
         */
        void refreshConversation(CombinedConversationWrapper conversationWrapper, String conversationId, String matchId);

        void handleMatchMessage(OldMatchMessage matchMessage);

        void start();

        /**
         * AgoraEngineEventListener calls this through ThreadExecutor.runOnUiThread with a render
         * view made for uid, once the user's first remote video frame has been decoded.
         */
        void bindRemoteView(android.view.View remoteView, int uid);

        void onCallConnected();

        void onVideoPaused();

        void onResume();

        void onPause();

        void handleMessage(String message);

        void sendGiftMessage(String giftId);

        void onRecommendedUserClicked(GetOldOtherUserV3Response recommendation);

        void takeScreenshot();

        void onCoinsChanged(int coins);

        boolean isCallActive();

        /**
         * Takes both isCallReadyForFilters and isCallReadyForFilters1 as separate flags, next to
         * isFreeCall.
         */
        void startMatch(CombinedConversationWrapper conversationWrapper, OldMatchUser user, View view, BaseAgoraActivity baseAgoraActivity, boolean isCallReadyForFilters, boolean isFreeCall, boolean isCallReadyForFilters1);

        void onMatchMessageSent(OldMatchMessage matchMessage);

        void refreshCallState();

        void onCallReconnecting();

        boolean isInCall();

        void onCallTimeout();

        void onCallEnd();

        RelationUser getConversationUser();

        void prepareCall();

        /**
         * AgoraEngineEventListener reports every remote user going offline as (false, "agora").
         */
        void onConnectionChanged(boolean connected, String cause);

        void release();

        /**
         * Declared as long; the engine listener passes its int uid, which is widened.
         */
        void onUserJoined(long userId);

        void stop();

        void onViewReady();
    }
}
