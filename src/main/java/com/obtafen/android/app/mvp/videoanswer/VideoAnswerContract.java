/*
 * Defines the view and presenter interfaces for the video-answer screen in a model-view-presenter
 * split. The presenter takes events from the Agora, IM match and conversation listeners, such as a
 * match starting, ending, being cancelled or timing out, remote users joining or going offline,
 * and conversation changes. It then drives the view, which renders loading and connecting states,
 * user cards, gifts, stickers, filters, dialogs and screenshots. The nested View interface shadows
 * android.view.View, so members that take a platform view spell out the full name.
 */
package com.obtafen.android.app.mvp.videoanswer;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.RelationUserWrapper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;
import common.faceu.data.response.FilterItemToService;

import java.util.List;

public interface VideoAnswerContract {
    /**
     * Extends BaseView typed on this contract's Presenter, which ties each view to the matching
     * presenter.
     */
    interface View extends BaseView<Presenter> {
        void onClosed();

        void onNeedLogin();

        void showLoading();

        void showConnecting();

        void showReconnecting();

        void showUserCard(CombinedConversationWrapper conversationWrapper, String from);

        void showMatchResult(boolean success, CombinedConversationWrapper matchConversationWrapper);

        void showToast(String text);

        void showMessage(String title, String message);

        void showStoreTip(StoreTip storeTip, AppConstant.EnterSource enterSource, int index, int giftFreeStickerCount, String form);

        void showRemoteVideoSize(int width, int height);

        void showGiftPanel();

        void showStoreDialog(StoreTip storeTip, AppConstant.EnterSource source);

        void showConversation(CombinedConversationWrapper conversationWrapper, String form, String sourceId);

        void hideControls();

        void showEnded();

        void showUserProfile(OldUser user, CombinedConversationWrapper conversationWrapper);

        /**
         * The first parameter is written as android.view.View because a bare View here names this
         * contract's interface.
         */
        void showRelationPopup(android.view.View view, OldUser user, RelationUserWrapper relationUserWrapper, AppConfigInformation configInformation, boolean canNext);

        void showPeerInfo(OldUser peer, String from);

        void showStickerEffect(EmojiSticker sticker, boolean isSelf);

        void showFilterConfig(List<AllFilterConfig> filterConfigList, OldUser matchUser, List<FilterItemToService> usingFilterList, boolean isCameraFront);

        void showChatInfo(CombinedConversationWrapper conversationWrapper, String from, String targetId, String id);

        void showGiftAnimation(Gift Gift, boolean isFromLocal, OldUser toUser, CombinedConversationWrapper conversationWrapper);

        void showConfigInfo(AppConfigInformation configInformation, OldUser matchUser);

        void showMatchUser(OldMatchUser matchUser);

        void showFollowState(OldUser user, CombinedConversationWrapper conversationWrapper);

        void showFilterList(List<FilterItem> filterList);

        void showFilterSelected(FilterItem filterItem);

        void showFilterPicker(List<AllFilterConfig> filterList, FilterItem filterItem, boolean isCameraFront);

        /**
         * VideoAnswerScreenshotRunnable calls this with the uid, path and time it stored when it
         * was built.
         */
        void onScreenshotTaken(int uid, String path, long time);

        void showNotice(String notice);

        void dismissDialog();

        void showRetry();
    }

    interface Presenter extends BasePresenter {
        /**
         * The view may come from AgoraEngineWorkerHelper.createRenderView for the same uid, as the
         * Agora listener does.
         */
        void setRemoteVideo(android.view.View view, int uid);

        void sendMessage(String content);

        void sendSticker(EmojiSticker sticker);

        /**
         * ImVideoAnswerChannelEventListener calls this and the other three match callbacks below
         * with the received message unchanged.
         */
        void onMatchEnded(OldMatchMessage matchMessage);

        /**
         * The Agora listener calls this with false and "agora" whenever a remote user goes
         * offline.
         */
        void leaveChannel(boolean sendLeave, String from);

        void onUserLeft();

        void nextMatch();

        void onMatchStarted(OldMatchMessage matchMessage);

        void onMatchTimeout(OldMatchMessage matchMessage);

        void onMatchCancelled(OldMatchMessage matchMessage);

        /**
         * The view parameter is this contract's View, not android.view.View, and is passed along
         * with the hosting BaseAgoraActivity.
         */
        void startVideoCall(CombinedConversationWrapper conversationWrapper, String from, String sourceId, boolean isPhoneSettingsOn, String userId, View view, BaseAgoraActivity activity);

        /**
         * The Agora listener calls this from onUserJoined2 with the uid that joined.
         */
        void removeRemoteUser(int uid);

        RelationUser getRelationUser();

        /**
         * VideoAnswerConversationMessageEventListener calls this with the wrapper, from and
         * sourceId last stored by its setConversationInfo, not with the wrapper that came with the
         * message event.
         */
        void onConversationChanged(CombinedConversationWrapper conversationWrapper, String form, String sourceId);

        void onPause();

        void setMicMuted(boolean muted, String form);

        void switchCamera();

        void onResume();

        boolean isPlaying();

        void loadFilters();

        void start();

        void reportUser(String targetId);

        void pauseCall();

        void release();

        void toggleCamera();

        void onRemoteUserInfo(String targetId);

        void hangUp();

        void showFilterConfigs();

        void loadFilterConfig();
    }
}
