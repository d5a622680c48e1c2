/*
 * A chat message record that is stored as a database row, passed between Android components as a
 * Parcel, and sorted in memory. Persistent fields are set by the long constructor or by setters.
 * Of the fields marked transient, only translateText travels in the Parcel. The type checks
 * compare msgType against the TYPE_ constants and the two system arrays, and isPcCallMessage also
 * depends on mediaChatParameter having been set by a caller. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtafen.android.app.data.parameter.MediaChatParameter;
import com.obtafen.android.app.data.parameter.MediaMessageParameter;
import com.obtafen.android.app.data.parameter.TeamMatchFilterBanParameter;

/**
 * One chat message, stored in table OLD_CONVERSATION_MESSAGE by OldConversationMessageDao. The
 * message kind is the numeric msgType that the IM payload carries (1 text, 2 photo, 76 media chat,
 * 10002 gift request, ...); parameter holds the kind's JSON parameter.
 */
public class OldConversationMessage implements Parcelable, Comparable<OldConversationMessage> {

    /**
     * These values are compared against msgType by the helpers below; TYPE_PHOTO backs
     * isMediaMessage, and there is no separate media type.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_MEDIA_CHAT = 76;
    public static final int TYPE_ASK_GIFT = 10002;

    /** Rows shown as centered system notices (welcome, friend added, match plus, ...). */
    private static final int[] SYSTEM_TYPES = {37, 39, 41, 52, 53, 54, 1029, 1030};
    /** System rows that keep their slot in the list but are not shown. */
    private static final int[] SYSTEM_NOT_SHOW_TYPES = {39, 52, 1029, 1030};

    /**
     * Values for sendStatus; a freshly constructed message holds 0, which reads as
     * SEND_STATUS_SENT.
     */
    public static final int SEND_STATUS_SENT = 0;
    public static final int SEND_STATUS_SENDING = 1;
    public static final int SEND_STATUS_FAILED = 2;

    /**
     * Boxed so it can be null; compareTo and the Parcel format both handle the null case
     * explicitly.
     */
    private Long id;
    private String key;
    /**
     * isInvalidMessage treats a null session as invalid whatever the message type is.
     */
    private String session;
    private long currentUserId;
    private long senderUid;
    private long createAt;
    private int readStatus;
    private int msgType;
    private String body;
    /**
     * Raw JSON text; the typed parameter fields further down are not filled from it anywhere in
     * this class.
     */
    private String parameter;
    private String convId;
    private String messageId;
    private boolean global;
    private boolean isReadableMessage;
    private String imSendUid;
    private boolean isRewardComplete;
    private int genderVerifyStatus;
    private int genderVerifyId;
    private String feedbackId;
    private String feedbackSelected;
    private int sendStatus;
    private boolean isPeerRead;
    /**
     * An int rather than a boolean, and multimediaRead() reports true only for the value 1.
     */
    private int isMultimediaRead;

    public OldConversationMessage() {
    }

