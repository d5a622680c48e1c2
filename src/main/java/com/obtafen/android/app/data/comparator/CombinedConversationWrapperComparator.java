/*
 * Orders conversations newest first, by their latest message time, or by the conversation's
 * creation time when there is no latest message.
 */
package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.CombinedConversationWrapper;

import java.util.Comparator;

public class CombinedConversationWrapperComparator implements Comparator<CombinedConversationWrapper> {
    @Override
    public int compare(CombinedConversationWrapper o1, CombinedConversationWrapper o2) {

        // Neither wrapper is null-checked, and a wrapper without a latest message must have a
        // non-null conversation.
        long o1Time = o1.getLatestMessage() == null ? o1.getConversation().getCreatedAt() : o1.getLatestMessage().getCreateAt();
        long o2Time = o2.getLatestMessage() == null ? o2.getConversation().getCreatedAt() : o2.getLatestMessage().getCreateAt();

        // Passing o2Time first gives descending order, so 500 sorts before 300.
        return ComparisonChain.start()
                .compare(o2Time, o1Time)
                .result();
    }
}
