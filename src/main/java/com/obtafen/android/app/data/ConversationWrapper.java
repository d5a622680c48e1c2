/*
 * Gives one list-facing view over a conversation that comes either from a legacy OldRelationUser
 * or from a Conversation entity, chosen by which constructor is used. The mIsOldConversation flag
 * decides which of the two backing objects each mute, session and user-id accessor reads or
 * writes, and the other one stays null. Alongside it the wrapper holds state kept only here: a
 * cached latest message, an unread count and a RelationUserWrapper. All of it round-trips through
 * a Parcel, with write and read in the same field order.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationWrapper implements Parcelable {

    /**
     * Set only on the legacy path; null when the wrapper holds a Conversation.
     */
    private OldRelationUser mOldRelationUser;

    /**
     * Set only on the non-legacy path; null when the wrapper holds an OldRelationUser.
     */
    private Conversation mConversation;
    // last message cache
    private OldConversationMessage mLatestMessage;
    private RelationUserWrapper mRelationUserWrapper;
    private int mUnreadCount;
    /**
     * Selects the backing object for every delegating accessor; it must agree with which of the
     * two fields above is non-null.
     */
    private boolean mIsOldConversation = false;

    public ConversationWrapper(OldRelationUser oldRelationUser) {
        mIsOldConversation = true;
        mOldRelationUser = oldRelationUser;
        mRelationUserWrapper = new RelationUserWrapper(mOldRelationUser);
    }

    public ConversationWrapper(Conversation conversation) {
        mIsOldConversation = false;
        mConversation = conversation;
        // The user wrapper is built from the conversation's own user, so a null conversation fails
        // here.
        mRelationUserWrapper = new RelationUserWrapper(mConversation.getUser());
    }

    /**
     * Drops the cached message; getLatestMessage returns null until setLatestMessage is called
     * again.
     */
    public void cleanLatestMessage() {
        mLatestMessage = null;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    /**
     * Reads the mute state from whichever backing object the flag selects; muteNotification writes
     * to the same one.
     */
    public boolean isNotificationMuted() {
        if (mIsOldConversation) {
            return mOldRelationUser.isMute();
        } else {
            return mConversation.getIsNotificationMuted();
        }
    }

    public String getConversationSession() {
        if (mIsOldConversation) {
            return mOldRelationUser.getSession();
        } else {
            return mConversation.getConversationSession();
        }
    }

    public long getCurrentUserId() {
        if (mIsOldConversation) {
            return mOldRelationUser.getCurrentUserId();
        } else {
            return mConversation.getCurrentUserId();
        }
    }

    public boolean isOldConversation() {
        return mIsOldConversation;
    }

    public OldConversationMessage getLatestMessage() {
        return mLatestMessage;
    }

    public OldRelationUser getOldRelationUser() {
        return mOldRelationUser;
    }

    public RelationUserWrapper getRelationUser() {
        return mRelationUserWrapper;
    }

    /**
     * Changes only the in-memory object; nothing here writes it to the database.
     */
    public void muteNotification(boolean mute) {
        if (mIsOldConversation) {
            mOldRelationUser.setMute(mute);
        } else {
            mConversation.setIsNotificationMuted(mute);
        }
    }

    public void setLatestMessage(OldConversationMessage latestMessage) {
        mLatestMessage = latestMessage;
    }

    /**
     * Replaces the user wrapper built in the constructor with one made from a RelationUser.
     */
    public void setRelationUserWrapper(RelationUser relationUser) {
        mRelationUserWrapper = new RelationUserWrapper(relationUser);
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both backing objects are written even though one is null; writeParcelable records the
        // null so the read side gets null back in the same slot.
        dest.writeParcelable(this.mOldRelationUser, flags);
        dest.writeParcelable(this.mConversation, flags);
        dest.writeParcelable(this.mLatestMessage, flags);
        dest.writeParcelable(this.mRelationUserWrapper, flags);
        dest.writeInt(this.mUnreadCount);
        // The boolean is written as one byte, 1 or 0, and read back with != 0.
        dest.writeByte(this.mIsOldConversation ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other would put values in the wrong fields.
     */
    protected ConversationWrapper(Parcel in) {
        this.mOldRelationUser = in.readParcelable(OldRelationUser.class.getClassLoader());
        this.mConversation = in.readParcelable(Conversation.class.getClassLoader());
        this.mLatestMessage = in.readParcelable(OldConversationMessage.class.getClassLoader());
        this.mRelationUserWrapper = in.readParcelable(RelationUserWrapper.class.getClassLoader());
        this.mUnreadCount = in.readInt();
        this.mIsOldConversation = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild ConversationWrapper instances and arrays from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<ConversationWrapper> CREATOR = new Parcelable.Creator<ConversationWrapper>() {
        @Override
        public ConversationWrapper createFromParcel(Parcel source) {
            return new ConversationWrapper(source);
        }

        @Override
        public ConversationWrapper[] newArray(int size) {
            return new ConversationWrapper[size];
        }
    };

    @Override
    public String toString() {
        return "ConversationWrapper{" +
                "mOldRelationUser=" + mOldRelationUser +
                ", mConversation=" + mConversation +
                ", mLatestMessage=" + mLatestMessage +
                ", mRelationUserWrapper=" + mRelationUserWrapper +
                ", mUnreadCount=" + mUnreadCount +
                ", mIsOldConversation=" + mIsOldConversation +
                '}';
    }
}
