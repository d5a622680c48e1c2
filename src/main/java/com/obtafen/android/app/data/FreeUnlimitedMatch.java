/*
 * Gson model holding only the end time of free unlimited matching, read as an int.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class FreeUnlimitedMatch {

    @SerializedName("free_unlimited_match_end_at")
    private int freeUnlimitedMatchEndAt;

    public int getFreeUnlimitedMatchEndAt() {
        return freeUnlimitedMatchEndAt;
    }
}
