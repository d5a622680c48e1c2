/*
 * Gson target for a sign-in answer whose fields map keys one to one and are only read. Two methods
 * derive values: getCurrentUser turns the user section into an OldUser, and getAppInformations
 * turns app_info into named JSON entries through the convert methods of each section type. Keys
 * missing from the answer leave their fields at null, 0 or false, so a field read as 0 may simply
 * have been absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppPornConfig;
import com.obtafen.android.app.data.AppUserStateInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.GsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Account/login and Account/register: either a new identity (is_new_registration with
 * register_token and what the other service told about the user) or the signed-in user with the app
 * information. Blocked sign-ins fill the block fields.
 */
public class LoginResponse {

    /**
     * False for a sign-in to an existing account as well as when the key is missing.
     */
    @SerializedName("is_new_registration")
    private boolean newRegistration;

    @SerializedName("register_token")
    private String registerToken;

    /**
     * The signed-in user; getCurrentUser converts it and returns null when it is absent.
     */
    @SerializedName("user")
    private GetCurrentUserV4Response getCurrentUserResponse;

    @SerializedName("app_info")
    private GetAppInfoResponse getAppInfoResponse;

    /**
     * These profile fields come as plain strings and numbers and are read as is; age is an int
     * kept apart from the birthday string.
     */
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("age")
    private int age;

    @SerializedName("icon_mini")
    private String miniAvatar;

    @SerializedName("union_uid")
    private long unionUid;

    /**
     * Block and appeal values are numbers read straight from the answer; 0 when the key is absent.
     */
    @SerializedName("block_days")
    private long blockDays;

    @SerializedName("appeal_status")
    private int appealStatus;

    @SerializedName("age_banned")
    private int ageBanned;

    @SerializedName("age_appeal_status")
    private int ageAppealStatus;

    /**
     * auth, extra and msg are strings that their getters return unchanged.
     */
    @SerializedName("auth")
    private String auth;

    @SerializedName("extra")
    private String extra;

    @SerializedName("msg")
    private String msg;

    /**
     * The key must match the answer exactly, so it stays waring_text.
     */
    @SerializedName("waring_text")
    private String waringText;

    @SerializedName("unlock_remain")
    private int unlockRemain;

    @SerializedName("login_key")
    private String loginKey;

    /**
     * The three related values arrive as strings, the uid included, unlike union_uid, which is a
     * long.
     */
    @SerializedName("related_uid")
    private String relatedUid;

    @SerializedName("related_device")
    private String relatedDevice;

    @SerializedName("related_ip")
    private String relatedIp;

    public boolean isNewRegistration() {
        return newRegistration;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public GetCurrentUserV4Response getGetCurrentUserResponse() {
        return getCurrentUserResponse;
    }

    public OldUser getCurrentUser() {
        return getCurrentUserResponse == null ? null : getCurrentUserResponse.toOldUser();
    }

    /**
     * The app information sections as AppInformationRemoteDataSource stores them: one entry per
     * section, named as there, holding the section as JSON.
     */
    public List<AppInformation> getAppInformations() {
        List<AppInformation> list = new ArrayList<>();
        GetAppInfoResponse data = getAppInfoResponse;
        // Without app_info the list is empty, not null.
        if (data == null) {
            return list;
        }
        // Each section is converted even when absent; for the porn and user-state sections a null
        // section gives an object as constructed.
        AppConfigInformation config = GetAppConfigResponse.convert(data.getGetAppConfigResponse());
        AppVersionInformation version = GetAppVersionInfoResponse.convert(data.getGetAppVersionInfoResponse());
        AppNoticeInformation notice = GetAppNoticeInfoResponse.convert(data.getGetAppNoticeInfoResponse());
        AppUserStateInformation states = GetUserStateResponse.convert(data.getGetUserStateResponse());
        AppPornConfig porn = GetPornConfigResponse.convert(data.getGetPornConfigResponse());
        // Seven entries are added in a fixed order (config, notice, version, user states, porn
        // config, event, user feature), each holding its section as JSON.
        list.add(new AppInformation("APP_CONFIG", GsonConverter.toJson(config)));
        list.add(new AppInformation("APP_NOTICE", GsonConverter.toJson(notice)));
        list.add(new AppInformation("APP_VERSION", GsonConverter.toJson(version)));
        list.add(new AppInformation("APP_USER_STATES", GsonConverter.toJson(states)));
        list.add(new AppInformation("PORN_CONFIG", GsonConverter.toJson(porn)));
        // The event and user-feature sections are serialized as parsed, with no convert step.
        list.add(new AppInformation("APP_EVENT", GsonConverter.toJson(data.getAppInfoEventResponse())));
        list.add(new AppInformation("APP_USER_FEATURE", GsonConverter.toJson(data.getGetUserFeatureResponse())));
        return list;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getAge() {
        return age;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public long getUnionUid() {
        return unionUid;
    }

    public long getBlockDays() {
        return blockDays;
    }

    public int getAppealStatus() {
        return appealStatus;
    }

    public int getAgeBanned() {
        return ageBanned;
    }

    public int getAgeAppealStatus() {
        return ageAppealStatus;
    }

    public String getAuth() {
        return auth;
    }

    public String getExtra() {
        return extra;
    }

    public String getMsg() {
        return msg;
    }

    public String getWaringText() {
        return waringText;
    }

    public int getUnlockRemain() {
        return unlockRemain;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getRelatedUid() {
        return relatedUid;
    }

    public String getRelatedDevice() {
        return relatedDevice;
    }

    public String getRelatedIp() {
        return relatedIp;
    }
}
