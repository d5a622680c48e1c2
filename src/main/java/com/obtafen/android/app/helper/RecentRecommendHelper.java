/*
 * Caches the recent-recommendation card list, fetches it from the server when the cache is empty,
 * and keeps the online flag of the cached users current. A load replaces the cache, hands a sorted
 * copy to the caller, then subscribes the users' uids for online status. The listener registered
 * at construction applies each status change to the cached users and posts an event listing the
 * users it changed. Cached reads sort a fresh copy each time, so callers never get the set itself.
 * refreshList and replaceRecentList reset or overwrite the cache, so the next read either
 * refetches or uses the given list.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.comparator.RecentRecommendComparator;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.RecentRecommendListResponse;
import com.obtafen.android.app.event.RecentRecommendOnlineStatusEvent;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentRecommendHelper {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * A copy-on-write set, so the online listener iterates a snapshot and does not throw if a load
     * clears and refills the set meanwhile; entries equal to one already held are dropped.
     */
    private final Set<RecentCardItem> recentItems = new CopyOnWriteArraySet<RecentCardItem>();

    private static class LazyHolder {
        private static final RecentRecommendHelper instance = new RecentRecommendHelper();
    }

    /**
     * The constructor is public, so each extra instance registers one more listener; getInstance
     * always returns the holder's single instance.
     */
    public RecentRecommendHelper() {
        TxOnlineStatusHelper.getInstance().addOnlineListener(new TxOnlineStatusHelper.OnlineListener() {
            @Override
            public void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> onlineMap) {
                // Nothing to update when no cards are cached or the status map is empty.
                if (recentItems == null || recentItems.isEmpty() || onlineMap.isEmpty()) {
                    return;
                }
                List<OldMatchUser> users = new ArrayList<>();
                for (final RecentCardItem data : recentItems) {
                    OldMatchUser user = data.getUser();
                    // Users without a uid, or whose uid is absent from the map, stay unchanged.
                    // Example: map {u1: true} with cached users u1 and u2 sets u1's online to 1,
                    // and the event carries only [u1].
                    if (user != null && !TextUtils.isEmpty(user.getMbxUid())) {
                        Boolean status = onlineMap.get(user.getMbxUid());
                        if (status != null) {
                            user.setOnline(status ? 1 : 0);
                            users.add(user);
                        }
                    }
                }
                // Posted only when at least one cached user was updated; the event carries the
                // same user objects the cache holds.
                if (!ListUtil.isEmpty(users)) {
                    EventBus.getDefault().post(new RecentRecommendOnlineStatusEvent(users));
                }
            }
        });
    }

    public static RecentRecommendHelper getInstance() {
        return RecentRecommendHelper.LazyHolder.instance;
    }

    private void fetchRecentList(@NonNull BaseGetObjectCallback<List<RecentCardItem>> callback) {
        BaseRequest request = new BaseRequest();
        // The token is read from CurrentUserHelper at call time rather than stored here.
        request.setToken(CurrentUserHelper.getInstance().getToken());
        ApiEndpointClient.getApiService().recentRecommendList(request).enqueue(new Callback<HttpResponse<RecentRecommendListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<RecentRecommendListResponse>> call, Response<HttpResponse<RecentRecommendListResponse>> response) {
                if (HttpRequestUtil.isValidResponse(response)) {
                    // Only the list is passed on; the caller decides what to cache.
                    RecentRecommendListResponse data = response.body().getData();
                    callback.onFetched(data.getRecentList());
                } else {
                    callback.onError("recentRecommendList no data");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<RecentRecommendListResponse>> call, Throwable t) {
                callback.onError("recentRecommendList api failed");
            }
        });
    }

    /**
     * Any successful fetch replaces the cache and is handed to the callback.
     */
    private void loadRecentList(boolean isFetchOnlineStatus, @NonNull BaseGetObjectCallback<List<RecentCardItem>> callback) {
        // Filled inside the callback after the cache is refilled, so the caller gets a sorted copy
        // rather than the set.
        List<RecentCardItem> appendList = new ArrayList<>();
        fetchRecentList(new BaseGetObjectCallback<List<RecentCardItem>>() {
            @Override
            public void onFetched(List<RecentCardItem> data) {
                // Clearing first makes the cache hold exactly the latest response.
                recentItems.clear();
                recentItems.addAll(data);
                appendList.addAll(recentItems);
                Collections.sort(appendList, new RecentRecommendComparator());

                // ArraySet keeps each uid once even when several cards share a user.
                Set<String> onlineIdList = new ArraySet<>();
                if (isFetchOnlineStatus && appendList != null && !appendList.isEmpty()) {
                    for (RecentCardItem item : appendList) {
                        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getMbxUid())) {
                            onlineIdList.add(item.getUser().getMbxUid());
                        }
                    }
                }

                // Subscribing follows delivery, and is skipped when status fetching is off or no
                // item has a uid. Later status changes reach the cached users through the
                // listener registered in the constructor.
                callback.onFetched(appendList);
                subscribeOnlineStatus(onlineIdList);
            }

            @Override
            public void onError(String msg) {
                // A failure leaves the cache unchanged and forwards the message to the caller.
                logger.warn("onDataNotAvailable: {}", msg);
                callback.onError(msg);
            }
        });
    }

    private void subscribeOnlineStatus(Set<String> ids) {
        // An empty or null set skips the subscription call entirely.
        if (ids != null && !ids.isEmpty()) {
            logger.debug("subscribeOnlineStatus " + ids.size());
            TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(ids);
        }

    }

    public void getCachedOrLoadRecentList(boolean fetchStatus, @NonNull BaseGetObjectCallback<List<RecentCardItem>> callback) {
        // A non-empty cache is served synchronously with no request, and fetchStatus is ignored on
        // this path; an empty cache, including one left by an empty response, triggers a load.
        if (!recentItems.isEmpty()) {
            List<RecentCardItem> appendList = new ArrayList<>(recentItems);
            Collections.sort(appendList, new RecentRecommendComparator());
            callback.onFetched(appendList);
        } else {
            this.loadRecentList(fetchStatus, callback);
        }
    }

    public void getRecentList(@NonNull BaseGetObjectCallback<List<RecentCardItem>> callback) {
        // Always requests online-status subscription when a load happens.
        getCachedOrLoadRecentList(true, callback);
    }

    public void refreshList() {
        logger.debug("list refresh");
        // Only clears the cache; the next read performs the fetch.
        recentItems.clear();
    }

    /**
     * Replaces the cached list.
     *
     * @param list cached list
     */
    public void replaceRecentList(List<RecentCardItem> list) {
        // No online-status subscription is made for these items, though the constructor's listener
        // still applies status changes to their users.
        recentItems.clear();
        recentItems.addAll(list);
    }
}
