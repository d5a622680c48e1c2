/*
 * Stores OldUser records and fetches one by user id, with a long timeout, through the read
 * callback.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;

public interface OldUserDataSource extends BaseDataSource {
    void set(OldUser oldUser, SetDataSourceCallback<OldUser> callback);

    void get(@NonNull String userId, long timeout, GetDataSourceCallback<OldUser> callback);
}
