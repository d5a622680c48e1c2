/*
 * Reports a user from chat or profile contexts and picks the path from type. For chat and
 * talent_swipe it loads the conversation's latest messages, collects their ids, logs a
 * REPORT_ACTION statistic and then sends a UserReportRequest. For the profile-like types it sends
 * the same kind of request directly, without the statistic. Both paths read user and type from the
 * parent, and targetUid must be set with setTargetUid before reporting.
 */
package com.obtafen.android.app.modules.report;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.ChatContent;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.MediaMessageParameter;
import com.obtafen.android.app.data.request.UserReportRequest;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.helper.ConversationMessageHelper;
import com.obtafen.android.app.helper.RoomOperationHelper;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonImReportDialog extends BaseIMReportDialog {
    private long targetUid;

    /**
     * messageDetails reaches only the statistic, as other_details, and addBlock goes both to the
     * statistic and to the request.
     */
    private void reportImMessages(final Item item, final String messageDetails, final boolean addBlock, String convoId, ResultCallback callback) {
        // Asks for at most 5 latest messages of convoId; the statistic and request are built only
        // in onLoaded.
        ConversationMessageHelper.getInstance().getLatestMessagesByLimit(5, convoId, new BaseDataSource.GetDataSourceCallback<List<OldConversationMessage>>() {
            @Override
            public void onDataNotAvailable() {

            }

            @Override
            public void onLoaded(@NonNull List<OldConversationMessage> data) {
                List<ChatContent> messageContents = new ArrayList<>();
                List<String> messageIds = new ArrayList<>();

                for (OldConversationMessage message : data) {
                    ChatContent content = new ChatContent();
                    // The content starts as the message body and is replaced below for media
                    // messages.
                    content.setContent(message.getBody());

                    if (message.isMediaMessage()) {
                        // The TypeToken keeps the generic List<MediaMessageParameter> type so the
                        // parameter JSON is parsed into typed elements.
                        java.lang.reflect.Type listType = new TypeToken<List<MediaMessageParameter>>() {
                        }.getType();

                        List<MediaMessageParameter> parameters = (List<MediaMessageParameter>) GsonConverter.fromJson(message.getParameter(), listType);

                        // With no parsed parameters, or a null first one, the body stays as the
                        // content; otherwise the first parameter's full URL replaces it.
                        if (!ListUtil.isEmpty(parameters)) {
                            MediaMessageParameter parameter = parameters.get(0);

                            if (parameter != null) {
                                content.setContent(parameter.getFullUrl());
                            }
                        }
                    }

                    content.setSenderId(String.valueOf(message.getSenderUid()));

                    messageContents.add(content);
                    messageIds.add(message.getMessageId());
                }

                // report user
                trackReport(item.source, addBlock, convoId, messageIds, messageDetails);
                if (user == null) return;
                // For example, type chat with item violence gives scene 3 and reason key 2, plus
                // the user's union id as a string.
                UserReportRequest reportRequest = new UserReportRequest(type.scene, item.reasonKey, String.valueOf(user.getUnionId()));
                reportRequest.setTargetUid(String.valueOf(targetUid));
                // The block flag travels as 1 or 0 in the request but as "true" or "false" in the
                // statistic.
                reportRequest.setAddBlock(addBlock ? 1 : 0);
                RoomOperationHelper.getInstance().sendReport(reportRequest, callback);
            }
        });
    }

    private void reportProfile(final Item item, final String msgDetails, final boolean addBlock, ResultCallback callback) {
        if (user == null) return;

        // report profile
        UserReportRequest reportRequest = new UserReportRequest(type.scene, item.reasonKey, String.valueOf(user.getUnionId()));
        reportRequest.setTargetUid(String.valueOf(targetUid));
        reportRequest.setAddBlock(addBlock ? 1 : 0);

        RoomOperationHelper.getInstance().sendReport(reportRequest, callback);
    }

    /**
     * Builds the same REPORT_ACTION event as the base dialog, adding block, convo_id, the message
     * ids in List.toString form such as "[a, b]", and other_details.
     */
    private void trackReport(String reason, boolean addBlock, String convoId, List<String> messageIds, String otherDetails) {
        if (type == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("origin", type.origin);
        params.put("source", reason);
        params.put("block", String.valueOf(addBlock));
        params.put("convo_id", convoId);
        if (messageIds != null) {
            params.put("message_id", messageIds.toString());
        }
        params.put("other_details", otherDetails);

        if (user != null) {
            params.put("receiver_id", String.valueOf(user.getUid()));
            params.put("receiver_app", user.getAppName());
            params.put("receiver_gender", EventParamUtil.nearbyUserGender(user));
        }
        StatisticUtils.event("REPORT_ACTION").putParams(params).send();
    }

    @Override
    protected void sendReportRequest(Item item, String messageDetails, boolean addBlock, String convoId, ResultCallback callback) {
        // type must be set, since a switch on a null enum throws NullPointerException. Unlisted
        // types such as rvc_voice or recent_video reach the default branch and throw
        // IllegalArgumentException.
        switch (type) {
            case chat:
            case talent_swipe:
                reportImMessages(item, messageDetails, addBlock, convoId, callback);
                break;
            case like_wall:
            case recommend:
            case recent_history:
            case pc_girl:
            case chat_profile:
            case rvc_video:
                reportProfile(item, messageDetails, addBlock, callback);
                break;
            default:
                throw new IllegalArgumentException("no match type : " + type.name());
        }
    }

    public void setTargetUid(long uid) {
        targetUid = uid;
    }
}
