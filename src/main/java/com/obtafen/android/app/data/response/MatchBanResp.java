/*
 * Holds a match ban answer that Gson fills from the JSON keys named in each @SerializedName. The
 * class has no setters, so its values are set only by Gson through reflection. Keys missing from
 * the JSON leave numbers at 0, booleans false, and strings and the list null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchBanResp {

    @SerializedName("limit_start_ts")
    private long limitStartTs;

    @SerializedName("limit_end_ts")
    private long limitEndTs;

    @SerializedName("server_ts")
    private long serverTs;

    @SerializedName("reason")
    private String reason;

    @SerializedName("pay_unban")
    private boolean payUnban;

    /**
     * The fee arrives as a string and is kept as sent; no numeric parsing happens here.
     */
    @SerializedName("unban_fee")
    private String unBanFee;

    @SerializedName("next_life_limit")
    private boolean nextLifeLimit;

    @SerializedName("appeal_status")
    private int appealStatus;

    @SerializedName("lock_minutes")
    private int lockMinutes;

    @SerializedName("punish_reason")
    private String punishReason;

    @SerializedName("punish_status")
    private List<String> punishStatus;

    @SerializedName("notice")
    private String notice;

    public long getLimitStartTs() {
        return limitStartTs;
    }

    public long getLimitEndTs() {
        return limitEndTs;
    }

    public long getServerTs() {
        return serverTs;
    }

    public String getReason() {
        return reason;
    }

    public boolean getPayUnban() {
        return payUnban;
    }

    public String getUnBanFee() {
        return unBanFee;
    }

    public boolean getNextLifeLimit() {
        return nextLifeLimit;
    }

    public int getAppealStatus() {
        return appealStatus;
    }

    public int getLockMinutes() {
        return lockMinutes;
    }

    public String getPunishReason() {
        return punishReason;
    }

    /**
     * Returns the deserialized list itself, so a caller's changes show in this object; it is null
     * when the key was absent.
     */
    public List<String> getPunishStatus() {
        return punishStatus;
    }

    public String getNotice() {
        return notice;
    }
}
