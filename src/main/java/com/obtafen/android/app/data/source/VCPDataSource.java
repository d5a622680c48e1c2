/*
 * Serves VCP configs, subscription info and status for one user, who is set beforehand through
 * setCurrentUser because no method takes a user. The two setters report through
 * GetDataSourceCallback rather than SetDataSourceCallback, so their results arrive via onLoaded or
 * onDataNotAvailable.
 */
package com.obtafen.android.app.data.source;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;

public interface VCPDataSource extends BaseDataSource{
    void setCurrentUser(OldUser currentUser);

    void getVCPConfigs(BaseDataSource.GetDataSourceCallback<VCPConfigs> callback);

    void setVCPConfigs(VCPConfigs  vcpConfigs,BaseDataSource.GetDataSourceCallback<VCPConfigs> callback);

    void getVCPSubsInfo(BaseDataSource.GetDataSourceCallback<VCPSubsInfo> callback);

    void getVCPStatus(BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback);

    void setVCPStatus(VCPStatusInfo vcpStatusInfo, BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback);
}
