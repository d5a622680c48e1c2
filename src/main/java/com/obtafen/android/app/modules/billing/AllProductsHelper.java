/*
 * Wraps AllProductsRepository as a single lazily created instance. setCurrentUser, reset,
 * clearUser, loadAllProducts and refreshProducts pass straight to the repository's setUser, clear,
 * load and refresh. The asynchronous getters each wrap their callback in a PendingTask handed to
 * enqueueTask. Most of them check isReady, then read one group from the inherited
 * allProductsResponse or look up the inherited productInfos map. getBreakLimitProductsResponse and
 * updateProductPresentType instead read or change that cached state directly, without queueing.
 */
package com.obtafen.android.app.modules.billing;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.data.UnlimitedMatchSubProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.BreakLimitProductsResponse;
import com.obtafen.android.app.data.response.GetStoreListResponse;
import com.obtafen.android.app.data.response.UnlimitedMatchProductsResponse;
import com.obtafen.android.app.modules.billing.data.ProductInfo;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app-wide entry to the product catalogue of the current user. Every asynchronous getter waits
 * until the repository has finished a load and answers from the loaded response; a load that did
 * not end READY answers onError.
 */
public class AllProductsHelper extends AllProductsRepository {
    private static final Logger logger = LoggerFactory.getLogger(AllProductsHelper.class.getSimpleName());

    /**
     * The constructor is private, so LazyHolder is the only place that builds the instance.
     */
    private AllProductsHelper() {
    }

    public static AllProductsHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Returns the helper so a load can be chained, as in setCurrentUser(user).loadAllProducts().
     */
    public AllProductsHelper setCurrentUser(OldUser user) {
        setUser(user);
        return this;
    }

    public void reset() {
        clear();
    }

    public void clearUser() {
        clear();
    }

    public void loadAllProducts() {
        load();
    }

    public void refreshProducts() {
        refresh();
    }

    /**
     * A constant one-life product is told apart from the limited one only for users the server
     * marks as multi one-life.
     */
    public boolean isConstantOneLifeEnabled() {
        return isMultiOneLifeEnabled();
    }

    /**
     * The cached value, or null before the first response.
     */
    public BreakLimitProductsResponse getBreakLimitProductsResponse() {
        // Read directly instead of through a queued task, so during a load this can still return
        // the previous response, or null.
        return allProductsResponse != null ? allProductsResponse.getBreakLimitResponse() : null;
    }

    public void getStoreList(BaseGetObjectCallback<GetStoreListResponse> callback) {
        enqueueTask(new PendingTask<BaseGetObjectCallback<GetStoreListResponse>>(callback) {
            @Override
            void execute(BaseGetObjectCallback<GetStoreListResponse> argument) {
                // Each task checks readiness before it touches allProductsResponse. The error text
                // carries the repository state, for example "products not ready: " followed by
                // that state.
                if (!isReady()) {
                    argument.onError(errorText());
                    return;
                }
                GetStoreListResponse storeResponse = allProductsResponse.getStoreResponse();
                // A READY load can still lack the store group, and that case is reported as an
                // error rather than passed on as null.
                if (storeResponse == null) {
                    argument.onError("store list is null");
                } else {
                    argument.onFetched(storeResponse);
                }
            }
        });
    }

    public void fetchStoreList(BaseGetObjectCallback<GetStoreListResponse> callback) {
        getStoreList(callback);
    }

    /**
     * The talent-call products.
     */
    public void getProductList(BaseGetObjectCallback<List<StoreGemProduct>> callback) {
        enqueueTask(new PendingTask<BaseGetObjectCallback<List<StoreGemProduct>>>(callback) {
            @Override
            void execute(BaseGetObjectCallback<List<StoreGemProduct>> argument) {
                if (!isReady()) {
                    argument.onError(errorText());
                    return;
                }
                if (allProductsResponse.getTalentCallResponse() == null) {
                    argument.onError("talent call products are null");
                    return;
                }
                argument.onFetched(allProductsResponse.getTalentCallResponse().getStoreList());
            }
        });
    }

    /**
     * Any product of the loaded groups, found by its id; null when no group holds it.
     */
    public void getProductInfo(String productId, BaseGetObjectCallback<ProductInfo> callback) {
        enqueueTask(new PendingTask<BaseGetObjectCallback<ProductInfo>>(callback) {
            @Override
            void execute(BaseGetObjectCallback<ProductInfo> argument) {
                if (!isReady()) {
                    argument.onError(errorText());
                    return;
                }
                // An unknown id finds nothing in productInfos, so onFetched receives null and not
                // an error.
                argument.onFetched(productInfos.get(productId));
            }
        });
    }

