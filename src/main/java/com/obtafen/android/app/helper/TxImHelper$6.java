package com.obtafen.android.app.helper;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * Send callback that only logs. receiverUid appears in error logs to match a failed send to its
 * recipient, and logs null unless it is set first.
 */
class TxImHelper$6 implements V2TIMSendCallback<V2TIMMessage> {
    String receiverUid;

    @Override
    public void onSuccess(V2TIMMessage v2TIMMessage) {
        TxImHelper.logger.debug("TxImMessage sendC2CTextMessage onSuccess() v2TIMMessage : {}", v2TIMMessage.getCustomElem());
    }

    @Override
    public void onError(int code, String desc) {
        TxImHelper.logger.debug("TxImMessage sendC2CTextMessage onError() code : {}  desc : {}  receiverUid:{}", code, desc, receiverUid);
    }

    @Override
    public void onProgress(int progress) {
        TxImHelper.logger.debug("TxImMessage sendC2CTextMessage onProgress() progress : {}", progress);
    }
}
