/*
 * Saves signed-in users in a greenDAO table and looks one up by uid and token together. set keeps
 * one row per uid by copying the id of an existing row with that uid before insertOrReplace, so
 * saving a user again replaces the earlier row, token included. get returns a row only when both
 * the uid and the token match, so a token other than the stored one gives onDataNotAvailable.
 */
package com.obtafen.android.app.data.source.local;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OldUserDao;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.OldUserDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Signed-in users kept in the database, one row per uid; the row must carry the token it is asked
 * for.
 */
public class OldUserLocalDataSource implements OldUserDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private OldUserDao getDao() {
        return AppDatabaseHelper.getInstance().getDaoSession().getOldUserDao();
    }

    @Override
    public void set(OldUser oldUser, BaseDataSource.SetDataSourceCallback<OldUser> callback) {
        if (oldUser == null) {
            callback.onError();
            return;
        }
        try {
            OldUser old = getDao().queryBuilder().where(OldUserDao.Properties.Uid.eq(oldUser.getUid()))
                    .build().forCurrentThread().unique();
            // Example: uid 9 is already stored as row 4, so the new object gets id 4 and
            // overwrites it; a null id makes greenDAO insert a new row.
            oldUser.setId(old == null ? null : old.getId());
            getDao().insertOrReplace(oldUser);
        } catch (Exception e) {
            logger.error("save user {} failed", oldUser.getUid(), e);
            callback.onError();
            return;
        }
        callback.onUpdated(oldUser);
    }

    @Override
    public void get(@NonNull String token, long uid, BaseDataSource.GetDataSourceCallback<OldUser> callback) {
        // This lookup has no try block, so a database error here reaches the caller as an
        // exception, not through the callback.
        OldUser user = getDao().queryBuilder()
                .where(OldUserDao.Properties.Uid.eq(uid), OldUserDao.Properties.Token.eq(token))
                .build().forCurrentThread().unique();
        if (user == null) {
            callback.onDataNotAvailable();
        } else {
            callback.onLoaded(user);
        }
    }

    @Override
    public void refresh() {
    }
}
