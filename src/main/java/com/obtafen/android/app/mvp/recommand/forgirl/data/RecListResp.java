/*
 * Serves as a Gson-read server response and also as the entity that RecListRespDao stores. Only
 * refreshPrice, refreshTimes, id and currentUserId are persisted. The id list, money and next time
 * come from the response alone, so a row read back from the database has them at their defaults.
 */
package com.obtafen.android.app.mvp.recommand.forgirl.data;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.WallRefreshTimes;
import com.obtafen.android.app.data.response.BaseResponse;

public class RecListResp extends BaseResponse {

    @SerializedName("refresh_price")
    WallRefreshPrice refreshPrice;

    @SerializedName("refresh_times")
    WallRefreshTimes refreshTimes;

    /**
     * Null when the response carries no list, so callers must check the result of getIds.
     */
    @SerializedName("list")
    @Nullable
    Long[] ids;

    @SerializedName("money")
    int money;

    @SerializedName("refresh_next")
    long nextTime;

    /**
     * Row key, filled by the DAO from the _id column on reads and after each insert.
     */
    private Long id;

    /**
     * Covered by a unique index in the table, so it picks out the single stored row for a user.
     */
    private long currentUserId;

    /**
     * Used by the DAO's readEntity. The response-only fields stay at zero or null.
     */
    public RecListResp(WallRefreshPrice refreshPrice,
                       WallRefreshTimes refreshTimes, Long id, long currentUserId) {
        this.refreshPrice = refreshPrice;
        this.refreshTimes = refreshTimes;
        this.id = id;
        this.currentUserId = currentUserId;
    }

    /**
     * Lets Gson and other callers create an empty instance.
     */
    public RecListResp() {
    }

    public WallRefreshPrice getRefreshPrice() {
        return this.refreshPrice;
    }

    public void setRefreshPrice(WallRefreshPrice refreshPrice) {
        this.refreshPrice = refreshPrice;
    }

    public WallRefreshTimes getRefreshTimes() {
        return this.refreshTimes;
    }

    public void setRefreshTimes(WallRefreshTimes refreshTimes) {
        this.refreshTimes = refreshTimes;
    }

    public Long[] getIds() {
        return ids;
    }

    public int getMoney() {
        return money;
    }

    public long getNextTime() {
        return nextTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCurrentUserId() {
        return this.currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
