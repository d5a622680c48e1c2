package com.obtafen.android.app.mvp.sendGift.model.table;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.GiftVersionInfo;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.data.GiftInfo;
import com.obtafen.android.app.mvp.sendGift.data.GiftParcel;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the gift catalogue of the signed-in user: every gift of the versioned gift file, the
 * gifts shown in the panel (the "list" tab) and the gift packages (the "sets" tab), with the
 * counts the user owns and the valid coupons. Observers and callbacks are called on the main
 * thread.
 */
public class GiftDataHelper {

    private static final Logger logger = LoggerFactory.getLogger(GiftDataHelper.class);

    private static final String[] ACCOUNT_INFO_KEYS = {"gift_version", "gift_config", "gift_user_bought", "gift_package_config"};

    private static final String KEY_SEEN_LIST_IDS = "GIFT_RED_DOT_LIST_IDS";
    private static final String KEY_SEEN_SETS_IDS = "GIFT_RED_DOT_SETS_IDS";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    /**
     * Every gift of the gift file, by id, in file order.
     */
    private final Map<Integer, Gift> giftMap = new LinkedHashMap<>();
    private final List<Gift> displayGifts = new ArrayList<>();
    private final List<GiftParcel> giftParcels = new ArrayList<>();

    private final Set<Integer> listRedDotIds = new HashSet<>();
    private final Set<Integer> setsRedDotIds = new HashSet<>();

    private final List<GiftInfoObserver> observers = new ArrayList<>();
    private final List<Runnable> pendingRequests = new ArrayList<>();

    private OnGiftRedDotChangeListener redDotChangeListener;

    private boolean loaded;
    private boolean requesting;

    /**
     * Bumped by onDestroy, so a load that was running for the previous user is dropped.
     */
    private int generation;

    private static class LazyHolder {
        private static final GiftDataHelper instance = new GiftDataHelper();
    }

    public static GiftDataHelper getInstance() {
        return LazyHolder.instance;
    }

    private GiftDataHelper() {
    }

