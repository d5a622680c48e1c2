/*
 * Adapts emoji panel events for the chat screen. Closing the panel clears the chat view's blocked
 * state, and picking a sticker hands it to the chat presenter to send. Both targets come from the
 * constructor.
 */
package com.obtafen.android.app.mvp.emojisticker;

import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;

public class EmojiStickerViewListener implements EmojiStickerView.Listener {


    private ChatMessageContract.Presenter presenter;
    private ChatMessageContract.View view;

    public EmojiStickerViewListener(ChatMessageContract.Presenter presenter,ChatMessageContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void hideEmojiPanel() {
        view.setBlockedState(false);
    }

    @Override
    public void onEmojiSelected(EmojiSticker emojiSticker) {
        presenter.sendEmoji(emojiSticker);
    }

}
