/*
 * Request body with an integer request type and optional match options for gender, preferred
 * country and age range. Both top-level values have getters, so code can inspect a request after
 * filling it. Its nested MatchOption and AgeRange classes have the same shape as those in the
 * text-match requests but are separate Java types.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class WallRequest extends BaseRequest {

    /**
     * The field requestType is serialized as req_type and stays 0 until setRequestType is called.
     */
    @SerializedName("req_type")
    private int requestType;

    @SerializedName("match_options")
    private MatchOption matchOption;

    /**
     * Returns null if setMatchOption was never called.
     */
    public MatchOption getMatchOption() {
        return matchOption;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setMatchOption(MatchOption matchOption) {
        this.matchOption = matchOption;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public static class MatchOption {

        @SerializedName("age_range")
        private AgeRange ageRange;

        @SerializedName("gender")
        private String gender;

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
     * Serialized under age_range inside MatchOption; min and max are stored exactly as given.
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
