/*
 * Presents one chat, which may have an old and a new ConversationWrapper, as a single item.
 * Conversation data comes only from the new wrapper. Wrapper-level calls such as muting, relation
 * user and current user id prefer the new wrapper and fall back to the old one. The latest message
 * is chosen lazily from both wrappers and cached, and setLatestMessage only moves it forward in
 * time. Only the wrappers, the cached message and the unread count pass through a Parcel.
 */
package com.obtafen.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.chat.dialog.NoMoneyForCallDialog;

public class CombinedConversationWrapper implements Parcelable, NoMoneyForCallDialog.FeeProvider {

    /**
     * Leaves both wrappers null. getConversation then returns null, and anything going through
     * getConversationWrapper, such as getCurrentUserId, throws NullPointerException.
     */
    public CombinedConversationWrapper() {
    }

    private String fromLabel;
    private int greetingCount;
    private ConversationWrapper mNewConversationWrapper;
    /**
     * Cached result of getLatestMessage. Null means it has not been computed yet or there is no
     * message.
     */
    private OldConversationMessage mLatestMessage;
    private ConversationWrapper mOldConversationWrapper;

    private int mUnreadCount;
    private boolean isNewGreeting;

    private boolean isPcPush;
    private boolean isPcOnlinePush;


    /**
     * Sets only the greeting flag; the wrappers stay null, as with the no-arg constructor.
     */
    public CombinedConversationWrapper(boolean isNewGreeting) {
        this.isNewGreeting = isNewGreeting;
    }

    /**
     * The unread count is copied once from the new wrapper. The old wrapper's count is not added,
     * and the count stays 0 when newWrapper is null.
     */
    public CombinedConversationWrapper(ConversationWrapper oldWrapper,
                                       ConversationWrapper newWrapper) {
        mOldConversationWrapper = oldWrapper;
        mNewConversationWrapper = newWrapper;
        if (mNewConversationWrapper != null) {
            mUnreadCount = mNewConversationWrapper.getUnreadCount();
        }
    }