    /**
     * Takes the gift part of the account info: the gift file of gift_version is read (from the
     * cache file of that version, else downloaded) on a background thread, then everything is
     * applied on the main thread.
     */
    public void parseResponse(final GetAccountInfoResponse data) {
        if (data == null) {
            return;
        }
        final int requestGeneration = generation;
        final GiftVersionInfo versionInfo = data.getGiftVersionInfo();
        final Map<Integer, Integer> bought = data.getGiftUserBought();
        final List<Integer> displayIds = data.getDisplayGiftIdList();
        final List<GiftParcel> parcels = data.getGiftParcelList();
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Gift> gifts = versionInfo != null ? loadGiftFile(versionInfo) : null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestGeneration != generation) {
                            return;
                        }
                        applyGiftData(gifts, bought, displayIds, parcels);
                    }
                });
            }
        });
    }

    /**
     * The result comes on the main thread, with tag passed back as given. Before the catalogue is
     * loaded the request waits for it and an account info fetch starts.
     */
    public void getGiftItem(final int giftId, final String tag, final GetGiftItemCallback callback) {
        if (callback == null) {
            return;
        }
        if (loaded) {
            deliverGift(giftId, tag, callback);
            return;
        }
        pendingRequests.add(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    deliverGift(giftId, tag, callback);
                } else {
                    callback.onError("gift data not loaded");
                }
            }
        });
        requestAccountInfo();
    }

    /**
     * Null before the catalogue is loaded or for an unknown id. The held object is returned, not
     * a copy.
     */
    public Gift getGiftById(int giftId) {
        return giftMap.get(giftId);
    }

    public List<Gift> getAllGifts() {
        return new ArrayList<>(giftMap.values());
    }

    /**
     * An observer added after the catalogue is loaded gets the current lists in a posted task.
     */
    public void addGiftListObserver(final GiftInfoObserver observer) {
        if (observer == null || observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (loaded) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (observers.contains(observer)) {
                        notifyObserver(observer);
                    }
                }
            });
        }
    }

    public void removeGiftInfoObserver(GiftInfoObserver observer) {
        observers.remove(observer);
    }

    public void setOnGiftRedDotChangeLisener(OnGiftRedDotChangeListener listener) {
        this.redDotChangeListener = listener;
    }

    public int getListRedDotCount() {
        return listRedDotIds.size();
    }

    public int getSetsRedDotCount() {
        return setsRedDotIds.size();
    }

    /**
     * Marks every gift of the list tab as seen, so they lose their red dot.
     */
    public void saveRedDotListIds() {
        Set<Integer> seen = readIds(KEY_SEEN_LIST_IDS);
        for (Gift gift : displayGifts) {
            seen.add(gift.getId());
        }
        writeIds(KEY_SEEN_LIST_IDS, seen);
        if (!listRedDotIds.isEmpty()) {
            listRedDotIds.clear();
            notifyRedDotChanged();
        }
    }

    /**
     * Marks every gift package as seen, so they lose their red dot.
     */
    public void saveRedDotSetsIds() {
        Set<Integer> seen = readIds(KEY_SEEN_SETS_IDS);
        for (GiftParcel parcel : giftParcels) {
            seen.add(parcel.getId());
        }
        writeIds(KEY_SEEN_SETS_IDS, seen);
        if (!setsRedDotIds.isEmpty()) {
            setsRedDotIds.clear();
            notifyRedDotChanged();
        }
    }

    /**
     * Sets how many of a gift the user owns now, e.g. after sending one of them, and tells the
     * observers.
     */
    public void updateBoughtCount(int giftId, int count) {
        Gift gift = giftMap.get(giftId);
        if (gift == null || gift.getBoughtCount() == count) {
            return;
        }
        gift.setBoughtCount(Math.max(0, count));
        notifyObservers();
    }

    /**
     * Takes the owned counts of a purchase, e.g. a bought gift package, and tells the observers.
     */
    public void updateBoughtCounts(Map<Integer, Integer> bought) {
        if (bought == null || bought.isEmpty()) {
            return;
        }
        for (Map.Entry<Integer, Integer> entry : bought.entrySet()) {
            Gift gift = entry.getKey() != null ? giftMap.get(entry.getKey()) : null;
            if (gift != null && entry.getValue() != null) {
                gift.setBoughtCount(Math.max(0, entry.getValue()));
            }
        }
        notifyObservers();
    }

    /**
     * Called at sign-out: drops the catalogue, observers and waiting requests. Waiting requests
     * are not called.
     */
    public void onDestroy() {
        generation++;
        loaded = false;
        requesting = false;
        giftMap.clear();
        displayGifts.clear();
        giftParcels.clear();
        listRedDotIds.clear();
        setsRedDotIds.clear();
        observers.clear();
        pendingRequests.clear();
        redDotChangeListener = null;
    }

    private void deliverGift(int giftId, String tag, GetGiftItemCallback callback) {
        Gift gift = giftMap.get(giftId);
        if (gift == null) {
            callback.onError("no gift for id = " + giftId);
        } else {
            callback.onGiftItemLoaded(gift, tag);
        }
    }

    /**
     * AccountInfoHelper hands a fetched response to parseResponse itself, so only a failure needs
     * handling here.
     */
    private void requestAccountInfo() {
        if (requesting) {
            return;
        }
        requesting = true;
        final int requestGeneration = generation;
        AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse response) {
                if (requestGeneration != generation) {
                    return;
                }
                requesting = false;
                if (response == null) {
                    failPendingRequests("empty account info");
                }
            }

            @Override
            public void onError(String reason) {
                if (requestGeneration != generation) {
                    return;
                }
                requesting = false;
                logger.error("requestAccountInfo: reason = {}", reason);
                failPendingRequests(reason);
            }
        }, ACCOUNT_INFO_KEYS);
    }

    private void failPendingRequests(final String reason) {
        // The catalogue is still not loaded, so each waiting request reports an error.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                runPendingRequests();
            }
        });
    }

    private void runPendingRequests() {
        if (pendingRequests.isEmpty()) {
            return;
        }
        List<Runnable> requests = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        for (Runnable request : requests) {
            request.run();
        }
    }

    /**
     * gifts is null when the gift file could not be had; the gifts loaded before are then kept.
     */
    private void applyGiftData(List<Gift> gifts, Map<Integer, Integer> bought, List<Integer> displayIds,
                               List<GiftParcel> parcels) {
        if (gifts != null) {
            giftMap.clear();
            for (Gift gift : gifts) {
                if (gift != null) {
                    giftMap.put(gift.getId(), gift);
                }
            }
        }
        for (Gift gift : giftMap.values()) {
            Integer count = bought != null ? bought.get(gift.getId()) : null;
            gift.setBoughtCount(count != null ? count : 0);
            gift.setCouponTicket(GiftCouponModel.INSTANCE.findCoupon(gift.getId()));
        }

        displayGifts.clear();
        if (!ListUtil.isEmpty(displayIds)) {
            // The server's order; ids missing from the gift file are skipped.
            for (Integer id : displayIds) {
                Gift gift = id != null ? giftMap.get(id) : null;
                if (gift != null && !displayGifts.contains(gift)) {
                    displayGifts.add(gift);
                }
            }
        } else {
            displayGifts.addAll(giftMap.values());
        }

        giftParcels.clear();
        if (parcels != null) {
            for (GiftParcel parcel : parcels) {
                if (parcel != null) {
                    giftParcels.add(parcel);
                }
            }
        }

        updateRedDots();
        loaded = gifts != null || !giftMap.isEmpty();
        requesting = false;
        runPendingRequests();
        notifyObservers();
    }

    /**
     * On the first load ever there is no seen record yet: everything shown then counts as seen,
     * so only gifts added later get a red dot.
     */
    private void updateRedDots() {
        listRedDotIds.clear();
        setsRedDotIds.clear();
        if (!hasIds(KEY_SEEN_LIST_IDS)) {
            saveRedDotListIds();
        } else {
            Set<Integer> seen = readIds(KEY_SEEN_LIST_IDS);
            for (Gift gift : displayGifts) {
                if (!seen.contains(gift.getId())) {
                    listRedDotIds.add(gift.getId());
                }
            }
        }
        if (!hasIds(KEY_SEEN_SETS_IDS)) {
            saveRedDotSetsIds();
        } else {
            Set<Integer> seen = readIds(KEY_SEEN_SETS_IDS);
            for (GiftParcel parcel : giftParcels) {
                if (!seen.contains(parcel.getId())) {
                    setsRedDotIds.add(parcel.getId());
                }
            }
        }
        notifyRedDotChanged();
    }

    private void notifyRedDotChanged() {
        if (redDotChangeListener != null) {
            redDotChangeListener.onRedDotChanged(listRedDotIds.size(), setsRedDotIds.size());
        }
    }

    private void notifyObservers() {
        for (GiftInfoObserver observer : new ArrayList<>(observers)) {
            notifyObserver(observer);
        }
    }

    /**
     * Both lists hold two tabs: index 0 the gifts, index 1 the gift packages. originList has every
     * gift of the gift file, displayList the gifts the panel shows.
     */
    private void notifyObserver(GiftInfoObserver observer) {
        List<GiftInfo> allGiftInfos = new ArrayList<>();
        for (Gift gift : giftMap.values()) {
            allGiftInfos.add(GiftInfo.convertGift(gift, listRedDotIds.contains(gift.getId())));
        }
        List<GiftInfo> displayGiftInfos = new ArrayList<>();
        for (Gift gift : displayGifts) {
            displayGiftInfos.add(GiftInfo.convertGift(gift, listRedDotIds.contains(gift.getId())));
        }
        List<GiftInfo> parcelInfos = new ArrayList<>();
        for (GiftParcel parcel : giftParcels) {
            parcelInfos.add(GiftInfo.convertGiftParcel(parcel, setsRedDotIds.contains(parcel.getId())));
        }
        List<List<GiftInfo>> originList = new ArrayList<>();
        originList.add(allGiftInfos);
        originList.add(parcelInfos);
        List<List<GiftInfo>> displayList = new ArrayList<>();
        displayList.add(displayGiftInfos);
        displayList.add(new ArrayList<>(parcelInfos));
        observer.onGiftListChanged(originList, displayList);
        observer.onGiftDataUpdated();
    }

    /**
     * Runs on the background thread. The file name carries the version, so a new version is
     * downloaded once and an old one is read from the cache.
     */
    private List<Gift> loadGiftFile(GiftVersionInfo versionInfo) {
        String url = versionInfo.getJsonUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(CCApplication.getInstance().getCacheDir(), versionInfo.getVersion() + "_gifts.json");
        if (!file.exists()) {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    logger.error("loadGiftFile: HTTP {} for {}", response.code(), url);
                    return null;
                }
                try (InputStream input = response.body().byteStream();
                     FileOutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) >= 0) {
                        output.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                logger.error("loadGiftFile: download failed {}", url, e);
                // A partial file would be taken for a whole one next time.
                file.delete();
                return null;
            }
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Type type = new TypeToken<List<Gift>>() {
            }.getType();
            List<Gift> gifts = GsonConverter.fromJson(json, type);
            if (gifts == null) {
                file.delete();
            }
            return gifts;
        } catch (Exception e) {
            logger.error("loadGiftFile: bad file {}", file, e);
            file.delete();
            return null;
        }
    }

    private boolean hasIds(String key) {
        return !TextUtils.isEmpty(SharedPrefUtils.getInstance().getString(key, ""));
    }

    private Set<Integer> readIds(String key) {
        Set<Integer> ids = new HashSet<>();
        String value = SharedPrefUtils.getInstance().getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return ids;
        }
        for (String part : value.split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // the "," placeholder of an empty record
            }
        }
        return ids;
    }

    /**
     * An empty set is written as "," so that it still counts as a record.
     */
    private void writeIds(String key, Set<Integer> ids) {
        List<Integer> sorted = new ArrayList<>(ids);
        Collections.sort(sorted);
        StringBuilder builder = new StringBuilder();
        for (Integer id : sorted) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        SharedPrefUtils.getInstance().putString(key, builder.length() > 0 ? builder.toString() : ",");
    }

    public interface GetGiftItemCallback {
        void onGiftItemLoaded(Gift gift, String tag);

        void onError(String reason);
    }

    public interface GiftInfoObserver {
        void onGiftListChanged(List<List<GiftInfo>> originList, List<List<GiftInfo>> displayList);

        void onGiftDataUpdated();
    }

    public interface OnGiftRedDotChangeListener {
        void onRedDotChanged(int listCount, int setsCount);
    }
}
