/*
 * Loads the signed-in user's product catalogue from local storage, from a remote source whose
 * result is saved locally, or from the copy already held. It then asks PurchaseHelper for store
 * details of every listed product id and fills productInfos. Callers enqueue PendingTasks, which
 * run at once when READY with a response and otherwise wait in pendingTasks and start a load.
 * Detail queries wait until PurchaseHelper's listener has reported purchase availability, and
 * false ends the load as FAIL_SKU. READY, FAIL and FAIL_SKU are set on the UI thread, where queued
 * tasks are drained; setUser must come before load does anything.
 */
package com.obtafen.android.app.modules.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.data.response.AllProductsResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.SimpleGetDataSourceCallback;
import com.obtafen.android.app.data.source.SimpleSetDataSourceCallback;
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.modules.billing.data.ProductInfo;
import com.obtafen.android.app.util.ThreadExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllProductsRepository {
    private static final Logger logger = LoggerFactory.getLogger(AllProductsRepository.class.getSimpleName());
    /**
     * Catalogue currently held; null until a local load or remote save succeeds, and cleared again
     * by reset and refresh.
     */
    protected AllProductsResponse allProductsResponse;
    protected State state = State.NULL;
    /**
     * Keyed by product id, so a product seen in several sections or several loads keeps only the
     * last ProductInfo stored.
     */
    final Map<String, ProductInfo> productInfos = new HashMap<>();
    /**
     * Tasks waiting for a load to end; they are run in onLoadFinished whatever the final state.
     */
    private final List<PendingTask> pendingTasks = new ArrayList<>();
    private OldUser user;
    private AllProductsRemoteDataSource remoteDataSource = new AllProductsRemoteDataSource();
    private AllProductsLocalDataSource localDataSource = new AllProductsLocalDataSource();
    /**
     * Null until PurchaseHelper first reports; loads that reach this point meanwhile log and stay
     * LOADING until onPurchaseAvailableChanged resumes them.
     */
    private Boolean purchaseAvailable;
    /**
     * Starts false, so the first load fetches remotely only if local storage has nothing; reset
     * and refresh set it to force a remote fetch alongside the local load.
     */
    private boolean needsRemoteRefresh;

    public AllProductsRepository() {
        // Availability reports arrive in onPurchaseAvailableChanged, which can resume a load held
        // up waiting for them.
        PurchaseHelper.getInstance().addStateListener(this::onPurchaseAvailableChanged);
    }

    /**
     * Queued tasks are dropped without running, and the next load will also fetch remotely.
     */
    private void reset() {
        user = null;
        pendingTasks.clear();
        allProductsResponse = null;
        state = State.NULL;
        needsRemoteRefresh = true;
    }

    /**
     * Once the local save succeeds, the response is adopted and handled as a local load would be;
     * a failed save ends the load as FAIL.
     */
    private void saveToLocal(OldUser user, AllProductsResponse allProductsResponse, BaseDataSource.SetDataSourceCallback<AllProductsResponse> callback) {
        localDataSource.save(user, allProductsResponse, new BaseDataSource.SetDataSourceCallback<AllProductsResponse>() {
            @Override
            public void onUpdated(@NonNull AllProductsResponse data) {
                // Adopts the response passed to saveToLocal, not the data handed to onUpdated.
                AllProductsRepository.this.allProductsResponse = allProductsResponse;
                if (purchaseAvailable == Boolean.TRUE) {
                    queryStoreDetails(AllProductsRepository.this.allProductsResponse);
                } else if (purchaseAvailable == Boolean.FALSE) {
                    setStateAsync(State.FAIL_SKU);
                } else {
                    logger.debug("waiting purchase available");
                }
                // Later loads no longer force a remote fetch after a successful save.
                needsRemoteRefresh = false;
            }

            @Override
            public void onError() {
                needsRemoteRefresh = true;
                setStateAsync(State.FAIL);
            }
        });
    }

    /**
     * Null details keep whatever details the ProductInfo already had; the entry still replaces any
     * earlier one with the same id.
     */
    private void putProduct(@NonNull ProductInfo info, @Nullable ProductDetailsWrapper details) {
        if (details != null) {
            info.setProductDetails(details);
        }
        productInfos.put(info.getProductId(), info);
    }

    private void fetchFromRemote(OldUser user, BaseDataSource.GetDataSourceCallback<AllProductsResponse> callback) {
        remoteDataSource.fetch(user, new BaseDataSource.GetDataSourceCallback<AllProductsResponse>() {
            @Override
            public void onLoaded(@NonNull AllProductsResponse allProductsResponse) {
                saveToLocal(user, allProductsResponse, new SimpleSetDataSourceCallback<>());
            }

            @Override
            public void onDataNotAvailable() {
                // A remote miss fails the load only when no response is held; if local storage
                // already supplied one, loading carries on with it.
                if (allProductsResponse == null) {
                    setStateAsync(State.FAIL);
                }
            }
        });
    }

    /**
     * Reached only through enqueueTask on the UI thread; for example, in FAIL the task is queued
     * and load restarts, while in LOADING it is only queued.
     */
    private void runOrQueue(PendingTask task) {
        if (state == State.READY && allProductsResponse != null) {
            task.run();
        } else {
            pendingTasks.add(task);
            if (state != State.LOADING) {
                load();
            }
        }
    }

    /**
     * Duplicate reports are ignored; a change resumes work only when a response is held and the
     * state is still LOADING.
     */
    private void onPurchaseAvailableChanged(boolean available) {
        if (purchaseAvailable == null || available != purchaseAvailable) {
            purchaseAvailable = available;
            if (allProductsResponse != null && state == State.LOADING) {
                if (purchaseAvailable) {
                    queryStoreDetails(allProductsResponse);
                } else {
                    setStateAsync(State.FAIL_SKU);
                }
            }
        }
    }

    /**
     * Posting keeps state changes and task draining on the UI thread, the same thread enqueueTask
     * uses.
     */
    private void setStateAsync(State newState) {
        ThreadExecutor.runOnUiThread(() -> onLoadFinished(newState));
    }

    private void onLoadFinished(State newState) {
        logger.debug("onLoadFinish state = {},mAllProductsResponse :{}", newState, allProductsResponse);
        this.state = newState;
        if (!pendingTasks.isEmpty()) {
            // Copying and clearing first means a task that queues new work through runOrQueue adds
            // to a fresh list instead of the one being iterated.
            PendingTask[] pendingTaskArray = pendingTasks.toArray(new PendingTask[0]);
            pendingTasks.clear();
            for (PendingTask pendingTask : pendingTaskArray) {
                if (pendingTask != null) {
                    pendingTask.run();
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new NullPointerException("onLoadFinish task is null"));
                }
            }
        }
    }

    /**
     * Gathers ids from the store list, talent call list, single break-limit product and unlimited
     * match list, and queries their details with the flag false; success attaches details and
     * chains to queryUnlimitedSubDetails, failure gives FAIL_SKU.
     */
    private void queryStoreDetails(@NonNull AllProductsResponse allProductsResponse) {
        logger.debug("onAllProductsLoaded : allProductsResponse = {},mPurchaseAvailable = {}", allProductsResponse, purchaseAvailable);
        BaseGetObjectCallback<List<ProductDetailsWrapper>> callback = new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
            @Override
            public void onFetched(List<ProductDetailsWrapper> productDetails) {
                // Indexes the returned details by product id so each catalogue product can be
                // matched to its details below.
                Map<String, ProductDetailsWrapper> map = new HashMap<>();
                for (ProductDetailsWrapper product : productDetails) {
                    map.put(product.getProductId(), product);
                }
                if (allProductsResponse.getStoreResponse() != null && allProductsResponse.getStoreResponse().getStoreList() != null) {
                    for (StoreGemProduct product : allProductsResponse.getStoreResponse().getStoreList()) {
                        // A product with no returned details is still stored, just without
                        // details.
                        ProductDetailsWrapper productDetail = map.get(product.getProductId());
                        putProduct(product, productDetail);
                    }
                }
                if (allProductsResponse.getTalentCallResponse() != null && allProductsResponse.getTalentCallResponse().getStoreList() != null) {
                    for (StoreGemProduct product : allProductsResponse.getTalentCallResponse().getStoreList()) {
                        ProductDetailsWrapper productDetail = map.get(product.getProductId());
                        putProduct(product, productDetail);
                    }
                }
                if (allProductsResponse.getBreakLimitResponse() != null && allProductsResponse.getBreakLimitResponse().getProduct() != null) {
                    StoreGemProduct product = allProductsResponse.getBreakLimitResponse().getProduct();
                    ProductDetailsWrapper productDetail = map.get(product.getProductId());
                    putProduct(product, productDetail);
                }

                if (allProductsResponse.getUnlimitedMatchProductsResponse() != null && allProductsResponse.getUnlimitedMatchProductsResponse().getProductInfoResponseList() != null) {
                    for (StoreGemProduct product : allProductsResponse.getUnlimitedMatchProductsResponse().getProductInfoResponseList()) {
                        ProductDetailsWrapper productDetail = map.get(product.getProductId());
                        putProduct(product, productDetail);
                    }
                }
                // READY is reached only after this second query, never directly from here.
                queryUnlimitedSubDetails(allProductsResponse);
            }

            @Override
            public void onError(String msg) {
                logger.error("queryDetails fail:{}", msg);
                setStateAsync(State.FAIL_SKU);
            }
        };
        // Order is irrelevant, since results are matched back by product id rather than by
        // position.
        List<String> skus = new ArrayList<>();
        if (allProductsResponse.getStoreResponse() != null && allProductsResponse.getStoreResponse().getStoreList() != null) {
            for (StoreGemProduct product : allProductsResponse.getStoreResponse().getStoreList()) {
                skus.add(product.getProductId());
            }
        }
        if (allProductsResponse.getTalentCallResponse() != null && allProductsResponse.getTalentCallResponse().getStoreList() != null) {
            for (StoreGemProduct product : allProductsResponse.getTalentCallResponse().getStoreList()) {
                skus.add(product.getProductId());
            }
        }
        if (allProductsResponse.getBreakLimitResponse() != null && allProductsResponse.getBreakLimitResponse().getProduct() != null) {
            skus.add(allProductsResponse.getBreakLimitResponse().getProduct().getProductId());
        }
        if (allProductsResponse.getUnlimitedMatchProductsResponse() != null && allProductsResponse.getUnlimitedMatchProductsResponse().getProductInfoResponseList() != null) {
            for (StoreGemProduct product : allProductsResponse.getUnlimitedMatchProductsResponse().getProductInfoResponseList()) {
                skus.add(product.getProductId());
            }
        }
        // The flag is false here and true in queryUnlimitedSubDetails, which is what separates the
        // two queries.
        PurchaseHelper.getInstance().queryProductDetails(false, callback, skus.toArray(new String[0]));
    }

    /**
     * Success stores the unlimited sub products with their details; either outcome ends in READY,
     * so a failed sub query leaves those products out of productInfos without failing the load.
     */
    private void queryUnlimitedSubDetails(@NonNull AllProductsResponse allProductsResponse) {
        BaseGetObjectCallback<List<ProductDetailsWrapper>> callback = new BaseGetObjectCallback<List<ProductDetailsWrapper>>() {
            @Override
            public void onFetched(List<ProductDetailsWrapper> productDetails) {
                Map<String, ProductDetailsWrapper> map = new HashMap<>();
                for (ProductDetailsWrapper product : productDetails) {
                    map.put(product.getProductId(), product);
                }

                if (allProductsResponse.getUnlimitedMatchProductsResponse() != null && allProductsResponse.getUnlimitedMatchProductsResponse().getUnlimitedSubResponseList() != null) {
                    for (StoreGemProduct product : allProductsResponse.getUnlimitedMatchProductsResponse().getUnlimitedSubResponseList()) {
                        ProductDetailsWrapper productDetail = map.get(product.getProductId());
                        putProduct(product, productDetail);
                    }
                }
                setStateAsync(State.READY);
            }

            @Override
            public void onError(String msg) {
                setStateAsync(State.READY);
            }
        };
        List<String> skus = new ArrayList<>();
        if (allProductsResponse.getUnlimitedMatchProductsResponse() != null && allProductsResponse.getUnlimitedMatchProductsResponse().getUnlimitedSubResponseList() != null) {
            for (StoreGemProduct product : allProductsResponse.getUnlimitedMatchProductsResponse().getUnlimitedSubResponseList()) {
                skus.add(product.getProductId());
            }
        }
        PurchaseHelper.getInstance().queryProductDetails(true, callback, skus.toArray(new String[0]));
    }

    /**
     * Clearing LOADING lets load start again even while an earlier load is still running; queued
     * tasks are kept and run when the new load ends.
     */
    public void refresh() {
        needsRemoteRefresh = true;
        allProductsResponse = null;
        state = State.NULL;
        load();
    }

    /**
     * Does nothing while LOADING or without a user. For example, with a user set, no response and
     * the flag false, local storage is read, and only if it is empty is the remote fetch made.
     */
    public void load() {
        if (state == State.LOADING) {
            return;
        }
        if (user == null) {
            return;
        }
        this.state = State.LOADING;
        // A response already in memory skips storage and goes straight to the detail query.
        if (allProductsResponse != null) {
            if (purchaseAvailable == Boolean.TRUE) {
                queryStoreDetails(allProductsResponse);
            } else if (purchaseAvailable == Boolean.FALSE) {
                setStateAsync(State.FAIL_SKU);
            } else {
                logger.debug("waiting purchase available");
            }
            return;
        }
        // When a remote refresh is forced, this local read and the remote fetch below run side by
        // side, and each may adopt a response and start a detail query.
        localDataSource.load(user, new BaseDataSource.GetDataSourceCallback<AllProductsResponse>() {

            @Override
            public void onLoaded(@NonNull AllProductsResponse allProductsResponse) {
                AllProductsRepository.this.allProductsResponse = allProductsResponse;
                if (purchaseAvailable == Boolean.TRUE) {
                    queryStoreDetails(AllProductsRepository.this.allProductsResponse);
                } else if (purchaseAvailable == Boolean.FALSE) {
                    setStateAsync(State.FAIL_SKU);
                } else {
                    logger.debug("waiting purchase available");
                }
            }

            @Override
            public void onDataNotAvailable() {
                // With the flag set, the remote fetch below has already been started, so it is not
                // repeated here.
                if (!needsRemoteRefresh) {
                    fetchFromRemote(user, new SimpleGetDataSourceCallback<>());
                }
            }
        });

        if (needsRemoteRefresh) {
            fetchFromRemote(user, new SimpleGetDataSourceCallback<>());
        }
    }

    /**
     * False whenever no response is held.
     */
    public boolean isMultiOneLifeEnabled() {
        return allProductsResponse != null && allProductsResponse.enableMultiOneLife();
    }

    /**
     * Posting keeps pendingTasks and state touched only on the UI thread.
     */
    protected void enqueueTask(PendingTask<?> task) {
        ThreadExecutor.runOnUiThread(() -> runOrQueue(task));
    }

    public void clear() {
        reset();
    }

    /**
     * Reset happens only when an existing user is replaced by one with a different uid; a first
     * user or the same uid keeps the cached data.
     */
    public void setUser(OldUser user) {
        if (this.user != null && this.user.getUid() != user.getUid()) {
            reset();
        }
        this.user = user;
    }

    enum State {
        NULL(0),
        LOADING(1),
        READY(2),
        FAIL(3),
        FAIL_SKU(4);
        /**
         * Used only in toString.
         */
        private int code;

        State(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return "State{" +
                    "code=" + code +
                    '}';
        }
    }

    /**
     * Holds one argument captured at creation and passes it to execute when run.
     */
    abstract static class PendingTask<T> implements Runnable {
        T argument;

        public PendingTask(T argument) {
            this.argument = argument;
        }

        public void run() {
            execute(argument);
        }

        abstract void execute(T argument);
    }
}
