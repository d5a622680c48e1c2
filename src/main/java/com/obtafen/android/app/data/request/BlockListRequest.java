/*
 * Block list page request: the inherited token and a page number, which is 0 until setPageNum is
 * called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class BlockListRequest extends BaseRequest {

    @SerializedName("page_num")
    private int pageNum;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
