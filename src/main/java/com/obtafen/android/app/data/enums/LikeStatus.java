package com.obtafen.android.app.data.enums;

/**
 * Like relation between the current user and another user: nobody liked, the current user liked
 * the other, the other liked the current user, or both liked each other.
 */
public enum LikeStatus {
    empty,
    liked,
    beLiked,
    multiLike;

    public static boolean isEmpty(LikeStatus status) {
        return status == null || status == empty;
    }

    /** The current user has liked the other user (alone or mutually). */
    public static boolean isLiked(LikeStatus status) {
        return status == liked || status == multiLike;
    }

    /** The other user has liked the current user (alone or mutually). */
    public static boolean isBeLiked(LikeStatus status) {
        return status == beLiked || status == multiLike;
    }

    /** Only the current user has liked the other user. */
    public static boolean isOnlyLiked(LikeStatus status) {
        return status == liked;
    }

    public static boolean isMultiLike(LikeStatus status) {
        return status == multiLike;
    }
}
