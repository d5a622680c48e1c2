/*
 * Reads and writes per-user VCP configs and status records in the local greenDAO database, tying
 * each row to the user last passed to setCurrentUser. Each getter and setter checks that user
 * first and answers onDataNotAvailable when none is set, so setCurrentUser must be called before
 * any of them. Reads query by the user's uid and expect at most one row. Writes stamp the uid onto
 * the object, insert or replace it, then hand the same object back through onLoaded.
 */
package com.obtafen.android.app.data.source.local;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.VCPDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfoDao;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigsDao;

public class VCPLocalDataSource implements VCPDataSource {

    /**
     * Set only through setCurrentUser; its uid is the key that ties every stored row to one user,
     * and while it is null every read and write answers onDataNotAvailable at once.
     */
    private OldUser mCurrentUser;

    @Override
    public void getVCPConfigs(BaseDataSource.GetDataSourceCallback<VCPConfigs> callback) {
        if (mCurrentUser == null)  {
            callback.onDataNotAvailable();
            return;
        }

        // greenDAO's unique() returns null when no row matches the uid, which becomes
        // onDataNotAvailable below; it throws instead if more than one row matches.
        VCPConfigs result = AppDatabaseHelper.getInstance().getDaoSession()
                .getVCPConfigsDao().queryBuilder()
                .where(VCPConfigsDao.Properties.CurrentUserId.eq(mCurrentUser.getUid()))
                .build().forCurrentThread().unique();
        if (result == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(result);
        }
    }

    @Override
    public void getVCPStatus(BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }

        VCPStatusInfo result = AppDatabaseHelper.getInstance().getDaoSession()
                .getVCPStatusInfoDao().queryBuilder()
                .where(VCPStatusInfoDao.Properties.currentUserId.eq(mCurrentUser.getUid()))
                .build().forCurrentThread().unique();
        if (result == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(result);
        }
    }

    @Override
    public void getVCPSubsInfo(BaseDataSource.GetDataSourceCallback<VCPSubsInfo> callback) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setCurrentUser(OldUser user) {
        mCurrentUser = user;
    }

    @Override
    public void setVCPConfigs(VCPConfigs configs, BaseDataSource.GetDataSourceCallback<VCPConfigs> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }

        // The uid is written onto the caller's object before saving, so insertOrReplace keys the
        // row to this user and the object passed to onLoaded carries it too.
        configs.setCurrentUserId(mCurrentUser.getUid());
        AppDatabaseHelper.getInstance().getDaoSession()
                .getVCPConfigsDao().insertOrReplace(configs);
        callback.onLoaded(configs);
    }

    @Override
    public void setVCPStatus(VCPStatusInfo statusInfo, BaseDataSource.GetDataSourceCallback<VCPStatusInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }

        statusInfo.setCurrentUserId(mCurrentUser.getUid());
        AppDatabaseHelper.getInstance().getDaoSession()
                .getVCPStatusInfoDao().insertOrReplace(statusInfo);
        callback.onLoaded(statusInfo);
    }

}
