/*
 * Gson model of the backpack list reply: the raw ticket responses plus a title-and-content notice
 * for each ticket type.
 */
package com.obtafen.android.app.modules.backpack.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.BaseResponse;

import java.util.List;
import java.util.Map;

public class BackpackListResponse extends BaseResponse {

    @SerializedName("list")
    private List<TicketResponse> ticketResponses;

    @SerializedName("notify")
    private Map<TicketType, Des> desMap;


    public Map<TicketType, Des> getDesMap() {
        return desMap;
    }

    public List<TicketResponse> getTicketResponses() {
        return ticketResponses;
    }

    public void setDesMap(Map<TicketType, Des> desMap) {
        this.desMap = desMap;
    }

    /**
     * Notice text shown for one ticket type.
     */
    public static class Des{
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
