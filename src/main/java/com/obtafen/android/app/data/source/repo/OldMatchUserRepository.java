/*
 * Keeps a list of match rooms in memory on top of a local store and a remote source, and turns it
 * into flat user lists for callers. A non-load-more history read tries memory first. If memory is
 * empty and the cache is not dirty, it reads the local store. Otherwise it fetches the
 * cross-friend list, then a server page located by a saved cursor. The combined rooms are
 * deduplicated by uid, written to the local store, copied into memory, and their users are
 * subscribed for online status. A listener registered at construction writes online flags into the
 * cached rooms' first users and posts an event; refresh() clears the cache and paging state so the
 * next read goes to the network.
 */
package com.obtafen.android.app.data.source.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.MatchRoom;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.response.GetMatchListResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.OldMatchUserDataSource;
import com.obtafen.android.app.data.source.remote.OldMatchUserRemoteDataSource;
import com.obtafen.android.app.event.OldMatchUserOnlineEvent;
import com.obtafen.android.app.helper.CrossLoadDataHelper;
import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OldMatchUserRepository implements OldMatchUserDataSource {
    private static final Logger logger = LoggerFactory
            .getLogger(OldMatchUserRepository.class);

    private OldMatchUserDataSource mLocalDataSource;
    private OldMatchUserRemoteDataSource mRemoteDataSource;
    /**
     * Null means there is nothing in memory. refreshMemoryDataSource creates and refills it, while
     * refresh and del set it back to null. The online listener, set and setMatchRoom all modify it
     * in place.
     */
    private List<MatchRoom> mCachedMatchRoomList;

    /**
     * Page recorded by the last memory refresh; every caller shown here passes 0.
     */
    private int mCurrentPage;
    /**
     * Server cursor for the next history page; an empty string means there is no further page.
     */
    private String mNextCursor;
    /**
     * Starts false, so the very first non-load-more read goes to the local store. refresh() sets
     * it true to force a network fetch, and any memory refill sets it false again.
     */
    private boolean mCacheIsDirty = false;

    public OldMatchUserRepository(
            @NonNull OldMatchUserRemoteDataSource remoteDataSource,
            @NonNull OldMatchUserDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;

        // The map passed to the listener is keyed by the value returned from getMbxUid(), with the
        // online state as its value.
        TxOnlineStatusHelper.getInstance().addOnlineListener(new TxOnlineStatusHelper.OnlineListener() {
            @Override
            public void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> map) {
                if (mCachedMatchRoomList == null) {
                    return;
                }
                // Iterates over a snapshot because refreshMemoryDataSource may clear and refill
                // the same list object while this runs.
                ArrayList<MatchRoom> rooms = new ArrayList<>(mCachedMatchRoomList);
                if (!ListUtil.isEmpty(map)) {
                    for (MatchRoom matchRoom : rooms) {
                        // Only the first user of each room is updated, and get(0) assumes every
                        // room holds at least one user.
                        OldMatchUser matchUser = matchRoom.getMatchUserList().get(0);
                        if (matchUser != null && !TextUtils.isEmpty(matchUser.getMbxUid())) {
                            Boolean isOnline = map.get(matchUser.getMbxUid());
                            if (isOnline != null) {
                                // Stored as 1 or 0. Uids missing from the map keep their previous
                                // value.
                                matchUser.setOnline(isOnline ? 1 : 0);
                            }
                        }
                    }
                    // Posted once for each non-empty notification, even when no cached user
                    // matched.
                    EventBus.getDefault().post(new OldMatchUserOnlineEvent());
                }
            }
        });
    }

    @Override
    public void refresh(OldUser currentUser) {
        // Same reset as refresh(), but unsynchronized, and currentUser is not used.
        mCachedMatchRoomList = null;
        mCacheIsDirty = true;
        mCurrentPage = 0;
        mNextCursor = "";
    }

    @Override
    public void del(@NonNull OldUser currentUser, long id, BaseDataSource.SetDataSourceCallback<Boolean> callback) {
        mLocalDataSource.del(currentUser, id, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onError() {
                callback.onError();
            }

            @Override
            public void onUpdated(@NonNull Boolean aBoolean) {
                // Dropping the cache without marking it dirty makes the next non-load-more history
                // read come from the local store, which now reflects the deletion.
                mCachedMatchRoomList = null;
                callback.onUpdated(aBoolean);
            }
        });
    }

    @Override
    public void get(@NonNull OldUser currentUser, BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
        getMatchRoomList(currentUser, mCurrentPage, new BaseDataSource.GetDataSourceCallback<List<MatchRoom>>() {
            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }

            @Override
            public void onLoaded(@NonNull List<MatchRoom> matchRoomList) {
                // Flattens the loaded rooms into one user list.
                List<OldMatchUser> retValue = getMatchUserFromRoom(matchRoomList);
                callback.onLoaded(retValue);
            }
        });
    }

    /**
     * Public entry for history: isLoadMore false loads the first page, true appends the page after
     * mNextCursor.
     */
    public void getMatchHistoryList(boolean isLoadMore,
                                    OldUser currentUser,
                                    BaseDataSource.GetDataSourceCallback<List<OldMatchUser>> callback) {
        getMatchRoomHistoryList(currentUser, isLoadMore,
                new BaseDataSource.GetDataSourceCallback<List<MatchRoom>>() {
                    @Override
                    public void onDataNotAvailable() {
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onLoaded(@NonNull List<MatchRoom> matchRoomList) {
                        List<OldMatchUser> retValue = getMatchUserFromRoom(matchRoomList);
                        callback.onLoaded(retValue);
                    }
                });
    }

    /**
     * Concatenates every room's users in room order, e.g. rooms [[a],[b,c]] give [a,b,c].
     */
    private List<OldMatchUser> getMatchUserFromRoom(List<MatchRoom> matchRoomList) {
        List<OldMatchUser> users = new ArrayList<>();
        for (MatchRoom room : matchRoomList) {
            users.addAll(room.getMatchUserList());
        }
        return users;
    }

    @Override
    public void set(@NonNull OldUser currentUser, @NonNull OldMatchUser user,
                    BaseDataSource.SetDataSourceCallback<OldMatchUser> callback) {
        // The warning is logged, but the call still writes through to the local store.
        logger.warn("don't support this function");
        mLocalDataSource.set(currentUser, user, new BaseDataSource.SetDataSourceCallback<OldMatchUser>() {
            @Override
            public void onError() {
                callback.onError();
            }

            @Override
            public void onUpdated(@NonNull OldMatchUser matchUser) {
                if (mCachedMatchRoomList == null) {
                    // A null memory cache is reported as an error even though the local write
                    // succeeded.
                    callback.onError();
                    return;
                }
                if (mCachedMatchRoomList.size() > 0) {
                    ArrayList<MatchRoom> rooms =  new ArrayList<>(mCachedMatchRoomList);
                    for (MatchRoom room : rooms) {
                        // Rooms are shared by the shallow copy, so replacing the first user here
                        // also changes the room held in mCachedMatchRoomList. Matching relies on
                        // OldMatchUser.equals.
                        OldMatchUser cachedUser = room.getMatchUserList().get(0);
                        if (cachedUser != null && cachedUser.equals(user)) {
                            room.getMatchUserList().set(0, user);
                        }
                    }
                }
                // Passes on the user returned by the local store, not the argument.
                callback.onUpdated(matchUser);
            }
        });
    }

    @Override
    public void set(@NonNull OldUser currentUser, @NonNull List<OldMatchUser> users,
                    BaseDataSource.SetDataSourceCallback<List<OldMatchUser>> callback) {
        logger.warn("don't support this function");
        // The list variant always reports an error without touching any store.
        callback.onError();
    }

    private void getMatchRoomHistoryList(OldUser currentUser,
                                         boolean isLoadMore,
                                         BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
        // Load-more always bypasses memory. The copy keeps callers from changing the cached list
        // itself.
        if (mCachedMatchRoomList != null && !isLoadMore) {
            logger.debug("get match rooms from memory {}", mCachedMatchRoomList);
            callback.onLoaded(new ArrayList<>(mCachedMatchRoomList));
            return;
        }

        if (!mCacheIsDirty && !isLoadMore) { // 读取缓存数据
            getMatchUserListFromLocalDataSource(currentUser, 0, callback);
        } else { // 拉取服务器数据
            // If the cross-friend request fails, the server page is still loaded with an empty
            // cross-friend list.
            CrossLoadDataHelper.getInstance().loadCrossFriendList(isLoadMore, new BaseGetObjectCallback<List<OldMatchUser>>() {
                @Override
                public void onError(String msg) {
                    getMatchRoomHistoryListFromRemote(currentUser, isLoadMore, new ArrayList<>(), callback);
                }

                @Override
                public void onFetched(List<OldMatchUser> friends) {
                    // One room per cross friend, as GetMatchListResponse.convert builds them.
                    List<MatchRoom> matchRooms = new ArrayList<>();
                    if (friends != null) {
                        for (OldMatchUser friend : friends) {
                            List<OldMatchUser> users = new ArrayList<>();
                            users.add(friend);
                            matchRooms.add(new MatchRoom(users, null));
                        }
                    }
                    // Every cross-friend user is marked LikeStatus.multiLike before merging.
                    for (MatchRoom matchRoom : matchRooms) {
                        for (OldMatchUser matchUser : matchRoom.getMatchUserList()) {
                            matchUser.setLikeStatus(LikeStatus.multiLike);
                        }
                    }

                    // These rooms are appended after the server's rooms.
                    getMatchRoomHistoryListFromRemote(currentUser, isLoadMore, matchRooms, callback);
                }
            });
        }
    }

    private void getMatchUserListFromLocalDataSource(OldUser currentUser,
                                                     final int page,
                                                     BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
        mLocalDataSource.getMatchRoomList(currentUser, page, new BaseDataSource.GetDataSourceCallback<List<MatchRoom>>() {
            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }

            @Override
            public void onLoaded(@NonNull List<MatchRoom> matchRoomList) {
                // A local read also fills memory and clears the dirty flag.
                refreshMemoryDataSource(page, matchRoomList);
                callback.onLoaded(matchRoomList);
            }
        });
    }

    private void getMatchRoomHistoryListFromRemote(OldUser currentUser,
                                                   boolean isLoadMore,
                                                   List<MatchRoom> rooms,
                                                   BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
        // The first page always starts from an empty cursor, and load-more continues from the
        // saved one.
        String cursor = isLoadMore ? mNextCursor : "";
        // Load-more with no cursor skips the server. It merges the cross-friend rooms alone, or
        // reports no data when there are none.
        if (isLoadMore && TextUtils.isEmpty(mNextCursor)) {
            if (rooms.isEmpty()) {
                callback.onDataNotAvailable();
            } else {
                mergerRemoteData(currentUser, rooms, callback);
            }
        } else {
            mRemoteDataSource.getMatchRoomHistoryList(currentUser, cursor,
                    new BaseDataSource.GetDataSourceCallback<GetMatchListResponse>() {

                        @Override
                        public void onLoaded(@NonNull GetMatchListResponse response) {
                            List<MatchRoom> matchRooms = GetMatchListResponse.convert(response);
                            // The cursor only moves forward when the server reports another page
                            // and supplies a non-empty cursor. Otherwise it is cleared, which ends
                            // paging.
                            if (response.isHasNext() && !TextUtils.isEmpty(response.getPageCursor())) {
                                mNextCursor = response.getPageCursor();
                            } else {
                                mNextCursor = "";
                            }
                            // Server rooms come first. Where a uid appears on both sides, the
                            // dedup step keeps the server room's position but stores the
                            // cross-friend room in it.
                            matchRooms.addAll(rooms);
                            mergerRemoteData(currentUser, matchRooms, callback);
                        }

                        @Override
                        public void onDataNotAvailable() {
                            // A failed first page falls back to local page 0 and passes the
                            // caller's callback straight through, so memory is not refilled and
                            // the dirty flag stays set.
                            if (!isLoadMore) {
                                mLocalDataSource.getMatchRoomList(currentUser, 0, callback);
                            } else {
                                callback.onDataNotAvailable();
                            }
                        }
                    });
        }
    }

    @Override
    public void getMatchRoomList(OldUser currentUser, int page, BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
        // do nothing
    }

    @Override
    public void setMatchRoomList(OldUser currentUser, List<MatchRoom> matchRoomList,
                                 BaseDataSource.SetDataSourceCallback<List<MatchRoom>> callback) {
        // do nothing
    }

    /**
     * Online subscription happens only after the local store accepts the merged list.
     */
    private void mergerRemoteData(OldUser currentUser,
                                  List<MatchRoom> matchRoomList,
                                  BaseDataSource.GetDataSourceCallback<List<MatchRoom>> callback) {
        // ArraySet drops duplicate uid strings before subscribing.
        Set<String> onlineStatusList = new ArraySet<>();
        logger.debug("get match room remote:{}", matchRoomList);
        if (matchRoomList.size() > 0) {
            // Example: rooms A(uid 1), B(uid 2), C(uid 1) give map {1:C, 2:B}, so the list becomes
            // [C, B].
            Map<Long, MatchRoom> caches = new LinkedHashMap<>();
            for (MatchRoom room : matchRoomList) {
                OldMatchUser matchUser = room.getMatchUserList().get(0);
                if (!TextUtils.isEmpty(matchUser.getMbxUid())) {
                    onlineStatusList.add(matchUser.getMbxUid());
                }
                caches.put(matchUser.getUid(), room);
            }
            // LinkedHashMap keeps the first-seen position of each uid, so the server's ordering is kept.
            matchRoomList = new ArrayList<>(caches.values());
        }
        // Always written as page 0, and refreshMemoryDataSource clears before adding. After a
        // load-more, memory therefore holds only this call's rooms.
        refreshLocalDataSource(currentUser, 0, matchRoomList,
                new BaseDataSource.SetDataSourceCallback<List<MatchRoom>>() {
                    @Override
                    public void onError() {
                        callback.onDataNotAvailable();
                    }

                    @Override
                    public void onUpdated(@NonNull List<MatchRoom> matchRoomList) {
                        subscribeOnlineStatus(onlineStatusList);
                        callback.onLoaded(matchRoomList);
                    }
                });
    }

    private void refreshLocalDataSource(@NonNull OldUser currentUser,
                                        final int page,
                                        List<MatchRoom> matchRoomList,
                                        final BaseDataSource.SetDataSourceCallback<List<MatchRoom>> callback) {
        mLocalDataSource.setMatchRoomList(currentUser, matchRoomList, new BaseDataSource.SetDataSourceCallback<List<MatchRoom>>() {
            @Override
            public void onError() {
                // A failed local write resets the cache, the cursor and the dirty flag, so the
                // next read goes back to the network.
                refresh();
                callback.onError();
            }

            @Override
            public void onUpdated(@NonNull List<MatchRoom> matchRoomList) {
                logger.debug("refresh memory cache {}", matchRoomList);
                refreshMemoryDataSource(page, matchRoomList);
                callback.onUpdated(matchRoomList);
            }
        });
    }

    /**
     * Synchronized with refresh(). The existing list object is reused rather than replaced, so
     * references to it stay valid.
     */
    private synchronized void refreshMemoryDataSource(int page, List<MatchRoom> matchRoomList) {
        mCurrentPage = page;
        if (mCachedMatchRoomList == null) {
            mCachedMatchRoomList = new ArrayList<>();
        }
        mCachedMatchRoomList.clear();
        mCachedMatchRoomList.addAll(matchRoomList);
        mCacheIsDirty = false;
    }

    @Override
    public synchronized void refresh() {
        mCachedMatchRoomList = null;
        mCacheIsDirty = true;
        mCurrentPage = 0;
        mNextCursor = "";
    }

    @Override
    public void setMatchRoom(OldUser currentUser,
                             MatchRoom newMatchRoom,
                             final BaseDataSource.SetDataSourceCallback<MatchRoom> callback) {
        // The memory cache and the subscription are updated only after the local store succeeds.
        mLocalDataSource.setMatchRoom(currentUser, newMatchRoom, new BaseDataSource.SetDataSourceCallback<MatchRoom>() {
            @Override
            public void onUpdated(@NonNull MatchRoom matchRoom) {
                if (mCachedMatchRoomList != null) {
                    // indexOf relies on MatchRoom.equals. Example: cache [r1, r2, r3] with a new
                    // room equal to r2 becomes [new, r1, r3]. A room with no match is inserted at
                    // the front, so the cache grows by one.
                    int index = mCachedMatchRoomList.indexOf(newMatchRoom);
                    if (index >= 0) {
                        mCachedMatchRoomList.remove(index);
                    }
                    mCachedMatchRoomList.add(0, newMatchRoom);
                }
                // Subscribes the new room's first user even when there is no memory cache.
                OldMatchUser newUser = newMatchRoom.getMatchUserList().get(0);
                if (!TextUtils.isEmpty(newUser.getMbxUid())) {
                    subscribeOnlineStatus(Collections.singleton(newUser.getMbxUid()));
                }
                callback.onUpdated(matchRoom);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Skips the helper for a null or empty set.
     */
    private void subscribeOnlineStatus(Set<String> onlineList) {
        if (onlineList != null && !onlineList.isEmpty()) {
            logger.debug("subscribeOnlineStatus " + onlineList.size());
            TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(onlineList);
        }
    }
}
