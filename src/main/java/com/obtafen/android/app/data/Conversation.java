/*
 * Holds one chat conversation's state as a mutable bean: both users' ids, type, timestamps, cross
 * and scene codes, greeting and creator flags, and an optional related user and latest message.
 * Small helper methods turn the raw integer codes into booleans; for example, isHideStatus
 * combines the local hide flag with cross status 3. A conversation's session string is
 * SESSION_PREFIX followed by convId, and isNewConversationSession recognises such strings.
 * Instances cross process boundaries through Parcel via CREATOR. Equality and hashing depend on
 * convId alone.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class Conversation implements Parcelable {

    /**
     * Prepended to convId by getConversationSession; any session string starting with it is
     * treated as one of these conversations.
     */
    public static final String SESSION_PREFIX = "/conversations/impl/";

    /**
     * A null session throws NullPointerException because startsWith is called on it directly;
     * "/conversations/impl/abc" returns true and "/other/abc" returns false.
     */
    public static boolean isNewConversationSession(@NonNull String session) {
        return session.startsWith(SESSION_PREFIX);
    }

    /**
     * Boxed so it can be null; writeToParcel uses writeValue, which carries a null id through the
     * Parcel.
     */
    private Long id;

    private int cid;
    private String convId;
    private boolean isNotificationMuted;
    private long currentUserId;
    private long conversationUserId;
    private String conversationType;
    private boolean isMatchPlus;
    private String origin;
    private long paidUserId;
    private long createdAt;
    private long lastActiveAt;
    private int addScene;
    private long lastCrossActiveAt;
    /**
     * Only the values 1, 2 and 3 are tested, by isNormalCrossConversation,
     * isDeleteCrossConversation and isHideCrossConversation respectively; any other value matches
     * none of them.
     */
    private int crossStatus;
    /** Pinned to the top of the list (1) or not (0), as the server sends it. */
    private int isStick;
    private String createSourceStr;
    /**
     * A boxed Boolean, so null is a third state separate from false.
     */
    private Boolean isConvTranslate;
    private boolean isHide;

    /**
     * Nullable Integers; isSendMsg and isReceiveMsg treat null, or any value other than 1, as
     * false.
     */
    private Integer isSentGreeting;
    private Integer isReceivedGreeting;

    public int getIsCreator() {
        return isCreator;
    }

    public void setIsCreator(int is_creator) {
        this.isCreator = is_creator;
    }

    //是否为群主：1-是
    private int isCreator;

    public boolean getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(boolean is_block) {
        this.isBlock = is_block;
    }

    //是否被拉黑
    private boolean isBlock;

    public boolean getHasShowProtectTip() {return hasShowProtectTip;
    }

    public void setHasShowProtectTip(boolean has_show_protect_tip) {
        this.hasShowProtectTip = has_show_protect_tip;
    }

    //是否显示过保护会员通知
    private boolean hasShowProtectTip;


    public boolean getIsHide() {
        return this.isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }


    @Nullable
    private RelationUser user;

    @Nullable
    private OldConversationMessage latestMessage;




    /**
     * Stores matchRequestList by reference, so a later updateMatchRequestList changes the caller's
     * list too; isStick, user and latestMessage are not set here and start at 0 and null.
     */
    public Conversation(Long id, int cid, String convId, boolean isNotificationMuted,
                        long currentUserId, long conversationUserId, String conversationType,
                        boolean isMatchPlus, String origin, long paidUserId, long createdAt,
                        long lastActiveAt, int addScene, long lastCrossActiveAt, int crossStatus,
                        List<Long> matchRequestList, String createSourceStr, Boolean isConvTranslate,
                        boolean isHide, Integer isSentGreeting, Integer isReceivedGreeting,
                        int isCreator, boolean isBlock, boolean hasShowProtectTip) {
        this.id = id;
        this.cid = cid;
        this.convId = convId;
        this.isNotificationMuted = isNotificationMuted;
        this.currentUserId = currentUserId;
        this.conversationUserId = conversationUserId;
        this.conversationType = conversationType;
        this.isMatchPlus = isMatchPlus;
        this.origin = origin;
        this.paidUserId = paidUserId;
        this.createdAt = createdAt;
        this.lastActiveAt = lastActiveAt;
        this.addScene = addScene;
        this.lastCrossActiveAt = lastCrossActiveAt;
        this.crossStatus = crossStatus;
        this.matchRequestList = matchRequestList;
        this.createSourceStr = createSourceStr;
        this.isConvTranslate = isConvTranslate;
        this.isHide = isHide;
        this.isSentGreeting = isSentGreeting;
        this.isReceivedGreeting = isReceivedGreeting;
        this.isCreator = isCreator;
        this.isBlock = isBlock;
        this.hasShowProtectTip = hasShowProtectTip;
    }

    public Conversation() {
    }

    /**
     * Private; other code reaches it through isHideStatus.
     */
    private boolean isHideCrossConversation() {
        return crossStatus == 3;
    }

    public boolean isDeleteCrossConversation() {
        return crossStatus == 2;
    }
    public boolean isNormalCrossConversation(){
        return crossStatus == 1;
    }

    /**
     * True for exactly four addScene codes: 26, 27, 39 and 40; every other value gives false.
     */
    public boolean isSuperMsgConversation(){
        return 26==getAddScene() || 27==getAddScene() || 39==getAddScene() || 40==getAddScene();
    }

    public boolean isMatchFriendConversation(){
        return 1==getAddScene();
    }

    /**
     * The null check must come first, because comparing 1 with a null Integer would unbox it and
     * throw NullPointerException.
     */
    public boolean isReceiveMsg(){
        return getIsReceivedGreeting() != null && 1 == getIsReceivedGreeting();
    }
    public boolean isSendMsg(){
        return getIsSentGreeting() != null && 1 == getIsSentGreeting();
    }

    public Integer getIsReceivedGreeting() {
        return isReceivedGreeting;
    }

    public void setIsReceivedGreeting(Integer isReceivedGreeting) {
        this.isReceivedGreeting = isReceivedGreeting;
    }

    public Integer getIsSentGreeting() {
        return isSentGreeting;
    }

    public void setIsSentGreeting(Integer isSentGreeting) {
        this.isSentGreeting = isSentGreeting;
    }

    public int getCrossStatus() {
        return crossStatus;
    }

    public void setCrossStatus(int crossStatus) {
        this.crossStatus = crossStatus;
    }

    public int getIsStick() {
        return isStick;
    }

    public void setIsStick(int isStick) {
        this.isStick = isStick;
    }

    public long getLastCrossActiveAt() {
        return lastCrossActiveAt;
    }

    public void setLastCrossActiveAt(long lastCrossActiveAt) {
        this.lastCrossActiveAt = lastCrossActiveAt;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean getIsNotificationMuted() {
        return isNotificationMuted;
    }

    public void setIsNotificationMuted(boolean notificationMuted) {
        isNotificationMuted = notificationMuted;
    }

    public boolean getIsMatchPlus() {
        return isMatchPlus;
    }

    public void setIsMatchPlus(boolean isMatchPlus) {
        this.isMatchPlus = isMatchPlus;
    }

    /**
     * This pair and getIsMatchPlus/setIsMatchPlus read and write the same isMatchPlus field, so
     * either pair can be used.
     */
    public boolean isMatchPlus() {
        return isMatchPlus;
    }

    public void setMatchPlus(boolean matchPlus) {
        isMatchPlus = matchPlus;
    }

    public long getConversationUserId() {
        return conversationUserId;
    }

    public void setConversationUserId(long conversationUserId) {
        this.conversationUserId = conversationUserId;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * With convId "abc" this returns "/conversations/impl/abc"; a null convId gives the prefix
     * followed by "null" through string concatenation.
     */
    public String getConversationSession() {
        return SESSION_PREFIX + convId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getPaidUserId() {
        return paidUserId;
    }

    public void setPaidUserId(long paidUserId) {
        this.paidUserId = paidUserId;
    }

    public long getLastActiveAt() {
        return lastActiveAt;
    }

    public void setLastActiveAt(long lastActiveAt) {
        this.lastActiveAt = lastActiveAt;
    }


    public int getAddScene() {
        return addScene;
    }

    /**
     * False when matchRequestList or user is null; otherwise true only if the other user's uid is
     * already in the list.
     */
    public boolean hasReceiveMatchPlusRequest() {
        return getMatchRequestList() != null && getUser() != null
                && getMatchRequestList().contains(getUser().getUid());
    }

    /**
     * currentUserId is autoboxed to Long for the contains check, so it matches list entries by
     * value; a null list gives false.
     */
    public boolean hasRequestMatchPlusRequest() {
        return getMatchRequestList() != null && getMatchRequestList().contains(getCurrentUserId());
    }

    /**
     * Only an isCreator value of exactly 1 counts as the creator.
     */
    public boolean isConvCreator() {
        return 1 == getIsCreator();
    }

    public void setAddScene(int addScene) {
        this.addScene = addScene;
    }

    public String getCreateSourceStr() {
        return createSourceStr;
    }

    public void setCreateSourceStr(String createSourceStr) {
        this.createSourceStr = createSourceStr;
    }

    /**
     * True when the local hide flag is set or crossStatus is 3; either one alone is enough.
     */
    public boolean isHideStatus() {
        return getIsHide() || isHideCrossConversation();
    }

    @Nullable
    public RelationUser getUser() {
        return this.user;
    }

    public void setUser(@Nullable RelationUser user) {
        this.user = user;
    }

    @Nullable
    public OldConversationMessage getLatestMessage() {
        return this.latestMessage;
    }

    public void setLatestMessage(@Nullable OldConversationMessage latestMessage) {
        this.latestMessage = latestMessage;
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "id=" + id +
                ", cid=" + cid +
                ", convId='" + convId + '\'' +
                ", isNotificationMuted=" + isNotificationMuted +
                ", currentUserId=" + currentUserId +
                ", conversationUserId=" + conversationUserId +
                ", conversationType='" + conversationType + '\'' +
                ", isMatchPlus=" + isMatchPlus +
                ", matchRequestList=" + matchRequestList +
                ", latestMessage=" + latestMessage +
                '}';
    }

    public List<Long> getMatchRequestList() {
        return matchRequestList;
    }

    public void setMatchRequestList(List<Long> matchRequestList) {
        this.matchRequestList = matchRequestList;
    }

    private List<Long> matchRequestList;

    /**
     * Creates the list on first use and skips uids already present, so each uid appears once;
     * calling it twice with 5 on a null list leaves [5].
     */
    public void updateMatchRequestList(Long uid) {
        if (matchRequestList == null) {
            matchRequestList = new ArrayList<>();
        }
        if (matchRequestList.contains(uid)) return;
        matchRequestList.add(uid);
    }

    public Boolean getIsConvTranslate() {
        return isConvTranslate;
    }

    public void setIsConvTranslate(Boolean isConvTranslate) {
        this.isConvTranslate = isConvTranslate;
    }



    /**
     * Returning 0 declares that the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, cid, convId, the mute flag, both user ids, type, the match-plus flag, origin,
     * matchRequestList, user and latestMessage, in that order. The Parcel constructor must read
     * them back in the same order and with the same types, or every later field is misread.
     * Booleans are written as the bytes 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.cid);
        dest.writeString(this.convId);
        dest.writeByte(this.isNotificationMuted ? (byte) 1 : (byte) 0);
        dest.writeLong(this.currentUserId);
        dest.writeLong(this.conversationUserId);
        dest.writeString(this.conversationType);
        dest.writeByte(this.isMatchPlus ? (byte) 1 : (byte) 0);
        dest.writeString(this.origin);
        dest.writeList(this.matchRequestList);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.latestMessage, flags);
    }


    /**
     * Mirrors writeToParcel step by step, and each byte is read back as true when it is non-zero.
     * Fields that are not in the parcel keep their Java defaults of 0, false or null.
     */
    protected Conversation(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cid = in.readInt();
        this.convId = in.readString();
        this.isNotificationMuted = in.readByte() != 0;
        this.currentUserId = in.readLong();
        this.conversationUserId = in.readLong();
        this.conversationType = in.readString();
        this.isMatchPlus = in.readByte() != 0;
        this.origin = in.readString();
        // The list is created before readList because readList appends into an existing list
        // rather than returning a new one.
        this.matchRequestList = new ArrayList<>();
        in.readList(this.matchRequestList, Integer.class.getClassLoader());
        this.user = in.readParcelable(RelationUser.class.getClassLoader());
        this.latestMessage = in.readParcelable(OldConversationMessage.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild single Conversation objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;
        Conversation that = (Conversation) o;
        // Only convId is compared; Objects.equals treats two null convIds as equal, which matches
        // hashCode returning 0 for null.
        return Objects.equals(getConvId(), that.getConvId());
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: any two conversations with the same convId, including
        // both null, get the same hash.
        return getConvId() != null ? getConvId().hashCode() : 0;
    }

}
