package com.obtafen.android.app.helper;

import android.util.Log;

import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.util.ListUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * History callback that converts and returns messages by id, skipping the anchor. It neither
 * filters invalid messages nor dispatches to the private listener. Both fields must be assigned
 * before the SDK calls it.
 */
class TxMessageHelper$1 implements V2TIMValueCallback<List<V2TIMMessage>> {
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
                // The anchor may be returned by a second-granularity query, so it is dropped by
                // message id.
                if (this.anchorMessage != null && this.anchorMessage.getMessageId() != null && this.anchorMessage.getMessageId().equals(response.getMessageId())) {
                    continue;
                } else {
                    response.setLoadFromStart(false);
                    convertMessages.add(response);
                }
            }
        }
        callback.onSuccess(convertMessages);
    }

    @Override
    public void onError(int code, String desc) {
        Log.e("TxImMessage", "腾讯云消息查询失败 failure, code:" + code + ", desc:" + desc);
        callback.onError(code, desc);
    }
}
