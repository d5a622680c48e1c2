/*
 * Request body carrying only a cursor string under the key cursor, set through setCursor.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetCrossFriendListRequest extends BaseRequest {

    @SerializedName("cursor")
    private String cursor;

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
