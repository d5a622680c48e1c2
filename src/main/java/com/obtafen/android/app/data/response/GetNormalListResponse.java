/*
 * Decodes one page of a conversation list: the raw ConversationResponse entries plus a has-next
 * flag and a page cursor string, both returned as received. getConversations turns the entries
 * into Conversation objects. getConversationResponseList and setConversations work on the raw list
 * itself.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GetNormalListResponse extends BaseResponse {

    @SerializedName("conversation_list")
    List<ConversationResponse> conversations;
    @SerializedName("has_next")
    private boolean hasNext;
    @SerializedName("page_cursor")
    private String pageCursor;

    public List<ConversationResponse> getConversationResponseList() {
        return conversations;
    }

    /**
     * Builds a new list on each call. A null or empty raw list gives an empty list, and null
     * entries are skipped, so four entries with one null give three conversations in their
     * original order.
     */
    public List<Conversation> getConversations() {
        List<Conversation> conversationList = new ArrayList<>();
        if (conversations != null && conversations.size() > 0) {
            for (ConversationResponse r : conversations) {
                if (r != null) {
                    conversationList.add(r.getConversation());
                }
            }
        }
        return conversationList;
    }

    public String getPageCursor() {
        return pageCursor;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setConversations(List<ConversationResponse> conversations) {
        this.conversations = conversations;
    }

    /**
     * Only the raw conversations are printed; hasNext and pageCursor are left out.
     */
    @Override
    public String toString() {
        return "GetConversationListResponse{" +
                "conversations=" + conversations +
                '}';
    }
}
