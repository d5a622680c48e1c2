/*
 * Ticket for an avatar frame or chat bubble. On top of the base fields it keeps one image url, a
 * title and an in-use flag read from the extras, and all three stay null or false when extras are
 * absent.
 */
package com.obtafen.android.app.modules.backpack.data;

import android.text.TextUtils;

public class AvatarAndBubbleTicket extends BaseTicket {

    private String frameUrl;
    private String title;
    private boolean isUsing;

    public AvatarAndBubbleTicket(TicketResponse ticketResponse) {
        super(ticketResponse);
        if (null != ticketResponse.extra) {
            if (!TextUtils.isEmpty(ticketResponse.extra.frameUrl)) {
                frameUrl = ticketResponse.extra.frameUrl;
            }
            // Checked after frame_url, so a non-empty msg_bg_url replaces the frame url when both
            // are present.
            if (!TextUtils.isEmpty(ticketResponse.extra.msgUrl)) {
                frameUrl = ticketResponse.extra.msgUrl;
            }
            title = ticketResponse.extra.title;
            isUsing = ticketResponse.extra.isUsing;
        }
    }


    public String getFrameUrl() {
        return frameUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }
}
