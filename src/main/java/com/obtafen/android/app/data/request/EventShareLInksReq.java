/*
 * Set once through its constructor and never changed afterwards. It carries a uid, a link type and
 * page data, all strings, and it has no base class.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class EventShareLInksReq {

    @SerializedName("uid")
    private String uid;

    @SerializedName("link_type")
    private String linkType;

    @SerializedName("page_data")
    private String pageData;

    public EventShareLInksReq(String uid, String linkType, String pageData) {
        this.uid = uid;
        this.linkType = linkType;
        this.pageData = pageData;
    }
}
