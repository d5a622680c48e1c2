/*
 * Request body combining an integer cost type with nested match options. The options hold gender,
 * a preferred country and an age range, and the age range has its own enabled flag and min and max
 * bounds. A caller builds an AgeRange, places it in a SetTextMatchOption and attaches that through
 * setOption.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SendTextMatchRequest extends BaseRequest {

    /**
     * Has a getter as well, so code can read back the cost type it set; the value is 0 until set.
     */
    @SerializedName("cost_type")
    int costType;

    @SerializedName("match_options")
    SetTextMatchOption mOption;

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setOption(SetTextMatchOption mOption) {
        this.mOption = mOption;
    }

    public static class SetTextMatchOption {

        @SerializedName("age_range")
        private AgeRange ageRange;

        @SerializedName("gender")
        private String gender;

        /**
         * The Java name region is serialized under the JSON key preferred_country.
         */
        @SerializedName("preferred_country")
        private String region;

        public void setAgeRange(AgeRange ageRange) {
            this.ageRange = ageRange;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    /**
     * Serialized under age_range; min and max are stored exactly as given, and enabled is carried
     * beside them as a separate flag.
     */
    public static class AgeRange {

        @SerializedName("enabled")
        private boolean enabled;

        @SerializedName("max")
        private int max;

        @SerializedName("min")
        private int min;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMin(int min) {
            this.min = min;
        }
    }
}
