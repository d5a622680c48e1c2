/*
 * Contract for the billing backend used by the purchase flow. It queries product details for any
 * number of product ids, with a retry flag. It buys one-time items and subscriptions and reports
 * results to a BaseSetObjectCallback, and also buys with extra app parameters. It keeps the
 * current user up to date and lets listeners learn whether purchasing is possible.
 */
package com.obtafen.android.app.modules.billing;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;

import java.util.List;

public interface IPurchaseHelper {
    void queryProductDetails(boolean isRetry, BaseGetObjectCallback<List<ProductDetailsWrapper>> callback, String... productsId);

    void purchase(Activity activity, PayInfo info, BaseSetObjectCallback<PurchaseResult> callback);

    void purchaseSubscription(Activity activity, PayInfo info, BaseSetObjectCallback<PurchaseResult> callback);

    void purchaseWithParams(Activity activity, PayInfo info, long appId, String appMsgCode, ResultCallback resultCallback);

    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    void updateUser(OldUser user);

    /**
     * Told true or false as purchasing becomes possible or impossible.
     */
    interface StateListener {
        void onStateChanged(boolean canPurchase);
    }
}
