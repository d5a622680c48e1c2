/*
 * Pages a user's one-to-one message history from the IM cloud, older than an anchor message, and
 * converts each SDK message to an OldConversationMessage through IMManageHelper. The query start
 * is the anchor's time in seconds, or 0 without an anchor, and the anchor itself is dropped from
 * the result by message id. queryHistoryMessages works from a conversation: it also filters out
 * invalid messages and passes each kept one to the private message listener before returning it.
 * queryHistoryMessagesById works from a bare id and uses HistoryMessagesCallback, which skips
 * those two steps. Results and errors arrive through TencentMessageCallback, and the helper keeps
 * no state between calls.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;
import android.util.Log;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.util.ListUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class TxMessageHelper {


    /**
     * The lazy holder builds the single instance the first time this is called.
     */
    public static TxMessageHelper getInstance() {
        return TxMessageHelperHolder.instance;
    }

    private static class TxMessageHelperHolder {
        private static final TxMessageHelper instance = new TxMessageHelper();
    }

    /**
     * The result is asynchronous. Input errors are reported with code -1 straight away on the
     * caller's thread, while SDK results come back later on the SDK callback.
     */
    public void queryHistoryMessages(
            CombinedConversationWrapper conv,
            OldConversationMessage anchorMessage,
            int count,
            TencentMessageCallback callback) {
        // A null conversation is reported before any SDK call, so the callback fires exactly once
        // on each path.
        if (conv == null) {
            callback.onError(-1, "conv is null");
            return;
        }
        String id = conv.getMbxUid();
        // count goes to the SDK unchanged. No range check is done here.
        int msgCount = count;
        if (TextUtils.isEmpty(id)) {
            callback.onError(-1, "mbxUid is null");
            Log.e("TxImMessage", "腾讯云消息查询失败 failure, code:" + -1 + ", desc: mbxUid is null");
            return;
        }
        long timestamp;
        if (anchorMessage == null) {
            timestamp = 0;
        } else {
            // The anchor time in milliseconds cut to whole seconds, e.g. 1700000000123 gives
            // 1700000000. A null anchor sends 0.
            timestamp = anchorMessage.getTime() / 1000;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Asks the server, not the local store, for messages older than the start time.
        option.setGetType(
                V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        );
        option.setCount(msgCount);
        option.setUserID(id);
        option.setGetTimeBegin(timestamp);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {

            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                Log.e("TxImMessage", "查询腾讯云远端消息 onSuccess: " + v2TIMMessages.size());
                List<OldConversationMessage> convertMessages = new ArrayList<>();
                if (!ListUtil.isEmpty(v2TIMMessages)) {
                    for (V2TIMMessage item : v2TIMMessages) {
                        // Null items and messages without an id are skipped before conversion, so
                        // convertToMessage never sees them.
                        if (item == null) continue;
                        if (item.getMsgID() == null) continue;
                        OldConversationMessage response = IMManageHelper.getInstance().convertToMessage(item);
                        // Drops the anchor if the server returns it, matching by message id. A
                        // null anchor id turns this check off.
                        if (anchorMessage != null && anchorMessage.getMessageId() != null && anchorMessage.getMessageId().equals(response.getMessageId())) {
                            // ignore anchor message
                            continue;
                        }
                        // skip invalid messages
                        if (response.isInvalidMessage()) continue;
                        // Dispatch happens for each kept message, in server order, before it is
                        // added to the list that reaches the callback.
                        IMManageHelper.getInstance().getPrivateMessageListener().dispatchMessage(response, conv, false);
                        response.setLoadFromStart(false);
                        convertMessages.add(response);
                    }
                }
                // The callback always receives a list, which is empty when the server returned
                // nothing or everything was filtered out.
                callback.onSuccess(convertMessages);

            }

            @Override
            public void onError(int code, String desc) {
                Log.e("TxImMessage", "腾讯云消息查询失败 failure, code:" + code + ", desc:" + desc);
                // SDK error codes and text are passed through unchanged.
                callback.onError(code, desc);
            }

        });
    }


    /**
     * Pages cloud history of the user id older than the anchor message, with no conversation:
     * messages are converted and returned as they are, without the invalid-message filter and
     * without passing the private message listener.
     */
    public void queryHistoryMessagesById(
            String id,
            OldConversationMessage anchorMessage,
            int count,
            TencentMessageCallback callback) {
        // An empty id is reported with code -1, as in queryHistoryMessages, but without the error
        // log line.
        if (TextUtils.isEmpty(id)) {
            callback.onError(-1, "mbxUid is null");
            return;
        }
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(count);
        option.setUserID(id);
        // The same seconds cut as queryHistoryMessages: an anchor time of 1700000000123 ms gives
        // 1700000000, and a null anchor gives 0.
        option.setGetTimeBegin(anchorMessage == null ? 0 : anchorMessage.getTime() / 1000);
        // Both fields must be set before the request is sent, because the SDK may call back at any
        // time afterwards.
        HistoryMessagesCallback historyCallback = new HistoryMessagesCallback();
        historyCallback.anchorMessage = anchorMessage;
        historyCallback.callback = callback;
        V2TIMManager.getMessageManager().getHistoryMessageList(option, historyCallback);
    }

    /**
     * Receives one result per query: either onError or onSuccess with the converted messages.
     */
    public interface  TencentMessageCallback {
        void onError(int code, String desc);
        void onSuccess(List<OldConversationMessage> messages);
    }

    /**
     * Static nested, so it holds no reference to the helper. It carries the anchor and the
     * caller's callback in plain fields.
     */
    private static class HistoryMessagesCallback implements V2TIMValueCallback<List<V2TIMMessage>> {
        OldConversationMessage anchorMessage;
        TxMessageHelper.TencentMessageCallback callback;

        @Override
        public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
            Log.e("TxImMessage", "查询腾讯云远端消息 onSuccess: " + v2TIMMessages.size());
            List<OldConversationMessage> convertMessages = new ArrayList<>();
            if (!ListUtil.isEmpty(v2TIMMessages)) {
                for (V2TIMMessage item : v2TIMMessages) {
                    if (item == null) {
                        continue;
                    }
                    if (item.getMsgID() == null) {
                        continue;
                    }
                    OldConversationMessage response = IMManageHelper.getInstance().convertToMessage(item);
                    // Only the anchor is removed. Messages flagged as invalid stay in the result
                    // here.
                    if (this.anchorMessage != null && this.anchorMessage.getMessageId() != null && this.anchorMessage.getMessageId().equals(response.getMessageId())) {
                        continue;
                    } else {
                        response.setLoadFromStart(false);
                        convertMessages.add(response);
                    }
                }
            }
            // Always called with a list, which may be empty.
            callback.onSuccess(convertMessages);
        }

        @Override
        public void onError(int code, String desc) {
            Log.e("TxImMessage", "腾讯云消息查询失败 failure, code:" + code + ", desc:" + desc);
            callback.onError(code, desc);
        }
    }
}
