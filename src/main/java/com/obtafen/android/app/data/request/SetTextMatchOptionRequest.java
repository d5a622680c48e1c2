/*
 * Request body carrying only match options under match_options: gender, preferred country and an
 * age range. Its nested SetTextMatchOption and AgeRange classes are separate Java types from the
 * same-named classes inside SendTextMatchRequest, so an object built for one request cannot be
 * passed to the other.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SetTextMatchOptionRequest extends BaseRequest {

    @SerializedName("match_options")
    SetTextMatchOption mSetTextMatchOption;

    public void setSetTextMatchOption(SetTextMatchOption setTextMatchOption) {
        this.mSetTextMatchOption = setTextMatchOption;
    }

    public static class SetTextMatchOption {

        @SerializedName("age_range")
        private AgeRange ageRange;

        @SerializedName("gender")
        private String gender;

        /**
         * The field region is serialized as preferred_country.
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
     * Serialized as enabled, max and min; ints that are never set stay 0 and enabled stays false.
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
