/*
 * Holds a raw JSON string and parses it on demand. parseParams returns null for a null or empty
 * string, otherwise GsonConverter's result, and it parses again on every call.
 */
package com.obtafen.android.app.event;

import android.text.TextUtils;

import com.obtafen.android.app.data.parameter.MatchLimitAdRewardEventParam;
import com.obtafen.android.app.util.GsonConverter;

public class MatchLimitAdRewardEvent {
    // 外呼的 json
    private String json;

    public MatchLimitAdRewardEvent(String json) {
        this.json = json;
    }

    public MatchLimitAdRewardEventParam parseParams() {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonConverter.fromJson(json, MatchLimitAdRewardEventParam.class);
    }
}
