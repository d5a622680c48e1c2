package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.util.TimeUtil;

/**
 * A user met recently (a match of the recent list): who, when, for how long, and the state of
 * the friend request to them. Two items are equal when they are about the same user.
 */
public class RecentCardItem {

    @SerializedName("uid")
    private long uid;

    @SerializedName("created_at")
    private long createdAt;

    @SerializedName("duration")
    private long duration;

    @SerializedName("user")
    private OldMatchUser user;

    @SerializedName("card_user")
    private NearbyCardUser nearbyCardUser;

    @SerializedName("is_invisible")
    private boolean isInvisible;

    @SerializedName("status")
    private int status;

    @SerializedName("has_conv")
    private int hasConv;

    /**
     * An item for a match that just ended: status 1 when a friend request was sent during it.
     */
    public static RecentCardItem generate(OldMatchUser user, boolean isRequested, long duration) {
        RecentCardItem item = new RecentCardItem();
        item.setUid(user.getUid());
        item.setCreatedAt(TimeUtil.currentTimeMillis());
        item.setDuration(duration);
        item.setUser(user);
        item.setStatus(isRequested ? 1 : 0);
        return item;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public OldMatchUser getUser() {
        return user;
    }

    public void setUser(OldMatchUser user) {
        this.user = user;
    }

    /** The card of this item's user, with the item's time and call length, when the list gave no card of its own. */
    public NearbyCardUser getNearbyCardUser() {
        if (nearbyCardUser == null && user != null) {
            NearbyCardUser card = user.getNearbyUser();
            card.setCreateAt(createdAt);
            card.setDuration(duration);
            return card;
        }
        return nearbyCardUser;
    }

    public void setNearbyCardUser(NearbyCardUser nearbyCardUser) {
        this.nearbyCardUser = nearbyCardUser;
    }

    public boolean getIsInvisible() {
        return isInvisible;
    }

    public void setIsInvisible(boolean isInvisible) {
        this.isInvisible = isInvisible;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasConv() {
        return hasConv;
    }

    public void setHasConv(int hasConv) {
        this.hasConv = hasConv;
    }

    /** The id of the user this item is about. */
    public long getCardUserId() {
        if (user != null) {
            return user.getUid();
        }
        if (nearbyCardUser != null) {
            return nearbyCardUser.getUid();
        }
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecentCardItem)) {
            return false;
        }
        return getCardUserId() == ((RecentCardItem) o).getCardUserId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getCardUserId());
    }

    @Override
    public String toString() {
        return "RecentCardItem{" +
                "uid=" + uid +
                ", createdAt=" + createdAt +
                ", duration=" + duration +
                ", status=" + status +
                '}';
    }
}
