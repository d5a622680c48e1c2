package com.obtafen.android.app.listener;

import android.text.TextUtils;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.helper.IMManageHelper;
import com.obtafen.android.app.util.GsonConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A command that carries a conversation message (it names a conversation and a message type) goes
 * on to the private-message listener, as if it had come as a message; other commands are left to
 * the match listeners.
 */
public class HollaCommandConversationMessageCallback implements IMCommandMessageReceiveListener.CommandCallback {
    private static final Logger logger = LoggerFactory.getLogger(HollaCommandConversationMessageCallback.class);

    @Override
    public void onCommandReceived(String data, String source) {
        OldConversationMessage message;
        try {
            message = GsonConverter.fromJson(data, OldConversationMessage.class);
        } catch (Exception e) {
            logger.warn("command {} is no conversation message: {}", source, e.toString());
            return;
        }
        if (message == null || message.getMsgType() == 0 || TextUtils.isEmpty(message.getConvId())) {
            return;
        }
        IMManageHelper.getInstance().getPrivateMessageListener().onMessageReceived(message, true);
    }
}
