/*
 * Keeps one RebuyMatchGem in memory in front of a remote source. The first successful load stores
 * it, and later reads return it without a remote call until refresh clears it. updateMatchTimes
 * goes through the same load path, then changes the cached object in place and reports it as
 * updated.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RebuyMatchGem;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.RebuyDataSource;
import com.obtafen.android.app.data.source.remote.RebuyRemoteDataSource;

public class RebuyRepository implements RebuyDataSource {

    private RebuyRemoteDataSource mRebuyRemoteDataSource;

    private RebuyMatchGem mRebuyMatchGem;

    public RebuyRepository(RebuyRemoteDataSource rebuyRemoteDataSource) {
        mRebuyRemoteDataSource = rebuyRemoteDataSource;
    }

    @Override
    public void getRebuyMatchGems(OldUser oldUser,
            BaseDataSource.GetDataSourceCallback<RebuyMatchGem> callback) {
        // Once something is cached, it is returned whatever oldUser is passed, until refresh()
        // sets the field back to null.
        if (mRebuyMatchGem != null) {
            callback.onLoaded(mRebuyMatchGem);
        } else {
            mRebuyRemoteDataSource.getRebuyMatchGems(oldUser, new BaseDataSource.GetDataSourceCallback<RebuyMatchGem>() {
                @Override
                public void onDataNotAvailable() {
                    // Nothing is cached on failure, so the next call asks the remote source again.
                    callback.onDataNotAvailable();
                }

                @Override
                public void onLoaded(@NonNull RebuyMatchGem data) {
                    mRebuyMatchGem = data;
                    callback.onLoaded(mRebuyMatchGem);
                }
            });
        }
    }

    @Override
    public void refresh() {
        mRebuyMatchGem = null;
    }

    @Override
    public void updateMatchTimes(OldUser oldUser, int matchTimes,
            final BaseDataSource.SetDataSourceCallback<RebuyMatchGem> callback) {
        getRebuyMatchGems(oldUser, new BaseDataSource.GetDataSourceCallback<RebuyMatchGem>() {
            @Override
            public void onLoaded(@NonNull RebuyMatchGem data) {
                // This changes the cached instance itself, so later getRebuyMatchGems calls return
                // the new match times without a remote load.
                mRebuyMatchGem.updateMatchTime(matchTimes);
                callback.onUpdated(mRebuyMatchGem);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onError();
            }
        });
    }
}
