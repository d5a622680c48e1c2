/*
 * Response whose one integer is read from the "use_times" key; it stays 0 when the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * @description：使用次数
 */
public class VCPFreeTrailTimeResponse extends BaseResponse{
    @SerializedName("use_times")
    private int showedTimes;

    public int getShowedTimes() {
        return showedTimes;
    }

    public void setShowedTimes(int showedTimes) {
        this.showedTimes = showedTimes;
    }
}
