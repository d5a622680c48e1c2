/*
 * Declares VIP status, gem-claim and subscription lookups that take no user argument. The
 * implementations shown read the user last passed to setCurrentUser, so it has to be set first.
 * Results arrive through callbacks.
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.vipstore.VIPSubsInfo;

public interface VIPDataSource extends BaseDataSource
{

    void setCurrentUser(OldUser user);

    void getVIPStatus(GetDataSourceCallback<VIPStatusInfo> callback);

    void setVIPStatus(VIPStatusInfo info, GetDataSourceCallback<VIPStatusInfo> callback);

    void claimGems(GetDataSourceCallback<Integer> callback);

    void getVIPSubsInfo(GetDataSourceCallback<VIPSubsInfo> callback);
}
