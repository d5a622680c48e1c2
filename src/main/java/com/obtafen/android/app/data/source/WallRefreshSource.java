/*
 * Contract for loading and storing a user's wall recommendation list, implemented below by a
 * database-backed local source and a network-backed remote source.
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp;

public interface WallRefreshSource extends BaseDataSource {

    void setCurrentUser(OldUser currentUser);

    void getWallRefreshData(int refreshType, GetDataSourceCallback<RecListResp> callback);

    void setWallRefreshData(RecListResp recList, SetDataSourceCallback<RecListResp> callback);

}
