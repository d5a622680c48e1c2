package com.obtafen.android.app.helper;

import android.util.Pair;

import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerHelper;

/**
 * Handles an emoji sticker fetch for a pending message. Both outcomes send the message with its
 * pair once; only success changes the body.
 */
class ConversationMessageHelper$19$2 implements EmojiStickerHelper.GetEmojiStickerCallback {
    final IncomingMessageHandler handler;
    final OldConversationMessage message;
    final Pair pair;

    ConversationMessageHelper$19$2(IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, Pair pair) {
        this.handler = handler;
        this.message = oldConversationMessage;
        this.pair = pair;
    }

    @Override
    public void onSuccess(EmojiSticker emojiSticker) {
        // The body becomes the sticker's current title in brackets. For example, title "Smile"
        // gives "[Smile]".
        StringBuilder s = new StringBuilder("[");
        s.append(emojiSticker.getCurrentTitle());
        s.append("]");
        String s1 = s.toString();
        this.message.setBody(s1);
        this.handler.sendPendingMessage(this.message, this.pair);
    }

    @Override
    public void onError(String msgError) {
        // When the fetch fails, the message is still sent, with its body unchanged.
        this.handler.sendPendingMessage(this.message, this.pair);
    }
}
