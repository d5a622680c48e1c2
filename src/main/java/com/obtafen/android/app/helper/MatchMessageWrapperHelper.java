/*
 * Sends typed messages through the sendCommandMessage API to a match peer or a chat partner. Every
 * public method ends in sendRoomMessage. It gets there through sendMatchRoomMessage, which targets
 * the match's first user in the match's channel, or through sendConversationMessage, which targets
 * the conversation's user with a room id from the caller. sendRoomMessage stamps an
 * OldMatchMessage with the current uid and time, wraps it in a VideoRoomMessage command with a
 * generated id, and enqueues the request. Both callbacks are empty, so no sender learns whether
 * delivery succeeded. Message kinds are plain integers, with 1001 used for text and stickers.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.data.request.SendCommandMessageRequest;
import com.obtafen.android.app.data.response.CheckSensitiveTextResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat Room Message 包装计
 */
public class MatchMessageWrapperHelper {

    /**
     * The message travels under the envelope's data key. Its parameter is turned into JSON by
     * GsonConverter only when one is given, so plain messages carry no parameter. The request is
     * authorised with the current user's token2.
     */
    private static void sendRoomMessage(@Nullable String body, int msgType, OldMatchMessage.Parameter parameter,
                                        String roomId, List<Long> toUnionUids) {
        Map<String, Object> commandObjectBody = new HashMap<>();

        OldMatchMessage oldMatchMessage = new OldMatchMessage();
        oldMatchMessage.setUid(CurrentUserHelper.getInstance().getCurrentUid());
        oldMatchMessage.setTime(TimeUtil.getCurrentTimestamp());
        oldMatchMessage.setType(msgType);
        oldMatchMessage.setBody(body);
        if (parameter != null) {
            oldMatchMessage.setParameter(GsonConverter.toJson(parameter));
        }

        commandObjectBody.put("data", oldMatchMessage);
        commandObjectBody.put("type", "VideoRoomMessage");
        commandObjectBody.put("id", StringUtil.generateId());

        SendCommandMessageRequest request = new SendCommandMessageRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        request.setContent(commandObjectBody);
        // Only type 1001 requests get scene 8. Every other type leaves the scene unset.
        if (1001 == msgType) {
            request.setScene(8);
        }
        // The room id is attached only when it is non-empty. Calls that pass "", such as type 30,
        // go out without one.
        if (!TextUtils.isEmpty(roomId)) {
            request.setRoomId(roomId);
        }
        request.setTargetUnionUids(toUnionUids);
        // The call is asynchronous, and its response or failure is dropped.
        ApiEndpointClient.getApiService().sendCommandMessage(request).enqueue(new Callback<HttpResponse<CheckSensitiveTextResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<CheckSensitiveTextResponse>> call, Response<HttpResponse<CheckSensitiveTextResponse>> response) {
            }

            @Override
            public void onFailure(Call<HttpResponse<CheckSensitiveTextResponse>> call, Throwable t) {
            }
        });
    }

    /**
     * This method and the other sendMatchMessage methods each send an empty-body message of the
     * numbered type to the match's first user.
     */
    public static void sendMatchMessage1010(OldMatch match) {
        sendMatchRoomMessage(match, "", 1010, null);
    }

    /**
     * The method returns without sending when the wrapper, its conversation or that conversation's
     * user is null. Otherwise the single target is that user's union id, with an empty body.
     */
    private static void sendConversationMessage(int msgType, CombinedConversationWrapper conversationWrapper, String roomId) {
        if (conversationWrapper == null
                || conversationWrapper.getConversation() == null
                || conversationWrapper.getConversation().getUser() == null) {
            return;
        }
        sendRoomMessage("", msgType, null, roomId, Collections.singletonList(conversationWrapper.getConversation().getUser().getUnionId()));
    }

    public static void sendMatchMessage1013(OldMatch match) {
        sendMatchRoomMessage(match, "", 1013, null);
    }

    public static void sendMatchMessage1014(OldMatch match) {
        sendMatchRoomMessage(match, "", 1014, null);
    }

    public static void sendMatchMessage1008(OldMatch match) {
        sendMatchRoomMessage(match, "", 1008, null);
    }

    public static void sendMatchMessage1020(OldMatch match) {
        sendMatchRoomMessage(match, "", 1020, null);
    }

    public static void sendMatchMessage1019(OldMatch match) {
        sendMatchRoomMessage(match, "", 1019, null);
    }

    // region Match

    /**
     * 发送 Match Room 消息
     */
    private static void sendMatchRoomMessage(OldMatch match, @Nullable String body, int msgType, OldMatchMessage.Parameter parameter) {
        // A null match drops the message. A non-null match must have a room with a first user,
        // because that user's union id is read directly.
        if (match == null) {
            return;
        }
        sendRoomMessage(body, msgType, parameter, match.getChannelName(), Collections.singletonList(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser().getUnionId()));
    }

    public static void sendMatchMessage1022(OldMatch match) {
        sendMatchRoomMessage(match, "", 1022, null);
    }

    /**
     * When the sticker has a nested emoji list, the id comes from the entry at its select index;
     * otherwise the sticker's own id is used. The body is the symbol, or the current title when
     * the symbol is empty. Because the type is 1001, the request also gets scene 8.
     */
    public static void sendEmojiSticker(OldMatch match, EmojiSticker sticker) {
        OldMatchMessage.Parameter parameter = new OldMatchMessage.Parameter();
        if (sticker.getMEmojiList() == null) {
            parameter.setEmojiId(sticker.getId());
        } else {
            parameter.setEmojiId(sticker.getMEmojiList().get(sticker.getSelectIndex()).getId());
        }
        parameter.setEmojiType(2);
        sendMatchRoomMessage(match, TextUtils.isEmpty(sticker.getSymbol()) ? sticker.getCurrentTitle() : sticker.getSymbol(), 1001, parameter);
    }

    public static void sendMatchMessage1009(OldMatch match) {
        sendMatchRoomMessage(match, "", 1009, null);
    }

    /**
     * Tells the match's first user which gem type this side spent on the match: the type is the
     * body of a 1011 message.
     */
    public static void sendSpendGemMessage(OldMatch match, String gemType) {
        sendMatchRoomMessage(match, gemType, 1011, null);
    }

    /**
     * The text is the body of a type 1001 message, and the text-guide flag goes in the JSON
     * parameter.
     */
    public static void sendMatchText(OldMatch match, String text, boolean isSendTextGuide) {
        OldMatchMessage.Parameter parameter = new OldMatchMessage.Parameter();
        parameter.setSendTextGuide(isSendTextGuide);
        sendMatchRoomMessage(match, text, 1001, parameter);
    }

    // endregion

    // region Chat
    public static void sendConversationMessage30(CombinedConversationWrapper conversationWrapper) {
        // The empty roomId means this request carries no room id.
        sendConversationMessage(30, conversationWrapper, "");
    }

    public static void sendConversationMessage1013(CombinedConversationWrapper conversationWrapper, String roomId) {
        sendConversationMessage(1013, conversationWrapper, roomId);
    }

    public static void sendConversationMessage1014(CombinedConversationWrapper conversationWrapper, String roomId) {
        sendConversationMessage(1014, conversationWrapper, roomId);
    }

    // endregion
}
