/*
 * Keeps an in-memory set of recent card items for the current user and tells registered listeners
 * when that set changes. The items arrive page by page from a server request that each subclass
 * performs. loadRecentList either answers from the cached set or fetches a page through
 * requestRecentList, which tracks the next-page token and whether more pages exist. The first page
 * replaces the cache and later pages are appended to it. Online-status pushes and EventBus events
 * for deletes and welcome messages change items in place. setCurrentUser must be called before
 * loading; the constructor registers the instance with EventBus and with the online-status helper.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.parameter.WelcomeMessageParameter;
import com.obtafen.android.app.data.request.GetRecentListRequest;
import com.obtafen.android.app.data.response.GetRecentListResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.local.RecentCardItemLocalDataSource;
import com.obtafen.android.app.event.RecentOnlineStatusEvent;
import com.obtafen.android.app.event.WelcomeMessageEvent;
import com.obtafen.android.app.mvp.recent.event.DeleteRecentEvent;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AbstractRecentUserHelper {

    /**
     * Token for the next page. It is saved from each successful response, sent when loading more,
     * and set to empty by refresh.
     */
    private String nextToken;

    /**
     * Whether the last successful response reported more pages; hasMore also needs a usable
     * nextToken.
     */
    private boolean hasNext;

    /**
     * True once a first-page fetch has succeeded, so later first-page loads can reuse the cache;
     * refresh sets it back to false.
     */
    private boolean loaded;

    private Logger logger = createLogger();

    /**
     * Copy-on-write set: each loop below iterates over a snapshot, so items can be removed inside
     * the loop or added by other threads meanwhile. Adding an item equal to one already present is
     * ignored.
     */
    private final Set<RecentCardItem> recentItems = new CopyOnWriteArraySet<>();

    /**
     * Listeners that receive onDataChanged whenever an item is added, removed or has its status
     * updated.
     */
    private final Set<OnDataChangeListener> listeners = new HashSet<>();

    private OldUser currentUser;

    /**
     * Token of the page request in flight. It is set to null again when the response or the
     * failure arrives.
     */
    private String pageToken;

    /**
     * Orders items newest first. For createdAt values 200 and 100, Long.compare gives 1, which is
     * negated to -1, so the item created at 200 sorts first.
     */
    private Comparator<RecentCardItem> comparator = new Comparator<RecentCardItem>() {
        @Override
        public int compare(RecentCardItem item1, RecentCardItem item2) {
            return Long.compare(item1.getCreatedAt(), item2.getCreatedAt()) * (-1);
        }
    };

    /**
     * Local store of recent items; addItem writes to it when persisting, and it is read only for
     * VideoRecentUserHelper first-page loads.
     */
    private final RecentCardItemLocalDataSource localDataSource = new RecentCardItemLocalDataSource();

    protected AbstractRecentUserHelper() {
        EventBus.getDefault().register(this);
        // Each online-status push sets the online flag (1 or 0) of every cached item whose mbx uid
        // appears in the map and leaves the others unchanged, then posts a
        // RecentOnlineStatusEvent. Nothing is posted when the cache or the map is empty.
        TxOnlineStatusHelper.getInstance().addOnlineListener(new TxOnlineStatusHelper.OnlineListener() {
            @Override
            public void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> onlineStatus) {
                if (recentItems != null && !recentItems.isEmpty() && !onlineStatus.isEmpty()) {
                    for (RecentCardItem item : recentItems) {
                        OldMatchUser matchUser = item.getUser();
                        if (matchUser != null && !TextUtils.isEmpty(matchUser.getMbxUid())) {
                            Boolean isOnline = onlineStatus.get(matchUser.getMbxUid());
                            if (isOnline != null) {
                                matchUser.setOnline(isOnline ? 1 : 0);
                            }
                        }
                    }
                    EventBus.getDefault().post(new RecentOnlineStatusEvent());
                }
            }
        });
    }

    /**
     * Sends one page request through the subclass's fetchRecentListFromServer, using the user's
     * token and, when it is non-empty, the page token.
     */
    private void requestRecentList(OldUser user, String paginationToken, BaseGetObjectCallback<List<RecentCardItem>> callback) {
        // A load-more with the same non-empty token as the request still in flight returns at
        // once, and its callback is never called. First-page requests use an empty token, so this
        // check never stops them.
        if (!TextUtils.isEmpty(paginationToken) && paginationToken.equals(pageToken)) {
            logger.debug("getRemoteRecentList: stop while loading");
            return;
        }
        pageToken = paginationToken;
        GetRecentListRequest request = new GetRecentListRequest();
        request.setToken(user.getToken());
        if (!TextUtils.isEmpty(paginationToken)) {
            request.setPageToken(paginationToken);
        }

        fetchRecentListFromServer(request, new Callback<HttpResponse<GetRecentListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<GetRecentListResponse>> call,
                                   @NonNull Response<HttpResponse<GetRecentListResponse>> response) {
                // The in-flight token is cleared on both success and failure, so the same page can
                // be requested again.
                pageToken = null;
                if (HttpRequestUtil.isSuccessful(response)) {
                    GetRecentListResponse recentListResponse = response.body().getData();
                    logger.debug("getRemoteRecentList success:{}", recentListResponse);
                    // Only a successful response moves the pagination state forward; on an error,
                    // nextToken and hasNext keep their old values.
                    nextToken = recentListResponse.getNextToken();
                    hasNext = recentListResponse.isHasNext();
                    callback.onFetched(recentListResponse.getRecentList());
                } else {
                    logger.debug("getRemoteRecentList no data");
                    callback.onError("getRemoteRecentList no data");
                }

            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<GetRecentListResponse>> call, @NonNull Throwable e) {
                pageToken = null;
                logger.debug("getRemoteRecentList fail:{}", e);
                callback.onError("getRemoteRecentList no data");
            }
        });

    }

    /**
     * Loads one page and merges it into the cache. For a first page, the cache is emptied,
     * refilled with localData if there is any, marked loaded, and then given the remote items; the
     * caller receives the whole cache. For a load-more, the page is added to the cache but the
     * caller receives only that page. In both cases the list is sorted newest first before it is
     * returned.
     */
    private void fetchRemoteRecentList(List<RecentCardItem> localData, boolean isLoadMore,
                                       boolean isNeedSubscribe, BaseGetObjectCallback<List<RecentCardItem>> callback) {
        List<RecentCardItem> itemList = new ArrayList<>();

        // A first page sends an empty token, which requestRecentList leaves off the request.
        requestRecentList(currentUser, isLoadMore ? nextToken : "", new BaseGetObjectCallback<List<RecentCardItem>>() {
            @Override
            public void onFetched(List<RecentCardItem> data) {
                logger.debug("getRemoteRecentList onFetched :isLoadMore = {};data ={}", isLoadMore, data);
                if (!isLoadMore) {
                    recentItems.clear();
                    if (localData != null && !localData.isEmpty()) {
                        recentItems.addAll(localData);
                    }
                    loaded = true;
                }

                // Because recentItems is a set, remote items equal to ones already cached are
                // dropped here, while itemList for a load-more still holds the full page.
                recentItems.addAll(data);
                if (isLoadMore) {
                    itemList.addAll(data);
                } else {
                    itemList.addAll(recentItems);
                }

                Collections.sort(itemList, comparator);

                // When subscribing is requested and any item has an mbx uid, the caller still gets
                // the list, and the online-status subscription is started for those uids.
                Set<String> needSubscribeUIds = new ArraySet<>();
                if (isNeedSubscribe && itemList != null && !itemList.isEmpty()) {
                    for (RecentCardItem item : itemList) {
                        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getMbxUid())) {
                            needSubscribeUIds.add(item.getUser().getMbxUid());
                        }
                    }
                }
                if (needSubscribeUIds.isEmpty()) {
                    callback.onFetched(itemList);
                } else {
                    callback.onFetched(itemList);
                    subscribeOnlineStatus(needSubscribeUIds);
                }
            }

            @Override
            public void onError(String msg) {
                logger.warn("onDataNotAvailable: {}", msg);
                callback.onError(msg);
            }
        });
    }

    private void notifyDataChanged() {
        logger.debug("onDataChange");
        for (OnDataChangeListener listener : listeners) {
            listener.onDataChanged();
        }
    }

    /**
     * Notifies listeners exactly as notifyDataChanged does, by calling onDataChanged on each one.
     */
    private void notifyItemUpdated(long recentId) {
        logger.debug("onItemUpdate");
        for (OnDataChangeListener listener : listeners) {
            listener.onDataChanged();
        }
    }

    /**
     * A null or empty set is skipped, so the online-status helper is asked only when there are
     * uids to subscribe.
     */
    private void subscribeOnlineStatus(Set<String> mbxUidSet) {
        if (mbxUidSet != null && !mbxUidSet.isEmpty()) {
            logger.debug("subscribeOnlineStatus " + mbxUidSet.size());
            TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(mbxUidSet);
        }
    }

    /**
     * Subclasses send the request and must report the response or the failure to the callback.
     * That callback clears the in-flight token and updates the pagination state.
     */
    protected abstract void fetchRecentListFromServer(GetRecentListRequest request, Callback<HttpResponse<GetRecentListResponse>> callback);

    public void addOnDataChangeListener(OnDataChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Called from a field initializer, which runs before any subclass constructor body, so an
     * implementation cannot rely on subclass fields set in its constructor.
     */
    protected abstract Logger createLogger();

    /**
     * Adds one item to the cache and, when isPersist is true, also saves it locally under the
     * current user. A null item is logged and ignored.
     */
    public void addItem(RecentCardItem chooseUser, boolean isPersist) {
        if (chooseUser == null) {
            logger.error("addItem: chooseUser = null");
            return;
        }
        if (isPersist) {
            localDataSource.set(currentUser, chooseUser);
        }
        boolean result = recentItems.add(chooseUser);
        logger.debug("addItem: chooseUser = {}; success = {}", chooseUser, result);

        // If an equal item was already cached, nothing is added. Instead, the cached item with the
        // same card user id takes the new item's status, and listeners are told only if such an
        // item exists.
        if (result) {
            notifyDataChanged();
        } else {
            updateStatus(chooseUser.getCardUserId(), chooseUser.getStatus());
        }
    }

    /**
     * Loads with the online-status subscription turned on.
     */
    public void getRecentList(boolean isLoadMore, BaseGetObjectCallback<List<RecentCardItem>> callback) {
        loadRecentList(isLoadMore, true, callback);
    }

    /**
     * Answers from the cache when it can and otherwise fetches from the server. If currentUser is
     * null, it returns without calling the callback.
     */
    public void loadRecentList(boolean isLoadMore, boolean isNeedSubscribe, BaseGetObjectCallback<List<RecentCardItem>> callback) {
        logger.debug("getRecentList: isLoadMore = {}", isLoadMore);
        if (currentUser == null) {
            logger.error("getRecentList: mCurrentUser = null");
            return;
        }

        // Two cases are answered from the cache: a first-page load after a successful first fetch
        // with a non-empty cache, and a load-more when no pages remain. The second case returns
        // the whole cache, not an empty page. An empty cache after loading falls through to a
        // fresh fetch.
        if ((!isLoadMore && loaded && !recentItems.isEmpty()) || (isLoadMore && !hasMore())) {
            ArrayList<RecentCardItem> itemList = new ArrayList<>(recentItems);
            Collections.sort(itemList, comparator);
            callback.onFetched(itemList);
            return;
        }

        // load more
        if (isLoadMore) {
            fetchRemoteRecentList(null, true, isNeedSubscribe, callback);
            return;
        }

        // Only VideoRecentUserHelper instances merge locally stored items into the first page.
        // Both local outcomes still go on to the remote fetch, and other subclasses go straight to
        // it.
        if (this instanceof VideoRecentUserHelper) {
            // local data
            localDataSource.getRecentList(currentUser, new BaseDataSource.GetDataSourceCallback<List<RecentCardItem>>() {
                @Override
                public void onLoaded(@NonNull List<RecentCardItem> result) {
                    fetchRemoteRecentList(result, false, isNeedSubscribe, callback);
                }

                @Override
                public void onDataNotAvailable() {
                    fetchRemoteRecentList(null, false, isNeedSubscribe, callback);
                }
            });

        } else {
            fetchRemoteRecentList(null, false, isNeedSubscribe, callback);
        }
    }

    /**
     * EventBus delivers this on the main thread; ids of zero or below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDelete(DeleteRecentEvent event) {
        if (event == null) {
            return;
        }
        if (event.getRecentId() > 0) {
            removeItem(event.getRecentId());
        }
    }

    /**
     * A welcome message with a non-empty sender and a positive paid uid sets status 2 on the
     * cached item whose card user id equals that uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSupMsg(WelcomeMessageEvent event) {
        if (event != null && event.getParameter() != null) {
            WelcomeMessageParameter parameter = event.getParameter();
            if (!TextUtils.isEmpty(parameter.getFrom()) && parameter.getPaidUid() > 0) {
                updateStatus(parameter.getPaidUid(), 2);
            }
        }
    }

    /**
     * More pages exist only when the server said so and the token is neither empty nor "0"; for
     * example, hasNext true with token "0" gives false.
     */
    public boolean hasMore() {
        return hasNext && !TextUtils.isEmpty(nextToken) && !nextToken.equals("0");
    }

    /**
     * Returns this so calls can be chained.
     */
    public AbstractRecentUserHelper setCurrentUser(@NonNull OldUser user) {
        currentUser = user;
        return this;
    }

    /**
     * Empties the cache and the token so the next first-page load goes to the server. Listeners
     * are not notified, and hasNext keeps its value.
     */
    public void refresh() {
        logger.debug("list refresh");
        nextToken = "";
        recentItems.clear();
        loaded = false;
    }

    public void removeOnDataChangeListener(OnDataChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Removes the first cached item whose card user id matches and notifies listeners; if none
     * matches, nothing changes.
     */
    public void removeItem(long recentId) {
        if (recentItems == null || recentItems.isEmpty()) {
            return;
        }
        for (RecentCardItem item : recentItems) {
            if (recentId == item.getCardUserId()) {
                recentItems.remove(item);
                notifyDataChanged();
                break;
            }
        }
    }

    /**
     * Sets the status on the first item whose card user id matches and notifies listeners; an
     * empty cache or no match changes nothing.
     */
    public void updateStatus(long itemId, int status) {
        logger.debug("update: uid ={},state={}", itemId, status);

        if (recentItems.isEmpty()) {
            return;
        }

        for (RecentCardItem item : recentItems) {
            if (item.getCardUserId() == itemId) {
                item.setStatus(status);
                notifyItemUpdated(itemId);
                break;
            }
        }
    }

    public interface OnDataChangeListener {
        void onDataChanged();
    }
}
