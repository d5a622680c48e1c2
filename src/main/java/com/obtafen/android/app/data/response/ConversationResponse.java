/*
 * Gson-mapped description of one conversation, which getConversation() turns into a Conversation
 * model. Flags and identifiers are always copied. Values tied to the other user, such as that
 * user's id, paid user, timestamps and add scene, are copied only when the nested user is present.
 * A missing user does not throw; it is reported to Firebase Crashlytics as a non-fatal exception,
 * and the partly filled Conversation is still returned.
 */
package com.obtafen.android.app.data.response;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.RelationUser;

import java.util.List;

public class ConversationResponse {
    @SerializedName("conv_id")
    String convId;

    @SerializedName("origin")
    String origin;

    /**
     * Sent as an int. getConversation treats exactly 1 as muted and any other value, including 0
     * from a missing key, as not muted.
     */
    @SerializedName("muted_notification")
    int isNotificationMuted;

    @SerializedName("is_match_plus")
    boolean isMatchPlus;

    @SerializedName("match_plus_requests")
    List<Long> matchPlusRequest;

    @SerializedName("conversation_user")
    GetOldOtherUserV3Response user;

    @SerializedName("paid_user_id")
    long paidUserId;

    @SerializedName("created_at")
    long createdAt;

    @SerializedName("add_scene")
    int addScene;

    @SerializedName("is_hide")
    boolean isHide;

    @SerializedName("status")
    int status;

    @SerializedName("is_block")
    boolean isBlock;

    @SerializedName("convo_create_source")
    String createSourceStr;

    @SerializedName("is_creator")
    int isCreator;

    /**
     * Boxed Integer, unlike the other int flags, so an absent key stays null and is passed on as
     * null rather than 0.
     */
    @SerializedName("received_greetings")
    Integer isReceivedGreeting;

    @SerializedName("sent_greetings")
    Integer isSentGreeting;

    @SerializedName("last_active_at")
    long lastActiveAt;

    public ConversationResponse() {
    }

    /**
     * Each call creates a new Conversation and copies the current field values into it; nothing is
     * cached.
     */
    public Conversation getConversation() {
        Conversation conversation = new Conversation();
        conversation.setConvId(convId);
        conversation.setIsNotificationMuted(isNotificationMuted == 1);
        conversation.setMatchPlus(isMatchPlus);
        conversation.setMatchRequestList(matchPlusRequest);
        conversation.setOrigin(origin);
        // The type is fixed to "NORMAL" for every conversation built here, whatever origin or
        // createSourceStr say.
        conversation.setConversationType("NORMAL");
        conversation.setCreateSourceStr(createSourceStr);
        conversation.setIsHide(isHide);
        conversation.setIsSentGreeting(isSentGreeting);
        conversation.setIsReceivedGreeting(isReceivedGreeting);
        conversation.setIsCreator(isCreator);
        conversation.setIsBlock(isBlock);

        if (user != null) {
            // The user is converted with argument false, and its uid becomes the conversation user
            // id.
            RelationUser relationUser = user.getRelationUser(false);
            conversation.setConversationUserId(relationUser.getUid());
            conversation.setUser(relationUser);
            // paidUserId, createdAt, lastActiveAt and addScene are set only in this branch.
            // Without a user they keep whatever defaults Conversation has.
            conversation.setPaidUserId(paidUserId);
            conversation.setCreatedAt(createdAt);
            conversation.setLastActiveAt(lastActiveAt);
            conversation.setAddScene(addScene);

            // status is copied as the cross status only when isMonkeyId() is true; otherwise it is
            // ignored.
            if (relationUser.isMonkeyId()) {
                conversation.setCrossStatus(status);
            }
        } else {
            // Records a non-fatal NullPointerException carrying the conversation id, so the case
            // shows up in crash reports without stopping the caller.
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("getConversation user null, conv: " + convId));
        }

        return conversation;
    }

    @Override
    public String toString() {
        // Leaves out status, isHide, isBlock, the greeting flags and others, and quotes addScene
        // even though it is an int.
        return "ConversationResponse{" +
                "convId='" + convId + '\'' +
                ", origin='" + origin + '\'' +
                ", isNotificationMuted=" + isNotificationMuted +
               ", isMatchPlus=" + isMatchPlus +
               ", matchPlusRequest=" + matchPlusRequest +
               ", user=" + user +
               ", paidUserId=" + paidUserId +
               ", createdAt=" + createdAt +
               ", addScene='" + addScene + '\'' +
               '}';
    }
}
