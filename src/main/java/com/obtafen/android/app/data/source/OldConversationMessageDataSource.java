/*
 * Asynchronous message store for a user, covering paged reads, unread counts, single lookups,
 * writes, marking as read and removal. Four methods take the same nullable greaterId/lessId pair,
 * so one pair of bounds can be used to list, count, mark read or remove messages. Only
 * getConversationMessage answers through BaseGetObjectCallback; every other operation uses the
 * BaseDataSource read or write callbacks.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;

import java.util.List;
import java.util.Map;

public interface OldConversationMessageDataSource extends BaseDataSource {

    /**
     * Besides the nullable id bounds, it takes a starting message, a count, a session id and a
     * CombinedConversationWrapper, none of which carries a nullability annotation.
     */
    void getConversationMessageList(@NonNull OldUser currentUser,
                                    @Nullable String greaterId,
                                    @Nullable String lessId,
                                    OldConversationMessage fromOldMessage,
                                    int number,
                                    String sessionId,
                                    CombinedConversationWrapper combinedConversationWrapper,
                                    GetDataSourceCallback<List<OldConversationMessage>> callback);

    /**
     * Reports a single Integer for the given bounds through the read callback.
     */
    void getUnReadConversationMessageNum(@NonNull OldUser currentUser,
                                         @Nullable String greaterId,
                                         @Nullable String lessId,
                                         GetDataSourceCallback<Integer> callback);

    void getConversationMessage(@NonNull OldUser currentUser,
                                String messageId,
                                BaseGetObjectCallback<OldConversationMessage> callback);

    /**
     * Writes one message; onUpdated hands back an OldConversationMessage.
     */
    void set(@NonNull OldUser currentUser, @NonNull OldConversationMessage oldMessage,
             SetDataSourceCallback<OldConversationMessage> callback);

    void readConversationMessages(@NonNull OldUser currentUser,
                                  @Nullable String greaterId,
                                  @Nullable String lessId,
                                  SetDataSourceCallback<Boolean> callback);

    /**
     * Removes by bounds and reports a Boolean, whereas removeConversationMessage below takes one
     * message object.
     */
    void removeConversationMessages(@NonNull OldUser currentUser,
                                    @Nullable String greaterId,
                                    @Nullable String lessId,
                                    SetDataSourceCallback<Boolean> callback);

    void removeConversationMessage(@NonNull OldUser currentUser,
                                   @NonNull OldConversationMessage message,
                                   SetDataSourceCallback<Boolean> callback);

    /**
     * Takes no bounds, unlike getUnReadConversationMessageNum, and reports a Map of String keys to
     * Integer counts rather than one number.
     */
    void getUnreadConversationMessagesNum(@NonNull OldUser currentUser,
                                          GetDataSourceCallback<Map<String, Integer>> callback);

    void getLatestConversationMessageList(OldUser currentUser,
                                          GetDataSourceCallback<List<OldConversationMessage>> callback);

    /**
     * Like getLatestConversationMessageList, but with an added int limit and a session id.
     */
    void getLatestConversationMessageListByLimit(OldUser currentUser,int limit,String sessionId,
                                                 GetDataSourceCallback<List<OldConversationMessage>> callback);

    /**
     * Reports one Integer total, with no bounds and no per-key breakdown.
     */
    void getUnReadConversationMessageTotalNum(@NonNull OldUser currentUser,
                                              GetDataSourceCallback<Integer> callback);

    /**
     * Batch write; onUpdated receives the whole list as one value.
     */
    void setMessageList(OldUser currentUser,
                        List<OldConversationMessage> list,
                        SetDataSourceCallback<List<OldConversationMessage>> callback);
}
