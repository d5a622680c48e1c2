/*
 * Builds string maps of analytics parameters about the current user, the chat partner and the
 * conversation. createUserParams fills the sender keys from user when present. It fills the
 * recipient keys from either a match user or a conversation, and prefers the match user.
 * createConversationParams describes a conversation and its related user. Boolean values are
 * written as the strings "true" or "false".
 */
package com.obtafen.android.app.mvp.chatmessage.helper;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;

import java.util.HashMap;
import java.util.Map;

public class ConversationCommonParamFactory {
    /**
     * A null user only leaves out the user_ keys. When matchUser and conversationWrapper are both
     * null, the method throws IllegalArgumentException even if user is set. Passing a match user
     * ignores the conversation entirely, so keys such as convo_id and recipient_uid appear only in
     * the conversation branch.
     */
    public static Map<String,String> createUserParams(OldUser user, OldMatchUser matchUser, CombinedConversationWrapper conversationWrapper){
        Map<String,String> params = new HashMap<>();
        if(user != null){
            params.put("user_gender", EventParamUtil.oldUserGender(user));
            params.put("user_country", user.getCountry());
            params.put("user_age", String.valueOf(user.getAge()));
        }
        if(matchUser != null){
            params.put("recipient_gender", EventParamUtil.matchUserGender(matchUser));
            params.put("recipient_country", matchUser.getCountry());
            params.put("recipient_age",String.valueOf(matchUser.getAge()));
            params.put("relationship", "match");
            params.put("match_type", EventParamUtil.mapLiveSource(matchUser.getOrigin()));
            params.put("receiver_pcg", matchUser.getIsPcGirl() ? "true" : "false");
        }else if(conversationWrapper != null){
            // This branch calls getConversation() and its getUser() many times and requires that
            // neither returns null.
            params.put("recipient_gender", EventParamUtil.relationUserGender(conversationWrapper.getConversation().getUser()));
            params.put("recipient_country", conversationWrapper.getConversation().getUser().getCountry());
            params.put("convo_id", conversationWrapper.getConversation().getConvId());
            params.put("create_source", conversationWrapper.getConversation().getCreateSourceStr());
            params.put("conv_scene_code", String.valueOf(conversationWrapper.getConversation().getAddScene()));
            params.put("create_type", conversationWrapper.getConversation().isConvCreator() ? "creator" : "receiver");
            params.put("match_type", EventParamUtil.mapLiveSource(conversationWrapper.getConversation().getOrigin()));
            params.put("recipient_age", String.valueOf(conversationWrapper.getConversation().getUser().getAge()));
            params.put("convo_create_time", TimeUtil.formatTimestamp(conversationWrapper.getConversation().getCreatedAt()));
            params.put("recipient_uid", String.valueOf(conversationWrapper.getConversation().getUser().getUid()));
            params.put("recipient_app_id", String.valueOf(conversationWrapper.getConversation().getUser().getAppId()));
            params.put("recipient_app_version", conversationWrapper.getConversation().getUser().getAppVersion());
            // Relationship is chosen in order: match-plus wins, then a paid user id above zero
            // means rematch, otherwise match. For example, isMatchPlus false with paid id 7 gives
            // "rematch", and paid id 0 gives "match".
            if(conversationWrapper.getConversation().isMatchPlus()){
                params.put("relationship", "match-plus");
            }else if(conversationWrapper.getConversation().getPaidUserId() > 0){
                params.put("relationship", "rematch");
            }else {
                params.put("relationship", "match");
            }
            params.put("receiver_pcg", conversationWrapper.getConversation().getUser().getIsPcGirl() ? "true" : "false");
            params.put("holla_team_msg", String.valueOf(conversationWrapper.isHollaTeam()));
            // with_agency_type is added only for recipients flagged by getIsPcGirl, so for others
            // the key is absent rather than empty.
            if(conversationWrapper.getConversation().getUser().getIsPcGirl()){
                params.put("with_agency_type",String.valueOf(conversationWrapper.getConversation().getUser().getPcGirlAgencyType()));
            }
        }else{
            throw new IllegalArgumentException();
        }
        return params;
    }

    /**
     * A null conversation yields an empty map instead of an exception, unlike createUserParams.
     * The with_ keys come from getRelationUser(), not from the conversation's own user.
     */
    public static Map<String, String> createConversationParams(CombinedConversationWrapper mConversation) {
        Map<String, String> map = new HashMap<>();
        if (mConversation != null) {
            map.put("convo_id", mConversation.getConversation().getConvId());
            // The date key gets createdAt divided by 1000 (5000 becomes 5), while
            // convo_create_time below gets the raw value, so the two formatters receive values a
            // factor of 1000 apart.
            map.put("convo_create_date", TimeUtil.formatDate(mConversation.getConversation().getCreatedAt() / 1000));
            map.put("convo_create_source", String.valueOf(mConversation.getConversation().getAddScene()));
            map.put("convo_create_time", TimeUtil.formatTimestamp(mConversation.getConversation().getCreatedAt()));

            map.put("with_uid", String.valueOf(mConversation.getRelationUser().getUid()));
            map.put("with_gender", mConversation.getRelationUser().getGender());
            map.put("with_country", mConversation.getRelationUser().getCountry());
            map.put("with_age", String.valueOf(mConversation.getRelationUser().getAge()));
            map.put("with_os", mConversation.getRelationUser().getDeviceType());
            map.put("with_app_id", String.valueOf(mConversation.getRelationUser().getAppId()));
            map.put("with_app_version", String.valueOf(mConversation.getRelationUser().getAppVersion()));
            map.put("with_dwh_app_id", String.valueOf(mConversation.getRelationUser().getManageAppId()));
        }
        return map;
    }
}
