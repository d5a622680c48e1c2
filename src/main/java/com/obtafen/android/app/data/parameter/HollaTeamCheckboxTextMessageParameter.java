/*
 * Checkbox question message parameter parsed by Gson: a sign string, a title, a description and a
 * list of option items, all read-only.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import java.util.List;

public class HollaTeamCheckboxTextMessageParameter {

    @SerializedName("q_sign")
    private String qSign;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    /**
     * Null, not an empty list, when JSON omits option_list, so callers that iterate over it must
     * check for null first.
     */
    @SerializedName("option_list")
    private List<HollaTeamFeedbackItem> optionList;

    public String getqSign() {
        return qSign;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<HollaTeamFeedbackItem> getOptionList() {
        return optionList;
    }
}
