/*
 * Reads and advances a UserInfo's like status: both isLiked overloads treat liked and multiLike as
 * liked, and like moves empty to liked or beLiked to multiLike.
 */
package com.obtafen.android.app.data.util;

import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;

import org.jetbrains.annotations.NotNull;

public class UserInfoUtils {
    public static boolean isLiked(UserInfo userInfo) {
        // equals is called on the constants, so a null status yields false instead of throwing,
        // though a null userInfo still throws.
        return LikeStatus.liked.equals(userInfo.getLikeStatus())
                || LikeStatus.multiLike.equals(userInfo.getLikeStatus());
    }

    /**
     * Returns true only when it changed the status; liked, multiLike, null or any other value is
     * left as is and gives false.
     */
    public static boolean like(@NotNull UserInfo userInfo) {
        if (userInfo.getLikeStatus() == LikeStatus.empty) {
            userInfo.setLikeStatus(LikeStatus.liked);
            return true;
        } else if (userInfo.getLikeStatus() == LikeStatus.beLiked) {
            userInfo.setLikeStatus(LikeStatus.multiLike);
            return true;
        }
        return false;
    }

    public static boolean isLiked(LikeStatus likeStatus) {
        return LikeStatus.liked.equals(likeStatus)
                || LikeStatus.multiLike.equals(likeStatus);
    }
}
