/*
 * Describes the filter a user picks for online matching: target gender, an optional PreferOption
 * with an age range, languages and liked or disliked regions, a fee, a location tab and three
 * region lists. It is carried as JSON: getNewMatchOption serializes it under the type string
 * "ONLINE_OPTION", and convert parses one back from a NewMatchOption. The copy constructor puts
 * each list into a new ArrayList, so changing the copy's lists leaves the source untouched. Gender
 * helpers pick drawables and strings for "M" and "F" and otherwise fall back to the LGBTQ or
 * all-gender entry.
 */
package com.obtafen.android.app.data;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.response.PreferOption;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;

import j$.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnlineOption implements Serializable {
    private String gender;
    private PreferOption preferOption;
    /**
     * Stored and compared in equals, but isSpendPreferOption does not consult it.
     */
    private boolean enablePreferOption;
    private int fee;
    // "world", "local" or "foreign": the location tab of the region dialog.
    private String location;
    /**
     * Only this list takes part in equals and hashCode. regionNameList and regionFlagList do not.
     */
    private List<String> regionList;
    private List<String> regionNameList;
    private List<Integer> regionFlagList;

    public OnlineOption() {

    }

    public OnlineOption(OnlineOption onlineOption) {
        // A null source leaves every field at its Java default.
        if (onlineOption != null) {
            this.gender = onlineOption.getGender();
            // A null source preferOption becomes an empty PreferOption here, not null.
            this.preferOption = createTempOnlineOption(onlineOption.preferOption);
            this.enablePreferOption = onlineOption.isEnablePreferOption();
            this.fee = onlineOption.getFee();
            this.location = onlineOption.getLocation();
            // copyList keeps null as null and otherwise makes a fresh ArrayList with the same
            // elements.
            this.regionList = copyList(onlineOption.getRegionList());
            this.regionNameList = copyList(onlineOption.getRegionNameList());
            this.regionFlagList = copyList(onlineOption.getRegionFlagList());
        }
    }

    public static OnlineOption convert(NewMatchOption newMatchOption) {
        // newMatchOption must be non-null, because getOption is called on it. Its option string is
        // parsed as JSON into a new OnlineOption.
        return GsonConverter.fromJson(newMatchOption.getOption(), OnlineOption.class);
    }

    /**
     * Returns a detached PreferOption: a new, empty one for null input, otherwise one with the
     * same ages and new ArrayLists of the three lists. Those three lists must be non-null here,
     * because new ArrayList<>(null) throws NullPointerException.
     */
    public PreferOption createTempOnlineOption(PreferOption preferOption) {
        PreferOption tempPreferOption = new PreferOption();
        if (preferOption == null) {
            return tempPreferOption;
        }
        tempPreferOption.setMinAge(preferOption.getMinAge());
        tempPreferOption.setMaxAge(preferOption.getMaxAge());
        tempPreferOption.setLanguagesList(new ArrayList<>(preferOption.getLanguagesList()));
        tempPreferOption.setLikeRegionList(new ArrayList<>(preferOption.getLikeRegionList()));
        tempPreferOption.setDisLikeRegionList(new ArrayList<>(preferOption.getDisLikeRegionList()));
        return tempPreferOption;
    }

    private static <T> List<T> copyList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPreferOption(PreferOption preferOption) {
        this.preferOption = preferOption;
    }

    public PreferOption getPreferOption() {
        return preferOption;
    }

    public void setEnablePreferOption(boolean enablePreferOption) {
        this.enablePreferOption = enablePreferOption;
    }

    public boolean isEnablePreferOption() {
        return enablePreferOption;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isForeign() {
        // Exact, case-sensitive match, and a null location gives false. isLocalOption works the
        // same way for "local".
        return "foreign".equals(location);
    }

    public boolean isLocalOption() {
        return "local".equals(location);
    }

    public List<String> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<String> regionList) {
        this.regionList = regionList;
    }

    public List<String> getRegionNameList() {
        return regionNameList;
    }

    public void setRegionNameList(List<String> regionNameList) {
        this.regionNameList = regionNameList;
    }

    public List<Integer> getRegionFlagList() {
        return regionFlagList;
    }

    public void setRegionFlagList(List<Integer> regionFlagList) {
        this.regionFlagList = regionFlagList;
    }

    public NewMatchOption getNewMatchOption() {
        // Serializes this whole object to JSON, which convert can read back.
        return new NewMatchOption("ONLINE_OPTION", GsonConverter.toJson(this));
    }

    public boolean isSpendGemsGender() {
        // True only for "M", "F" or "L". A null or any other gender gives false.
        return isMaleGender() || isFemaleGender() || isLgbtqGender();
    }

    public int getGenderIcon() {
        // Anything other than "M" or "F", including null and "L", gets the LGBT icon.
        // getGender44Icon and getGenderOptionString follow the same rule.
        int res;
        if ("M".equals(gender)) {
            res = R.drawable.dock_male_24;
        } else if ("F".equals(gender)) {
            res = R.drawable.dock_female_24;
        } else {
            res = R.drawable.ico_lgbt_24;
        }
        return res;
    }

    public int getGender44Icon() {
        int res;
        if ("M".equals(gender)) {
            res = R.drawable.ico_box_male_44;
        } else if ("F".equals(gender)) {
            res = R.drawable.ico_box_female_44;
        } else {
            res = R.drawable.ico_box_lgbt_44;
        }
        return res;
    }

    /**
     * Checks M, F and L; a null or unknown gender falls back to the all-gender icon.
     */
    public int getGenderOptionIcon() {
        if ("M".equals(gender)) {
            return R.drawable.bg_option_male;
        }
        if ("F".equals(gender)) {
            return R.drawable.bg_option_girl;
        }
        if ("L".equals(gender)) {
            return R.drawable.bg_option_lgbtq;
        }
        return R.drawable.bg_option_all_gender;
    }

    public String getGenderOptionString() {
        String option;
        if ("M".equals(gender)) {
            option = ResourceUtil.getString(R.string.option_male);
        } else if ("F".equals(gender)) {
            option = ResourceUtil.getString(R.string.option_female);
        } else {
            option = ResourceUtil.getString(R.string.dialog_lgbt_title);
        }
        return option;
    }

    public boolean isSpendPreferOption() {
        // 0 counts as unset for both ages, and 18 and 99 count as the default range. For example,
        // min 18, max 99 and all lists empty give false. Min 20 gives true, as does any non-empty
        // liked, disliked or language list. A null preferOption always gives false.
        if (preferOption != null &&
                ((preferOption.getMaxAge() != 0 && preferOption.getMaxAge() != 99) ||
                        (preferOption.getMinAge() != 0 && preferOption.getMinAge() != 18)
                        || !ListUtil.isEmpty(preferOption.getLikeRegionList())
                        || !ListUtil.isEmpty(preferOption.getDisLikeRegionList())
                        || !ListUtil.isEmpty(preferOption.getLanguagesList())
                )) {
            return true;
        }

        return false;
    }

    public boolean isMaleGender() {
        return "M".equals(gender);
    }

    public boolean isFemaleGender() {
        return "F".equals(gender);
    }

    public boolean isLgbtqGender() {
        return "L".equals(gender);
    }

    @Override
    public boolean equals(Object o) {
        // getClass() rather than instanceof, so an instance never equals a subclass instance.
        // hashCode uses the same fields to stay consistent with this.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OnlineOption that = (OnlineOption) o;
        // Two options that differ only in regionNameList or regionFlagList compare equal.
        return Objects.equals(gender, that.gender) &&
                Objects.equals(preferOption, that.preferOption) &&
                enablePreferOption == that.enablePreferOption &&
                fee == that.fee &&
                Objects.equals(location, that.location) &&
                Objects.equals(regionList, that.regionList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gender, preferOption, enablePreferOption, fee, location, regionList);
    }

    @Override
    public String toString() {
        // Leaves out regionNameList and regionFlagList, like equals.
        return "OnlineOption{" +
                "gender='" + gender + '\'' +
                ", preferOption=" + preferOption +
                ", enablePreferOption=" + enablePreferOption +
                ", fee=" + fee +
                ", location='" + location + '\'' +
                ", regionList=" + regionList +
                '}';
    }
}
