/*
 * Wraps a list of TopicItemInfo read from the JSON key hashtag; the getter returns null when that
 * key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.TopicItemInfo;

import java.util.List;

public class TopicSaveResponse {
    @SerializedName("hashtag")
    private List<TopicItemInfo> topicList;

    public List<TopicItemInfo> getTopicList() {
        return topicList;
    }
}
