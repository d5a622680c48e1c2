/*
 * Holds the chat presenter and view and lazily creates one ConversationOptionDialog that is shared
 * by every caller of its getter.
 */
package com.obtafen.android.app.mvp.chat.helper;

import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.mvp.chat.dialog.ConversationOptionDialog;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatDialogHelper {
    private ChatContract.Presenter presenter;
    private ChatContract.View view;

    private List<BaseDialog> baseDialogs = new ArrayList<>();
    private ConversationOptionDialog conversationOptionDialog;

    public ChatDialogHelper(ChatContract.Presenter presenter, ChatContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Creates the dialog on the first call and returns that same instance afterwards, so a
     * listener or wrapper set on it earlier stays in place.
     */
    public ConversationOptionDialog getConversationOptionDialog() {
        if (conversationOptionDialog == null) {
            conversationOptionDialog = new ConversationOptionDialog();
        }
        return conversationOptionDialog;
    }
}
