/*
 * Plain entity holding one user's VIP state, stored in the VIPSTATUS_INFO table by
 * VIPStatusInfoDao and read by VIPHelper; it only stores values and does no checking.
 */
package com.obtafen.android.app.mvp.vipstore;

public class VIPStatusInfo {

    /**
     * Null until the row is inserted; VIPStatusInfoDao then sets it from the row id.
     */
    private Long id;
    private boolean isVIP;
    private boolean isVCP;
    private int gemAmount; //可领取的gem_amount
    private boolean reclaimed; //是否已经领取
    private boolean canReclaimed; //是否可领取,true-可领取，false 不可领取
    private boolean firstDay;
    private long currentUserId;
    /**
     * Treated as epoch seconds: VIPHelper compares it with System.currentTimeMillis() / 1000.
     */
    private long endAt; //VIP结束时间
    /**
     * Parameter order puts endAt before firstDay, matching the column order that
     * VIPStatusInfoDao.readEntity passes.
     */
    public VIPStatusInfo(Long id, boolean isVIP, boolean isVCP, int gemAmount,
            boolean reclaimed, boolean canReclaimed, long endAt, boolean firstDay,
            long currentUserId) {
        this.id = id;
        this.isVIP = isVIP;
        this.isVCP = isVCP;
        this.gemAmount = gemAmount;
        this.reclaimed = reclaimed;
        this.canReclaimed = canReclaimed;
        this.endAt = endAt;
        this.firstDay = firstDay;
        this.currentUserId = currentUserId;
    }
    public VIPStatusInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean isVcp() {
        return this.isVCP;
    }
    public void setVcp(boolean isVCP) {
        this.isVCP = isVCP;
    }
    public void setIsVIP(boolean isVIP) {
        this.isVIP = isVIP;
    }
    public int getGemAmount() {
        return this.gemAmount;
    }
    public void setGemAmount(int gemAmount) {
        this.gemAmount = gemAmount;
    }
    public boolean getReclaimed() {
        return this.reclaimed;
    }
    public void setReclaimed(boolean reclaimed) {
        this.reclaimed = reclaimed;
    }
    public boolean getCanReclaimed() {
        return this.canReclaimed;
    }
    public void setCanReclaimed(boolean canReclaimed) {
        this.canReclaimed = canReclaimed;
    }
    public boolean getFirstDay() {
        return this.firstDay;
    }
    public void setFirstDay(boolean firstDay) {
        this.firstDay = firstDay;
    }
    public long getCurrentUserId() {
        return this.currentUserId;
    }
    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }
    public long getEndAt() {
        return this.endAt;
    }
    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }
    /**
     * Returns the same field as isVIP(); VIPStatusInfoDao binds through this one.
     * getReclaimed/isReclaimed, getCanReclaimed/isCanReclaimedFlag and getFirstDay/isFirstDay are
     * likewise pairs over one field.
     */
    public boolean isVipStatus() {
        return isVIP;
    }

    public boolean isReclaimed() {
        return reclaimed;
    }

	public boolean isCanReclaimedFlag()
    {
        return canReclaimed;
    }

    public boolean isVIP() {
        return isVIP;
    }

    /**
     * setVIP and setIsVIP write the same field; VIPStatusInfoDao uses setVIP.
     */
    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public boolean isFirstDay() {
        return firstDay;
    }

    /**
     * Omits id, isVCP and currentUserId.
     */
    @Override
    public String toString() {
        return "VIPStatusInfo{" +
                "isVIP=" + isVIP +
                ", gemAmount=" + gemAmount +
                ", reclaimed=" + reclaimed +
                ", canReclaimed=" + canReclaimed +
                ", first=" + firstDay +
                ", end_at=" + endAt +
                '}';
    }
}
