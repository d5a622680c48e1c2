/*
 * Declares the callback interface through which conversation message events reach listeners; every
 * method takes the message and a CombinedConversationWrapper. The methods fall into two groups:
 * abstract ones that each direct implementer must define, and default ones with empty bodies that
 * a listener overrides only when it needs them. The outer class adds nothing beyond a logger, so
 * the nested interface is the working contract.
 */
package com.obtafen.android.app.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationMessageEventListener {
    private static final Logger logger = LoggerFactory.getLogger(ConversationMessageEventListener.class);

    /**
     * All callbacks share the same two-argument shape, so a listener can forward several events to
     * one common private handler when their handling is the same.
     */
    public interface ConversationMessageEventCallback {
        /**
         * Each kind of content has its own abstract method rather than one shared entry point, so
         * a listener that must see all incoming content has to act in each of them.
         */
        void onTextMessageReceived(OldConversationMessage oldConversationMessage,
                             CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Image, voice and video each need their own handling here, even when a listener treats
         * every media type alike.
         */
        void onImageMessageReceived(OldConversationMessage oldConversationMessage,
                             CombinedConversationWrapper combinedConversationWrapper);
        void onVoiceMessageReceived(OldConversationMessage oldConversationMessage,
                             CombinedConversationWrapper combinedConversationWrapper);
        void onVideoMessageReceived(OldConversationMessage oldConversationMessage,
                             CombinedConversationWrapper combinedConversationWrapper);
        void onStickerMessageReceived(OldConversationMessage oldConversationMessage,
                             CombinedConversationWrapper combinedConversationWrapper);
        void onGiftMessageReceived(OldConversationMessage oldConversationMessage,
                             CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Gif is separate from both image and sticker; handling images alone does not catch gif
         * events.
         */
        void onGifMessageReceived(OldConversationMessage oldConversationMessage,
                             CombinedConversationWrapper combinedConversationWrapper);
        /**
         * System messages come through their own method, apart from notice and tip further down.
         */
        void onSystemMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Match and unmatch are separate methods; state kept from one of them only stays
         * consistent if the other is handled too.
         */
        void onMatchMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onUnmatchMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Friend request and friend accept are likewise two independent events.
         */
        void onFriendRequestMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onFriendAcceptMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * The call events are six separate methods, request through missed, so code that follows a
         * call's progress must implement every step it depends on.
         */
        void onCallRequestMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onCallAcceptMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onCallRejectMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onCallCancelMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onCallEndMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onMissedCallMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Read, recalled and deleted take the same message-and-wrapper pair as the arrival events,
         * so a listener tells them apart only by which method ran.
         */
        void onMessageRead(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onMessageRecalled(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onMessageDeleted(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onTypingMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Like and super like are separate; overriding one leaves the other with whatever body the
         * implementer gives it.
         */
        void onLikeMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onSuperLikeMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Translation, report, block and unblock are, like everything above, mandatory for any
         * class that implements the interface directly.
         */
        void onTranslationMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onReportMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Block and unblock form another pair that should be handled together when a listener
         * keeps block state.
         */
        void onBlockMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onUnblockMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Link, location and card each have their own method as well; none of them falls back to
         * the text callback.
         */
        void onLinkMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onLocationMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        void onCardMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Notice and tip are separate from system messages above, so a listener that shows all
         * three needs all three methods.
         */
        void onNoticeMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);
        /**
         * Last abstract method: adding another abstract one here breaks every direct implementer,
         * ConversationMessageEventListenerAdapter included, until each defines it; new events fit
         * better as defaults below.
         */
        void onTipMessageReceived(OldConversationMessage oldConversationMessage,
                                  CombinedConversationWrapper combinedConversationWrapper);

        /*
         * The events below are raised by ConversationMessageHelper and its dispatch pieces under
         * these names; they do nothing unless a listener overrides them, so a class that
         * implements this interface directly need not define them.
         */
        default void onMessageReceived(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        /**
         * Defaults run nothing, so calling super from an override adds no behaviour, and there is
         * no shared fallback for events a listener leaves alone.
         */
        default void onMessageSent(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMatchPlusMessage(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onHighTierMessageEventSuffix(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        /**
         * Distinct from onVideoMessageReceived and onVoiceMessageReceived above; overriding one
         * pair does not cover the other.
         */
        default void onVideoCallMessage(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onVoiceCallMessage(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        /**
         * Each of these letter-suffixed hooks is a separate method with its own empty body, so a
         * listener must override every one it wants to observe.
         */
        default void onMessageEventB(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventC(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventE(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventG(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerA(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerB(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        /**
         * Like every default here, these two are optional, so existing listeners compile unchanged
         * and drop these events unless they override them.
         */
        default void onGenderVerifyMessageReceived(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onRewardMessageReceived(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerF(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerH(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerI(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerK(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerO(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerP(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerT(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerU(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        default void onMessageEventLowerX(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
        /**
         * Last default; because ConversationMessageEventListenerAdapter does not override any
         * defaults, its subclasses get these empty bodies straight from this interface.
         */
        default void onMessageEventLowerY(OldConversationMessage oldConversationMessage,
                CombinedConversationWrapper combinedConversationWrapper) {
        }
    }
}
