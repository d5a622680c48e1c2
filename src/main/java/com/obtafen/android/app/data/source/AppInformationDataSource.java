/*
 * Asynchronous per-user store for app-level data, with separate reads for version, config, notice,
 * user-state and user-feature information, a bulk read returning a Map of AppInformation, and
 * single or batch writes. Each operation takes the current user and returns nothing. Reads answer
 * through onLoaded or onDataNotAvailable, and writes answer through onUpdated or onError.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppUserStateInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetUserFeatureResponse;

import java.util.List;
import java.util.Map;

public interface AppInformationDataSource extends BaseDataSource {
    void getAppVersionInformation(@NonNull OldUser currentUser, GetDataSourceCallback<AppVersionInformation> callback);

    void getAppConfigInformation(@NonNull OldUser currentUser, GetDataSourceCallback<AppConfigInformation> callback);

    void getAppNoticeInformation(@NonNull OldUser currentUser, GetDataSourceCallback<AppNoticeInformation> callback);

    void getAppUserStatesInformation(@NonNull OldUser currentUser, GetDataSourceCallback<AppUserStateInformation> callback);

    void getAppUserFeatureInformation(@NonNull OldUser currentUser, GetDataSourceCallback<GetUserFeatureResponse> callback);

    void getAppInformations(@NonNull OldUser currentUser, GetDataSourceCallback<Map<String, AppInformation>> callback);

    void setAppInformation(@NonNull OldUser currentUser, AppInformation info, SetDataSourceCallback<AppInformation> callback);

    /**
     * Batch write; onUpdated receives the whole List rather than individual AppInformation items.
     */
    void setAppInformations(@NonNull OldUser currentUser, List<AppInformation> infoList, SetDataSourceCallback<List<AppInformation>> callback);
}
