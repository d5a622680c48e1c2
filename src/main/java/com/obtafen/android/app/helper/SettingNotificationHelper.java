/*
 * Keeps the current user's notification settings list in a singleton and serves later requests
 * from that memory copy. setUser must run before the first fetch, since the request token comes
 * from that user. fetchNotificationSettings then loads the list once over the network and caches
 * it. updateSetting edits a cached entry in place without contacting the server, and reset drops
 * both the user and the list.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.NotificationsSetting;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.NotificationsSettingListResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingNotificationHelper {
    private static class LazyHolder {
        private static final SettingNotificationHelper instance = new SettingNotificationHelper();
    }

    private OldUser oldUser;
    private List<NotificationsSetting> notificationsSettings;

    public static SettingNotificationHelper getInstance() {
        return LazyHolder.instance;
    }

    private void clearCache() {
        notificationsSettings = null;
        oldUser = null;
    }

    public void fetchNotificationSettings(final BaseGetObjectCallback<List<NotificationsSetting>> callback) {
        // A cached list is returned even if setUser has since changed the user, so reset is needed
        // to stop one user's settings being served to the next.
        if (notificationsSettings != null) {
            callback.onFetched(notificationsSettings);
            return;
        }

        if (oldUser == null) {
            callback.onError("oldUser null");
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(oldUser.getToken());
        ApiEndpointClient.getApiService().getNotificationSetting(request).enqueue(new Callback<HttpResponse<NotificationsSettingListResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<NotificationsSettingListResponse>> call, Throwable t) {
                callback.onError("api failed");
            }

            @Override
            public void onResponse(Call<HttpResponse<NotificationsSettingListResponse>> call, Response<HttpResponse<NotificationsSettingListResponse>> response) {
                if (HttpRequestUtil.isValidResponse(response)) {
                    List<NotificationsSetting> notificationsSettingList = response.body().getData().getNotificationsSettingList();
                    // The same list object is stored and handed to the callback. Changes a caller
                    // makes to it show up in the cache, and later updateSetting edits reach lists
                    // already returned.
                    notificationsSettings = notificationsSettingList;
                    callback.onFetched(notificationsSettingList);
                } else {
                    callback.onError("response no data");
                }
            }
        });
    }

    public void setUser(OldUser oldUser) {
        this.oldUser = oldUser;
    }

    public void reset() {
        clearCache();
    }

    public void updateSetting(String index, boolean setting) {
        // Does nothing when no list is cached, no user is set, the list is empty, or index is null
        // or empty.
        if (notificationsSettings != null && oldUser != null && !notificationsSettings.isEmpty() && !TextUtils.isEmpty(index)) {
            for (NotificationsSetting notificationsSetting : notificationsSettings) {
                if (index.equals(notificationsSetting.getIndex())) {
                    // Only the first entry whose index string equals the argument changes;
                    // updateSetting("3", false) stores the text "false" as that entry's value.
                    notificationsSetting.setValue(String.valueOf(setting));
                    return;
                }
            }
        }
    }
}
