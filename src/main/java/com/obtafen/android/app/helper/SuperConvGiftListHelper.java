/*
 * Loads the gifts one user may use in a conversation with a target user. Each server entry becomes
 * a clone of the locally stored Gift with its usable flag set, and the list is reported together
 * with the first usable gift. Results are kept in memory per target for ten minutes, and the load
 * time is saved in shared preferences under a key made of both uids. The in-memory maps belong to
 * one current user and are emptied when another user calls in. Failed or invalid requests report
 * an empty list and a null gift.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.SuperConvGift;
import com.obtafen.android.app.data.request.SuperConvGiftListRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SuperConvGiftListResponse;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuperConvGiftListHelper {
    private static class LazyHolder {
        private static final SuperConvGiftListHelper instance = new SuperConvGiftListHelper();
    }

    public SuperConvGiftListHelper() {
        // 600000 ms, so a cached result counts as fresh for ten minutes after the last successful
        // load.
        cacheTtl = 1000 * 60 * 10;
    }

    public static SuperConvGiftListHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * The in-memory caches are keyed by targetUid and hold entries for one user at a time, while
     * the timestamp key also includes the current user's uid.
     */
    private Map<Long, List<Gift>> giftListCache = new HashMap<>();
    private String cacheOwnerUid;
    private Map<Long, Gift> bestGiftCache = new HashMap<>();
    private final long cacheTtl;

    public void loadSuperConvGifts(OldUser user, long targetUid, HelperCallback callback) {
        // With no user the callback is never called.
        if (user == null) {
            return;
        }
        String uid = String.valueOf(user.getUid());
        if (!uid.equals(cacheOwnerUid)) {
            giftListCache.clear();
            bestGiftCache.clear();
            cacheOwnerUid = uid;
        }
        // The timestamp outlives the process but the maps do not, so after a restart the map
        // checks fail and a request goes out even within the ten minutes.
        long lastLoad = SharedPrefUtils.getInstance().getLong("LAST_LOAD_SUPER_CONV_GIFT_TIME_" + user.getUid() + ":" + targetUid);
        // For example, a load at 1,000,000 ms checked at 1,500,000 ms gives 500,000, which is
        // within 600,000, so cached data is returned if both maps hold the target. With a null
        // callback the request is always sent.
        if ((TimeUtil.getCurrentTimeMillis() - lastLoad) <= cacheTtl
                && giftListCache.get(targetUid) != null
                && bestGiftCache.get(targetUid) != null
                && callback != null) {
            callback.onGiftsLoaded(giftListCache.get(targetUid), bestGiftCache.get(targetUid));
            return;
        }
        SuperConvGiftListRequest request = new SuperConvGiftListRequest();
        request.setToken(user.getToken());
        request.setTargetUid(targetUid);
        ApiEndpointClient.getApiService().getSuperConvGiftList(request).enqueue(new Callback<HttpResponse<SuperConvGiftListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<SuperConvGiftListResponse>> call, Response<HttpResponse<SuperConvGiftListResponse>> response) {
                if (HttpRequestUtil.isValidResponse(response)) {
                    List<SuperConvGift> superConvGiftList = response.body().getData().getSuperConvGiftList();
                    Gift firstGift = null;
                    List<Gift> usableGifts = new ArrayList<>();
                    if (!ListUtil.isEmpty(superConvGiftList)) {
                        for (SuperConvGift superConvGift : superConvGiftList) {
                            // Server entries with no matching local gift are skipped.
                            Gift gift = GiftDataHelper.getInstance().getGiftById(superConvGift.getGiftId());
                            if (gift != null) {
                                // The flag is set on a clone, so the object GiftDataHelper
                                // returned keeps its own value.
                                Gift clone = gift.clone();
                                clone.setEnableConvUse(superConvGift.isUsable());
                                usableGifts.add(clone);
                                // The best gift is the first usable one in server order, or null
                                // when none is usable.
                                if (firstGift == null && superConvGift.isUsable()) {
                                    firstGift = clone;
                                }
                            }
                        }
                    }
                    // An empty result removes any cached entry, and the timestamp is still written. An entry
                    // with a null best gift never meets the cache-hit condition, so the next call
                    // requests again.
                    if (uid.equals(cacheOwnerUid) && !usableGifts.isEmpty()) {
                        // These writes happen only while cacheOwnerUid still equals the uid
                        // captured at call time, so a reply arriving after another user took over
                        // the cache leaves that user's maps alone.
                        giftListCache.put(targetUid, usableGifts);
                        bestGiftCache.put(targetUid, firstGift);
                    } else if (uid.equals(cacheOwnerUid)) {
                        giftListCache.remove(targetUid);
                        bestGiftCache.remove(targetUid);
                    }
                    if (callback != null) {
                        callback.onGiftsLoaded(usableGifts, firstGift);
                    }
                    if (user != null) {
                        SharedPrefUtils.getInstance().putLong("LAST_LOAD_SUPER_CONV_GIFT_TIME_" + user.getUid() + ":" + targetUid, TimeUtil.getCurrentTimeMillis());
                    }
                } else {
                    // An invalid reply leaves both caches and the stored timestamp untouched.
                    if (callback != null) {
                        callback.onGiftsLoaded(new ArrayList<>(), null);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<SuperConvGiftListResponse>> call, Throwable t) {
                if (callback != null) {
                    callback.onGiftsLoaded(new ArrayList<>(), null);
                }
            }
        });
    }

    public interface HelperCallback {

        void onGiftsLoaded(List<Gift> giftList, Gift firstEnableGift);
    }
}
