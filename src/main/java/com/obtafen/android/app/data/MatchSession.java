/*
 * Plain holder with one getter and one setter per counter and no logic of its own. The class does
 * no incrementing, so callers change a count by reading it and writing back the new value. A new
 * instance starts with every number at zero and requestType null, and nothing here resets it, so a
 * new session needs either a new instance or explicit setter calls.
 */
package com.obtafen.android.app.data;

/**
 * Counters of one matching session (from the start of matching until the user leaves it), kept
 * locally by MatchSessionLocalDataSource and sent with the session's analytics events.
 */
public class MatchSession {

    /**
     * The start point of the session as a long; this class fixes no unit for it.
     */
    private long startTime;

    private String requestType;

    /**
     * The request, receive, connect and success counters are independent. Nothing here enforces
     * any order between them, such as successes not exceeding connections.
     */
    private int requestCount;

    private int receiveCount;

    private int connectCount;

    private int successCount;

    /**
     * Successes split by gender. Nothing here checks that the male and female counts add up to
     * successCount.
     */
    private int successMaleCount;

    private int successFemaleCount;

    private int successVideoCount;

    private int successTagCount;

    /**
     * The face-on and face-off counters are set separately, and their sum is not tied to any other
     * count.
     */
    private int faceOnCount;

    private int faceOffCount;

    /**
     * A running total as a long, so large sums do not overflow an int. Its unit is whatever the
     * callers add.
     */
    private long totalTimeDuration;

    /**
     * The five counters from here down are named for duration ranges 0 to 10, 10 to 30, 30 to 60,
     * 60 to 180 and above 180. The class does no bucketing itself, so the caller picks the counter
     * and decides where boundary values such as 30 belong.
     */
    private int betweenZeroToTenCount;

    private int betweenTenToThirtyCount;

    private int betweenThirtyToSixtyCount;

    private int betweenSixtyToHundrendEightyCount;

    private int beyondHundrendEightyCount;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public int getConnectCount() {
        return connectCount;
    }

    public void setConnectCount(int connectCount) {
        this.connectCount = connectCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getSuccessMaleCount() {
        return successMaleCount;
    }

    public void setSuccessMaleCount(int successMaleCount) {
        this.successMaleCount = successMaleCount;
    }

    public int getSuccessFemaleCount() {
        return successFemaleCount;
    }

    public void setSuccessFemaleCount(int successFemaleCount) {
        this.successFemaleCount = successFemaleCount;
    }

    public int getSuccessVideoCount() {
        return successVideoCount;
    }

    public void setSuccessVideoCount(int successVideoCount) {
        this.successVideoCount = successVideoCount;
    }

    public int getSuccessTagCount() {
        return successTagCount;
    }

    public void setSuccessTagCount(int successTagCount) {
        this.successTagCount = successTagCount;
    }

    public int getFaceOnCount() {
        return faceOnCount;
    }

    public void setFaceOnCount(int faceOnCount) {
        this.faceOnCount = faceOnCount;
    }

    public int getFaceOffCount() {
        return faceOffCount;
    }

    public void setFaceOffCount(int faceOffCount) {
        this.faceOffCount = faceOffCount;
    }

    public long getTotalTimeDuration() {
        return totalTimeDuration;
    }

    /**
     * Overwrites the total. Callers that accumulate must add to the value from
     * getTotalTimeDuration first.
     */
    public void setTotalTimeDuration(long totalTimeDuration) {
        this.totalTimeDuration = totalTimeDuration;
    }

    public int getBetweenZeroToTenCount() {
        return betweenZeroToTenCount;
    }

    public void setBetweenZeroToTenCount(int betweenZeroToTenCount) {
        this.betweenZeroToTenCount = betweenZeroToTenCount;
    }

    public int getBetweenTenToThirtyCount() {
        return betweenTenToThirtyCount;
    }

    public void setBetweenTenToThirtyCount(int betweenTenToThirtyCount) {
        this.betweenTenToThirtyCount = betweenTenToThirtyCount;
    }

    public int getBetweenThirtyToSixtyCount() {
        return betweenThirtyToSixtyCount;
    }

    public void setBetweenThirtyToSixtyCount(int betweenThirtyToSixtyCount) {
        this.betweenThirtyToSixtyCount = betweenThirtyToSixtyCount;
    }

    public int getBetweenSixtyToHundrendEightyCount() {
        return betweenSixtyToHundrendEightyCount;
    }

    public void setBetweenSixtyToHundrendEightyCount(int betweenSixtyToHundrendEightyCount) {
        this.betweenSixtyToHundrendEightyCount = betweenSixtyToHundrendEightyCount;
    }

    public int getBeyondHundrendEightyCount() {
        return beyondHundrendEightyCount;
    }

    public void setBeyondHundrendEightyCount(int beyondHundrendEightyCount) {
        this.beyondHundrendEightyCount = beyondHundrendEightyCount;
    }

}
