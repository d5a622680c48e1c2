/*
 * Turns a list of conversations into CombinedConversationWrapper items that carry each
 * conversation's latest message, and reports the result through one callback. start wraps every
 * non-null conversation and asks ConversationMessageHelper to combine them on
 * AsyncTask.SERIAL_EXECUTOR. It then fetches latest messages on the same executor and attaches
 * them by conversation id. Each stage falls back instead of failing: a combine error continues
 * with the uncombined wrappers and a message error continues with no messages, so onFetched is
 * reached on both error paths.
 */
package com.obtafen.android.app.helper;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.ConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TotalCombineTask {
    private Logger log;
    private BaseGetObjectCallback<List<CombinedConversationWrapper>> callback;
    private List<Conversation> conversations;

    public TotalCombineTask(String name, @NonNull List<Conversation> conversations, @NonNull BaseGetObjectCallback<List<CombinedConversationWrapper>> callback) {
        // The name only labels the logger, so several tasks can be told apart in logs.
        this.log = LoggerFactory.getLogger("CombineTask_" + name);
        this.conversations = conversations;
        this.callback = callback;
    }

    private void attachLatestMessages(List<CombinedConversationWrapper> list) {
        Map<String, CombinedConversationWrapper> map = new HashMap<>();
        int totalCount = 0;
        boolean empty = ListUtil.isEmpty(list);
        if (!empty) {
            for (CombinedConversationWrapper item : list) {
                if (item != null && item.getConversation() != null) {
                    // Keyed by conversation id: items that are null or lack a conversation are
                    // dropped, and a later item with the same id replaces an earlier one.
                    map.put(item.getConversation().getConvId(), item);
                    totalCount = totalCount + item.getUnreadCount();
                }
            }
        }
        final List<OldConversationMessage> messages = new ArrayList<>();
        int[] finalTotalCount = new int[]{totalCount};
        // The request takes no conversation list, so messages are matched to wrappers afterwards
        // in finishCombine.
        ConversationMessageHelper.getInstance().getLatestMessageList(AsyncTask.SERIAL_EXECUTOR, new BaseGetObjectCallback<List<OldConversationMessage>>() {
            @Override
            public void onFetched(List<OldConversationMessage> o) {
                messages.addAll(o);
                finishCombine(map, messages, finalTotalCount[0]);
            }

            @Override
            public void onError(String s) {
                log.error(s);
                finishCombine(map, messages, finalTotalCount[0]);
            }
        });
    }


    private void finishCombine(Map<String, CombinedConversationWrapper> combinedMap, List<OldConversationMessage> list, int totalCount) {
        List<CombinedConversationWrapper> result = new ArrayList<>();
        if (!ListUtil.isEmptyMap(combinedMap)) {
            if (!ListUtil.isEmpty(list)) {
                for (OldConversationMessage message : list) {
                    // If several messages share a conversation id, the last one in the list is the
                    // one left attached.
                    CombinedConversationWrapper conversationWrapper = combinedMap.get(message.getConvId());
                    if (conversationWrapper != null) {
                        conversationWrapper.setLatestMessage(message);
                    }
                }
            }
            Collection<CombinedConversationWrapper> combinedConversationWrappers = combinedMap.values();
            // The result follows HashMap order, not the input order; an empty map gives an empty
            // list that is still delivered.
            result.addAll(combinedConversationWrappers);
        }
        callback.onFetched(result);
    }

    public void start() {
        wrapAndCombine();
    }

    /**
     * Protected, so a subclass can replace the wrapping and combining stage; start only delegates
     * to it.
     */
    protected void wrapAndCombine() {
        final List<CombinedConversationWrapper> wrapperList = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation != null) {
                CombinedConversationWrapper wrapper = new CombinedConversationWrapper(null, new ConversationWrapper(conversation));
                wrapperList.add(wrapper);
            }
        }
        ConversationMessageHelper.getInstance().combineConversations(AsyncTask.SERIAL_EXECUTOR, wrapperList, new BaseGetObjectCallback<List<CombinedConversationWrapper>>() {
            @Override
            public void onFetched(List<CombinedConversationWrapper> o) {
                attachLatestMessages(o);
            }

            @Override
            public void onError(String s) {
                attachLatestMessages(wrapperList);
            }
        });
    }
}
