/*
 * Wires the IM SDK's command and private-message listeners into TxImHelper when the single
 * instance is built. Converts between the SDK's V2TIMMessage and the app's OldConversationMessage.
 * sendMessage copies an outgoing message into a SendConversationMessageRequest and posts it to the
 * API with the current user's token. convertToMessage builds an OldConversationMessage from the
 * SDK message, then, when the JSON extension of its custom element parses, overwrites the ids,
 * conversation and sender from it. The listener getters hand out the objects made in the
 * constructor.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.ExtraMessage;
import com.obtafen.android.app.data.IMPrivateMessageExtra;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.request.SendConversationMessageRequest;
import com.obtafen.android.app.listener.HollaCommandConversationMessageCallback;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;
import com.obtafen.android.app.listener.IMPrivateMessageReceiveListener;
import com.obtafen.android.app.mvp.textmatch.listener.TextMatchCommandHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IMManageHelper {
    private final static Logger LOGGER = LoggerFactory.getLogger(IMManageHelper.class);

    /**
     * volatile lets the double-checked getInstance hand other threads a fully constructed helper.
     */
    private volatile static IMManageHelper instance = null;
    private final IMCommandMessageReceiveListener commandListener;
    private final IMPrivateMessageReceiveListener privateMessageListener;

    /**
     * Building the single instance registers the command listener with TxImHelper exactly once,
     * with the text-match command helper on it, and the private-message listener with it too.
     */
    private IMManageHelper() {
        commandListener = new IMCommandMessageReceiveListener();
        commandListener.setCallback(new HollaCommandConversationMessageCallback());
        TxImHelper.getInstance().addCommandListener(commandListener);
        commandListener.addListener(TextMatchCommandHelper.getInstance());
        privateMessageListener = new IMPrivateMessageReceiveListener();
        TxImHelper.getInstance().addPrivateListener(privateMessageListener);
    }

    public static IMManageHelper getInstance() {
        if (instance == null) {
            synchronized (IMManageHelper.class) {
                if (instance == null) {
                    instance = new IMManageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when either the conversation or the message is null; a non-empty s is sent as
     * the extra message's extras.
     */
    public void sendMessage(CombinedConversationWrapper conversation, OldConversationMessage message, String s) {
        if (conversation == null || message == null) {
            return;
        }
        SendConversationMessageRequest request = new SendConversationMessageRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken());
        request.setConvId(conversation.getConversation().getConvId());
        // Only text messages fill the request's plain message field; every type still sends its
        // body, type, key and creation time in the extra message.
        if (message.getMsgType() == OldConversationMessage.TYPE_TEXT) {
            request.setMessagae(message.getBody());
        }
        ExtraMessage extraMessage = new ExtraMessage();
        extraMessage.setContent(message.getBody());
        extraMessage.setType(message.getMsgType());
        extraMessage.setMessageId(message.getKey());
        extraMessage.setCreateAt(message.getCreateAt());
        if (!TextUtils.isEmpty(s)) {
            extraMessage.setExtras(s);
        }
        request.setExtraMessage(extraMessage);
        // Queued asynchronously with the client's ignore-response callback, so this method reports
        // neither success nor failure.
        ApiEndpointClient.getApiService().sendConversationMessage(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }

    public OldConversationMessage convertToMessage(V2TIMMessage message) {
        OldConversationMessage apiMessage = new OldConversationMessage();
        apiMessage.setKey(message.getMsgID());
        apiMessage.setCurrentUserId(CurrentUserHelper.getInstance().getCurrentUid());
        // Read status starts from the SDK flag and is forced to 1 below when the sender is the
        // current user.
        apiMessage.setReadStatus(message.isRead() ? 1:0);
        // The threshold is 10^12. A value below it is taken as seconds, so 5,000 becomes 5,000,000
        // ms, while values at or above it pass through unchanged.
        if (message.getTimestamp() < 1000000000000L) {
            // 避免IM服务器返回的消息发送时间是秒(since 1970)的情况.
            // 但是如果开发者在消息发送前主动设置 message.timestamp 为毫秒(since 1970)的话,此处也兼容
            apiMessage.setCreateAt(message.getTimestamp() * 1000);
        } else {
            // 毫秒(since 1970)
            apiMessage.setCreateAt(message.getTimestamp());
        }
        apiMessage.setMessageId(message.getMsgID());
        apiMessage.setIsPeerRead(message.isPeerRead());

        if (message.getCustomElem() != null) {

            if (message.getCustomElem().getData() != null) {
                // The bytes are decoded with the platform default charset.
                apiMessage.setBody(new String(message.getCustomElem().getData()));
            }
            byte[] extensionBytes = message.getCustomElem().getExtension();
            if (extensionBytes != null) {
                try {
                    String extension = new String(extensionBytes);
                    // When parsing succeeds, the extension's id replaces the SDK msgID as both key
                    // and messageId, and its convId, type and uid fill the conversation, session
                    // and sender fields.
                    IMPrivateMessageExtra extra =
                            GsonConverter.fromJson(extension, IMPrivateMessageExtra.class);
                    if (extra != null) {
                        apiMessage.setSession("/conversations/impl/" + extra.getConvId());
                        apiMessage.setConvId(extra.getConvId());
                        apiMessage.setMsgType(extra.getMsgType());
                        apiMessage.setImSendUid("" + extra.getUid());
                        apiMessage.setGlobal(extra.isGlobal());
                        apiMessage.setParameter(extra.getParameter());
                        apiMessage.setSenderUid(extra.getUid());
                        apiMessage.setMessageId(extra.getId());
                        apiMessage.setKey(extra.getId());
                        if (extra.getUid() == CurrentUserHelper.getInstance().getCurrentUid()) {
                            apiMessage.setReadStatus(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return apiMessage;
    }

    public IMCommandMessageReceiveListener getCommandListener() {
        return commandListener;
    }

    public IMPrivateMessageReceiveListener getPrivateMessageListener() {
        return privateMessageListener;
    }

    /**
     * The command listener also carries the channel events (match, call) to the listeners added
     * on it.
     */
    public IMCommandMessageReceiveListener getChannelEventManager() {
        return commandListener;
    }

    /**
     * Returns the same command listener as getCommandListener and getChannelEventManager.
     */
    public IMCommandMessageReceiveListener getVideoCallChannel() {
        return commandListener;
    }
}
