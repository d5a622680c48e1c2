/*
 * Gson target for one page of matches, which convert turns into MatchRoom objects. has_next and
 * cursor carry the paging state for asking for the next page.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.OldMatchUser;
import java.util.ArrayList;
import java.util.List;

public class GetMatchListResponse {

    @SerializedName("has_next")
    private boolean hasNext;

    @SerializedName("cursor")
    private String pageCursor;

    public boolean isHasNext() {
        return hasNext;
    }

    public String getPageCursor() {
        return pageCursor;
    }

    @SerializedName("list")
    private List<MatchItem> list;

    /**
     * One MatchRoom per listed match, holding the other user of that match.
     */
    public static List<MatchRoom> convert(GetMatchListResponse response) {
        List<MatchRoom> rooms = new ArrayList<>();
        // A null answer or a missing list gives an empty list, never null.
        if (response == null || response.list == null) {
            return rooms;
        }
        for (MatchItem item : response.list) {
            // Items without a user are skipped, so three items with one missing user yield two
            // rooms.
            if (item.user == null) {
                continue;
            }
            List<OldMatchUser> users = new ArrayList<>();
            users.add(item.user.toOldMatchUser(false));
            // Each room holds a one-user list and null for its second argument.
            rooms.add(new MatchRoom(users, null));
        }
        return rooms;
    }

    public static class MatchItem {

        @SerializedName("room_id")
        private String roomId;

        @SerializedName("user")
        private GetOldOtherUserV3Response user;
    }
}
