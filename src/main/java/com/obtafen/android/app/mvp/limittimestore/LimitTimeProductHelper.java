package com.obtafen.android.app.mvp.limittimestore;

import android.app.Activity;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.product.LimitTimeProduct;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.SharedPrefUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the time-limited product that a push hands over, and offers it once in the discover flow
 * while its countdown runs. The product is kept in preferences so that it outlives the process.
 */
public class LimitTimeProductHelper {
    private static final Logger logger = LoggerFactory.getLogger("LimitTimeProductHelper");
    private static final String KEY_LIMIT_TIME_PRODUCT = "LIMIT_TIME_PRODUCT";
    private static final LimitTimeProductHelper instance = new LimitTimeProductHelper();

    private LimitTimeProduct product;
    private boolean loaded;

    private LimitTimeProductHelper() {
    }

    public static LimitTimeProductHelper getInstance() {
        return instance;
    }

    /**
     * The countdown starts when the product arrives: its end is now plus its countdown seconds.
     */
    public synchronized void saveProduct(LimitTimeProduct product) {
        if (product == null) {
            return;
        }
        if (product.getEndAt() == 0) {
            product.setEndAt(System.currentTimeMillis() + product.getCountdown() * 1000L);
        }
        product.setHasStart(false);
        logger.debug("saveProduct : product = {}", product);
        this.product = product;
        loaded = true;
        store();
    }

    /**
     * True while a product is kept whose countdown has not run out.
     */
    public synchronized boolean hasLimitTimeProduct() {
        LimitTimeProduct current = getProduct();
        return current != null && current.getDuring() > 0;
    }

    /**
     * Opens the store with the offer, once per product. Returns whether it was opened.
     */
    public boolean tryShowProductDialog(Activity activity) {
        synchronized (this) {
            if (activity == null || activity.isFinishing() || !hasLimitTimeProduct() || product.hasStart()) {
                return false;
            }
            product.setHasStart(true);
            store();
        }
        ActivityUtil.openStoreForPurchase(activity, AppConstant.EnterSource.push, StoreTip.common, true);
        return true;
    }

    public synchronized void reset() {
        product = null;
        loaded = true;
        SharedPrefUtils.getInstance().remove(KEY_LIMIT_TIME_PRODUCT);
    }

    private LimitTimeProduct getProduct() {
        if (!loaded) {
            loaded = true;
            product = GsonConverter.fromJson(SharedPrefUtils.getInstance().getString(KEY_LIMIT_TIME_PRODUCT), LimitTimeProduct.class);
        }
        return product;
    }

    private void store() {
        SharedPrefUtils.getInstance().putString(KEY_LIMIT_TIME_PRODUCT, GsonConverter.toJson(product));
    }
}
