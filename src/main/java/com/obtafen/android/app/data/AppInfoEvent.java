/*
 * Describes a timed event identified by a key, with start and end times read from the JSON names
 * key, start_time and end_time. It answers whether the event is running now and whether it is one
 * of two specific keyed events.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.util.TimeUtil;

public class AppInfoEvent {

    @SerializedName("key")
    private String key;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    public String getKey() {
        return key;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The window is half-open: it starts at startTime inclusive and ends at endTime exclusive.
     * Both times must use the same unit as TimeUtil.getCurrentTime, which is called once for each
     * bound.
     */
    public boolean isActive(){
        return TimeUtil.getCurrentTime() >= getStartTime() && TimeUtil.getCurrentTime() < getEndTime();
    }

    /**
     * 当前是否获取到 Christmas 的活动，且活动还有效
     */
    public boolean isChristmas2022Event(){
        return isActive() && "chrismas2022".equals(getKey());
    }

    public boolean isFifa2022Event() {
        // Both event checks call isActive first, so an event outside its window matches neither
        // key, and each key must match exactly.
        return isActive() && "FIFA2022".equals(getKey());
    }
}
