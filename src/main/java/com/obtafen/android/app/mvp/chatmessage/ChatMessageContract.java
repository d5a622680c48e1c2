/*
 * Defines the MVP contract for the chat message screen as a pair of interfaces. The View interface
 * covers rendering messages, gifts, relation state and input controls. The Presenter interface
 * covers the screen's actions, such as sending text, photos, gifts and stickers, paging history
 * and managing the relation. The presenter drives the view through these calls; for instance, the
 * message fetch callback calls setHistoryLoaded(true) on the view once messages arrive. Several
 * methods spell out android.view.View in full because the nested View interface hides the platform
 * class name inside this contract.
 */
package com.obtafen.android.app.mvp.chatmessage;

import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.MessagePhoto;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.request.SubmitAnswerRequest;
import com.obtafen.android.app.data.response.AddFriendInConversationResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;

import java.util.List;

/**
 * Contract for chat message page
 */
public interface ChatMessageContract {

    /**
     * Typed through BaseView with this contract's Presenter, tying each implementing screen to the
     * presenter interface below.
     */
    interface View extends BaseView<Presenter> {

        void showGiftList(List<Gift> giftList, Gift gift);

        void showGiftAnimation(Gift gift);

        void showMessages(List<OldConversationMessage> messages, boolean isLoadMore, boolean isNextPageLoadable,
                          OldUser selfUser, AppConfigInformation appConfigInformation);

        void appendMessages(List<OldConversationMessage> messages);

        void prependMessages(List<OldConversationMessage> messages);

        void addMessage(OldConversationMessage message);

        void updateMessageStatus(OldConversationMessage message, boolean refresh);

        void scrollToBottom();

        void setLoadingMore(boolean isLoadingMore);

        void updateLoadState(boolean isLoadFromEdge, boolean isNextPageLoadable);

        void showRetry();

        void setHistoryLoaded(boolean isLoaded);

        void scrollToPosition(int pos);

        void showUnreadCount(int count);

        void updateUnreadBadge(CombinedConversationWrapper conversationWrapper, int unreadCount);

        void showProgress();

        void hideProgress();

        void refreshMessageList();

        void updateFriendState(CombinedConversationWrapper conversationWrapper, boolean isFriend);

        /**
         * showUserDetails is overloaded. This form takes a conversation wrapper and a clearChat
         * flag, and the other takes app configuration and a user.
         */
        void showUserDetails(CombinedConversationWrapper conversationWrapper, boolean clearChat);

        void setBlockedState(boolean locked);

        void showConversationHeader(CombinedConversationWrapper conversationWrapper);

        void updateRelationState(CombinedConversationWrapper conversationWrapper, boolean isMatched);

        void onBackPressed();

        void finishPage();

        void setSendEnabled(boolean enable);

        void setInputEnabled(boolean enable);

        void clearInput();

        void hideKeyboard();

        boolean canGoBack();

        /**
         * The anchor is the platform android.view.View, written in full because the nested View
         * interface shadows that name here.
         */
        void showMessageMenu(android.view.View anchorView, List<OldConversationMessage> originMessageList, OldConversationMessage message);

        void showEmptyView();

        void hideEmptyView();

        void onNeedLogin();

        /**
         * Lets the presenter look up a view of the screen by resource id. The return type is the
         * platform View, not this contract's View.
         */
        android.view.View findViewById(int resId);

        void showToastRes(int toastResId);

        void showTipsDialog();

        void showStoreDialog(StoreTip storeTip, AppConstant.EnterSource enterSource);

        void showStoreTip(StoreTip storeTip, AppConstant.EnterSource source, int productId, int position, String productIds);

        void showRelationHint(CombinedConversationWrapper conversationWrapper);

        void showUserCard(OldUser user);

        void showUserProfile(CombinedConversationWrapper conversationWrapper);

        void showUserDetails(AppConfigInformation appConfigInformation, OldUser user);

        void showMatchInfo(CombinedConversationWrapper conversationWrapper, OldMatchUser matchUser,
                           AppConfigInformation appConfigInformation, OldUser user);

        void onUserUpdated(OldUser user);

        void showMessageDetail(OldConversationMessage message);

        void showNoNetwork();

        void showLoading();

        void dismissInputPanel();


        void onAddFriendResult(AddFriendInConversationResponse response);
    }

    /**
     * Adds the chat-specific operations below to whatever BasePresenter declares.
     */
    interface Presenter extends BasePresenter {
        /**
         * The parameter is nullable, so implementations must handle the case where no conversation
         * is given.
         */
        void onConversationChanged(@Nullable CombinedConversationWrapper conversationWrapper);

        void sendText(String text);

        void sendPhoto(MessagePhoto photo);

        void sendLink(String link);

        void refreshGiftList();

        void sendGift(Gift gift);

        void sendGiftMessage(Gift gift);

        void refreshConversation();

        void loadHistory();

        void loadMore();

        void setMuted(CombinedConversationWrapper conversationWrapper, boolean isMuted);

        /**
         * Also takes the platform View as its anchor, for the same name-shadowing reason as
         * showMessageMenu.
         */
        void onMessageLongClick(android.view.View anchor, OldConversationMessage message);

        void onMenuItem(int itemId);

        /**
         * Handles a single message; markMessagesRead takes a list, and both carry the sendReceipt
         * flag.
         */
        void markMessageRead(OldConversationMessage message, boolean sendReceipt);

        void setTyping(boolean isTyping);

        void blockUser();

        void reportUser();

        void onUnmatch();

        void sendSticker(OldConversationMessage originMessage, EmojiSticker sticker);

        void subscribeIm();

        void unsubscribeIm();

        void markMessagesRead(List<OldConversationMessage> messageList, boolean sendReceipt);

        void checkVipState();

        void loadUserInfo();

        void clickMsgGift(String giftId, boolean isClaimed);

        void sendMessage(String content, boolean firstFlag, String extra, boolean secondFlag);

        void sendEmoji(EmojiSticker sticker);

        void submitAnswer2(SubmitAnswerRequest request, OldConversationMessage message);

        void updateTimestamp(long createdAt);

        void checkRelation();

        /**
         * Takes the same wrapper type that getConversation2 returns.
         */
        void bindConversation(CombinedConversationWrapper conversationWrapper);

        void checkReward();

        void checkFreeGift();

        void refreshRewardState();

        void submitFeedback(HollaTeamFeedbackItem item,String recoverContent);

        CombinedConversationWrapper getConversation2();

        RelationUser getRelationUser2();

        void onResume();

        void showGiftPanel();

        void removeRelation();

        void checkCallFee();

    }
}
