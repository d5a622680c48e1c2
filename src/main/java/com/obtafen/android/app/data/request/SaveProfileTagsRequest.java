/*
 * Request body carrying two integer lists, tags and activity_tags, plus an activity_key string,
 * each set independently.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveProfileTagsRequest extends BaseRequest {

    /**
     * The setters store the caller's list reference, so changes the caller makes to that list
     * before serialization appear in the request.
     */
    @SerializedName("tags")
    private List<Integer> mList;

    @SerializedName("activity_tags")
    private List<Integer> mEventList;

    @SerializedName("activity_key")
    private String eventKey;

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setEventList(List<Integer> mEventList) {
        this.mEventList = mEventList;
    }

    public void setList(List<Integer> mList) {
        this.mList = mList;
    }
}
