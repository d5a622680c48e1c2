/*
 * Per-user store for two kinds of settings. NewMatchOption entries are read all at once as a Map
 * and written singly or in a batch, while a single OnlineOption is read and written as a whole.
 * Results come back through the inherited callbacks.
 */
package com.obtafen.android.app.data.source;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.NewMatchOption;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;

import java.util.List;
import java.util.Map;

public interface NewMatchOptionDataSource extends BaseDataSource {
    void getNewMatchOption(@NonNull OldUser currentUser, GetDataSourceCallback<Map<String, NewMatchOption>> callback);

    void setNewMatchOption(@NonNull OldUser currentUser, NewMatchOption option,
                           SetDataSourceCallback<NewMatchOption> callback);

    /**
     * Batch counterpart of setNewMatchOption; onUpdated receives the list as one value.
     */
    void setNewMatchOptions(@NonNull OldUser currentUser, List<NewMatchOption> options,
                            SetDataSourceCallback<List<NewMatchOption>> callback);

    void getOnlineOption(@NonNull OldUser currentUser, GetDataSourceCallback<OnlineOption> callback);

    void setOnlineOption(@NonNull OldUser currentUser, OnlineOption option,
                         SetDataSourceCallback<OnlineOption> callback);
}
