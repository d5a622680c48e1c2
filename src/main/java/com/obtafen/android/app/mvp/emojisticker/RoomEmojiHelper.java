/*
 * Keeps one process-wide cache of room emoji stickers: a map from id to sticker for lookups, and a
 * sorted list of shown stickers for the panel. Account info, fetched with versionKeys, feeds a
 * RoomEmojiDataTask. Its callback merges the packs into the map, rebuilds the list with stored
 * timestamps from RoomEmojiLocalDataSource, then releases queued lookups and notifies observers.
 * Lookups made before the first load wait in pendingCallbacks and are retried when data arrives or
 * the fetch fails. Observers get onStickersChanged with the list after a load, and onRoomChanged
 * when a fetch fails or returns no data.
 */
package com.obtafen.android.app.mvp.emojisticker;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.EmojiStickerPackage;
import com.obtafen.android.app.data.comparator.RoomEmojiComparator;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomEmojiHelper {

   private Logger logger = LoggerFactory.getLogger(getClass());

   /**
    * Passed to AccountInfoHelper.fetchAccountInfo as the keys to request.
    */
   private final String[] versionKeys = {"emoji_room_config", "emoji_room_version"};

   /**
    * Created on the first addObserver call and null until then, so every reader checks for null.
    */
   private ArrayList<Observer> observers;

   /**
    * Lookups waiting for data; the list itself is the lock held while adding to it and draining
    * it.
    */
   private final List<Runnable> pendingCallbacks = new ArrayList<>();

   /**
    * Id to sticker across every pack seen so far. Null means nothing is loaded (or reset was
    * called), which requestSticker handles differently from an id that is missing.
    */
   private volatile Map<Integer, EmojiSticker> stickerMap;

   private RoomEmojiDataTask dataTask;

   /**
    * Shown stickers in RoomEmojiComparator order, rebuilt on each load and edited in place by
    * updateSticker.
    */
   private volatile List<EmojiSticker> stickers;

   private RoomEmojiLocalDataSource localDataSource = new RoomEmojiLocalDataSource();

   /**
    * A single runnable, built on first use and posted on every scheduleNotify; pendingNotify
    * decides whether a run actually notifies.
    */
   private Runnable notifyTask;

   private boolean pendingNotify;

   /**
    * The instance is created on the first getInstance call, and the JVM initializes this class
    * once, so only one instance ever exists.
    */
   private static class LazyHolder {
      private static final RoomEmojiHelper instance = new RoomEmojiHelper();
   }

   public static RoomEmojiHelper getInstance() {
      return LazyHolder.instance;
   }

   /**
    * Null responses are ignored. The first call builds the data task, whose callback routes into
    * onRoomDataReceived. Later calls cancel the running task and reuse the same object, so there
    * is only ever one task.
    */
   public void onAccountInfoLoaded(GetAccountInfoResponse response) {
      if (response == null) {
         return;
      }
      if (dataTask != null) {
         dataTask.cancel();
      } else {
         final RoomEmojiHelper self = this;
         dataTask = new RoomEmojiDataTask(new RoomEmojiDataTask.CallBack() {
            @Override
            public void onEmojiDataLoaded(long serverTimeMs, Map<Integer, ? extends EmojiStickerPackage> stickerMap, List<? extends EmojiStickerPackage> roomList) {
               self.onRoomDataReceived(serverTimeMs, stickerMap, roomList);
            }
         });
      }

      dataTask.excut(response);
   }

   /**
    * Returns null both before the first load and when the id is unknown.
    */
   public EmojiSticker getStickerById(int id) {
      if (stickerMap != null && stickerMap.containsKey(id)) {
         return stickerMap.get(id);
      } else {
         return null;
      }
   }

   /**
    * Three outcomes: a loaded id answers at once; data not loaded yet queues a retry and fetches;
    * data loaded without the id fails at once. For example, id 5 asked before any load waits, then
    * succeeds if the load contains 5, or gets "no emoji for id = 5" if it does not.
    */
   public void requestSticker(final int id, final Callback callback) {
      if (stickerMap != null && stickerMap.containsKey(id)) {
         callback.onSuccess(stickerMap.get(id));
      } else if (stickerMap == null) {
         // Not loaded yet: retry once the remote data arrives
         synchronized (pendingCallbacks) {
            pendingCallbacks.add(new Runnable() {
               @Override
               public void run() {
                  fetchStickerById(id, callback);
               }
            });
         }
         // The data may have been applied after the check above; run the queue so this request is kept.
         if (stickerMap != null) {
            runPendingCallbacks();
         }

         // The fetch leads to the load that drains the queue. A failed fetch drains it too, so the
         // callback still gets its onError.
         requestAccountInfo();
      } else {
         callback.onError("no emoji for id = " + id);
      }
   }

   /**
    * An observer added after data is loaded gets the current list in one posted call to it alone,
    * so it does not wait for the next load.
    */
   public void addObserver(Observer observer) {
      if (observers == null) {
         observers = new ArrayList<>();
      }
      observers.add(observer);
      if (stickers != null) {
         final RoomEmojiHelper self = this;
         ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
               self.notifyObserver(observer);
            }
         });
      }
   }

   private void notifyObserver(Observer observer) {
      observer.onStickersChanged(stickers);
   }

   public void removeObserver(Observer observer) {
      if (observers == null) {
         return;
      }
      observers.remove(observer);
   }

   /**
    * Drops loaded data and all observers, so the next requestSticker queues and fetches again.
    */
   public void reset() {
      stickers = null;
      stickerMap = null;
      clearObservers();
   }

   private void clearObservers() {
      if (observers == null) {
         return;
      }
      observers.clear();
   }

   private void notifyObserversChanged() {
      if (observers == null) {
         return;
      }
      for (Observer observer : observers) {
         observer.onRoomChanged();
      }
   }

   /**
    * Stamps the sticker with the current time, swaps it in for each list entry with the same id,
    * re-sorts, and stores it. A null sticker, or a list that is empty or not loaded, does nothing
    * and stores nothing.
    */
   public void updateSticker(EmojiSticker sticker) {
      if (sticker == null || ListUtil.isEmpty(stickers)) {
         return;
      }
      sticker.setUseTimeStamp(TimeUtil.currentTimeMillis());
      for (EmojiSticker item : stickers) {
         if (item != null && item.getId() == sticker.getId()) {
            // indexOf finds the first element equal to item; a negative index is skipped.
            int index = stickers.indexOf(item);
            if (index < 0) {
               continue;
            }
            stickers.set(index, sticker);
         }
      }
      // Sorts again because the new use time can move the sticker.
      Collections.sort(stickers, new RoomEmojiComparator());
      localDataSource.saveSticker(sticker);
   }

   /**
    * Both the null-response path and the error path call dispatchObserversChanged, so queued
    * lookups are answered even when the fetch fails.
    */
   private void requestAccountInfo() {
      AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
         @Override
         public void onFetched(GetAccountInfoResponse response) {
            if (response != null) {
               onAccountInfoLoaded(response);
            } else {
               logger.error("loadRemote error : response = {}", response);
               dispatchObserversChanged();
            }
         }

         @Override
         public void onError(String reason) {
            logger.error("loadRemote error : reason = {}", reason);
            dispatchObserversChanged();
         }
      }, versionKeys);
   }

   /**
    * Failure path: releases queued lookups, which then see the unchanged map, and runs
    * onRoomChanged on every observer through ThreadExecutor.execute.
    */
   private void dispatchObserversChanged() {
      runPendingCallbacks();
      if (observers != null) {
         final RoomEmojiHelper self = this;
         ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
               self.notifyObserversChanged();
            }
         });
      }
   }

   /**
    * Copies and clears the queue under the lock, then runs the copy in one posted task. Callbacks
    * therefore run outside the lock, and requests queued in the meantime wait for the next drain.
    */
   private void runPendingCallbacks() {
      synchronized (pendingCallbacks) {
      if (!pendingCallbacks.isEmpty()) {
         final List<Runnable> callbacks = new ArrayList<>(pendingCallbacks);
         pendingCallbacks.clear();

         ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
               runAllTasks(callbacks);
            }
         });
      }
      }
   }

   private static void runAllTasks(List<Runnable> tasks) {
      for (Runnable item : tasks) {
         item.run();
      }
   }

   private void notifyStickersLoaded() {
      if (stickers == null) {
         return;
      }
      if (observers != null) {
         for (Observer item : observers) {
            item.onStickersChanged(stickers);
         }
      }
   }

   /**
    * Flattens packs in list order, skipping null packs, empty packs, null stickers and stickers
    * whose isShow is false. For example, pack A with s1 shown and s2 hidden, then a null pack,
    * gives [s1].
    */
   private List<EmojiSticker> collectShownStickers(List<? extends EmojiStickerPackage> packs) {
      List<EmojiStickerPackage> executedPacks = new ArrayList<>(packs);

      List<EmojiSticker> retStickers = new ArrayList<>();
      int n = executedPacks.size();
      for (int i = 0; i < n; i++) {
         EmojiStickerPackage esp = executedPacks.get(i);
         if (esp == null || ListUtil.isEmpty(esp.getEmojiStickerList())) {
            continue;
         }

         for (EmojiSticker emojiSticker : esp.getEmojiStickerList()) {
            if (emojiSticker == null || !emojiSticker.isShow()) {
               continue;
            }
            retStickers.add(emojiSticker);
         }
      }

      return retStickers;
   }

   private void onRoomDataReceived(long serverTimeMs,
                                   Map<Integer, ? extends EmojiStickerPackage> stickerMap,
                                   List<? extends EmojiStickerPackage> roomList) {
      // A null map or list counts as a failed load: nothing changes, and queued lookups and
      // observers are told as on a fetch error.
      if (stickerMap == null || roomList == null) {
         this.dispatchObserversChanged();
         return;
      }
      applyRoomData(serverTimeMs, stickerMap, roomList);
   }

   /**
    * The new map starts as a copy of the old one, so ids from earlier loads stay findable, and a
    * later pack wins when two share an id.
    */
   private void applyRoomData(final long serverTimeMs,
                              Map<Integer, ? extends EmojiStickerPackage> stickerMap,
                              List<? extends EmojiStickerPackage> roomList) {
      Map<Integer, EmojiSticker> newStickerMap = new HashMap<>();
      if (this.stickerMap != null) {
         newStickerMap.putAll(this.stickerMap);
      }
      if (!ListUtil.isEmptyMap(stickerMap)) {
         for (EmojiStickerPackage item : stickerMap.values()) {
            if (item == null) {
               continue;
            }
            List<EmojiSticker> packStickers = item.getEmojiStickerList();
            if (ListUtil.isEmpty(packStickers)) {
               continue;
            }

            for (EmojiSticker sticker : packStickers) {
               newStickerMap.put(sticker.getId(), sticker);
            }
         }
      }
      // Set before runPendingCallbacks so queued lookups, which run later on the executor, find
      // the new map.
      this.stickerMap = newStickerMap;

      List<EmojiSticker> newStickers = collectShownStickers(roomList);
      // loadAndMerge copies stored last-use times onto the new stickers and writes the list back
      // to the database.
      stickers = localDataSource.loadAndMerge(newStickers);
       Collections.sort(stickers, new RoomEmojiComparator());

      runPendingCallbacks();
      scheduleNotify();
   }

   /**
    * Runs from the queue. With data present it repeats the normal lookup, giving either success or
    * "no emoji"; with none, the caller gets "load failed".
    */
   private void fetchStickerById(int id, Callback callback) {
      if (stickerMap != null) {
         requestSticker(id, callback);
      } else {
         callback.onError("load failed");
      }
   }

   /**
    * Every call posts the same runnable, but only the first run after the flag is set notifies.
    * For example, two loads before the executor runs post twice, and observers hear once.
    */
   private void scheduleNotify() {
      pendingNotify = true;
      if (notifyTask == null) {
         final RoomEmojiHelper self = this;
         notifyTask = new Runnable() {
            @Override
            public void run() {
               self.flushPendingNotify();
            }
         };
      }
      ThreadExecutor.post(notifyTask);
   }

   private void flushPendingNotify() {
      if (pendingNotify) {
         pendingNotify = false;
         notifyStickersLoaded();
      }
   }

   public interface Callback {
      void onSuccess(EmojiSticker sticker);

      void onError(String reason);
   }

   public interface Observer {
      void onStickersChanged(List<EmojiSticker> stickers);

      void onRoomChanged();
   }
}
