/*
 * Contract for reading and writing a user's HiPlus status and fetching subscription details; the
 * local and remote implementations here deliver results through callbacks after setCurrentUser.
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;

public interface HiPlusDataSource extends BaseDataSource{

    void getHiPlusStatus(GetDataSourceCallback<HiPlusStatusInfo> callback);

    void setCurrentUser(OldUser currentUser);

    void getHiPlusSubsInfo(GetDataSourceCallback<HiPlusSubsInfo> callback);

    void setHiPlusStatus(HiPlusStatusInfo statusInfo, GetDataSourceCallback<HiPlusStatusInfo> callback);
}
