/*
 * Wraps the "settings" array as a list of NotificationsSetting; the getter returns the parsed list
 * itself, or null when the key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.NotificationsSetting;

import java.util.List;

public class NotificationsSettingListResponse {


    @SerializedName("settings")
    List<NotificationsSetting> mSettingListResponse;

    public List<NotificationsSetting> getNotificationsSettingList() {
        return mSettingListResponse;
    }

}
