package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.enums.LikeStatus;

import java.util.Comparator;

public class RecentRecommendComparator implements Comparator<RecentCardItem> {
    @Override
    public int compare(RecentCardItem o1, RecentCardItem o2) {

        // Any missing item, user or like status returns -1 before the chain, so the LikeStatus
        // helpers only see a non-null status.
        if (o1 == null || o1.getUser() == null || o1.getUser().getLikeStatus() == null) {
            return -1;
        }
        if (o2 == null || o2.getUser() == null || o2.getUser().getLikeStatus() == null) {
            return -1;
        }
        // Three like-status flags are compared in turn, then createdAt with o2 passed before o1.
        return ComparisonChain.start()
                .compareTrueFirst(LikeStatus.isBeLiked(o1.getUser().getLikeStatus()), LikeStatus.isBeLiked(o2.getUser().getLikeStatus()))
                .compareTrueFirst(LikeStatus.isEmpty(o1.getUser().getLikeStatus()), LikeStatus.isEmpty(o2.getUser().getLikeStatus()))
                .compareTrueFirst(LikeStatus.isOnlyLiked(o1.getUser().getLikeStatus()), LikeStatus.isOnlyLiked(o2.getUser().getLikeStatus()))
                .compare(o2.getCreatedAt(), o1.getCreatedAt())
                .result();
    }
}
