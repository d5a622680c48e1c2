/*
 * Keeps VIP status per user in the local database. setVIPStatus stamps a record with the current
 * user's id and inserts or replaces it. getVIPStatus reads back the single record that matches
 * that id. Both depend on setCurrentUser having run, and they report no data while no user is set.
 */
package com.obtafen.android.app.data.source.local;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.VIPDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfoDao;
import com.obtafen.android.app.mvp.vipstore.VIPSubsInfo;

public class VIPLocalDataSource implements VIPDataSource
{

    private OldUser mCurrentUser;

    @Override
    public void setCurrentUser(OldUser user)
    {
        mCurrentUser = user;
    }

    @Override
    public void getVIPStatus(GetDataSourceCallback<VIPStatusInfo> callback)
    {
        if (mCurrentUser == null)
        {
            callback.onDataNotAvailable();
            return;
        }

        // The query runs synchronously on the calling thread, so the callback fires before this
        // method returns; unique() expects at most one row for the id.
        VIPStatusInfo statusInfo = AppDatabaseHelper.getInstance()
                .getDaoSession().getVIPStatusInfoDao()
                .queryBuilder()
                .where(VIPStatusInfoDao.Properties.currentUserId.eq(mCurrentUser.getUid()))
                .build()
                .forCurrentThread().unique();
        if (statusInfo == null)
        {
            callback.onDataNotAvailable();
        }
        else
        {
            callback.onLoaded(statusInfo);
        }
    }

    @Override
    public void setVIPStatus(VIPStatusInfo info, GetDataSourceCallback<VIPStatusInfo> callback)
    {
        if (mCurrentUser == null)
        {
            callback.onDataNotAvailable();
            return;
        }

        // Stamping the owner id is what lets getVIPStatus find this record later; the caller's
        // object is modified in place and passed back.
        info.setCurrentUserId(mCurrentUser.getUid());
        AppDatabaseHelper.getInstance().getDaoSession().getVIPStatusInfoDao().insertOrReplace(info);
        callback.onLoaded(info);
    }

    @Override
    public void claimGems(GetDataSourceCallback<Integer> callback)
    {

    }

    @Override
    public void getVIPSubsInfo(GetDataSourceCallback<VIPSubsInfo> callback)
    {

    }

    @Override
    public void refresh()
    {

    }
}