    /**
     * Takes every persisted field in declaration order; the transient fields stay at their
     * defaults and must be set separately.
     */
    public OldConversationMessage(Long id, String key, String session, long currentUserId, long senderUid, long createAt, int readStatus, int msgType, String body, String parameter, String convId, String messageId, boolean global, boolean isReadableMessage, String imSendUid, boolean isRewardComplete, int genderVerifyStatus, int genderVerifyId, String feedbackId, String feedbackSelected, int sendStatus, boolean isPeerRead, int isMultimediaRead) {
        this.id = id;
        this.key = key;
        this.session = session;
        this.currentUserId = currentUserId;
        this.senderUid = senderUid;
        this.createAt = createAt;
        this.readStatus = readStatus;
        this.msgType = msgType;
        this.body = body;
        this.parameter = parameter;
        this.convId = convId;
        this.messageId = messageId;
        this.global = global;
        this.isReadableMessage = isReadableMessage;
        this.imSendUid = imSendUid;
        this.isRewardComplete = isRewardComplete;
        this.genderVerifyStatus = genderVerifyStatus;
        this.genderVerifyId = genderVerifyId;
        this.feedbackId = feedbackId;
        this.feedbackSelected = feedbackSelected;
        this.sendStatus = sendStatus;
        this.isPeerRead = isPeerRead;
        this.isMultimediaRead = isMultimediaRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean getGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public boolean getIsReadableMessage() {
        return isReadableMessage;
    }

    public void setIsReadableMessage(boolean isReadableMessage) {
        this.isReadableMessage = isReadableMessage;
    }

    public String getImSendUid() {
        return imSendUid;
    }

    public void setImSendUid(String imSendUid) {
        this.imSendUid = imSendUid;
    }

    public boolean getIsRewardComplete() {
        return isRewardComplete;
    }

    public void setIsRewardComplete(boolean isRewardComplete) {
        this.isRewardComplete = isRewardComplete;
    }

    public int getGenderVerifyStatus() {
        return genderVerifyStatus;
    }

    public void setGenderVerifyStatus(int genderVerifyStatus) {
        this.genderVerifyStatus = genderVerifyStatus;
    }

    public int getGenderVerifyId() {
        return genderVerifyId;
    }

    public void setGenderVerifyId(int genderVerifyId) {
        this.genderVerifyId = genderVerifyId;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFeedbackSelected() {
        return feedbackSelected;
    }

    public void setFeedbackSelected(String feedbackSelected) {
        this.feedbackSelected = feedbackSelected;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean getIsPeerRead() {
        return isPeerRead;
    }

    public void setIsPeerRead(boolean isPeerRead) {
        this.isPeerRead = isPeerRead;
    }

    public int getIsMultimediaRead() {
        return isMultimediaRead;
    }

    public void setIsMultimediaRead(int isMultimediaRead) {
        this.isMultimediaRead = isMultimediaRead;
    }


    // Kept in memory only, not in the table.
    private transient String translateText;
    private transient boolean loadFromStart;
    private transient boolean canPlay;
    private transient boolean sendPass;
    /**
     * Not derived from parameter here. It stays null until a caller sets it, and isPcCallMessage
     * returns false while it is null.
     */
    private transient MediaChatParameter mediaChatParameter;
    private transient MediaMessageParameter mediaMessageParameter;
    private transient TeamMatchFilterBanParameter matchBanBean;

    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    /** Marks a message replayed from history when a screen starts, not one that just arrived. */
    public boolean isLoadFromStart() {
        return loadFromStart;
    }

    public void setLoadFromStart(boolean loadFromStart) {
        this.loadFromStart = loadFromStart;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    /** True when the text of this message was let through by the sensitive-text check. */
    public boolean isSendPass() {
        return sendPass;
    }

    public void setSendPass(boolean sendPass) {
        this.sendPass = sendPass;
    }

    public MediaChatParameter getMediaChatParameter() {
        return mediaChatParameter;
    }

    public void setMediaChatParameter(MediaChatParameter mediaChatParameter) {
        this.mediaChatParameter = mediaChatParameter;
    }

    public MediaMessageParameter getMediaMessageParameter() {
        return mediaMessageParameter;
    }

    public void setMediaMessageParameter(MediaMessageParameter mediaMessageParameter) {
        this.mediaMessageParameter = mediaMessageParameter;
    }

    public TeamMatchFilterBanParameter getMatchBanBean() {
        return matchBanBean;
    }

    public void setMatchBanBean(TeamMatchFilterBanParameter matchBanBean) {
        this.matchBanBean = matchBanBean;
    }

    public boolean isRead() {
        // Only 1 counts as read; the default 0 and any other value count as unread.
        return readStatus == 1;
    }

    public boolean multimediaRead() {
        return isMultimediaRead == 1;
    }

    /**
     * Returns the same value as getCreateAt under a second name.
     */
    public long getTime() {
        return createAt;
    }

    public boolean isTextMessage() {
        return msgType == TYPE_TEXT;
    }

    public boolean isMediaMessage() {
        // True only for TYPE_PHOTO (2); a media chat message of type 76 is not counted here.
        return msgType == TYPE_PHOTO;
    }

    public boolean isAskGiftMessage() {
        // A message whose global flag is set is rejected even when its type is TYPE_ASK_GIFT.
        return msgType == TYPE_ASK_GIFT && !global;
    }

    /** A media chat message whose parameter marks it as sent during a paid call. */
    public boolean isPcCallMessage() {
        // The null check runs before isPcCall, so a type 76 message whose parameter was never set
        // answers false instead of throwing.
        return msgType == TYPE_MEDIA_CHAT && mediaChatParameter != null && mediaChatParameter.isPcCall();
    }

    public boolean isSystemMessage() {
        // Linear scan of the eight-entry SYSTEM_TYPES array. Every entry of SYSTEM_NOT_SHOW_TYPES
        // is also in SYSTEM_TYPES, so a not-shown message also counts as a system message.
        return contains(SYSTEM_TYPES, msgType);
    }

    public boolean isSystemNotShowMessage() {
        return contains(SYSTEM_NOT_SHOW_TYPES, msgType);
    }

    /** A message of no known kind, or one without a conversation. */
    public boolean isInvalidMessage() {
        // A zero msgType is what the no-argument constructor leaves, so an unfilled message counts
        // as invalid. Any nonzero type passes this test, even one that matches no constant here.
        return msgType == 0 || session == null;
    }

    /**
     * Returns on the first match, and false for an empty array.
     */
    private static boolean contains(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Newer first; equal times fall back to the row id. The chat list sorts by the reverse of
     * this, so that its rows run from the oldest down to the newest.
     */
    @Override
    public int compareTo(OldConversationMessage other) {
        // The arguments are swapped so a later createAt sorts first: this at 2000 and other at
        // 1000 gives compare(1000, 2000) = -1.
        int byTime = Long.compare(other.createAt, createAt);
        if (byTime != 0) {
            return byTime;
        }
        // A null id is treated as Long.MAX_VALUE, so among equal times a message without an id
        // sorts ahead of every message that has one, and two null ids compare equal.
        long a = id == null ? Long.MAX_VALUE : id;
        long b = other.id == null ? Long.MAX_VALUE : other.id;
        // Swapped again, so the higher id comes first: this with id 5 and other with id 9 gives
        // compare(9, 5) = 1, placing this after other.
        return Long.compare(b, a);
    }

    protected OldConversationMessage(Parcel in) {
        // A leading byte records whether id is present; 0 means null and no long follows, matching
        // the write in writeToParcel.
        id = in.readByte() == 0 ? null : in.readLong();
        key = in.readString();
        session = in.readString();
        currentUserId = in.readLong();
        senderUid = in.readLong();
        createAt = in.readLong();
        readStatus = in.readInt();
        msgType = in.readInt();
        body = in.readString();
        parameter = in.readString();
        convId = in.readString();
        messageId = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        global = in.readByte() != 0;
        isReadableMessage = in.readByte() != 0;
        imSendUid = in.readString();
        isRewardComplete = in.readByte() != 0;
        genderVerifyStatus = in.readInt();
        genderVerifyId = in.readInt();
        feedbackId = in.readString();
        feedbackSelected = in.readString();
        sendStatus = in.readInt();
        isPeerRead = in.readByte() != 0;
        isMultimediaRead = in.readInt();
        // translateText is the only transient field carried over; the parsed parameter objects and
        // flags such as canPlay come back at their defaults.
        translateText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field by field; a new field has to go
        // in at the same position in both.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(key);
        dest.writeString(session);
        dest.writeLong(currentUserId);
        dest.writeLong(senderUid);
        dest.writeLong(createAt);
        dest.writeInt(readStatus);
        dest.writeInt(msgType);
        dest.writeString(body);
        dest.writeString(parameter);
        dest.writeString(convId);
        dest.writeString(messageId);
        dest.writeByte((byte) (global ? 1 : 0));
        dest.writeByte((byte) (isReadableMessage ? 1 : 0));
        dest.writeString(imSendUid);
        dest.writeByte((byte) (isRewardComplete ? 1 : 0));
        dest.writeInt(genderVerifyStatus);
        dest.writeInt(genderVerifyId);
        dest.writeString(feedbackId);
        dest.writeString(feedbackSelected);
        dest.writeInt(sendStatus);
        dest.writeByte((byte) (isPeerRead ? 1 : 0));
        dest.writeInt(isMultimediaRead);
        dest.writeString(translateText);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by the Parcelable contract; the system uses it to rebuild messages from a Parcel
     * and to allocate typed arrays.
     */
    public static final Creator<OldConversationMessage> CREATOR = new Creator<OldConversationMessage>() {
        @Override
        public OldConversationMessage createFromParcel(Parcel in) {
            return new OldConversationMessage(in);
        }

        @Override
        public OldConversationMessage[] newArray(int size) {
            return new OldConversationMessage[size];
        }
    };

    @Override
    public String toString() {
        // Prints only a subset of the fields; body, parameter and the read flags are left out.
        return "OldConversationMessage{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", session='" + session + '\'' +
                ", senderUid=" + senderUid +
                ", createAt=" + createAt +
                ", msgType=" + msgType +
                ", sendStatus=" + sendStatus +
                '}';
    }
}
