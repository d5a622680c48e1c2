/*
 * Ticket status that Gson decodes from the JSON strings "1", "2" and "3".
 */
package com.obtafen.android.app.modules.backpack.data;

import com.google.gson.annotations.SerializedName;

public enum TicketState {
    @SerializedName("1")
    Validate,
    @SerializedName("2")
    Used,
    @SerializedName("3")
    Expiored,
}
