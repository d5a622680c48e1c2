/*
 * Holds one row of the VCPSTATUS_INFO table: a flag and end time for each of three membership
 * tiers, plus the user the row belongs to. VCPStatusInfoDao fills the fields in column order and
 * writes them back the same way.
 */
package com.obtafen.android.app.mvp.vcpstore;

import androidx.annotation.NonNull;

import com.obtafen.android.app.util.TimeUtil;

/**
 * Entity mapped to table "VCPSTATUS_INFO".
 */
public class VCPStatusInfo {

    /**
     * Null until the row is inserted; the DAO then stores the generated id here.
     */
    private Long rowId;
    private boolean isVip;
    private long vipEndAt;
    private boolean isBasicVip;
    /**
     * Compared with TimeUtil.getCurrentTimeMillis() in isBasicVipActive, so it uses the same
     * millisecond scale.
     */
    private long basicEndAt;
    private boolean isSvip;

    public long getSvipEndAt() {
        return svipEndAt;
    }

    public void setSvipEndAt(long svipEndAt) {
        this.svipEndAt = svipEndAt;
    }

    private long svipEndAt;
    /**
     * The DAO's unique index on this column allows at most one row per user.
     */
    @NonNull
    private long currentUserId;

    public VCPStatusInfo() {
    }

    /**
     * Argument order follows the table's column order, which readEntity relies on.
     */
    public VCPStatusInfo(Long rowId, boolean isVip, long vipEndAt, boolean isBasicVip, long basicEndAt, boolean isSvip,
                         long svipEndAt, long currentUserId) {
        this.rowId = rowId;
        this.isVip = isVip;
        this.vipEndAt = vipEndAt;
        this.isBasicVip = isBasicVip;
        this.basicEndAt = basicEndAt;
        this.isSvip = isSvip;
        this.svipEndAt = svipEndAt;
        this.currentUserId = currentUserId;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public long getVipEndAt() {
        return vipEndAt;
    }

    public void setVipEndAt(long vipEndAt) {
        this.vipEndAt = vipEndAt;
    }

    public boolean isBasicVip() {
        return isBasicVip;
    }

    public void setBasicVip(boolean basicVip) {
        isBasicVip = basicVip;
    }

    public long getBasicEndAt() {
        return basicEndAt;
    }

    public void setBasicEndAt(long basicEndAt) {
        this.basicEndAt = basicEndAt;
    }

    public boolean isSvip() {
        return isSvip;
    }

    public void setSvip(boolean svip) {
        isSvip = svip;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    // Basic membership counts only until its end time
    public boolean isBasicVipActive() {
        // The end time counts as active: at exactly basicEndAt this still returns true. A false
        // flag returns false whatever the time.
        return isBasicVip && TimeUtil.getCurrentTimeMillis() <= basicEndAt;
    }

    /**
     * Reads and writes the same field as isVip and setVip.
     */
    public boolean isVipFlag() {
        return isVip;
    }

    public void setVipFlag(boolean vip) {
        isVip = vip;
    }

    /**
     * Prints only the vip flag and its end time.
     */
    @Override
    public String toString() {
        return "VIPStatusInfo{" +
                "isVIP=" + isVip +
                ", end_at=" + vipEndAt +
                '}';
    }
}
