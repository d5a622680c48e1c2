/*
 * Base class for user models: subclasses supply the raw profile fields through the abstract
 * getters, and the concrete methods here turn them into display values such as age, name, gender
 * icons and text, zodiac name and image, and location labels. The location methods compare this
 * user's country and region with a viewer OldUser, which the callback variants fetch through
 * CurrentUserHelper, and show finer detail only when both users share a country. Before matching
 * special keys, country and region strings are lowercased and their spaces and apostrophes are
 * replaced with underscores.
 */
package com.obtafen.android.app.data;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public abstract class AbstractUser {
    /**
     * The two fallback avatar drawables; getDefaultAvatar indexes this array with 0 or 1.
     */
    private static int[] defaultAvatar = {
            R.drawable.default_avatar_m,
            R.drawable.default_avatar_f
    };

    public abstract long getUid();

    public abstract String getBirthday();

    public abstract String getRegion();

    public abstract String getCity();

    public abstract String getCountry();

    public abstract String getGender();

    public abstract String getName();

    public abstract int getOfficialId();

    public abstract int getZodiac();

    public abstract String getFirstName();

    public abstract int getBanStatus();

    public abstract String getAppVersion();

    public abstract int getAppId();

    public abstract String getNationCode();

    public abstract List<String> getSpokenLanguages();

    public static int getDefaultAvatar() {
        // Math.random() lies in [0, 1), so multiplying by 2 and casting to int gives 0 or 1, which
        // picks either avatar with even odds on each call.
        return defaultAvatar[(int) (Math.random() * 2)];
    }

    public int getAge() {
        String birthday = getBirthday();

        if (TextUtils.isEmpty(birthday)) {
            // A missing birthday gives an age of 0, the same value that is returned when the text
            // cannot be parsed.
            return 0;
        }

        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        int age = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            // Only the part before the first space is parsed, so a value with a trailing time
            // still reads as yyyy-MM-dd.
            calendar.setTime(f.parse(birthday.trim().split(" ")[0]));

            age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);

            // Subtracts a year when this year's birthday has not come yet: a year difference of 34
            // with a later birth month, or with the same month and a later day, gives 33.
            if ((today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)) ||
                    ((today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH))
                            && today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
        } catch (ParseException e) {
            // 生日格式无法解析时年龄为 0
        }
        return age;
    }

    public boolean isFemale() {
        // Gender codes are compared exactly, so null or any other value makes both isFemale and
        // isMale false.
        return "F".equals(getGender());
    }

    public boolean isMale() {
        return "M".equals(getGender());
    }

    public String getAvailableName() {
        // The first name is preferred over the name, and the result is never null because it falls
        // back to an empty string.
        if (!TextUtils.isEmpty(getFirstName())) return getFirstName();
        if (!TextUtils.isEmpty(getName())) return getName();

        return "";
    }

    public int getCountryFlag() {
        return ResourceUtil.getFlagResId(getCountry());
    }

    /**
     * 获取国家或者城市信息
     *
     * @param user 本地的用户信息(OldUser)
     * @return 国家或者地区信息
     */
    public String getCountryOrCity(OldUser user) {
        String region = ""; // region字段跟city字段是对应的，二者填一个就好了
        if (TextUtils.isEmpty(getRegion())) {
            region = getCity();
        } else {
            region = getRegion();
        }
        String userRegion = "";

        //如果没有城市信息 只显示国家信息
        if (user == null || TextUtils.isEmpty(getCountry())
                || TextUtils.isEmpty(user.getCountry())
                || !user.getCountry().equals(getCountry())
                || TextUtils.isEmpty(region)) {
            // A missing viewer, a missing country on either side, differing countries, or no
            // region and no city all fall back to the localized country label.
            userRegion = getCountryStrLocal();
        } else {
            // The region is normalized before the comparison, so "Arunachal Pradesh" also matches
            // here, and then the country label is shown instead of the region.
            if ("arunachal_pradesh".equals(region
                    .toLowerCase().replace(" ", "_").replace("'", "_"))) {
                userRegion = getCountryStrLocal();
            } else {
                userRegion = region;
            }
        }

        return userRegion;
    }

    public void getCountryOrCity(BaseGetObjectCallback<String> callback) {
        // The viewer is resolved asynchronously; an error or a logged-out state falls back to the
        // country label, and a fetched user goes through the synchronous overload.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
            @Override
            public void onError() {
                callback.onFetched(getCountryStrLocal());
            }

            @Override
            public void onFetched(OldUser user) {
                //如果没有城市信息 只显示国家信息
                callback.onFetched(getCountryOrCity(user));
            }

            @Override
            public void onNeedLogin() {
                callback.onFetched(getCountryStrLocal());
            }
        });
    }


    /**
     * 获取国家跟地区信息
     *
     * @param user 本地的用户信息(OldUser)
     * @return 国家或地区信息
     */
    public String getCountryRegionCity(OldUser user) {
        String region;
        String city;
        String userRegion;

        if (user == null || TextUtils.isEmpty(getCountry())
                || TextUtils.isEmpty(user.getCountry())
                || !user.getCountry().equals(getCountry())) {
            userRegion = getCountryStrLocal();
        } else {
            region = getRegion();
            city = getCity();

            if (TextUtils.isEmpty(region)) {
                if (TextUtils.isEmpty(city)) {
                    userRegion = getCountryStrLocal();
                } else {
                    // When there is no region, the city is shown, mapped through getSARStr for the
                    // special keys.
                    userRegion = getSARStr(city);
                }
            } else if (region != null && (region.isEmpty() || TextUtils.isEmpty(user.getRegion())
                    || !user.getRegion().equals(region))) {
                // A region that differs from the viewer's, or a viewer with no region, is shown at
                // region level.
                userRegion = getSARStr(region);
            } else {
                // Same country and same region: the city is shown, or the region when the city is
                // empty, but a city normalizing to arunachal_pradesh shows the country label.
                if ("arunachal_pradesh".equals(TextUtils.isEmpty(city) ? "" : city
                        .toLowerCase().replace(" ", "_").replace("'", "_"))) {
                    userRegion = getCountryStrLocal();
                } else {
                    userRegion = getSARStr(TextUtils.isEmpty(city) ? region : city);
                }
            }
        }

        return userRegion;
    }

    public void getCountryRegionCity(BaseGetObjectCallback<String> callback) {
        // Uses the same fallback pattern as the other callback variant, but delegates to
        // getCountryRegionCity.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
            @Override
            public void onError() {
                callback.onFetched(getCountryStrLocal());
            }

            @Override
            public void onFetched(OldUser user) {
                //如果没有城市信息 只显示国家信息
                callback.onFetched(getCountryRegionCity(user));
            }

            @Override
            public void onNeedLogin() {
                callback.onFetched(getCountryStrLocal());
            }
        });
    }

    /**
     * 获取匹配时的大概接收区域，国内与国外。
     *
     * @param user 需要比较的 OldUser，一般是当前登录用户
     * @return 地区
     */
    public String getMatchReceiveCountry(OldUser user) {
        String userRegion;
        // The city stands in for the region only to decide the check below; the values returned
        // after it read the raw fields with no SAR mapping.
        String region = TextUtils.isEmpty(getRegion()) ? getCity() : getRegion();
        if (user == null || TextUtils.isEmpty(getCountry())
                || TextUtils.isEmpty(user.getCountry())
                || !user.getCountry().equals(getCountry())
                || TextUtils.isEmpty(region)) {
            userRegion = getCountryStrLocal();
        } else if (TextUtils.isEmpty(getRegion())) {
            return getCity();
        } else if (TextUtils.isEmpty(getCity())) {
            return getRegion();
        } else {
            // When both are present they are joined by a comma with no space, so region A and city
            // B give "A,B".
            return getRegion() + "," + getCity();
        }

        return userRegion;
    }

    /**
     * Returns the input unchanged, including null or empty, unless its normalized form is one of
     * the three special keys; for example "Hong Kong" becomes hong_kong and maps to a localized
     * string.
     */
    private String getSARStr(String input) {
        String city;
        city = input;
        //属于特别行政区域
        if (!TextUtils.isEmpty(input)) {
            String sar = input.toLowerCase().replace(" ", "_").replace("'", "_");
            switch (sar) {
                case "macao":
                    city = ResourceUtil.getString(R.string.sar_of_macao);
                    break;
                case "hong_kong":
                    city = ResourceUtil.getString(R.string.sar_of_hongkong);
                    break;
                case "taiwan":
                    city = ResourceUtil.getString(R.string.sar_of_taiwan);
                    break;
            }
        }
        return city;
    }

    /**
     * Maps the special keys to fixed English labels instead of resources; isChina compares the
     * result, and these labels never equal "china".
     */
    private String getCountryStr() {
        String userRegion;
        userRegion = getCountry();
        // A null or empty country is returned as is, so callers may receive null.
        if (TextUtils.isEmpty(userRegion)) return userRegion;

        //属于特别行政区域
        String sar = getCountry().toLowerCase().replace(" ", "_").replace("'", "_");
        switch (sar) {
            case "hong_kong":
                userRegion = "Hong Kong SAR,China";
                break;
            case "taiwan":
                userRegion = "Taiwan,China";
                break;
            case "macao":
                userRegion = "Macao SAR,China";
                break;
        }
        return userRegion;
    }

    private String getCountryStrLocal() {
        String userRegion;
        userRegion = getCountry();
        if (TextUtils.isEmpty(userRegion)) return userRegion;

        //属于特别行政区域
        String sar = getCountry().toLowerCase().replace(" ", "_").replace("'", "_");
        // The special keys map to localized strings; other countries use the name looked up from
        // the nation code, and keep the raw country when that lookup is empty.
        switch (sar) {
            case "hong_kong":
                userRegion = ResourceUtil.getString(R.string.sar_of_hongkong);
                break;
            case "taiwan":
                userRegion = ResourceUtil.getString(R.string.sar_of_taiwan);
                break;
            case "macao":
                userRegion = ResourceUtil.getString(R.string.sar_of_macao);
                break;
            default: {
                String s = DeviceUtil.getCountryNameByCode(getNationCode());
                if (!TextUtils.isEmpty(s)) userRegion = s;
                break;
            }
        }
        return userRegion;
    }

    public String getZodiacName() {
        // Each array entry is read as "resourceName,number": the number is matched against
        // getZodiac, and the name is resolved as a string resource.
        String[] strList = CCApplication.getInstance().getResources().getStringArray(R.array.constellations_cn);
        if (strList == null) {
            return ResourceUtil.getString(R.string.empty);
        }
        for (int i = 0; i < strList.length; i++) {
            String s[] = strList[i].split(",");
            // Entries whose second part is not numeric are skipped, so parseInt only sees digits.
            if (!StringUtil.isNumeric(s[1])) {
                continue;
            }
            if (getZodiac() == Integer.parseInt(s[1])) {
                return ResourceUtil.getStringByName(CCApplication.getInstance(), s[0]);
            }
        }
        // When no number matches, the empty string resource is returned, not null.
        return ResourceUtil.getString(R.string.empty);
    }

    public Drawable getZodiacImg() {
        // Same lookup as getZodiacName, but over the image array and resolving drawables; returns
        // null when nothing matches.
        String[] strList = CCApplication.getInstance().getResources().getStringArray(R.array.constellations_img);
        if (strList == null) {
            return null;
        }
        for (int i = 0; i < strList.length; i++) {
            String s[] = strList[i].split(",");
            if (!StringUtil.isNumeric(s[1])) {
                continue;
            }
            if (getZodiac() == Integer.parseInt(s[1])) {
                return ResourceUtil.getDrawableByName(CCApplication.getInstance(), s[0]);
            }
        }
        return null;
    }

    public boolean isVcpOfficialTeam() {
        return getOfficialId() == 100;
    }

    public String getRoomProtectTip() {
        // Only "M" picks the male text, so a null or unknown gender gets the female variant.
        return ResourceUtil.getString(isMale() ? R.string.room_action_wont_show_your_chat_status_m : R.string.room_action_wont_show_your_chat_status_f);
    }

    public int getGenderIconSelected() {
        // Only "F" picks the female icon, so a null or unknown gender gets the male one, the
        // opposite default to getRoomProtectTip.
        return "F".equals(getGender()) ? R.drawable.icon_female_s : R.drawable.icon_male_s;
    }

    public boolean isChina() {
        // True when the raw country is china in any letter case, or when the device check reports
        // China whatever the profile says.
        return "china".equalsIgnoreCase(getCountryStr()) || DeviceUtil.isChinaDevice();
    }

    public boolean isChaChaTeam() {
        return getUid() == 1;
    }
}
