package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.OldUserDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The backend hands the signed-in user out only with the answer of a sign-in (LoginResponse), so
 * this source can neither read a user by token nor store one.
 */
public class OldUserRemoteDataSource implements OldUserDataSource {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void set(OldUser oldUser, BaseDataSource.SetDataSourceCallback<OldUser> callback) {
        logger.warn("don't support this function, the user is saved locally");
        callback.onError();
    }

    @Override
    public void get(@NonNull String token, long uid, BaseDataSource.GetDataSourceCallback<OldUser> callback) {
        logger.warn("don't support this function, the user comes from the sign-in answer");
        callback.onDataNotAvailable();
    }

    @Override
    public void refresh() {
    }
}