    /**
     * Like getProductInfo, but a product that is not in the catalogue is an error.
     */
    public void getProduct(String productId, BaseGetObjectCallback<ProductInfo> callback) {
        getProductInfo(productId, new BaseGetObjectCallback<ProductInfo>() {
            @Override
            public void onFetched(ProductInfo productInfo) {
                // Turns the null that getProductInfo reports for an unknown id into an error.
                // Errors from the lookup itself pass through unchanged.
                if (productInfo == null) {
                    callback.onError("no product " + productId);
                } else {
                    callback.onFetched(productInfo);
                }
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    /**
     * The first one-off unlimited match product.
     */
    public void getUnlimitedMatchProduct(BaseGetObjectCallback<UnlimitedMatchProduct> callback) {
        // Built on fetchUnlimitedMatchProducts, so it inherits that method's readiness check. A
        // null or empty list becomes an error; otherwise the product at index 0 is returned.
        fetchUnlimitedMatchProducts(new BaseGetObjectCallback<List<UnlimitedMatchProduct>>() {
            @Override
            public void onFetched(List<UnlimitedMatchProduct> products) {
                if (products == null || products.isEmpty()) {
                    callback.onError("no unlimited match product");
                } else {
                    callback.onFetched(products.get(0));
                }
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    public void fetchUnlimitedMatchProduct(BaseGetObjectCallback<UnlimitedMatchProduct> callback) {
        getUnlimitedMatchProduct(callback);
    }

    /**
     * A copy of the list, so callers may reorder it.
     */
    public void fetchUnlimitedMatchProducts(BaseGetObjectCallback<List<UnlimitedMatchProduct>> callback) {
        enqueueTask(new PendingTask<BaseGetObjectCallback<List<UnlimitedMatchProduct>>>(callback) {
            @Override
            void execute(BaseGetObjectCallback<List<UnlimitedMatchProduct>> argument) {
                // unlimitedMatchResponse folds "not ready" and "group missing" into one null, so
                // both answer with errorText. A READY load without this group therefore reports
                // "products not ready: READY".
                UnlimitedMatchProductsResponse response = unlimitedMatchResponse();
                if (response == null) {
                    argument.onError(errorText());
                    return;
                }
                argument.onFetched(response.copy().getProductInfoResponseList());
            }
        });
    }

    public void fetchUnlimitedMatchSubProducts(BaseGetObjectCallback<List<UnlimitedMatchSubProduct>> callback) {
        enqueueTask(new PendingTask<BaseGetObjectCallback<List<UnlimitedMatchSubProduct>>>(callback) {
            @Override
            void execute(BaseGetObjectCallback<List<UnlimitedMatchSubProduct>> argument) {
                UnlimitedMatchProductsResponse response = unlimitedMatchResponse();
                if (response == null) {
                    argument.onError(errorText());
                    return;
                }
                // Like the product list, the sub-product list is taken from response.copy() and
                // not from the cached response.
                argument.onFetched(response.copy().getUnlimitedSubResponseList());
            }
        });
    }

    /**
     * Answers true once a load has put products in the catalogue, false when it ended without any.
     */
    public void fetchProductsState(BaseGetObjectCallback<Boolean> callback) {
        enqueueTask(new PendingTask<BaseGetObjectCallback<Boolean>>(callback) {
            @Override
            void execute(BaseGetObjectCallback<Boolean> argument) {
                // Never answers onError. A load that is not ready and a READY load with an empty
                // productInfos both answer false.
                argument.onFetched(isReady() && !productInfos.isEmpty());
            }
        });
    }

    /**
     * After a purchase the one-life product of that kind is gone: type 1 removes the limited
     * one-life products from the cached store list, type 2 the constant ones. Other types change
     * nothing.
     */
    public void updateProductPresentType(int productPresentType) {
        // Only oneLife values 1 and 2 are matched; for example, type 3 returns here without
        // touching anything.
        if (productPresentType != 1 && productPresentType != 2) {
            return;
        }
        // With nothing cached there is nothing to remove.
        if (allProductsResponse == null || allProductsResponse.getStoreResponse() == null
                || allProductsResponse.getStoreResponse().getStoreList() == null) {
            return;
        }
        // Removes through the Iterator, because removing from a standard java.util list during a
        // for-each loop throws ConcurrentModificationException.
        Iterator<StoreGemProduct> iterator = allProductsResponse.getStoreResponse().getStoreList().iterator();
        while (iterator.hasNext()) {
            StoreGemProduct product = iterator.next();
            // With type 2, every store product whose oneLife is 2 leaves the cached list and
            // productInfos, so later getProductInfo calls for those ids answer null.
            if (product.getOneLife() == productPresentType) {
                logger.debug("updateProductPresentType : remove {}", product.getProductId());
                iterator.remove();
                productInfos.remove(product.getProductId());
            }
        }
    }

    private boolean isReady() {
        // The state check alone is not enough, because every task dereferences allProductsResponse
        // after this returns true.
        return state == State.READY && allProductsResponse != null;
    }

    private UnlimitedMatchProductsResponse unlimitedMatchResponse() {
        return isReady() ? allProductsResponse.getUnlimitedMatchProductsResponse() : null;
    }

    private String errorText() {
        return "products not ready: " + state;
    }

    /**
     * The JVM initializes LazyHolder on the first getInstance call, and class initialization is
     * thread-safe, so exactly one instance is built without locking.
     */
    private static class LazyHolder {
        private static final AllProductsHelper INSTANCE = new AllProductsHelper();
    }
}
