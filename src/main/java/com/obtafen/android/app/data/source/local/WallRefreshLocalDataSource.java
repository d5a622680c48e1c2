/*
 * Caches the wall recommendation response in the local greenDAO database under the current user's
 * uid, so a stored list can be read back without the network. Until a user is set, reads report
 * onDataNotAvailable and writes report onError. Both operations run synchronously on the calling
 * thread.
 */
package com.obtafen.android.app.data.source.local;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.WallRefreshSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListRespDao;

public class WallRefreshLocalDataSource implements WallRefreshSource {

    private OldUser currentUser;

    @Override
    public void setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public void getWallRefreshData(int refreshType, GetDataSourceCallback<RecListResp> callback) {
        if (currentUser == null) {
            callback.onDataNotAvailable();
            return;
        }

        // unique() returns null when nothing is cached for this uid, which becomes
        // onDataNotAvailable.
        RecListResp matchOption = AppDatabaseHelper.getInstance().getDaoSession().getRecListRespDao()
                .queryBuilder()
                .where(RecListRespDao.Properties.CurrentUserId.eq(currentUser.getUid()))
                .build()
                .forCurrentThread()
                .unique();
        if (matchOption == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(matchOption);
        }
    }

    @Override
    public void setWallRefreshData(RecListResp recList, SetDataSourceCallback<RecListResp> callback) {
        if (currentUser == null) {
            callback.onError();
            return;
        }
        // Tagging the list with the uid ties it to this user, so the uid filter in
        // getWallRefreshData finds it.
        recList.setCurrentUserId(currentUser.getUid());
        AppDatabaseHelper.getInstance().getDaoSession().getRecListRespDao().insertOrReplace(recList);
        callback.onUpdated(recList);
    }

    @Override
    public void refresh() {

    }
}