    /**
     * Clears both wrappers but not the cached mLatestMessage, so a value getLatestMessage has
     * already computed is still returned.
     */
    public void cleanLatestMessage() {
        if (hasNewConversationWrapper()) {
            mNewConversationWrapper.cleanLatestMessage();
        }
        if (hasOldConversationWrapper()) {
            mOldConversationWrapper.cleanLatestMessage();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads only the new wrapper, so a chat with only an old wrapper gives null here and in every
     * check built on this method.
     */
    @Nullable
    public Conversation getConversation() {
        if (hasNewConversationWrapper()) {
            return mNewConversationWrapper.getConversation();
        }
        return null;
    }

    /**
     * Returns the new wrapper first and the old one as a fallback; the result is null only when
     * both are null.
     */
    public ConversationWrapper getConversationWrapper() {
        if (hasNewConversationWrapper()) {
            return mNewConversationWrapper;
        }
        return mOldConversationWrapper;
    }

    public long getCurrentUserId() {
        return getConversationWrapper().getCurrentUserId();
    }

    /**
     * Both FeeProvider methods need a new wrapper whose conversation has a user; otherwise they
     * throw NullPointerException.
     */
    @Override public String getFirstName() {
        return getConversation().getUser().getFirstName();
    }

    /**
     * A null or empty fromLabel falls back to a label chosen by the push flag.
     */
    public String getFromLabel() {
        if (TextUtils.isEmpty(fromLabel)) {
            return isPcPush() ? "in_app_notification" : "convo_list";
        } else return fromLabel;

    }

    public int getGreetingCount() {
        return greetingCount;
    }

    /**
     * Returns the greatest of createdAt, lastActiveAt and the latest message's createAt. For
     * example, 100, 250 and 200 give 250. Without a new-wrapper conversation it returns 0, even
     * when the old wrapper has messages.
     */
    public long getLastActiveAtTemp() {
        if (getConversation() == null) {
            return 0;
        }
        long last = getConversation().getCreatedAt();
        if (last < getConversation().getLastActiveAt()) {
            last = getConversation().getLastActiveAt();
        }
        return getLatestMessage() == null ? last :
                getLatestMessage().getCreateAt() > last ? getLatestMessage().getCreateAt()
                        : last;
    }

    /**
     * Computed on first use. When both timestamps are equal, the new wrapper's message wins. A
     * null result is not remembered, so with no messages the wrappers are asked again on every
     * call.
     */
    public OldConversationMessage getLatestMessage() {
        if (mLatestMessage == null) {
            OldConversationMessage oldMessage = null;
            OldConversationMessage newMessage = null;
            if (hasOldConversationWrapper()) {
                oldMessage = mOldConversationWrapper.getLatestMessage();
            }
            if (hasNewConversationWrapper()) {
                newMessage = mNewConversationWrapper.getLatestMessage();
            }
            if (oldMessage != null && newMessage != null) {
                mLatestMessage = (newMessage.getCreateAt() >= oldMessage.getCreateAt()) ? newMessage
                        : oldMessage;
            } else if (oldMessage != null) {
                mLatestMessage = oldMessage;
            } else if (newMessage != null) {
                mLatestMessage = newMessage;
            } else {
                mLatestMessage = null;
            }
        }
        return mLatestMessage;
    }

    /**
     * Returns an empty string, not null, when there is no conversation or user.
     */
    public String getMbxUid() {
        if (getConversation() == null || getConversation().getUser() == null) {
            return "";
        }
        return getConversation().getUser().getMbxUid();
    }

    @Nullable
    public String getNewConversationSession() {
        if (mNewConversationWrapper == null) {
            return null;
        }
        return mNewConversationWrapper.getConversationSession();
    }

    @Nullable
    public String getOldConversationSession() {
        if (mOldConversationWrapper == null) {
            return null;
        }
        return mOldConversationWrapper.getConversationSession();
    }

    @Nullable
    public OldRelationUser getOldRelationUser() {
        if (hasOldConversationWrapper()) {
            return mOldConversationWrapper.getOldRelationUser();
        }
        return null;
    }

    @Override public int getPrivateCallFee() {
        return getConversation().getUser().getPrivateCallFee();
    }

    public RelationUserWrapper getRelationUser() {
        return getConversationWrapper().getRelationUser();
    }

    /**
     * Joins both sessions, reading null as empty, with the lexicographically smaller one first.
     * The key therefore ignores which side holds which: old "b" with new "a", and old "a" with new
     * "b", both give "ab".
     */
    public String getSessionKey() {
        String session1 = getOldConversationSession();
        String session2 = getNewConversationSession();

        if (session2 == null) {
            session2 = "";
        }
        if (session1 == null) {
            session1 = "";
        }

        String sessionKey = session2 + session1;
        if (session2.compareTo(session1) > 0) {
            sessionKey = session1 + session2;
        }
        return sessionKey;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }


    public boolean hasNewConversationWrapper() {
        return mNewConversationWrapper != null;
    }

    public boolean hasOldConversationWrapper() {
        return mOldConversationWrapper != null;
    }

    /**
     * An unset (null) flag reads as false, and the boxed return is never null.
     */
    public Boolean isConvTranslate() {
        boolean isTranslate = false;
        if (getConversation() != null && getConversation().getIsConvTranslate() != null) {
            isTranslate = getConversation().getIsConvTranslate();
        }
        return isTranslate;
    }

    /**
     * True only when a conversation exists and its translate flag was never set, which is the case
     * isConvTranslate reports as false.
     */
    public boolean isDefaultConvTranslate() {
        boolean isTranslate = false;
        if (getConversation() != null && getConversation().getIsConvTranslate() == null) {
            isTranslate = true;
        }
        return isTranslate;
    }

    /**
     * Reads the new wrapper directly, with a null guard at each step; it returns false if any link
     * is missing.
     */
    public boolean isHollaTeam() {
        if (mNewConversationWrapper != null
                && mNewConversationWrapper.getConversation() != null
                && mNewConversationWrapper.getConversation().getUser() != null) {
            return mNewConversationWrapper.getConversation().getUser().isChaChaTeam();
        }

        return false;
    }

    public boolean isMatchFriendConversation() {
        return getConversation() != null && getConversation().isMatchFriendConversation();
    }

    public boolean isMutualMsgConv() {
        return getConversation() != null && getConversation().isSendMsg() && getConversation()
                .isReceiveMsg();
    }

    public boolean isNewGreeting() {
        return isNewGreeting;
    }

    public boolean isNotificationMuted() {
        return getConversationWrapper().isNotificationMuted();
    }

    /**
     * Online only when the user's online value is exactly 1.
     */
    public boolean isOnline() {
        return getConversation() != null && getConversation().getUser() != null
                && getConversation().getUser().getOnline() == 1;
    }

    public boolean isPcGirlConv() {
        return getConversation() != null && getConversation().getUser() != null
                && getConversation().getUser().getIsPcGirl();
    }

    public boolean isPcOnlinePush() {
        return isPcOnlinePush;
    }

    public boolean isPcPush() {
        return isPcPush;
    }

    public boolean isSuperMsgConversation() {
        return getConversation() != null && getConversation().isSuperMsgConversation();
    }


    public void muteNotification(boolean mute) {
        getConversationWrapper().muteNotification(mute);
    }


    /**
     * A non-null conversation implies a new wrapper, so getRelationUser reads from it here. All
     * four conditions must hold.
     */
    public boolean needShowProtectTip() {
        return getConversation() != null && !getConversation().getHasShowProtectTip()
                && !isHollaTeam() && getRelationUser() != null &&
                !getRelationUser().isVcpOfficialTeam();
    }

    public void setFromLabel(String fromLabel) {
        this.fromLabel = fromLabel;
    }

    public void setGreetingCount(int greetingCount) {
        this.greetingCount = greetingCount;
    }

    /**
     * getLatestMessage runs first so the cache is filled from the wrappers before the comparison.
     * The argument replaces the cached message only if it is strictly newer, so an equal timestamp
     * keeps the existing one.
     */
    public void setLatestMessage(@NonNull OldConversationMessage latestMessage) {
        OldConversationMessage oldMessage = getLatestMessage();
        if (oldMessage == null || oldMessage.getCreateAt() < latestMessage.getCreateAt()) {
            mLatestMessage = latestMessage;
        }
    }

    public void setPcOnlinePush(boolean pcOnlinePush) {
        isPcOnlinePush = pcOnlinePush;
    }


    public void setPcPush(boolean pcPush) {
        isPcPush = pcPush;
    }


    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    @Override
    public String toString() {
        return "CombinedConversationWrapper{"
                + "mOldConversationWrapper=" + mOldConversationWrapper
                + ", mNewConversationWrapper=" + mNewConversationWrapper
                + ", mLatestMessage=" + mLatestMessage
                + ", mUnreadCount=" + mUnreadCount
                + '}';
    }

    /**
     * The write order must match the read order in the Parcel constructor. The labels, greeting
     * data and push flags are not written and come back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mOldConversationWrapper, flags);
        dest.writeParcelable(mNewConversationWrapper, flags);
        dest.writeParcelable(mLatestMessage, flags);
        dest.writeInt(this.mUnreadCount);
    }

    /**
     * Reads in the order writeToParcel wrote, passing each class's loader so the Parcelable
     * classes can be found.
     */
    protected CombinedConversationWrapper(Parcel in) {
        this.mOldConversationWrapper = in.readParcelable(
                ConversationWrapper.class.getClassLoader());
        this.mNewConversationWrapper = in.readParcelable(
                ConversationWrapper.class.getClassLoader());
        this.mLatestMessage = in.readParcelable(OldConversationMessage.class.getClassLoader());
        this.mUnreadCount = in.readInt();
    }

    public static final Creator<CombinedConversationWrapper> CREATOR = new Creator<CombinedConversationWrapper>() {
        @Override
        public CombinedConversationWrapper createFromParcel(Parcel source) {
            return new CombinedConversationWrapper(source);
        }

        @Override
        public CombinedConversationWrapper[] newArray(int size) {
            return new CombinedConversationWrapper[size];
        }
    };
}
