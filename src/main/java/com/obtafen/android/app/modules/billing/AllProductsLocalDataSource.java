/*
 * Reads and writes a user's AllProductsResponse row through the greenDAO dao taken from
 * AppDatabaseHelper. Both methods run on the calling thread and answer their callback before
 * returning. Failures are logged; load reports them as onDataNotAvailable and save as onError.
 */
package com.obtafen.android.app.modules.billing;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.AllProductsResponse;
import com.obtafen.android.app.data.response.AllProductsResponseDao;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The product response cached in the app database, one row per user (CURRENT_USER_ID is unique).
 */
public class AllProductsLocalDataSource {
    private static final Logger logger = LoggerFactory.getLogger(AllProductsLocalDataSource.class.getSimpleName());

    public void load(OldUser user, BaseDataSource.GetDataSourceCallback<AllProductsResponse> callback) {
        AllProductsResponse response = null;
        try {
            // unique() returns null when the user has no row, and that case becomes
            // onDataNotAvailable just like a failed query.
            response = getDao().queryBuilder()
                    .where(AllProductsResponseDao.Properties.CurrentUserId.eq(user.getUid()))
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            logger.error("load products of {} failed", user.getUid(), e);
        }
        if (response == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(response);
        }
    }

    /**
     * The response is stamped with the user's uid; insertOrReplace replaces the user's earlier row
     * through the unique index.
     */
    public void save(OldUser user, AllProductsResponse response, BaseDataSource.SetDataSourceCallback<AllProductsResponse> callback) {
        try {
            // The caller's response object is stamped with the uid before the insert, so the saved
            // row is keyed to this user.
            response.setCurrentUserId(user.getUid());
            getDao().insertOrReplace(response);
        } catch (Exception e) {
            logger.error("save products of {} failed", user.getUid(), e);
            callback.onError();
            // Returning here ensures onUpdated is never called after onError.
            return;
        }
        callback.onUpdated(response);
    }

    private AllProductsResponseDao getDao() {
        return AppDatabaseHelper.getInstance().getDaoSession().getAllProductsResponseDao();
    }
}
