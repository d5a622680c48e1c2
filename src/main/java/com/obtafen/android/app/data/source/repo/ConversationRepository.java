/*
 * Keeps in-memory caches of a user's conversations, keyed by the other user's uid. It fills them
 * first from a local store and then from a paged remote source, and keeps the other users' online
 * flags current. LoadTotalConversations is the entry point: it serves the total cache if one
 * exists, or else reads local data. It then asks the remote for conversations removed since the
 * newest known activity, deletes those, and pages through normal conversations until no cursor
 * remains. Each page is merged into the normal cache, from which the total cache is rebuilt and
 * returned. refresh clears caches, cursors and timestamps so the next load starts over.
 */
package com.obtafen.android.app.data.source.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.collection.LongSparseArray;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.response.GetNormalListResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.ConversationDataSource;
import com.obtafen.android.app.data.source.local.ConversationLocalDataSource;
import com.obtafen.android.app.data.source.remote.ConversationRemoteDataSource;
import com.obtafen.android.app.event.TxConversationOnlineEvent;
import com.obtafen.android.app.helper.TxImHelper;
import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationRepository implements ConversationDataSource {

    private static final Logger logger = LoggerFactory.getLogger(ConversationRepository.class);

    private final ConversationRemoteDataSource mRemoteSource;
    private final ConversationLocalDataSource mLocalDataSource;
    /**
     * Conversations merged from local data and remote normal pages, keyed by the other user's uid.
     * It is null until the first merge and again after refresh.
     */
    private LongSparseArray<Conversation> mCachedNormalConversationList;
    /**
     * Holds what LoadTotalConversations hands back. A non-null value means a load has already run,
     * so later calls are served from memory.
     */
    private LongSparseArray<Conversation> mCachedTotalConversations;
    /**
     * Greeting conversations keyed by the other user's uid. The lookup methods read it, and
     * removals and refresh clear it.
     */
    private LongSparseArray<Conversation> mCachedGreetingConversationList;
    private Integer mTotal;
    /**
     * Highest lastCrossActiveAt seen across merged conversations; refresh resets it to 0.
     */
    private long mLastCrossLoadTime;
    /**
     * Highest lastActiveAt seen by attachConversationList. It is sent to the remote as the point
     * from which removed and changed conversations are requested; 0 means a full load.
     */
    private long mLastLoadTime;
    /**
     * Page cursor for the next normal-conversation request. An empty cursor after a response ends
     * the paging loop.
     */
    private String mNextNormalCursor;
    private String mNextGreetingCursor;

    public ConversationRepository(ConversationRemoteDataSource conversationRemoteDataSource,
                                  ConversationLocalDataSource conversationLocalDataSource) {
        mRemoteSource = conversationRemoteDataSource;
        mLocalDataSource = conversationLocalDataSource;

        // The listener is registered once per repository and works on whatever total cache exists
        // when a change arrives.
        TxOnlineStatusHelper.getInstance().addOnlineListener(new TxOnlineStatusHelper.OnlineListener() {
            @Override
            public void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> onlineMap) {
                // Before the first total load there are no cached users to update, so the change
                // is dropped.
                if (mCachedTotalConversations == null) {
                    return;
                }
                ArrayList<Conversation> conversations = new ArrayList<>(ListUtil.toList(mCachedTotalConversations));
                if (ListUtil.isEmpty(onlineMap)) {
                    return;
                }
                List<Conversation> onlineConversations = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (conversation == null
                            || conversation.getUser() == null
                            || TextUtils.isEmpty(conversation.getUser().getMbxUid())) {
                        continue;
                    }
                    // Users missing from the map keep their previous online flag and are left out
                    // of the event. For a map {"a": true}, only the conversation whose user has
                    // mbxUid "a" is set to 1 and posted.
                    Boolean online = onlineMap.get(conversation.getUser().getMbxUid());
                    if (online == null) {
                        continue;
                    }
                    conversation.getUser().setOnline(online ? 1 : 0);
                    onlineConversations.add(conversation);
                }

                // The event carries only the conversations whose flag was just written, which can
                // be an empty list.
                EventBus.getDefault().post(new TxConversationOnlineEvent(onlineConversations));
            }
        });
    }

    /**
     * Merges conversations into the normal cache and advances the two activity watermarks. The
     * list must be non-null and every entry needs a user, because its uid is the cache key; a
     * later entry with the same uid replaces an earlier one. Each entry is stamped with the
     * current user's uid.
     */
    private void attachConversationList(OldUser currentUser, List<Conversation> conversations) {
        if (mCachedNormalConversationList == null) {
            mCachedNormalConversationList = new LongSparseArray<>();
        }

        List<String> txIds = new ArrayList<>();
        if (conversations.size() > 0) {
            for (Conversation conversation : conversations) {
                conversation.setCurrentUserId(currentUser.getUid());
                mCachedNormalConversationList.put(conversation.getUser().getUid(),
                        conversation);
                // Watermark example: entries with lastActiveAt 100 and 250 over a stored 200 leave
                // mLastLoadTime at 250. That value bounds the next incremental request.
                if (conversation.getLastActiveAt() > mLastLoadTime) {
                    mLastLoadTime = conversation.getLastActiveAt();
                }
                if (conversation.getLastCrossActiveAt() > mLastCrossLoadTime) {
                    mLastCrossLoadTime = conversation.getLastCrossActiveAt();
                }
                if (!TextUtils.isEmpty(conversation.getUser().getMbxUid())) {
                    txIds.add(conversation.getUser().getMbxUid());
                }
            }
            // Pending ids are handed over only when at least one conversation arrived. Entries
            // without an mbxUid are left out.
            TxImHelper.getInstance().handlePendingIds(txIds);
        }
    }

    /**
     * Merges a list into the total cache and subscribes to online status for their mbx ids. It
     * then reports the whole total cache to the callback, not just the given list. A null or empty
     * list still creates the cache and still triggers onLoaded.
     */
    private void check(List<Conversation> conversations,
                       @NonNull BaseDataSource.GetDataSourceCallback<List<Conversation>> getDataSourceCallback) {

        if (mCachedTotalConversations == null) {
            mCachedTotalConversations = new LongSparseArray<>();
        }

        // A set, so that a repeated mbx id is subscribed only once.
        Set<String> txId = new ArraySet<>();
        if (conversations != null && conversations.size() > 0) {
            for (Conversation conversation : conversations) {
                mCachedTotalConversations.put(conversation.getUser().getUid(),
                        conversation);
                if (!TextUtils.isEmpty(conversation.getUser().getMbxUid())) {
                    txId.add(conversation.getUser().getMbxUid());
                }
            }
        }
        subscribeOnlineStatus(txId);
        logger.debug("LoadTotalConversations finish {}", mCachedTotalConversations.size());
        getDataSourceCallback.onLoaded(ListUtil.toList(mCachedTotalConversations));
    }

    /**
     * Fetches one page of normal conversations after lastLoadTime, saves it locally and merges the
     * saved result. It then calls itself with the new cursor until the remote returns an empty
     * cursor. Only the final page's list reaches callback, so the full result has to be read from
     * the normal cache. A remote or local failure on any page ends the chain with
     * onDataNotAvailable, and pages merged so far stay cached.
     */
    private void loadAllNormalConversationListFromRemote(final OldUser currentUser,
                                                         final long lastLoadTime,
                                                         @NonNull final BaseDataSource.GetDataSourceCallback<List<Conversation>> callback) {

        mRemoteSource.loadNormalConversations(currentUser,
                this.mNextNormalCursor,
                lastLoadTime,
                new BaseDataSource.GetDataSourceCallback<GetNormalListResponse>() {
                    @Override
                    public void onLoaded(@NonNull GetNormalListResponse normalConversations) {
                        List<Conversation> fetchedConversationList = normalConversations.getConversations();

                        mLocalDataSource.setConversationList(currentUser, fetchedConversationList,
                                new BaseDataSource.SetDataSourceCallback<List<Conversation>>() {
                                    @Override
                                    public void onUpdated(@NonNull List<Conversation> conversations) {
                                        // The list returned by the local store, not the raw
                                        // response, is what enters the cache.
                                        attachConversationList(currentUser, conversations);
                                        // The cursor is stored before the check so that the
                                        // recursive call below requests the following page.
                                        mNextNormalCursor = normalConversations.getPageCursor();
                                        if (TextUtils.isEmpty(mNextNormalCursor)) {
                                            // An empty last page is reported as no data, even when
                                            // earlier pages were merged into the cache.
                                            if (conversations.isEmpty()) {
                                                callback.onDataNotAvailable();
                                            } else {
                                                callback.onLoaded(conversations);
                                            }
                                        } else {
                                            // more pages remain, keep loading with the new cursor
                                            loadAllNormalConversationListFromRemote(currentUser,
                                                    lastLoadTime,
                                                    callback);
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        callback.onDataNotAvailable();
                                    }
                                });
                    }

                    @Override
                    public void onDataNotAvailable() {
                        logger.error("can not get normal conversation from remote data source");
                        callback.onDataNotAvailable();
                    }
                });
    }

    /**
     * Runs the incremental remote load. When a watermark exists, it first asks for conversations
     * removed since then and drops them. In every branch it then pages through normal
     * conversations and hands the merged result to check.
     */
    private void loadTotalConversationsFromRemote(OldUser currentUser,
                                                  @NonNull
                                                          BaseDataSource.GetDataSourceCallback<List<Conversation>>
                                                          getDataSourceCallback) {

        List<Conversation> finalList = new ArrayList<>();
        // Adapter for the paging chain that ignores the last page it receives and passes the full
        // normal cache on.
        BaseDataSource.GetDataSourceCallback<List<Conversation>> getAllOnceDataSourceCallback = new BaseDataSource.GetDataSourceCallback<List<Conversation>>() {
            @Override
            public void onLoaded(@NonNull List<Conversation> conversations) {

                // Every page has been merged into the normal cache along the paging chain.
                finalList.addAll(ListUtil.toList(mCachedNormalConversationList));
                check(finalList, getDataSourceCallback);
            }

            @Override
            public void onDataNotAvailable() {
                getDataSourceCallback.onDataNotAvailable();
            }
        };

        // mLastLoadTime is 0 before any merge, so a first load skips the removal query and fetches
        // everything.
        if (mLastLoadTime > 0) {
            mRemoteSource.getRemovedConversationList(currentUser, mLastLoadTime, new BaseDataSource.GetDataSourceCallback<List<String>>() {
                @Override
                public void onDataNotAvailable() {
                    logger.debug("getRemovedConversationList() ：onDataNotAvailable");
                    // A failed removal query does not stop the load; paging goes ahead with the
                    // same watermark.
                    loadAllNormalConversationListFromRemote(currentUser, mLastLoadTime, getAllOnceDataSourceCallback);
                }

                @Override
                public void onLoaded(@NonNull final List<String> removedConvId) {
                    // Paging starts whether the local removal succeeds or fails.
                    removedLocalConversationList(removedConvId, new BaseSetObjectCallback<Boolean>() {
                        @Override
                        public void onError(String errMsg) {
                            loadAllNormalConversationListFromRemote(currentUser, mLastLoadTime, getAllOnceDataSourceCallback);
                        }

                        @Override
                        public void onFinished(Boolean aBoolean) {
                            loadAllNormalConversationListFromRemote(currentUser, mLastLoadTime, getAllOnceDataSourceCallback);
                        }
                    });
                }
            });
        } else {
            loadAllNormalConversationListFromRemote(currentUser, mLastLoadTime, getAllOnceDataSourceCallback);
        }

    }

    /**
     * Drops the given conversation ids from the three caches and then from the local store, which
     * reports completion through callback. A null or empty list finishes at once with true and
     * skips the local store.
     */
    private void removedLocalConversationList(List<String> removedConversations,
                                              BaseSetObjectCallback<Boolean> callback) {
        if (removedConversations == null || removedConversations.isEmpty()) {
            callback.onFinished(true);
            return;
        }

        if (mCachedTotalConversations != null) {
            for (String removedConversationId : removedConversations) {
                // Finds the uid of the cached conversation with this id. The scan covers every
                // entry, so when several match, the last one wins; 0 means no match.
                long targetId = 0;
                for (int i = 0; i < mCachedTotalConversations.size(); i++) {
                    Conversation cachedTotalConversation = mCachedTotalConversations.valueAt(i);
                    if (cachedTotalConversation != null) {
                        if (cachedTotalConversation.getConvId().equals(removedConversationId) && cachedTotalConversation.getUser() != null) {
                            targetId = cachedTotalConversation.getUser().getUid();
                        }
                    }
                }
                // All caches are keyed by uid, so the uid found in the total cache also clears the
                // normal and greeting entries.
                if (targetId > 0) {
                    mCachedTotalConversations.remove(targetId);
                    if (mCachedNormalConversationList != null) {
                        mCachedNormalConversationList.remove(targetId);
                    }
                    if (mCachedGreetingConversationList != null) {
                        mCachedGreetingConversationList.remove(targetId);
                    }

                }
            }
        }


        // Local deletion runs even when the total cache is null.
        mLocalDataSource.removeConversations(removedConversations, callback);
    }

    /**
     * Skips the helper call for a null or empty set.
     */
    private void subscribeOnlineStatus(Set<String> txIdSet) {
        if (txIdSet == null || txIdSet.isEmpty()) {
            return;
        }
        logger.debug("subscribeOnlineStatus " + txIdSet.size());
        TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(txIdSet);
    }

    /**
     * Serves the total cache as a fresh list when it exists. Otherwise the callback can fire
     * twice: first with the locally stored conversations, then after the remote sync with the
     * updated total cache or onDataNotAvailable.
     */
    public void LoadTotalConversations(@NonNull final OldUser currentUser,
                                       final BaseDataSource.GetDataSourceCallback<List<Conversation>> getDataSourceCallback) {

        if (mCachedTotalConversations != null) {
            logger.debug("LoadTotalConversations from memory cache {}", mCachedTotalConversations.size());
            getDataSourceCallback.onLoaded(new ArrayList<>(ListUtil.toList(mCachedTotalConversations)));
        } else {
            mLocalDataSource.getConversationList(currentUser, new BaseDataSource.GetDataSourceCallback<List<Conversation>>() {
                @Override
                public void onLoaded(@NonNull List<Conversation> conversations) {
                    // Local results go through the same merge as remote pages, so their watermark
                    // bounds the remote request that follows.
                    attachConversationList(currentUser, conversations);
                    check(conversations, getDataSourceCallback);
                    loadTotalConversationsFromRemote(currentUser, getDataSourceCallback);
                }

                @Override
                public void onDataNotAvailable() {
                    // With no local data, the remote load starts with whatever watermark is
                    // currently held.
                    loadTotalConversationsFromRemote(currentUser, getDataSourceCallback);
                }
            });
        }
    }


    /**
     * Linear search by convId over the total cache, or over the normal plus greeting caches when
     * the total cache is not built yet. Returns null when nothing matches.
     */
    public Conversation getCachedConversation(@NonNull String convId) {
        List<Conversation> all;
        if (mCachedTotalConversations != null) {
            all = ListUtil.toList(mCachedTotalConversations);
        } else {
            all = ListUtil.toList(mCachedNormalConversationList);
            all.addAll(ListUtil.toList(mCachedGreetingConversationList));
        }
        for (Conversation model : all) {
            if (model == null) {
                continue;
            }
            if (convId.equals(model.getConvId())) {
                return model;
            }
        }
        return null;
    }

    public List<Conversation> getCachedGreeting() {
        logger.debug("getCachedGreeting : size = {}", mCachedGreetingConversationList == null ? 0 : mCachedGreetingConversationList.size());
        return ListUtil.toList(this.mCachedGreetingConversationList);
    }

    public List<Conversation> getCachedNormal() {
        logger.debug("getCachedNormal : size = {}", mCachedNormalConversationList == null ? 0 : mCachedNormalConversationList.size());
        return ListUtil.toList(this.mCachedNormalConversationList);
    }

    public Integer getTotal() {
        return mTotal;
    }

    /**
     * Looks up a greeting conversation by the other user's uid. Reports onDataNotAvailable when
     * the cache is absent or has no entry for that uid.
     */
    @Deprecated
    public void getSingleGreetingConversation(final long uid,
                                              final BaseDataSource.GetDataSourceCallback<Conversation> callback) {
        if (mCachedGreetingConversationList != null
                && mCachedGreetingConversationList.get(uid) != null) {
            callback.onLoaded(mCachedGreetingConversationList.get(uid));
        } else {
            callback.onDataNotAvailable();
        }
    }

    /**
     * Clears every cache, cursor and watermark, so the next LoadTotalConversations reads local
     * data again and requests a full remote list.
     */
    @Override
    public void refresh() {
        mCachedTotalConversations = null;
        mCachedGreetingConversationList = null;
        mCachedNormalConversationList = null;
        mLastCrossLoadTime = 0;
        mLastLoadTime = 0;
        mNextNormalCursor = "";
        mNextGreetingCursor = "";
        mTotal = null;
    }

    /**
     * Removes one conversation from the caches and the local store. When the conversation has no
     * user, it returns before touching anything and callback is not called.
     */
    public void removeConversation(Conversation conversation,
                                   BaseSetObjectCallback<Boolean> callback) {
        logger.debug("removeConversation getConvId:{}", conversation.getConvId());
        RelationUser user = conversation.getUser();
        if (user == null) {
            return;
        }


        // The total and greeting caches are searched for this exact value object, while the normal
        // cache is cleared by the user's uid.
        if (mCachedTotalConversations != null
                && mCachedTotalConversations.indexOfValue(conversation) >= 0) {
            mCachedTotalConversations.removeAt(mCachedTotalConversations.indexOfValue(conversation));
        }

        if (mCachedNormalConversationList != null) {
            mCachedNormalConversationList.remove(user.getUid());
        }

        if (mCachedGreetingConversationList != null && mCachedGreetingConversationList.indexOfValue(conversation) >= 0) {
            mCachedGreetingConversationList.removeAt(mCachedGreetingConversationList.indexOfValue(conversation));
        }

        mLocalDataSource.removeConversation(conversation, callback);
    }

    /**
     * Saves a conversation locally. On success it writes the conversation into whichever caches
     * already exist, keyed by its user's uid; caches that are still null are not created here.
     */
    public void setConversation(OldUser currentUser,
                                @NonNull
                                        Conversation conversation,
                                BaseDataSource.SetDataSourceCallback<Conversation> callback) {

        mLocalDataSource.setConversation(currentUser, conversation, new BaseDataSource.SetDataSourceCallback<Conversation>() {
            @Override
            public void onUpdated(@NonNull Conversation newConversation) {
                // The argument, not newConversation from the store, is what gets cached and passed
                // to callback.
                RelationUser user = conversation.getUser();
                if (user != null) {
                    if (mCachedTotalConversations != null) {
                        mCachedTotalConversations.put(user.getUid(), conversation);
                    }
                    if (mCachedNormalConversationList != null) {
                        mCachedNormalConversationList.put(user.getUid(), conversation);
                    }

                    // Official-team users and users without an mbxUid are not subscribed for
                    // online status.
                    if (!TextUtils.isEmpty(user.getMbxUid()) &&
                            !user.isVcpOfficialTeam()) {
                        subscribeOnlineStatus(Collections.singleton(user.getMbxUid()));
                    } else {
                        logger.error("subscribeOnlineStatus fail: user = {}", user);
                    }
                }

                callback.onUpdated(conversation);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });

    }

    /**
     * Puts relationUser into the cached normal and total entries for its uid, then saves it
     * through the local store. A cache with no entry for that uid is left unchanged.
     */
    public void setRelationUser(@NonNull RelationUser relationUser, OldUser currentUser) {
        if (mCachedNormalConversationList != null
                && !mCachedNormalConversationList.isEmpty()
                && mCachedNormalConversationList.containsKey(relationUser.getUid())) {
            mCachedNormalConversationList.get(relationUser.getUid()).setUser(relationUser);
        }

        if (mCachedTotalConversations != null
                && !mCachedTotalConversations.isEmpty()
                && mCachedTotalConversations.containsKey(relationUser.getUid())) {
            mCachedTotalConversations.get(relationUser.getUid()).setUser(relationUser);
        }
        if (mLocalDataSource != null) {
            mLocalDataSource.setRelationUser(relationUser, currentUser);
        }
    }
}
