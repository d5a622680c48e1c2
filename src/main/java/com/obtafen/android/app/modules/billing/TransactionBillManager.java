/*
 * Keeps pending purchase bills per user id in memory and mirrors the whole map to
 * SharedPreferences as JSON under TRANSACTION_BILL_MAP. The singleton loads the stored map when it
 * is created, drops expired bills and empty user lists, and writes the pruned map straight back.
 * After that, every save or finish rewrites the full map. All operations key on the current user
 * id. A uid of 0 makes save and finish return without writing, and get returns null for any uid
 * that is not positive.
 */
package com.obtafen.android.app.modules.billing;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.billing.data.TransactionBill;
import com.obtafen.android.app.util.SharedPrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionBillManager {
    private final static Logger logger = LoggerFactory.getLogger("TransactionBillManager");

    /**
     * User id to that user's bills. LongSparseArray uses primitive long keys, so saveToLocal2
     * copies it into a HashMap before Gson serializes it.
     */
    private LongSparseArray<List<TransactionBill>> billMap;
    private final Gson gson = new GsonBuilder().create();
    /**
     * Captures the generic map type, so Gson rebuilds the list elements as TransactionBill objects
     * rather than generic maps.
     */
    private final Type mapType = new TypeToken<Map<Long, List<TransactionBill>>>() {
    }.getType();

    /**
     * Restoring in the constructor means the first getInstance call reads SharedPreferences.
     */
    private TransactionBillManager() {
        initialize();
    }

    public static TransactionBillManager getInstance() {
        return TransactionBillManager.LazyHolder.instance;
    }

    /**
     * Removes the first bill for this product in the current user's list and persists. If nothing
     * matches, the unchanged map is rewritten.
     */
    void finishTransactionBill(String productId) {
        logger.debug("finishTransactionBill: productId = {}", productId);
        if (CurrentUserHelper.getInstance().getCurrentUid() == 0) return;
        List<TransactionBill> list = billMap.get(CurrentUserHelper.getInstance().getCurrentUid());
        if (list != null && !list.isEmpty()) {
            Iterator<TransactionBill> it = list.iterator();
            TransactionBill inAppRecord;
            for (; it.hasNext(); ) {
                inAppRecord = it.next();
                if (productId.equals(inAppRecord.getProductId())) {
                    // Removing through the list while iterating works here only because the loop
                    // breaks at once; continuing would throw ConcurrentModificationException.
                    list.remove(inAppRecord);
                    break;
                }
            }
        }
        saveToLocal2();
    }

    /**
     * Returns the first matching bill of the current user, or null when the uid is not positive,
     * the list is missing or empty, or no product id matches.
     */
    TransactionBill getTransactionBill(@NonNull String productId) {
        if (CurrentUserHelper.getInstance().getCurrentUid() > 0) {
            List<TransactionBill> list = billMap.get(CurrentUserHelper.getInstance().getCurrentUid());
            if (list != null && !list.isEmpty()) {
                for (TransactionBill inAppRecord : list) {
                    if (productId.equals(inAppRecord.getProductId())) {
                        logger.debug("getTransactionBill: productId = {},bill = {}", productId,
                                inAppRecord);
                        return inAppRecord;
                    }
                }
            }
        }
        logger.debug("getTransactionBill: productId = {},bill = {}", productId, "null");
        return null;
    }

    /**
     * Replaces any bill with the same product id and then appends the new one. Example: saving two
     * bills for product X leaves one entry, the later bill, at the end of the list.
     */
    void saveTransactionBill(@NonNull TransactionBill bill) {
        logger.debug("saveTransactionBill: bill = {}", bill);
        if (CurrentUserHelper.getInstance().getCurrentUid() == 0) return;
        List<TransactionBill> list = billMap.get(CurrentUserHelper.getInstance().getCurrentUid());
        if (list != null && !list.isEmpty()) {
            Iterator<TransactionBill> it = list.iterator();
            TransactionBill inAppRecord;
            for (; it.hasNext(); ) {
                inAppRecord = it.next();
                if (bill.getProductId().equals(inAppRecord.getProductId())) {
                    list.remove(inAppRecord);
                    break;
                }
            }
        }
        // Only a missing list is created and registered; an existing empty list is reused.
        if (list == null) {
            list = new ArrayList<>();
            billMap.put(CurrentUserHelper.getInstance().getCurrentUid(), list);
        }
        list.add(bill);
        saveToLocal2();
    }

    /**
     * Saving right after restoring persists the pruning, and also replaces JSON that failed to
     * parse.
     */
    private void initialize() {
        if (billMap == null) {
            billMap = new LongSparseArray<>();
        }
        restoreFromLocal2();
        saveToLocal2();
    }

    private void restoreFromLocal2() {
        String json = SharedPrefUtils.getInstance().getString("TRANSACTION_BILL_MAP");
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<Long, List<TransactionBill>> dataMap = gson.fromJson(json, mapType);
                for (Map.Entry<Long, List<TransactionBill>> entry : dataMap.entrySet()) {
                    billMap.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                String msg = "restore inapp record fail : json = " + json;
                FirebaseCrashlytics.getInstance().recordException(new Throwable(msg, e));
                logger.error(msg, e);
                SharedPrefUtils.getInstance().remove("TRANSACTION_BILL_MAP");
            }
        }
        // Keys of lists that become empty are collected first, because deleting inside the index
        // loop would shift later indices and skip entries.
        List<Long> overdueList = new ArrayList<>();
        if (billMap != null && billMap.size() > 0) {
            List<TransactionBill> tempList;
            for (int i = 0; i < billMap.size(); i++) {
                tempList = billMap.valueAt(i);
                // A null list, as from a JSON null value, is skipped and kept.
                if (tempList == null) continue;
                TransactionBill inAppRecord;
                for (Iterator<TransactionBill> it = tempList.iterator(); it.hasNext(); ) {
                    inAppRecord = it.next();
                    if (inAppRecord.isOverdue()) {
                        // The iterator's own remove keeps the loop valid while expired bills are
                        // dropped.
                        it.remove();
                    }
                }
                if (tempList.isEmpty()) {
                    overdueList.add(billMap.keyAt(i));
                }
            }
        }
        if (billMap != null && !overdueList.isEmpty()) {
            for (Long key : overdueList) {
                billMap.delete(key);
            }
        }
        logger.debug("restoreFromLocal() : mDataMap = {}", billMap);
    }

    @SuppressLint("UseSparseArrays")
    private void saveToLocal2() {
        Map<Long, List<TransactionBill>> dataMap = new HashMap<>();
        for (int i = 0; i < billMap.size(); i++) {
            // Null lists are not written, so they do not survive a save.
            if (billMap.valueAt(i) != null) {
                dataMap.put(billMap.keyAt(i), billMap.valueAt(i));
            }
        }
        // Gson writes the Long keys as JSON strings; mapType makes them read back as Long.
        String json = gson.toJson(dataMap, mapType);
        logger.debug("saveToLocal() : dataMap.size = {},json = {}", dataMap.size(), json);
        SharedPrefUtils.getInstance().putString("TRANSACTION_BILL_MAP", json);
    }

    private static class LazyHolder {

        private static final TransactionBillManager instance = new TransactionBillManager();
    }
}
