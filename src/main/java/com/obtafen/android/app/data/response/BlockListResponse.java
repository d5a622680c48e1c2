/*
 * Gson-mapped page of blocked users, each entry wrapping one user object, along with a cursor
 * value for the next page.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockListResponse {
    @SerializedName("list")
    private List<BlockResponse> blockList;

    @SerializedName("page_cursor")
    private int pageNum;

    public BlockListResponse() {
    }

    public List<BlockResponse> getBlockList() {
        return blockList;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Any positive cursor means another page exists; 0, which is also the value when the key is
     * missing, or a negative value ends paging.
     */
    public boolean isHasNext() {
        return pageNum > 0;
    }

    public static class BlockResponse {
        @SerializedName("user")
        GetOldOtherUserV3Response user;

        public GetOldOtherUserV3Response getUser() {
            return user;
        }
    }
}
