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
    final IncomingMessageHandler this$1;
    final OldConversationMessage val$message;
    final Pair val$pair;

    ConversationMessageHelper$19$2(IncomingMessageHandler conversationMessageHelper$19, OldConversationMessage oldConversationMessage, Pair pair) {
        this.this$1 = conversationMessageHelper$19;
        this.val$message = oldConversationMessage;
        this.val$pair = pair;
    }

    @Override
    public void onSuccess(EmojiSticker emojiSticker) {
        // The body becomes the sticker's current title in brackets. For example, title "Smile"
        // gives "[Smile]".
        StringBuilder s = new StringBuilder("[");
        s.append(emojiSticker.getCurrentTitle());
        s.append("]");
        String s1 = s.toString();
        this.val$message.setBody(s1);
        this.this$1.sendPendingMessage(this.val$message, this.val$pair);
    }

    @Override
    public void onError(String msgError) {
        // When the fetch fails, the message is still sent, with its body unchanged.
        this.this$1.sendPendingMessage(this.val$message, this.val$pair);
    }
}
