/*
 * Orders recent card items with missing entries first, then users in three like-status tiers, then
 * newest creation time first.
 */
package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.enums.LikeStatus;

import java.util.Comparator;

public class RecentRecommendComparator implements Comparator<RecentCardItem> {
    @Override
    public int compare(RecentCardItem o1, RecentCardItem o2) {

        // Any missing item, user or like status sorts first and is decided before the chain, so the LikeStatus
        // helpers only see a non-null status.
        boolean missing1 = o1 == null || o1.getUser() == null || o1.getUser().getLikeStatus() == null;
        boolean missing2 = o2 == null || o2.getUser() == null || o2.getUser().getLikeStatus() == null;
        if (missing1 || missing2) {
            // Two missing items tie at 0; otherwise the missing one sorts first, e.g. missing1
            // true and missing2 false gives -1.
            return missing1 == missing2 ? 0 : (missing1 ? -1 : 1);
        }
        // The tiers run be-liked, then empty, then only-liked, each true-first. A status for which
        // all three helpers return false sorts after any status for which one returns true.
        // createdAt, compared descending, breaks the remaining ties.
        return ComparisonChain.start()
                .compareTrueFirst(LikeStatus.isBeLiked(o1.getUser().getLikeStatus()), LikeStatus.isBeLiked(o2.getUser().getLikeStatus()))
                .compareTrueFirst(LikeStatus.isEmpty(o1.getUser().getLikeStatus()), LikeStatus.isEmpty(o2.getUser().getLikeStatus()))
                .compareTrueFirst(LikeStatus.isOnlyLiked(o1.getUser().getLikeStatus()), LikeStatus.isOnlyLiked(o2.getUser().getLikeStatus()))
                .compare(o2.getCreatedAt(), o1.getCreatedAt())
                .result();
    }
}
