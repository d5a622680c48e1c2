/*
 * Fetches a MissionDetailsResponse for a user and declares its own refresh() without extending
 * BaseDataSource.
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.MissionDetailsResponse;

public interface MissionDetailsDataSource {
    void getMissionDetails(OldUser currentUser, BaseDataSource.GetDataSourceCallback<MissionDetailsResponse> callback);

    void refresh();
}
