/*
 * Payload for sending a message: the text, a target user id, a target type, an unread count and an
 * extra object. These fields carry no SerializedName, so Gson uses the Java field names, such as
 * target_uid and message_unread, as JSON keys.
 */
package com.obtafen.android.app.data.request;

import com.obtafen.android.app.data.IMPrivateMessageExtra;

public class NewMessageSendRequest extends BaseRequest {

    private String text;
    private String target_uid;
    private int target_type;

    public IMPrivateMessageExtra getExtra() {
        return extra;
    }

    public void setExtra(IMPrivateMessageExtra extra) {
        this.extra = extra;
    }

    private int message_unread;
    private IMPrivateMessageExtra extra;

    public String getText() {
        // Returns an empty string while text is still null, so callers never see null, though the
        // field itself stays null until setText runs.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        // Stores null as an empty string; setTarget_uid below does the same.
        this.text = text == null ? "" : text;
    }

    public String getTarget_uid() {
        return target_uid == null ? "" : target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid == null ? "" : target_uid;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public int getMessage_unread() {
        return message_unread;
    }

    public void setMessage_unread(int message_unread) {
        this.message_unread = message_unread;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset text appears here as null. target_uid is labelled
        // target_id, but only in this output.
        return "NewMessageSendRequest{" +
                "text='" + text + '\'' +
                ", target_id='" + target_uid + '\'' +
                ", target_type=" + target_type +
                ", message_unread=" + message_unread +
                ", extra=" + extra +
                '}';
    }
}
