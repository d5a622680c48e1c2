/*
 * Holds a text-match filter of gender code, region key, price, enabled flag and age range, and
 * converts to and from the JSON carried inside a NewMatchOption through GsonConverter. The label
 * and is*Gender checks recognise M, F and L, while the icon recognises only M and F. Equality and
 * hashing ignore the price, so two filters with the same criteria compare equal even if their
 * prices differ.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.Objects;

public class TextMatchOption {
    private String gender;
    private String key;
    private TextMatchPrice price;
    private boolean enable;
    private int minAge;
    private int maxAge;

    public TextMatchOption() {

    }

    /**
     * Copies field by field. The price object is shared with the source rather than duplicated,
     * and a null source leaves every field at its default.
     */
    public TextMatchOption(TextMatchOption textMatchOption) {
        if (textMatchOption != null) {
            this.gender = textMatchOption.getGender();
            this.key = textMatchOption.getKey();
            this.price = textMatchOption.getPrice();
            this.enable = textMatchOption.isEnable();
            this.minAge = textMatchOption.getMinAge();
            this.maxAge = textMatchOption.getMaxAge();
        }
    }

    /**
     * Parses the option string back into a filter; newMatchOption must not be null because
     * getOption is called on it directly.
     */
    public static TextMatchOption convert(NewMatchOption newMatchOption) {
        return GsonConverter.fromJson(newMatchOption.getOption(), TextMatchOption.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TextMatchOption that = (TextMatchOption) o;
        if (!Objects.equals(gender, that.gender)) {
            return false;
        }
        if (!Objects.equals(key, that.key)) {
            return false;
        }
        if (!Objects.equals(enable, that.enable)) {
            return false;
        }
        if (!Objects.equals(minAge, that.minAge)) {
            return false;
        }
        return Objects.equals(maxAge, that.maxAge);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent; a field
        // added to one must be added to the other.
        return Objects.hash(gender, key, enable, minAge, maxAge);
    }

    public String getGender() {
        // An unset or empty gender reads as "B" here, but the other gender methods read the raw
        // field. So with a null gender, getGender returns "B" while getGenderString gives the all
        // label and isSpendGemsGender is false.
        if (TextUtils.isEmpty(gender)) {
            return "B";
        }
        return gender;
    }

    public int getGenderOptionIcon() {
        // Only M and F have their own icon; L, unset and any other code all get the all icon.
        if ("M".equals(gender)) {
            return R.drawable.vector_filter_male;
        } else if ("F".equals(gender)) {
            return R.drawable.vector_filter_female;
        } else {
            return R.drawable.vector_filter_all_1;
        }
    }

    public String getGenderString() {
        // Any code other than M, F or L, including "B" and null, falls through to the all label.
        if ("M".equals(gender)) {
            return ResourceUtil.getString(R.string.male);
        } else if ("F".equals(gender)) {
            return ResourceUtil.getString(R.string.female);
        } else if ("L".equals(gender)) {
            return ResourceUtil.getString(R.string.lgbtq);
        } else {
            return ResourceUtil.getString(R.string.all);
        }
    }

    public String getKey() {
        return key;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public NewMatchOption getNewMatchOption() {
        // Serializes at call time, including the price, and tags the result "TEXT_MATCH_MODE";
        // convert reverses this.
        return new NewMatchOption("TEXT_MATCH_MODE", GsonConverter.toJson(this));
    }

    public TextMatchPrice getPrice() {
        return price;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isFemaleGender() {
        return "F".equals(gender);
    }

    public boolean isLgbtqGender() {
        return "L".equals(gender);
    }

    public boolean isMaleGender() {
        return "M".equals(gender);
    }

    public boolean isSpendGemsGender() {
        // True for any specific gender choice; a null, empty or other code such as "B" returns
        // false.
        return isMaleGender() || isFemaleGender() || isLgbtqGender();
    }

    public boolean isWorldWide() {
        // A null or empty key counts as worldwide, meaning no region filter.
        return TextUtils.isEmpty(getKey());
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setPrice(TextMatchPrice price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "TextMatchOption{" +
                "gender='" + gender + '\'' +
                ", key='" + key + '\'' +
                ", price=" + price +
                ", enable=" + enable +
                ", minAge=" + minAge +
                ", maxAge=" + maxAge +
                '}';
    }
}
