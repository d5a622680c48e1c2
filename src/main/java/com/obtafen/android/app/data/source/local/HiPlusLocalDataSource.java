/*
 * Stores and looks up a user's HiPlus status row in the greenDAO database, matched by the uid of
 * the user passed to setCurrentUser. Reads and writes both answer onDataNotAvailable until a user
 * is set. Both run synchronously on the calling thread and call the callback before returning.
 */
package com.obtafen.android.app.data.source.local;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.HiPlusDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfoDao;
import com.obtafen.android.app.mvp.hiplus.HiPlusSubsInfo;

public class HiPlusLocalDataSource implements HiPlusDataSource {

    private OldUser mCurrentUser;

    @Override
    public void getHiPlusStatus(GetDataSourceCallback<HiPlusStatusInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }

        // unique() returns null when no row has this uid, handled below, and fails if several rows
        // match; forCurrentThread binds the query to the calling thread.
        HiPlusStatusInfo hiPlusStatusInfo = AppDatabaseHelper.getInstance().getDaoSession().getHiPlusStatusInfoDao()
                .queryBuilder()
                .where(HiPlusStatusInfoDao.Properties.currentUserId.eq(mCurrentUser.getUid())).build().forCurrentThread().unique();
        if (hiPlusStatusInfo == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(hiPlusStatusInfo);
        }
    }

    @Override
    public void setCurrentUser(OldUser currentUser) {
        mCurrentUser = currentUser;
    }

    @Override
    public void setHiPlusStatus(HiPlusStatusInfo statusInfo, GetDataSourceCallback<HiPlusStatusInfo> callback) {
        if (mCurrentUser == null) {
            callback.onDataNotAvailable();
            return;
        }
        // Stamping the uid before saving is what lets getHiPlusStatus find this row later;
        // insertOrReplace overwrites any row with the same key.
        statusInfo.setCurrentUserId(mCurrentUser.getUid());
        AppDatabaseHelper.getInstance().getDaoSession().getHiPlusStatusInfoDao().insertOrReplace(statusInfo);
        // The callback receives the same object that was just saved.
        callback.onLoaded(statusInfo);
    }

    @Override
    public void getHiPlusSubsInfo(GetDataSourceCallback<HiPlusSubsInfo> callback) {

    }

    @Override
    public void refresh() {

    }
}
