/*
 * Gives every abstract method of ConversationMessageEventCallback a body that does nothing, so a
 * subclass overrides just the events it handles. Default methods of the interface are not repeated
 * here; subclasses inherit those empty bodies straight from the interface. The class is concrete
 * and keeps no state, so it can also serve directly as a listener that ignores every event.
 */
package com.obtafen.android.app.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;

// Empty implementations, so subclasses only override the callbacks they need.
public class ConversationMessageEventListenerAdapter implements
    ConversationMessageEventListener.ConversationMessageEventCallback {

  /**
   * Nothing to run, so an override need not call super.
   */
  @Override
  public void onTextMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onImageMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Each media type keeps its own no-op; overriding image handling leaves voice, video and the
   * rest silently ignored.
   */
  @Override
  public void onVoiceMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onVideoMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onStickerMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onGiftMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Gif and sticker stay no-ops unless overridden themselves; overriding onImageMessageReceived
   * does not reach them.
   */
  @Override
  public void onGifMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onSystemMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onMatchMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * A subclass that overrides only onMatchMessageReceived silently drops unmatch events here,
   * which can leave its match state stale.
   */
  @Override
  public void onUnmatchMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onFriendRequestMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onFriendAcceptMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * The six call callbacks below are independent no-ops, so a subclass that follows a call's
   * progress must override each step it relies on; any it skips simply drops that event.
   */
  @Override
  public void onCallRequestMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onCallAcceptMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onCallRejectMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onCallCancelMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onCallEndMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onMissedCallMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Read, recalled and deleted also do nothing here, so a subclass that keeps its own copies of
   * messages must override them to stay in step.
   */
  @Override
  public void onMessageRead(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onMessageRecalled(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onMessageDeleted(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Typing stays a no-op even when every content callback is overridden.
   */
  @Override
  public void onTypingMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onLikeMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Super like stays a no-op even when onLikeMessageReceived is overridden.
   */
  @Override
  public void onSuperLikeMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onTranslationMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onReportMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onBlockMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Block and unblock are separate no-ops; override both when tracking block state, or unblocks
   * are lost.
   */
  @Override
  public void onUnblockMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onLinkMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onLocationMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  @Override
  public void onCardMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Notice and tip are independent of onSystemMessageReceived, so overriding system handling does
   * not cover them.
   */
  @Override
  public void onNoticeMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }

  /**
   * Last abstract callback; when the interface gains another abstract method, an empty body must
   * be added here too, or this class stops compiling and its subclasses with it.
   */
  @Override
  public void onTipMessageReceived(OldConversationMessage oldConversationMessage,
      CombinedConversationWrapper combinedConversationWrapper) {

  }
}
