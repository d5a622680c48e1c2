/*
 * Declares the rebuy contract: loading a user's RebuyMatchGem and reporting gems consumed in a
 * match, with results delivered through callbacks.
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RebuyMatchGem;

public interface RebuyDataSource extends BaseDataSource
{

    void getRebuyMatchGems(OldUser currentUser, GetDataSourceCallback<RebuyMatchGem> callback);

    void updateMatchTimes(OldUser currentUser, int gemConsumed, SetDataSourceCallback<RebuyMatchGem> callback);
}
