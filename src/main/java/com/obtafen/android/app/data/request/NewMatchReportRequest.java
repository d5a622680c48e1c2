/*
 * Report payload naming a target user, a reason with an optional free-text reason, a source, a
 * block flag and a list of chat messages. The target id is always held as a String, whichever
 * setter fills it.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.ChatContent;

import java.util.List;

public class NewMatchReportRequest extends BaseRequest {

    @SerializedName("target_uid")
    private String targetUid;

    @SerializedName("reason")
    private String reason;

    @SerializedName("add_block")
    private int addBlock;

    @SerializedName("source")
    private String source;

    @SerializedName("other_reason")
    private String otherReason;

    /**
     * Serialized as chat_msg; Gson writes each ChatContent by the rules for that type.
     */
    @SerializedName("chat_msg")
    private List<ChatContent> chatContent;

    public void setAddBlock(int addBlock) {
        this.addBlock = addBlock;
    }

    public void setChatContent(List<ChatContent> chatContent) {
        this.chatContent = chatContent;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Converts the numeric id so that both overloads produce the same JSON string; for example,
     * 123 becomes "123".
     */
    public void setTargetUid(long targetUid) {
        this.targetUid = String.valueOf(targetUid);
    }

    public void setTargetUid(String targetUid){
        this.targetUid = targetUid;
    }
}
