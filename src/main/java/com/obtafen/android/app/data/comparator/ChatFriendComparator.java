/*
 * Orders OldMatchUser entries with null entries first, then unread before read, then newest friend
 * creation time first.
 */
package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.OldMatchUser;

import java.util.Comparator;

public class ChatFriendComparator implements Comparator<OldMatchUser> {
    @Override
    public int compare(OldMatchUser o1, OldMatchUser o2) {
        if (o1 == null) {
            return o2 == null ? 0 : -1;
        }
        if (o2 == null) {
            return 1;
        }
        // compareTrueFirst puts isUnread true ahead; the time step passes o2 before o1, so it
        // sorts descending, e.g. 200 before 100.
        return ComparisonChain.start()
                .compareTrueFirst(o1.isUnread(), o2.isUnread())
                .compare(o2.getFriendCreateTime(), o1.getFriendCreateTime())
                .result();
    }
}
