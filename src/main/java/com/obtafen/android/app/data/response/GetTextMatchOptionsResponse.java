/*
 * Holds the saved text-match options read from JSON and flattens them into a TextMatchOption
 * through the static convert method.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.TextMatchAgeRange;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.data.TextMatchPrice;

public class GetTextMatchOptionsResponse {

    @SerializedName("gender")
    private String gender;

    @SerializedName("preferred_country")
    private String region;

    @SerializedName("price")
    private TextMatchPrice price;

    @SerializedName("age_range")
    private TextMatchAgeRange ageRange;

    /**
     * Handles a null response or missing parts by giving each setter a fallback: for a null
     * response, gender becomes an empty string, key and price become null, enable becomes false
     * and the ages become 18 to 35.
     */
    public static TextMatchOption convert(GetTextMatchOptionsResponse response) {
        TextMatchOption option = new TextMatchOption();
        option.setGender(response != null && response.getGender() != null ? response.getGender() : "");
        // The region becomes the option's key and passes through as null when preferred_country is
        // absent.
        option.setKey(response != null ? response.getRegion() : null);
        option.setPrice(response != null ? response.getPrice() : null);
        option.setEnable(response != null && response.getAgeRange() != null && response.getAgeRange().isEnabled());
        // When ageRange is present, its min and max are used as given even if enabled is false;
        // only a missing range falls back to 18 and 35.
        option.setMinAge(response != null && response.getAgeRange() != null ? response.getAgeRange().getMin() : 18);
        option.setMaxAge(response != null && response.getAgeRange() != null ? response.getAgeRange().getMax() : 35);
        return option;
    }

    public TextMatchAgeRange getAgeRange() {
        return ageRange;
    }

    public String getGender() {
        return gender;
    }

    public TextMatchPrice getPrice() {
        return price;
    }

    public String getRegion() {
        return region;
    }
}
