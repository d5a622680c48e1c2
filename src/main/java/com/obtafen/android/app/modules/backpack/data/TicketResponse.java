/*
 * Gson model of one ticket as the server sends it, with timestamps in seconds. ExtraResp holds the
 * union of type-specific fields, and each ticket subclass reads only its own.
 */
package com.obtafen.android.app.modules.backpack.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class TicketResponse {

    @SerializedName("id")
    public long id;
    @SerializedName("type")
    public TicketType type;
    @SerializedName("created_at")
    public long created_at;
    @SerializedName("updated_at")
    public long updated_at;
    @SerializedName("start_at")
    public long start_at;
    @SerializedName("expire_at")
    public long expire_at;
    @SerializedName("status")
    public TicketState status;
    /**
     * A positive value means an admin task sent the ticket, which BaseTicket stores as
     * sendByAdmin.
     */
    @SerializedName("send_task_id")
    public int sendTaskId;
    /**
     * May be absent, so every ticket constructor checks it for null before reading.
     */
    @SerializedName("extras")
    @Nullable
    public ExtraResp extra;


    public static class ExtraResp {
        @SerializedName("desc")
        public String desc;
        @SerializedName("discount")
        public int discount;
        @SerializedName("discount_dollar_price")
        public String dollarPrice;
        @SerializedName("discount_product_id")
        public String disProductId;
        @SerializedName("product_id")
        public String productId;
        @SerializedName("discount_price")
        public int discountPrice;
        @SerializedName("free_trial_day")
        public int freeTrialDay;
        @SerializedName("gift_id")
        public int giftId;
        @SerializedName("frame_url")
        public String frameUrl;
        @SerializedName("title")
        public String title;
        /**
         * AvatarAndBubbleTicket prefers this url over frame_url when both are set.
         */
        @SerializedName("msg_bg_url")
        public String msgUrl;
        @SerializedName("is_using")
        public boolean isUsing;
    }

}
