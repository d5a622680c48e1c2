/*
 * Caches the add-friends links response in memory after the first successful remote fetch and
 * serves it from there until refresh clears it. A failed fetch stores nothing, so the next call
 * tries the remote source again.
 */
package com.obtafen.android.app.data.source.repo;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.FriendLinksDataSource;
import com.obtafen.android.app.data.source.remote.FriendLinksRemoteDataSource;

public class FriendLinksRepository implements FriendLinksDataSource {

    private GetAddFriendsLinksResponse mFriendsLinks;
    private FriendLinksRemoteDataSource mFriendLinksRemoteDataSource;

    public FriendLinksRepository(FriendLinksRemoteDataSource friendLinksRemoteDataSource) {
        mFriendLinksRemoteDataSource = friendLinksRemoteDataSource;
    }

    /**
     * Every cache hit hands callers the same response object.
     */
    @Override
    public void getLinksData(@NonNull OldUser currentUser, final BaseDataSource.GetDataSourceCallback<GetAddFriendsLinksResponse> callback) {
        if (mFriendsLinks != null) {
            callback.onLoaded(mFriendsLinks);
        } else {
            mFriendLinksRemoteDataSource.getLinksData(currentUser, new BaseDataSource.GetDataSourceCallback<GetAddFriendsLinksResponse>() {
                @Override
                public void onLoaded(@NonNull GetAddFriendsLinksResponse addFriendsLinksResponse) {
                    mFriendsLinks = addFriendsLinksResponse;
                    callback.onLoaded(mFriendsLinks);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
    }

    /**
     * After this, the next getLinksData goes back to the remote source.
     */
    @Override
    public void refresh() {
        mFriendsLinks = null;
    }

}
