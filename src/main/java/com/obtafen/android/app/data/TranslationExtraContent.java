/*
 * Bundles sender uid, receiver uid and conversation id for Gson under snake_case keys; it has only
 * a constructor and no getters, so its values are read only through the JSON it produces.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TranslationExtraContent {

    @SerializedName("sender_uid")
    private long senderUid;

    @SerializedName("receiver_uid")
    private long receiverUid;

    @SerializedName("conv_id")
    private String convId;

    public TranslationExtraContent(long senderUid, long receiverUid, String convId) {
        this.senderUid = senderUid;
        this.receiverUid = receiverUid;
        this.convId = convId;
    }
}
