/*
 * Wraps the Play Billing client as a process-wide singleton that connects to the store, tracks
 * whether it is ready and tells registered listeners when that changes. A one-time purchase
 * creates a server order, launches the store flow and saves a transaction bill keyed by product
 * id. Subscription purchases create a subscription order, launch the flow and save the pay intent
 * in shared preferences. When the store reports purchases, or a forced make-up runs, in-app
 * purchases are finished on the backend and then consumed. Unacknowledged subscriptions are
 * confirmed on one of three backend endpoints and then acknowledged. Pending callbacks and the
 * pending pay intent are held in fields between launch and completion.
 */
package com.obtafen.android.app.modules.billing;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.Subscription;
import com.obtafen.android.app.data.UnlimitedMatchResp;
import com.obtafen.android.app.data.request.ConfirmDailyCoinsSubsRequest;
import com.obtafen.android.app.data.request.CreatePurchaseRequest;
import com.obtafen.android.app.data.request.FinishPurchaseRequest;
import com.obtafen.android.app.data.request.SubscribeConfirmRequest;
import com.obtafen.android.app.data.response.ActiveSubsResponse;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.ConfirmDailyCoinsSubsResponse;
import com.obtafen.android.app.data.response.CreatePurchaseResponse;
import com.obtafen.android.app.data.response.FinishPurchaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.event.BuyUnlimitedMatchProductSuccessEvent;
import com.obtafen.android.app.event.DailyCoinsCountChangeEvent;
import com.obtafen.android.app.event.NetworkStateChangeMessageEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.PayControlHelper;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.TicketType;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.modules.billing.data.PayIntent;
import com.obtafen.android.app.modules.billing.data.PayRecord;
import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.modules.billing.data.ProductInfo;
import com.obtafen.android.app.modules.billing.data.TransactionBill;
import com.obtafen.android.app.mvp.dailycoins.DailyCoinsHelper;
import com.obtafen.android.app.mvp.hiplus.HiPlusHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPHelper;
import com.obtafen.android.app.mvp.vipstore.VIPHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only one instance exists, built lazily through LazyHolder; its private constructor builds the
 * billing client, starts the first connection and registers for EventBus events.
 */
public class PurchaseHelper implements IPurchaseHelper {

  static final Logger logger = LoggerFactory.getLogger("PurchaseHelper");
  /**
   * Filled by onProductDetailsResult and keyed by product id, so launchSubsPurchaseFlow can find
   * details a PayInfo lacks; entries are only added in this class.
   */
  private final Map<String, ProductDetails> productDetailsCache = new HashMap<>();
  /**
   * Receives the new readiness value from updateBillingReady; addStateListener also posts the
   * current value to a listener that is added after the state is known.
   */
  private final List<StateListener> stateListeners = new ArrayList<>();
  private BillingClient billingClient;
  /**
   * Stays null until updateUser or makeupSubsPurchases sets it; makeupPurchases returns early
   * while it is null, and the confirm paths pass it along for its token.
   */
  private OldUser currentUser;
  private TransactionBillManager transactionBillManager;
  /**
   * Weak reference to the callback of the most recently launched one-time flow, set only after
   * launchBillingFlow returns OK. If the callback has been collected, consumePurchase falls back
   * to a no-op SimpleCallback.
   */
  private WeakReference<BaseSetObjectCallback<PurchaseResult>> pendingCallbackRef;
  /**
   * Set just before a flow is launched so reportPurchaseFailure can attach its enter source and
   * event properties; reportPurchaseFailure clears it afterwards.
   */
  private PayIntent pendingPayIntent;
  /**
   * The three subscription callbacks are chosen by kind in launchSubsPurchaseFlow. The confirm
   * paths set each to null once it has reported a result, so it is answered at most once per
   * launch.
   */
  private ResultCallback dailyCoinsCallback;
  private ResultCallback defaultCallback;
  private ResultCallback unlimitedCardCallback;
  /**
   * Uptime in milliseconds of the last forced make-up, used for the 3000 ms throttle in
   * makeupPurchases; it starts at 0.
   */
  private long lastMakeupTime;
  /**
   * Three states: null until the first setup callback, then true or false. isBillingNotReady
   * treats null and false alike, while queryPurchasesIfReady and notifyStateListener check for
   * null separately.
   */
  Boolean billingReady;
  /**
   * True from the moment an async connect is scheduled until either BillingClientStateListener
   * callback runs, so overlapping startConnection calls are skipped.
   */
  boolean connecting;

  /**
   * Acknowledges a subscription after the backend has accepted it. The acknowledgment result is
   * ignored, and the first-purchase marker is updated right away instead of waiting for the
   * store's reply.
   */
  private void acknowledgePurchase(Purchase subscriptionPurchase) {
    logger.debug("acknowledgePurchase : {}", subscriptionPurchase);
    AcknowledgePurchaseParams acknowledgePurchaseParams =
        AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(subscriptionPurchase.getPurchaseToken())
            .build();
    // The store treats the acknowledgment as done only when this call succeeds.
    // makeupSubsPurchases picks up purchases that are still unacknowledged, so a failed call leads
    // to another confirmation attempt on the next make-up.
    billingClient.acknowledgePurchase(
        acknowledgePurchaseParams,
        new AcknowledgePurchaseResponseListener() {
          @Override
          public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // ignore
          }
        });

    markFirstPurchaseSuccess();
  }

  /**
   * Initialization-on-demand holder: the JVM runs the class initializer once, on the first
   * getInstance call, which builds the single instance without explicit locking.
   */
  private static class LazyHolder {

    private static final PurchaseHelper instance = new PurchaseHelper();
  }


  private PurchaseHelper() {
    initBillingClient();
  }

  /**
   * Confirms a daily-coins subscription on its own backend endpoint. On success it acknowledges
   * the purchase, refreshes daily-coins data and writes the returned coin balance onto a freshly
   * fetched user. It saves that user, caches it in currentUser, posts DailyCoinsCountChangeEvent
   * and reports onLoaded(true). A backend or network failure reports onDataNotAvailable and leaves
   * the purchase unacknowledged.
   */
  private void confirmDailyCoinsSubs2(OldUser currentUser, Purchase purchase, String storeEnter,
      boolean isMakeUp, String setStoreType, PayIntent payIntent,
      BaseDataSource.GetDataSourceCallback<Boolean> myVipSubsCallback) {
    ConfirmDailyCoinsSubsRequest request = new ConfirmDailyCoinsSubsRequest();
    request.setToken(currentUser.getToken());
    request.setPurchase_data(purchase.getOriginalJson());
    request.setStoreEnter(storeEnter);
    request.setMakeUp(isMakeUp);
    request.setStoreType(setStoreType);
    ApiEndpointClient.getApiService()
        .confirmDailyCoinsSubs(request)
        .enqueue(new Callback<HttpResponse<ConfirmDailyCoinsSubsResponse>>() {

          @Override
          public void onResponse(Call<HttpResponse<ConfirmDailyCoinsSubsResponse>> call,
              Response<HttpResponse<ConfirmDailyCoinsSubsResponse>> response) {
            // The response is recorded and turned into PAY_SUCCEED_BACKEND properties on the
            // intent before the success check, so later success or failure events carry them. The
            // recorded response is cleared right after.
            StatisticUtils.recordResponse(response);
            if (payIntent != null) {
              Map<String, String> eventProperties = StatisticUtils.buildEventProperties("PAY_SUCCEED_BACKEND");
              payIntent.setEventProperties(eventProperties);
            }
            StatisticUtils.clearResponse();
            // Acknowledgment happens only after the backend accepts the purchase, so a rejected
            // purchase stays unacknowledged and is offered again by the next subscription make-up.
            if (HttpRequestUtil.isSuccess(response)) {
              acknowledgePurchase(purchase);
              DailyCoinsHelper.getInstance().refreshAndFetch();
              final ConfirmDailyCoinsSubsResponse data = response.body().getData();
              CurrentUserHelper.getInstance()
                  .fetchCurrentUser(
                      new GetCurrentUser.SimpleCallback() {
                        @Override
                        public void onFetched(OldUser user) {
                          // The money value is set on the fetched user before saveUser, so the
                          // saved copy and the cached currentUser both hold the balance from the
                          // response.
                          user.setMoney(data.getMoney());
                          CurrentUserHelper.getInstance()
                              .saveUser(
                                  user,
                                  new BaseSetObjectCallback.SimpleCallback<OldUser>() {
                                    @Override
                                    public void onFinished(OldUser user) {
                                      PurchaseHelper.this.currentUser = user;
                                      EventBus.getDefault().post(new DailyCoinsCountChangeEvent());
                                      myVipSubsCallback.onLoaded(true);
                                    }
                                  });
                        }
                      });
            } else {
              logger.error("confirmDailyCoinsSubs failed : {}", response);
              myVipSubsCallback.onDataNotAvailable();
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<ConfirmDailyCoinsSubsResponse>> call,
              Throwable t) {
            logger.error("confirmDailyCoinsSubs error", t);
            myVipSubsCallback.onDataNotAvailable();
          }
        });
  }

  /**
   * Confirms an unlimited-match-card subscription with the same request shape as daily coins, but
   * on a different endpoint. On success it acknowledges the purchase and refreshes the
   * unlimited-match backpack entry. It then fetches the match state. A failed backend answer or
   * network error reports onDataNotAvailable.
   */
  private void confirmUnlimitedCardSubs(OldUser currentUser, Purchase purchase, String storeEnter,
      boolean isMakeUp, String setStoreType, PayIntent payIntent,
      BaseDataSource.GetDataSourceCallback<Boolean> myVipSubsCallback) {
    ConfirmDailyCoinsSubsRequest request = new ConfirmDailyCoinsSubsRequest();
    request.setToken(currentUser.getToken());
    request.setPurchase_data(purchase.getOriginalJson());
    request.setStoreEnter(storeEnter);
    request.setMakeUp(isMakeUp);
    request.setStoreType(setStoreType);
    ApiEndpointClient.getApiService()
        .unlimitedCardSubscription(request)
        .enqueue(new Callback<HttpResponse<BaseResponse>>() {

          @Override
          public void onResponse(Call<HttpResponse<BaseResponse>> call,
              Response<HttpResponse<BaseResponse>> response) {
            StatisticUtils.recordResponse(response);
            if (payIntent != null) {
              Map<String, String> eventProperties = StatisticUtils.buildEventProperties("PAY_SUCCEED_BACKEND");
              payIntent.setEventProperties(eventProperties);
            }
            StatisticUtils.clearResponse();
            if (HttpRequestUtil.isSuccess(response)) {
              acknowledgePurchase(purchase);
              BackpackDataHelper.INSTANCE.refresh(TicketType.UnlimitedMatch);
              UnlimitedMatchHelper.getInstance()
                  .fetchUnlimitedMatch(new BaseGetObjectCallback<UnlimitedMatchResp>() {
                    @Override
                    public void onFetched(UnlimitedMatchResp unlimitedMatchResp) {
                      // onLoaded(true) is reported here when the helper says the card is active
                      // and a response arrived. In that case the end-dialog flag is stored and a
                      // success event is posted first. A fetch error also reports onLoaded(true),
                      // since the backend already accepted the purchase.
                      if (UnlimitedMatchHelper.getInstance().isActive() && unlimitedMatchResp != null) {
                        SharedPrefUtils.getInstance().putBoolean("NEED_SHOW_UNLIMITED_MATCH_END_DIALOG", true);
                        EventBus.getDefault().post(new BuyUnlimitedMatchProductSuccessEvent(""));
                        myVipSubsCallback.onLoaded(true);
                      }
                    }
                    @Override
                    public void onError(String reason) {
                      myVipSubsCallback.onLoaded(true);
                    }
                  });
            } else {
              myVipSubsCallback.onDataNotAvailable();
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<BaseResponse>> call,
              Throwable t) {
            myVipSubsCallback.onDataNotAvailable();
          }
        });
  }

  /**
   * Confirms a VCP-style subscription and reads the returned subscription list to decide whether
   * the user now counts as subscribed. This path is used by consumePurchase for subscription bills
   * and by makeupSubsPurchases for any subscribe source other than 1 or 2.
   */
  private void confirmVcpSubscription(OldUser currentUser, Purchase purchase, String storeEnter,
      String scene, PayIntent payIntent, boolean isMakeUp,
      String setStoreType, BaseDataSource.GetDataSourceCallback<Boolean> myVipSubsCallback) {
    SubscribeConfirmRequest request = new SubscribeConfirmRequest();
    request.setToken(currentUser.getToken());
    request.setPurchase_data(purchase.getOriginalJson());
    // The trial ticket id is the one stored by launchSubsPurchaseFlow and is sent only when
    // positive. It is reset to 0 before the request goes out, so later confirmations send none
    // unless a new flow stores one.
    long ticketId = SharedPrefUtils.getInstance().getLong("LAST_PRIME_TRIAL_TICKET_ID");
    if (ticketId > 0) {
      request.setTicketId(ticketId);
    }
    request.setScene(scene);
    SubscribeConfirmRequest.SubscribeRequestParam param = new SubscribeConfirmRequest.SubscribeRequestParam();
    param.setStoreEnter(storeEnter);
    request.setParam(param);
    if (payIntent != null) {
      // The purchase type is 1 when the intent is marked as either kind of subscription purchase,
      // and 0 otherwise. With no intent, neither the type nor the product id is set.
      request.setPurchaseType(payIntent.isPurchaseSub() || payIntent.isVCBPurchaseSub() ? 1 : 0);
      request.setProductId(payIntent.getProductId());
    }
    request.setMakeUp(isMakeUp);
    request.setStoreType(setStoreType);
    SharedPrefUtils.getInstance().putLong("LAST_PRIME_TRIAL_TICKET_ID", 0L);
    ApiEndpointClient.getApiService()
        .confirmVCPSubscription(request)
        .enqueue(new Callback<HttpResponse<ActiveSubsResponse>>() {

          @Override
          public void onResponse(Call<HttpResponse<ActiveSubsResponse>> call,
              Response<HttpResponse<ActiveSubsResponse>> response) {
            StatisticUtils.recordResponse(response);
            if (payIntent != null) {
              Map<String, String> eventProperties = StatisticUtils.buildEventProperties("PAY_SUCCEED_BACKEND");
              payIntent.setEventProperties(eventProperties);
            }
            StatisticUtils.clearResponse();
            if (HttpRequestUtil.isSuccess(response)) {
              List<Subscription> subscriptionList = response.body().getData().getSubscriptionList();
              boolean isVip = false;
              boolean isSVip = false;
              boolean isVcp = false;

              if (subscriptionList != null) {
                for (Subscription subscription : subscriptionList) {
                  // VCP, VCPBasic, SVIP, VIP (the VIP store's) and HiPlus (the Hi+ store's) all count
                  // as subscribed, but only the exact names VCP and SVIP set the flags. Example: a list
                  // of just [VIP] gives isVip true, isVcp false and isSVip false.
                  if ("VCP".equals(subscription.getName()) || "VCPBasic".equals(subscription.getName())
                      || "SVIP".equals(subscription.getName()) || "VIP".equals(subscription.getName())
                      || "HiPlus".equals(subscription.getName())) {
                    isVip = true;
                    if ("SVIP".equals(subscription.getName())) {
                      isSVip = true;
                    }
                    if ("VCP".equals(subscription.getName())) {
                      isVcp = true;
                    }
                  }
                }
              }
              if (isVip) {
                // Acknowledgment here happens only for an intent that is not marked as a
                // subscription purchase. For intents marked as one, consumePurchase consumes the
                // purchase after this confirmation.
                if (payIntent != null && !payIntent.isPurchaseSub() && !payIntent.isVCBPurchaseSub()) {
                  acknowledgePurchase(purchase);
                }
                VCPHelper.getInstance().refresh(false);
                VIPHelper.getInstance().refreshAll();
                HiPlusHelper.getInstance().refresh();
                // The coin value and the VCP/SVIP flags are copied into final locals so the nested
                // callbacks can write them onto the fetched user before it is saved.
                final int superMessageCoin = response.body().getData().getSuperMessageCoin();
                boolean finalIsVcp = isVcp;
                boolean finalIsSVip = isSVip;
                CurrentUserHelper.getInstance()
                    .fetchCurrentUser(
                        new GetCurrentUser.SimpleCallback() {
                          @Override
                          public void onFetched(OldUser user) {
                            user.setSuperMessage(superMessageCoin);
                            user.setVcp(finalIsVcp);
                            user.setIsSVip(finalIsSVip);
                            CurrentUserHelper.getInstance()
                                .saveUser(
                                    user,
                                    new BaseSetObjectCallback.SimpleCallback<OldUser>() {
                                      @Override
                                      public void onFinished(OldUser user) {
                                        PurchaseHelper.this.currentUser = user;
                                        logger.debug("confirmSubscription success : superMessageCoin = {}",
                                                superMessageCoin);
                                        myVipSubsCallback.onLoaded(true);
                                        EventBus.getDefault().post(new SubscriptionChangedMessageEvent());
                                      }
                                    });
                          }
                        });
              } else {
                // A successful response whose list has none of the accepted names reports
                // onLoaded(false); callers then report isVip false to the default callback.
                myVipSubsCallback.onLoaded(false);
              }
            } else {
              logger.error("confirmSubscription failed : {}", response);
              myVipSubsCallback.onDataNotAvailable();
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<ActiveSubsResponse>> call,
              Throwable t) {
            logger.error("confirmSubscription error", t);
            myVipSubsCallback.onDataNotAvailable();
          }
        });
  }

  /**
   * The connecting flag is set before the task is queued, so a second call made before the
   * connection callback returns early instead of starting a parallel connection.
   */
  final void startBillingConnectionAsync() {
    if (billingClient == null || connecting) {
      // not initialized or already connecting
      return;
    }
    connecting = true;
    ThreadExecutor.execute(this::startBillingConnection);
  }

  /**
   * Consumes an in-app purchase by token. The store reply goes to onConsumeResult, where a null
   * purchaseResult turns even a successful consume into onError for the callback.
   */
  private void consumeInAppPurchase(Purchase purchase, PayIntent payIntent,
      final BaseSetObjectCallback<PurchaseResult> callback, @Nullable PurchaseResult purchaseResult,
      boolean isMakeUp) {
    if (null == billingClient) {
      callback.onError("null == mClient");
      return;
    }
    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

    billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> onConsumeResult(payIntent, purchaseResult,
        callback, purchase, isMakeUp, billingResult, outToken));
  }

  /**
   * Looks up the bill saved at launch under the purchase's first product id. If it is found, the
   * caller's isMakeUp is kept. A rebuilt bill is always consumed as a make-up. Rebuild errors are
   * only logged.
   */
  private void restoreBillForPurchase(Purchase purchase, boolean isMakeUp) {
    TransactionBill bill = transactionBillManager.getTransactionBill(purchase.getProducts().get(0));
    if (bill != null) {
      consumePurchase(purchase, bill, isMakeUp);
    } else {
      // transaction bill is lost: rebuild it from the product info and a new order
      fetchTransactionBill(purchase, new BaseGetObjectCallback<TransactionBill>() {
        @Override
        public void onFetched(TransactionBill bill) {
          if (bill != null) {
            consumePurchase(purchase, bill, true);
          }
        }

        @Override
        public void onError(String reason) {
          logger.debug("restoreBillForPurchase onError: reason = {},purchase={}", reason, purchase);
        }
      });
    }
  }

  /**
   * Creates a server order for a one-time product and returns its transaction token, which later
   * travels in the billing flow and the finish request. Empty optional fields are left unset. A
   * non-numeric price string throws NumberFormatException from Float.parseFloat before any request
   * is sent.
   */
  private void createOrder(boolean isMakeUp, PayIntent payIntent, @Nullable Purchase purchase,
      BaseGetObjectCallback<String> getTransactionTokenCallback) {
    CreatePurchaseRequest request = new CreatePurchaseRequest();
    request.setToken(CurrentUserHelper.getInstance().getToken2());
    String productId = payIntent.getProductId();
    if (!TextUtils.isEmpty(productId)) {
      request.setProductId(productId);
    }
    request.setMakeUp(isMakeUp);
    String enterSource = payIntent.getEnterSource();
    if (!TextUtils.isEmpty(enterSource)) {
      request.setStoreEnter(enterSource);
    }
    String storeType = payIntent.getStoreType();
    if (!TextUtils.isEmpty(storeType)) {
      request.setStoreType(storeType);
    }
    String dollarPrice = payIntent.getDollarPrice();
    if (!TextUtils.isEmpty(dollarPrice)) {
      request.setValue(Float.parseFloat(dollarPrice));
    }
    ApiEndpointClient.getApiService()
        .createPurchase(request)
        .enqueue(new Callback<HttpResponse<CreatePurchaseResponse>>() {

          @Override
          public void onResponse(Call<HttpResponse<CreatePurchaseResponse>> call,
              Response<HttpResponse<CreatePurchaseResponse>> response) {
            StatisticUtils.recordResponse(response);
            // Order-request properties are stored on the intent regardless of outcome, so a later
            // failure event can include them.
            Map<String, String> eventProperties = StatisticUtils.buildEventProperties("PAY_REQUEST_ORDER");
            payIntent.setEventProperties(eventProperties);
            StatisticUtils.clearResponse();
            if (HttpRequestUtil.isSuccess(response)) {
              String transactionToken = response.body().getData().getTransactionToken();
              getTransactionTokenCallback.onFetched(transactionToken);
            } else if (HttpRequestUtil.isPayLimit(response)) {
              getTransactionTokenCallback.onError("pay limit");
              PayControlHelper.getInstance()
                  .showPayControlDialog();
            } else {
              getTransactionTokenCallback.onError("createOrder fail : response =" + response);
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<CreatePurchaseResponse>> call,
              Throwable t) {
            getTransactionTokenCallback.onError("createOrder fail : onFailure");
          }
        });
  }

  /**
   * Creates a subscription order on a separate endpoint. It yields only success, with no
   * transaction token. Unlike createOrder, it records no statistics, and on a pay-limit response
   * it shows the dialog before reporting the error.
   */
  private void createSubsOrder(Activity activity, boolean isMakeUp, PayIntent payIntent,
      BaseGetObjectCallback<Boolean> getTransactionTokenCallback) {
    CreatePurchaseRequest request = new CreatePurchaseRequest();
    request.setToken(CurrentUserHelper.getInstance().getToken2());
    String productId = payIntent.getProductId();
    if (!TextUtils.isEmpty(productId)) {
      request.setProductId(productId);
    }
    request.setMakeUp(isMakeUp);
    String enterSource = payIntent.getEnterSource();
    if (!TextUtils.isEmpty(enterSource)) {
      request.setStoreEnter(enterSource);
    }
    String storeType = payIntent.getStoreType();
    if (!TextUtils.isEmpty(storeType)) {
      request.setStoreType(storeType);
    }
    String dollarPrice = payIntent.getDollarPrice();
    if (!TextUtils.isEmpty(dollarPrice)) {
      request.setValue(Float.parseFloat(dollarPrice));
    }
    ApiEndpointClient.getApiService()
        .createSubsPurchase(request)
        .enqueue(new Callback<HttpResponse<CreatePurchaseResponse>>() {

          @Override
          public void onFailure(Call<HttpResponse<CreatePurchaseResponse>> call,
              Throwable t) {
            getTransactionTokenCallback.onError("createSubscriptionOrder fail");
          }

          @Override
          public void onResponse(Call<HttpResponse<CreatePurchaseResponse>> call,
              Response<HttpResponse<CreatePurchaseResponse>> response) {
            if (HttpRequestUtil.isSuccess(response)) {
              getTransactionTokenCallback.onFetched(true);
            } else if (HttpRequestUtil.isPayLimit(response)) {
              PayControlHelper.getInstance()
                  .showPayControlDialog();
              getTransactionTokenCallback.onError("pay limit");
            } else {
              getTransactionTokenCallback.onError("createOrder fail : response =" + response);
            }
          }
        });
  }

  /**
   * Reports a one-time purchase to the backend with its JSON, signature and transaction token. On
   * success it converts the response, together with a freshly fetched user, into a PurchaseResult.
   * A payment-repeat response is reported as the exact string PAYMENT_REPEAT_CODE, which
   * consumePurchase matches to still consume the purchase.
   */
  private void finishTransaction2(@NonNull Purchase purchase, String transactionToken,
      PayIntent payIntent, boolean isMakeUp,
      BaseSetObjectCallback.SimpleCallback<PurchaseResult> callback) {
    FinishPurchaseRequest request = new FinishPurchaseRequest();
    request.setToken(CurrentUserHelper.getInstance().getToken2());
    request.setPurchaseData(purchase.getOriginalJson());
    request.setDataSignature(purchase.getSignature());
    request.setTransactionToken(transactionToken);
    String productType = payIntent.getProductType();
    String enterSource = payIntent.getEnterSource();
    String storeType = payIntent.getStoreType();
    request.setStoreEnter(enterSource);
    request.setStoreType(storeType);
    // productType is sent only when non-empty, while the enter source and store type are set even
    // when null or empty.
    if (!TextUtils.isEmpty(productType)) {
      request.setProductType(productType);
    }
    request.setMakeUp(isMakeUp);
    ApiEndpointClient.getApiService()
        .finishTransaction(request)
        .enqueue(new Callback<HttpResponse<FinishPurchaseResponse>>() {

          @Override
          public void onResponse(Call<HttpResponse<FinishPurchaseResponse>> call,
              Response<HttpResponse<FinishPurchaseResponse>> response) {
            StatisticUtils.recordResponse(response);
            if (payIntent != null) {
              Map<String, String> eventProperties = StatisticUtils.buildEventProperties("PAY_SUCCEED_BACKEND");
              payIntent.setEventProperties(eventProperties);
            }
            StatisticUtils.clearResponse();
            if (HttpRequestUtil.isSuccess(response)) {
              CurrentUserHelper.getInstance()
                  .fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                    @Override
                    public void onFetched(OldUser currentUser) {

                      PurchaseResult purchaseResult = FinishPurchaseResponse.convert(currentUser,
                          response.body().getData());
                      callback.onFinished(purchaseResult);
                      logger.debug("finishPurchaseTransaction succeed : purchase = {}", purchase);
                    }
                  });
            } else {
              if (HttpRequestUtil.isPaymentRepeat(response)) {
                callback.onError("PAYMENT_REPEAT_CODE");
                logger.error("finishPurchaseTransaction PAYMENT_REPEAT_CODE : purchase = {}", purchase);
              } else {
                callback.onError("fail:response = " + response);
                logger.error("finishPurchaseTransaction fail : response = {}", response);
              }
            }
          }

          @Override
          public void onFailure(Call<HttpResponse<FinishPurchaseResponse>> call,
              Throwable t) {
            callback.onError("fail:onFailure");
            logger.error("finishPurchaseTransaction fail : onFailure");
          }
        });
  }

  /**
   * Queries store details for the given ids, all as "subs" or all as "inapp". It fails at once
   * when billing is not ready or when the id list is null or empty. Results pass through
   * onProductDetailsResult, which fills productDetailsCache.
   */
  private void queryDetails(boolean isSubs, List<String> goodsIds,
      ICallback<List<ProductDetailsWrapper>> callback) {
    if (isBillingNotReady()) {
      logger.error("getDetails: helper must be ready");
      callback.onError(new IllegalStateException("getDetails: helper must be ready"));
      return;
    }
    logger.debug("getDetails : goodsIds={}", goodsIds);

    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
    if (!ListUtil.isEmpty(goodsIds)) {
      for (String goodId : goodsIds) {
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(goodId)
                .setProductType(isSubs ? "subs" : "inapp")
                .build());
      }
    }
    if (ListUtil.isEmpty(productList)) {
      callback.onError(new IllegalStateException("getDetails: product list is empty:" + goodsIds));
      return;
    }

    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
    billingClient.queryProductDetailsAsync(
        params,
        (billingResult, productDetailsList) -> {
          onProductDetailsResult(callback, goodsIds, billingResult, productDetailsList);
        });
  }

  /**
   * Turns a purchase's first product id into a pay intent. A known product becomes a PayInfo
   * tagged with the make-up enter source. An unknown product or a lookup error falls back to a
   * PayRecord built from the purchase, so every branch reports onFetched.
   */
  private void getPayIntentForPurchase(@NonNull Purchase purchase,
      BaseGetObjectCallback<PayIntent> getPayInfoCallback) {
    String productId = purchase.getProducts().get(0);
    AllProductsHelper.getInstance().getProductInfo(productId, new BaseGetObjectCallback<ProductInfo>() {

      @Override
      public void onFetched(ProductInfo productInfo) {
        if (productInfo != null) {
          PayInfo payInfo = new PayInfo(productInfo, AppConstant.EnterSource.MAKE_UP.getTag());
          getPayInfoCallback.onFetched(payInfo);
        } else {
          getPayInfoCallback.onFetched(new PayRecord(purchase));
        }
      }

      @Override
      public void onError(String reason) {
        getPayInfoCallback.onFetched(new PayRecord(purchase));
      }
    });
  }

  /**
   * Completes a purchase that has a bill, choosing the path from the bill's pay record. Plain
   * one-time purchases are finished on the backend and then consumed. Records marked as
   * subscription purchases are confirmed through the VCP endpoint and then consumed.
   */
  private void consumePurchase(@NonNull Purchase purchase, @NonNull TransactionBill bill,
      boolean isMakeUp) {
    logger.debug("consumePurchase : purchase = {}", purchase);
    // The callback is read once here, so a callback collected later does not change which object
    // receives this purchase's result.
    BaseSetObjectCallback<PurchaseResult> callbackRef =
        (pendingCallbackRef != null && pendingCallbackRef.get() != null)
            ? pendingCallbackRef.get()
            : new BaseSetObjectCallback.SimpleCallback<>();

    PayIntent payIntent = bill.getPayRecord();
    String transactionToken = bill.getTransactionToken();

    if (!bill.getPayRecord().isPurchaseSub() && !bill.getPayRecord().isVCBPurchaseSub()) {
      finishTransaction2(purchase, transactionToken, payIntent,
          isMakeUp, new BaseSetObjectCallback.SimpleCallback<PurchaseResult>() {
            @Override
            public void onFinished(PurchaseResult result) {
              // The consume runs only after the backend has accepted the purchase. If finishing
              // fails for a reason other than a repeat, the purchase stays unconsumed and the next
              // in-app make-up retries it.
              consumeInAppPurchase(purchase, payIntent, callbackRef, result, isMakeUp);
              if (payIntent != null) {
                reportPurchaseSuccess(payIntent, purchase.getOrderId(), isMakeUp);
              }
              // PAY_PURCHASE is logged only when the result has a buy type and the price is
              // positive. For example, price "4.99" logs value "4.99", while price "0" logs
              // nothing.
              if (!TextUtils.isEmpty(result.getBuyType())) {
                if (StringUtil.toFloat(payIntent.getDollarPrice()) > 0) {
                  StatisticUtils.event("PAY_PURCHASE")
                      .addParam("currency", "USD")
                      .addParam("value", String.valueOf(payIntent.getDollarPrice()))
                      .log();
                }
              }
            }

            @Override
            public void onError(String reason) {
              // A repeated payment is still consumed so the store stops returning it, but with a
              // null result, so onConsumeResult reports an error instead of a PurchaseResult.
              if ("PAYMENT_REPEAT_CODE".equals(reason)) {
                consumeInAppPurchase(purchase, payIntent, callbackRef, null, isMakeUp);
              } else {
                callbackRef.onError(reason);
              }
            }
          });
    } else {
      // Without an intent, confirmation uses the same fallback values as makeupSubsPurchases:
      // enter source "makeup", scene "store" and an empty store type.
      String enterSource;
      String scene;
      String storeType;
      if (payIntent != null) {
        enterSource = payIntent.getEnterSource();
        scene = payIntent.getScene();
        storeType = payIntent.getStoreType();
      } else {
        enterSource = "makeup";
        scene = "store";
        storeType = "";
      }
      confirmVcpSubscription(currentUser, purchase, enterSource, scene,
          payIntent, isMakeUp, storeType, new BaseDataSource.GetDataSourceCallback<Boolean>() {
            @Override
            public void onLoaded(@NonNull Boolean isVip) {
              // The consume runs whether or not the backend reported the user as subscribed. The
              // saved subscription intent is removed only when isVip is true and an intent exists.
              consumeInAppPurchase(purchase, payIntent, callbackRef, null, isMakeUp);
              if (isVip && payIntent != null) {
                SharedPrefUtils.getInstance().remove("SAVED_SUBS_PAY_INFO");
              }
              if (defaultCallback != null) {
                if (isVip) {
                  defaultCallback.onSuccess();
                } else {
                  defaultCallback.onError("onDataGet: isVip false");
                }
                defaultCallback = null;
              }
              if (payIntent != null) {
                reportPurchaseSuccess(payIntent, purchase.getOrderId(), isMakeUp);
              }
            }

            // When the backend confirmation fails, nothing is consumed and callbackRef is not
            // called; only the default subscription callback is told and cleared.
            @Override
            public void onDataNotAvailable() {
              if (defaultCallback != null) {
                defaultCallback.onError("onDataNotAvailable");
                defaultCallback = null;
              }
            }
          });
    }
  }

  public static IPurchaseHelper getInstance() {
    return LazyHolder.instance;
  }

  /**
   * Returns at once if a client already exists. The client uses the application context, allows
   * pending purchases and routes store updates to onPurchasesUpdated. EventBus registration lets
   * receiveNetworkChangeMessage trigger make-ups later.
   */
  private void initBillingClient() {
    if (billingClient != null) {
      return;
    }
    transactionBillManager = TransactionBillManager.getInstance();
    PurchasesUpdatedListener purchaseUpdateListener = (billingResult, purchases) -> onPurchasesUpdated(billingResult,
        purchases);
    billingClient = BillingClient.newBuilder(CCApplication.getInstance())
        .enablePendingPurchases()
        .setListener(purchaseUpdateListener)
        .build();

    startBillingConnectionAsync();

    EventBus.getDefault().register(this);
  }

  /**
   * Treats both "never set up" (null) and "set up failed or disconnected" (false) as not ready.
   */
  private boolean isBillingNotReady() {
    return !Boolean.TRUE.equals(billingReady);
  }

  private void startBillingConnection() {
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
        connecting = false;
        // A response code of 0 is the billing library's OK. A successful setup triggers a forced
        // make-up, which the 3000 ms throttle in makeupPurchases can still skip.
        final boolean readyNow = billingResult.getResponseCode() == 0;
        updateBillingReady(readyNow);
        if (readyNow) {
          // after billing connect
          makeupPurchases(true);
        } else {
          logger.error("onBillingSetupFinished:" + BillUtils.toLogString(billingResult));
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        logger.error("onBillingServiceDisconnected");
        connecting = false;
        // The reconnect decision reads billingReady before updateBillingReady(false) runs, so only
        // a client that had been ready reconnects itself. A client whose setup failed waits for
        // queryPurchasesIfReady, called from a network event or listener registration.
        if (Boolean.TRUE.equals(billingReady)) {
          ThreadExecutor.post(PurchaseHelper.this::startBillingConnectionAsync);
        }
        updateBillingReady(false);
      }
    });
  }

  private static void refreshCurrentUser() {
    CurrentUserHelper.getInstance().refresh2();
  }

  /**
   * Handles the store's reply to a consume. On success it removes the bill for the product,
   * refreshes the user after 200 ms and reports the PurchaseResult, or an error if none was given.
   * PAY_SUCCEED_CONSUMED is logged in both outcomes with the store's response code. The
   * first-purchase marker is then updated.
   */
  private void onConsumeResult(PayIntent payIntent, PurchaseResult purchaseResult,
                               BaseSetObjectCallback<PurchaseResult> callback, Purchase purchase, boolean isMakeUp,
                               BillingResult billingResult, String outToken) {
    if (billingResult.getResponseCode() == 0) {
      transactionBillManager.finishTransactionBill(payIntent.getProductId());
      ThreadExecutor.executeDelayed(() -> refreshCurrentUser(), 200L);
      if (purchaseResult != null) {
        logConsumeSuccess(payIntent);
        callback.onFinished(purchaseResult);
      } else {
        callback.onError("consumePlayPurchase error: null == result , may PAYMENT_REPEAT_CODE");
      }
      logger.debug("consumeInApp succeed : purchase = {}", purchase);
    } else {
      callback.onError("Consume goods fail： " + BillUtils.toLogString(billingResult));
      logger.error("consumeconsumeInApp error : {}", BillUtils.toLogString(billingResult));
    }

    StatisticUtils.event("PAY_SUCCEED_CONSUMED")
        .addParam("item", payIntent.getProductId())
        .addParam("store_enter", payIntent.getEnterSource())
        .addParam("source", payIntent.getEnterSource())
        .addParam("value", String.valueOf(payIntent.getDollarPrice()))
        .addParam("order_id", purchase.getOrderId())
        .addParam("make_up", String.valueOf(isMakeUp))
        .addParam("item_category", payIntent.getItemCategory())
        .addParam("store_type", payIntent.getStoreType())
        .addParam("error_code", String.valueOf(billingResult.getResponseCode()))
        .addParam("pay_time", purchaseResult == null ? "" : purchaseResult.getBuyType())
        .addParam("sandbox", String.valueOf(BuildConfig.DEBUG))
        .log();

    markFirstPurchaseSuccess();
  }

  private void onProductDetailsResult(ICallback callback, List goodsIds, BillingResult billingResult,
                                      List productDetailsList) {
    if (billingResult.getResponseCode() == 0) {
      List<ProductDetailsWrapper> result = new ArrayList<>();
      // Each returned detail is cached by product id and wrapped. A null or empty list still
      // reaches onResult as an empty list, which queryProductDetails turns into an error.
      if (!ListUtil.isEmpty(productDetailsList)) {
        for (ProductDetails details : (List<ProductDetails>) productDetailsList) {
          productDetailsCache.put(details.getProductId(), details);
          ProductDetailsWrapper wrapper = new ProductDetailsWrapper();
          wrapper.setProductDetails(details);
          result.add(wrapper);
        }
      }

      callback.onResult(result);
    } else {
      IllegalStateException e =
          new IllegalStateException(
              "queryDetailsAsync fail: billingResult = " + BillUtils.toLogString(billingResult) + ",goodsIds = "
                  + goodsIds);
      callback.onError(e);
      logger.error("queryDetailsAsync error", e);
    }
  }

  /**
   * Store callback for purchase changes. An OK result with purchases starts a non-forced make-up,
   * which skips the throttle and passes isMakeUp false. An OK result with no purchases does
   * nothing. Any other result reports the error to every pending callback and logs
   * PAY_FAILED_STORE.
   */
  private void onPurchasesUpdated(BillingResult billingResult, List purchases) {
    logger.debug("onPurchasesUpdated: billingResult = {} , purchases = {}", billingResult.getResponseCode(),
        purchases);
    if (billingResult.getResponseCode() == 0) {
      if (purchases != null && !purchases.isEmpty()) {
        // after user pay successful
        makeupPurchases(false);
      }
    } else {
      logger.error("onPurchasesUpdated not OK: " + BillUtils.toLogString(billingResult));
      // The error is reported to all four pending callbacks without clearing them, so one that is
      // still set can receive a later result as well.
      if (pendingCallbackRef != null && pendingCallbackRef.get() != null) {
        pendingCallbackRef.get().onError(BillUtils.toLogString(billingResult));
      }
      if (defaultCallback != null) {
        defaultCallback.onError(BillUtils.toLogString(billingResult));
      }
      if (dailyCoinsCallback != null) {
        dailyCoinsCallback.onError(BillUtils.toLogString(billingResult));
      }
      if (unlimitedCardCallback != null) {
        unlimitedCardCallback.onError(BillUtils.toLogString(billingResult));
      }
      reportPurchaseFailure(billingResult);
    }
  }

  /**
   * A listener removed before the posted runnable runs, or a state still null, is skipped, so only
   * registered listeners get a known state.
   */
  private void notifyStateListener(StateListener listener) {
    if (listener != null && stateListeners.contains(listener) && billingReady != null) {
      listener.onStateChanged(billingReady);
    }
  }

  /**
   * Launches the store flow for a one-time product whose details must already be on the PayInfo;
   * unlike launchSubsPurchaseFlow, it does not check productDetailsCache.
   */
  private void launchPurchaseFlow(Activity activity, PayInfo payInfo, String transactionToken,
                                  BaseSetObjectCallback<PurchaseResult> callback) {
    if (isBillingNotReady() || activity == null) {
      callback.onError("launchPurchaseFlow :is not available");
      return;
    }
    ProductDetails details = payInfo.getProductDetails();
    if (details == null) {
      callback.onError("payInfo illegal : getDetails() = null");
      return;
    }
    pendingPayIntent = payInfo;
    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
    // The current uid goes in as the account id. The transaction token goes in as the profile id,
    // so the server order is linked to the store purchase; purchaseSubscription passes an empty
    // token.
    builder.setObfuscatedAccountId(String.valueOf(CurrentUserHelper.getInstance().getCurrentUid()));
    builder.setObfuscatedProfileId(transactionToken);
    BillingFlowParams flowParams =
        builder.setProductDetailsParamsList(
            ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())).build();

    BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
    if (billingResult.getResponseCode() == 0) {
      // The bill is saved as soon as the flow opens, before the user pays, so
      // restoreBillForPurchase can find it by product id even if the app restarts before the
      // purchase update arrives.
      pendingCallbackRef = new WeakReference<>(callback);
      transactionBillManager.saveTransactionBill(new TransactionBill(payInfo, transactionToken));
    } else {
      callback.onError(
          "Fail to purchase Details due to: "
              + BillUtils.toLogString(billingResult)
              + "; Details: "
              + payInfo);
      reportPurchaseFailure(billingResult);
    }
  }

  /**
   * Launches a subscription flow. If the PayInfo and the cache both lack details, it queries them
   * as "subs" and starts again through purchaseWithParams, which creates another subscription
   * order first. Once the query has cached the product, the second pass finds its details and goes
   * on to launch.
   */
  private void launchSubsPurchaseFlow(Activity activity, PayInfo payInfo, long ticketId,
      String scene, ResultCallback callback) {
    if (isBillingNotReady() || activity == null) {
      callback.onError("launchPurchaseFlow :is not available");
      return;
    }
    payInfo.setScene(scene);
    ProductDetails details = payInfo.getProductDetails();
    if (details == null) {
      details = productDetailsCache.get(payInfo.getProductId());
    }
    if (details == null) {
      queryDetails(true, Collections.singletonList(payInfo.getProductId()), new ICallback<List<ProductDetailsWrapper>>() {
                @Override
                public void onResult(List<ProductDetailsWrapper> wrapperList) {
                  if (productDetailsCache.get(payInfo.getProductId()) != null) {
                    PurchaseHelper.this.purchaseWithParams(activity,payInfo,ticketId,scene,callback);
                  } else {
                    callback.onError("payInfo illegal : SubsPayInfo = " + payInfo);
                    logger.error("subsProduct payInfo illegal : {}", payInfo, new IllegalArgumentException());
                  }
                }

                @Override
                public void onError(Throwable e) {
                  callback.onError("payInfo illegal : SubsPayInfo = " + payInfo + " error :" + e.getMessage());
                  logger.error("subsProduct payInfo illegal : {}", payInfo, new IllegalArgumentException());
                }
              }
      );
      return;
    }
    // The ticket id is stored even when 0, replacing any earlier value that confirmVcpSubscription
    // would otherwise send.
    SharedPrefUtils.getInstance().putLong("LAST_PRIME_TRIAL_TICKET_ID", ticketId);
    logger.debug("subsProduct : {}", payInfo.getProductId());
    pendingPayIntent = payInfo;
    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
    builder.setObfuscatedAccountId(String.valueOf(CurrentUserHelper.getInstance().getCurrentUid()));
    BillingFlowParams.ProductDetailsParams.Builder ProductDetailsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(details);
    // The offer token of the first subscription offer is passed to the builder only when it is non-empty.
    if (details.getSubscriptionOfferDetails() != null && details.getSubscriptionOfferDetails().get(0) != null &&
        !TextUtils.isEmpty(details.getSubscriptionOfferDetails().get(0).getOfferToken())){
      ProductDetailsBuilder.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
    }
    BillingFlowParams flowParams =
        builder.setProductDetailsParamsList(
            ImmutableList.of(
                ProductDetailsBuilder.build())).build();
    BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
    // The intent is saved as PayRecord JSON so makeupSubsPurchases can recover the enter source,
    // scene, store type and subscribe source after the flow, even across restarts. The callback is
    // stored by subscription kind: daily coins, unlimited card, or default.
    if (billingResult != null && billingResult.getResponseCode() == 0) {
      SharedPrefUtils.getInstance().putString("SAVED_SUBS_PAY_INFO", GsonConverter.toJson(new PayRecord(payInfo)));
      if (payInfo.isDailyCoinsSub()) {
        dailyCoinsCallback = callback;
      } else if (payInfo.isUnlimitedCardSub()) {
        unlimitedCardCallback = callback;
      } else {
        defaultCallback = callback;
      }
    } else {
      callback.onError("Fail to subsProduct due to: billingResult = " + BillUtils.toLogString(billingResult));
      reportPurchaseFailure(billingResult);
    }
  }

  /**
   * Does nothing while a connection is in progress or before the first setup result. A ready
   * client gets a forced make-up, and an unready one is reconnected.
   */
  private void queryPurchasesIfReady() {
    if (connecting || billingReady == null) {
      // not ready
      return;
    }
    if (billingClient.isReady()) {
      makeupPurchases(true);
    } else {
      startBillingConnectionAsync();
    }
  }

  /**
   * Re-checks store purchases that still need server-side processing, first in-app and then
   * subscriptions. A forced call is throttled: with lastMakeupTime 10000, a call at uptime 12500
   * (2500 ms later) returns, while one at 13001 runs and stores 13001. Non-forced calls skip the
   * throttle and leave the timestamp alone. The force value is passed on as isMakeUp.
   */
  final void makeupPurchases(boolean force) {
    if (isBillingNotReady()) {
      // not ready
      return;
    }
    if (currentUser == null) {
      // not LoggedIn user
      return;
    }
    if (force) {
      if (SystemClock.uptimeMillis() - lastMakeupTime <= 3000) {
        return;
      }
      lastMakeupTime = SystemClock.uptimeMillis();
      logger.debug("try makeup");
    }
    makeupInAppPurchases(force);
    makeupSubsPurchases(force);
  }

  private void makeupInAppPurchases(boolean isMakeUp) {
    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder().setProductType("inapp");
    billingClient.queryPurchasesAsync(
        builder.build(),
        new PurchasesResponseListener() {
          @Override
          public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
            // consuming becomes true when at least one purchased item is handed to
            // restoreBillForPurchase.
            boolean consuming = false;
            if (billingResult.getResponseCode() == 0) {
              logger.debug("makeupInApp ：purchases = {}", list);
              if (list != null && !list.isEmpty()) {
                for (Purchase p : list) {
                  // 1: purchased
                  if (p != null && p.getPurchaseState() == 1) {
                    restoreBillForPurchase(p, isMakeUp);
                    consuming = true;
                  }
                }
              }
            } else {
              logger.error("makeupInApp ：Fail to get orders for: " + BillUtils.toLogString(billingResult));
              reportPurchaseFailure(billingResult);
            }
            // When nothing was handed on, including after a failed query, the pending one-time
            // callback gets an error. A forced make-up with no purchases can therefore fail a flow
            // that is still open.
            if (!consuming && pendingCallbackRef != null && pendingCallbackRef.get() != null) {
              // nothing to consume
              pendingCallbackRef.get().onError("consuming is false");
            }
          }
        });
  }

  /**
   * The user is fetched and cached first, so the confirm calls below get a current token. Only
   * purchased, unacknowledged subscriptions are processed, each routed by the saved intent's
   * subscribe source. All purchases in one pass share the same saved intent.
   */
  private void makeupSubsPurchases(boolean isMakeUp) {
    CurrentUserHelper.getInstance()
        .fetchCurrentUser(
            new GetCurrentUser.SimpleCallback() {
              @Override
              public void onFetched(OldUser user) {
                currentUser = user;
                QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder().setProductType("subs");
                billingClient.queryPurchasesAsync(
                    builder.build(),
                    new PurchasesResponseListener() {
                      @Override
                      public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == 0) {
                          logger.debug("makeupSubs ：purchases = {}", list);
                          if (list != null && !list.isEmpty()) {
                            PayIntent savedPayIntent = getSavedPayIntent();
                            for (Purchase p : list) {
                              // Only purchased (state 1) purchases not yet acknowledged are confirmed.
                              if (p != null && p.getPurchaseState() == 1
                                  && !p.isAcknowledged()) {
                                logger.debug("makeupSubs ：purchase = {}", p);
                                String setEnterSource;
                                String setScene;
                                String setStoreType;
                                // Without a saved intent, the default values are used and the
                                // purchase always goes to the VCP endpoint.
                                if (savedPayIntent != null) {
                                  setEnterSource = savedPayIntent.getEnterSource();
                                  setScene = savedPayIntent.getScene();
                                  setStoreType = savedPayIntent.getStoreType();
                                } else {
                                  setEnterSource = "makeup";
                                  setScene = "store";
                                  setStoreType = "";
                                }
                                // subscribe source 1: daily coins, 2: unlimited match card, else VCP
                                if (savedPayIntent != null && savedPayIntent.getSubscribeSource() == 1) {
                                  confirmDailyCoinsSubs2(currentUser, p, setEnterSource, isMakeUp, setStoreType,
                                      savedPayIntent, new BaseDataSource.GetDataSourceCallback<Boolean>() {
                                        @Override
                                        public void onLoaded(@NonNull Boolean isVip) {
                                          if (dailyCoinsCallback != null) {
                                            dailyCoinsCallback.onSuccess();
                                            dailyCoinsCallback = null;
                                          }
                                          // The saved intent is removed after a successful
                                          // daily-coins confirmation, whatever the callback's
                                          // Boolean value.
                                          SharedPrefUtils.getInstance().remove("SAVED_SUBS_PAY_INFO");
                                          if (savedPayIntent != null) {
                                            reportPurchaseSuccess(savedPayIntent, p.getOrderId(), isMakeUp);
                                          }
                                        }

                                        @Override
                                        public void onDataNotAvailable() {
                                          if (dailyCoinsCallback != null) {
                                            dailyCoinsCallback.onError("onDataNotAvailable");
                                            dailyCoinsCallback = null;
                                          }
                                        }
                                      });
                                } else if (savedPayIntent != null  && savedPayIntent.getSubscribeSource() == 2) {
                                  confirmUnlimitedCardSubs(currentUser, p, setEnterSource, isMakeUp, setStoreType,
                                      savedPayIntent, new BaseDataSource.GetDataSourceCallback<Boolean>() {
                                        @Override
                                        public void onLoaded(@NonNull Boolean isVip) {
                                          if (unlimitedCardCallback != null) {
                                            unlimitedCardCallback.onSuccess();
                                            unlimitedCardCallback = null;
                                          }
                                          SharedPrefUtils.getInstance().remove("SAVED_SUBS_PAY_INFO");
                                          if (savedPayIntent != null) {
                                            reportPurchaseSuccess(savedPayIntent, p.getOrderId(), isMakeUp);
                                          }
                                        }
                                        @Override
                                        public void onDataNotAvailable() {
                                          if (unlimitedCardCallback != null) {
                                           unlimitedCardCallback.onError("onDataNotAvailable");
                                           unlimitedCardCallback = null;
                                          }
                                        }
                                      });
                                } else {
                                  confirmVcpSubscription(currentUser, p, setEnterSource, setScene,
                                      savedPayIntent, isMakeUp, setStoreType, new BaseDataSource.GetDataSourceCallback<Boolean>() {
                                        @Override
                                        public void onLoaded(@NonNull Boolean isVip) {
                                          // PAY_SUBSCRIBE is logged only when the user is
                                          // subscribed, an intent exists and the price is numeric
                                          // and positive. For example, "9.99" logs value "9.99",
                                          // while a non-numeric price leaves value 0 and logs
                                          // nothing. The saved intent is removed in the same case.
                                          if (isVip && savedPayIntent != null) {
                                            double value = 0;
                                            if (StringUtil.isNumber(savedPayIntent.getDollarPrice())) {
                                              value = Double.parseDouble(savedPayIntent.getDollarPrice());
                                            }
                                            if (value > 0) {
                                              StatisticUtils.event("PAY_SUBSCRIBE")
                                                  .addParam("currency", "USD")
                                                  .addParam("value", String.valueOf(value))
                                                  .log();
                                            }
                                            SharedPrefUtils.getInstance().remove("SAVED_SUBS_PAY_INFO");
                                          }
                                          if (defaultCallback != null) {
                                            if (isVip) {
                                              defaultCallback.onSuccess();
                                            } else {
                                              defaultCallback.onError("onDataGet: isVip false");
                                            }
                                            defaultCallback = null;
                                          }
                                          if (savedPayIntent != null) {
                                            reportPurchaseSuccess(savedPayIntent, p.getOrderId(), isMakeUp);
                                          }
                                        }

                                        @Override
                                        public void onDataNotAvailable() {
                                          if (defaultCallback != null) {
                                            defaultCallback.onError("onDataNotAvailable");
                                            defaultCallback = null;
                                          }
                                        }
                                      });
                                }
                              }
                            }
                          }
                        } else {
                          // A failed subscription query fails and clears all three subscription
                          // callbacks, so no launched subscription flow is left waiting.
                          logger.error("makeupSubs ：Fail to BillingResponseCode: "
                              + BillUtils.toLogString(billingResult));
                          if (defaultCallback != null) {
                            // onconsuming fail
                            defaultCallback.onError("Fail to BillingResponseCode");
                            defaultCallback = null;
                          }
                          if (dailyCoinsCallback != null) {
                            // onconsuming fail
                            dailyCoinsCallback.onError("Fail to BillingResponseCode");
                            dailyCoinsCallback = null;
                          }
                          if (unlimitedCardCallback != null) {
                            // onconsuming fail
                            unlimitedCardCallback.onError("Fail to BillingResponseCode");
                            unlimitedCardCallback = null;
                          }
                        }
                      }
                    });
              }
            });
  }

  /**
   * Sets paid-user properties in the analytics sinks, but only when the intent's price converts to
   * a value above 0.
   */
  private void logConsumeSuccess(PayIntent payInfo) {
    logger.debug("onConsumeSuccess ：payInfo = {}", payInfo);
    if (StringUtil.toFloat(payInfo.getDollarPrice()) <= 0) {
      return;
    }
    AnalyticsUtil.getInstance().setUserProperty("HOLLA_pay", "paid");
    DwhAnalyticUtil.getInstance()
        .setUserProperty("HOLLA_pay", "true");
    RangersAppLogUtil.getInstance().setHeaderValue("HOLLA_pay", "paid");
    RangersAppLogUtil.getInstance().setHeaderValue("1st_day_pay", "paid");
  }

  /**
   * Rebuilds a bill for a purchase whose saved bill is missing. It derives an intent from the
   * product, then creates a make-up server order for a fresh transaction token. The rebuilt bill
   * is only handed to the callback, not stored through transactionBillManager here.
   */
  private void fetchTransactionBill(Purchase purchase, BaseGetObjectCallback<TransactionBill> callback) {
    logger.debug("restoreBillForPurchase: productId = {}", purchase.getProducts());
    getPayIntentForPurchase(purchase, new BaseGetObjectCallback<PayIntent>() {
      @Override
      public void onFetched(PayIntent payIntent) {
        logger.debug("restoreBillForPurchase getPayIntent : payIntent = {}", payIntent);
        createOrder(true, payIntent, purchase, new BaseGetObjectCallback<String>() {
          @Override
          public void onFetched(String transactionToken) {
            TransactionBill bill1 = new TransactionBill(payIntent, transactionToken);
            logger.debug("restoreBillForPurchase saveTransactionBill : bill = {}",
                bill1);
            callback.onFetched(bill1);
          }

          @Override
          public void onError(String reason) {
            logger.error("restoreBillForPurchase createOrder error:" + reason);
            callback.onError("restorePurchase createOrder error:" + reason);
          }
        });
      }

      @Override
      public void onError(String reason) {
        logger.error("restorePurchase getPayIntent error:" + reason);
        callback.onError("restorePurchase getPayIntent error:" + reason);
      }
    });
  }

  /**
   * Reads the subscription intent saved by launchSubsPurchaseFlow. If parsing throws, the error is
   * sent to Crashlytics and logged, the stored value is removed so it does not fail again, and
   * null is returned.
   */
  @Nullable
  private PayIntent getSavedPayIntent() {
    PayIntent p = null;
    try {
      p = GsonConverter.fromJson(SharedPrefUtils.getInstance().getString("SAVED_SUBS_PAY_INFO"),
          PayRecord.class);
    } catch (Exception e) {
      String msg = "restore subs recordail : SAVED_SUBS_PAY_INFO = "
          + SharedPrefUtils.getInstance().getString("SAVED_SUBS_PAY_INFO");
      FirebaseCrashlytics.getInstance().recordException(new Throwable(msg, e));
      logger.error(msg, e);
      SharedPrefUtils.getInstance().remove("SAVED_SUBS_PAY_INFO");
    }
    return p;
  }

  /**
   * Logs PAY_FAILED_STORE with the store's response code, or null when there is no result. If a
   * flow is pending, its enter source and stored event properties are added. Clearing
   * pendingPayIntent afterwards keeps those properties from being attached to a later failure.
   */
  private void reportPurchaseFailure(@Nullable BillingResult billingResult) {
    StatisticUtils e = StatisticUtils.event("PAY_FAILED_STORE")
        .addParam("error_code", billingResult != null ? String.valueOf(billingResult.getResponseCode()) : null)
        .addParam("sandbox", String.valueOf(BuildConfig.DEBUG))
        ;
    if (pendingPayIntent != null) {
      String source = pendingPayIntent.getEnterSource();
      e.addParam("store_enter", source);
      e.addParam("source", source);
      if (pendingPayIntent.getEventProperties() != null && !pendingPayIntent.getEventProperties()
          .isEmpty()) {
        e.addParams(pendingPayIntent.getEventProperties());
      }
    }
    e.log();
    pendingPayIntent = null;
  }

  /**
   * Logs PAY_SUCCEED_STORE for an intent, merging the event properties stored on it earlier, such
   * as the PAY_SUCCEED_BACKEND ones; a null intent logs nothing.
   */
  private void reportPurchaseSuccess(PayIntent p, String orderId, boolean isMakeUp) {
    if (p == null) {
      return;
    }
    StatisticUtils e = StatisticUtils.event("PAY_SUCCEED_STORE")
        .addParam("item", p.getProductId())
        .addParam("store_enter", p.getEnterSource())
        .addParam("source", p.getEnterSource())
        .addParam("value", p.getDollarPrice())
        .addParam("order_id", orderId)
        .addParam("make_up", String.valueOf(isMakeUp))
        .addParam("store_type", p.getStoreType())
        .addParam("item_category", p.getItemCategory())
        .addParam("sandbox", String.valueOf(BuildConfig.DEBUG))
        ;
    if (p.getEventProperties() != null && !p.getEventProperties()
        .isEmpty()) {
      e.addParams(p.getEventProperties());
    }
    e.log();
  }

  /**
   * Records the time of the first successful purchase for a user who has not paid yet. The flag
   * defaults to true, so the first call stores the time and sets the flag to false. Later calls
   * keep the original time.
   */
  private void markFirstPurchaseSuccess() {
    CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
      @Override
      public void onFetched(OldUser currentUser) {
        if (currentUser.getHasPaid()) return;

        if (SharedPrefUtils.getInstance().getBoolean("IS_FIRST_PURCHASE_SUCCESS", true)) {
          SharedPrefUtils.getInstance().setLong("FIRST_PURCHASE_SUCCESS_TIME", TimeUtil.currentTimeMillis());
          SharedPrefUtils.getInstance().setBoolean("IS_FIRST_PURCHASE_SUCCESS", false);
        }
      }
    });
  }

  /**
   * Listeners are notified only on a real change, and moving from null to either value counts as
   * one. Iterating over a copy lets a listener remove itself inside onStateChanged without
   * breaking the loop.
   */
  final void updateBillingReady(boolean newReady) {
    // if state changed
    if (billingReady == null || billingReady != newReady) {
      // response state changed
      billingReady = newReady;
      for (StateListener listener : new ArrayList<>(stateListeners)) {
        listener.onStateChanged(billingReady);
      }
    }
  }

  /**
   * Starts a one-time purchase. It rejects an unready client, a null activity or an invalid item,
   * then creates a non-make-up server order and launches the flow with the returned transaction
   * token.
   */
  @Override
  public void purchase(Activity activity, PayInfo payInfo,
      BaseSetObjectCallback<PurchaseResult> callback) {
    if (isBillingNotReady() || activity == null) {
      callback.onError("is not available");
      return;
    }
    if (payInfo.getItem() == null || !payInfo.getItem().isValidate()) {
      callback.onError("payInfo illegal : payInfo");
      logger.error("buyProduct payInfo illegal : {}", payInfo, new IllegalArgumentException());
      return;
    }
    logger.debug("buyProduct : {}", payInfo.getProductId());
    createOrder(false, payInfo, null, new BaseGetObjectCallback<String>() {
      @Override
      public void onFetched(String transactionToken) {
        launchPurchaseFlow(activity, payInfo, transactionToken, callback);
      }

      @Override
      public void onError(String reason) {
        callback.onError(reason);
      }
    });
  }

  /**
   * Creates a subscription order, then launches the flow with an empty transaction token;
   * readiness and the activity are checked only in launchPurchaseFlow, after the order exists.
   */
  @Override
  public void purchaseSubscription(Activity activity, PayInfo payInfo,
      BaseSetObjectCallback<PurchaseResult> callback) {
    createSubsOrder(activity, false, payInfo,
        new BaseGetObjectCallback<Boolean>() {
      @Override
      public void onFetched(Boolean aBoolean) {
        launchPurchaseFlow(activity, payInfo, "", callback);
      }

      @Override
      public void onError(String reason) {
        callback.onError(reason);
      }
    });
  }

  @Override
  public void removeStateListener(StateListener listener) {
    stateListeners.remove(listener);
  }

  /**
   * Copies the varargs ids into a list and reports an empty or null result as an error, so callers
   * get onFetched only with at least one detail.
   */
  @Override
  public void queryProductDetails(boolean isSubs, BaseGetObjectCallback<List<ProductDetailsWrapper>> callback,
      String... productIds) {
    queryDetails(isSubs, new ArrayList<>(Arrays.asList(productIds)), new ICallback<List<ProductDetailsWrapper>>() {
      @Override
      public void onResult(List<ProductDetailsWrapper> result) {
        if (result == null || result.isEmpty()) {
          callback.onError("query result empty");
        } else {
          callback.onFetched(result);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        callback.onError("can not query inventory " + throwable);
      }
    });
  }

  @Override
  public void updateUser(OldUser currentUser) {
    // The check compares references, so passing the same object does nothing, while a different
    // object, even an equal one, is stored and triggers a forced make-up. Passing null clears the
    // user, and makeupPurchases then returns early.
    if (currentUser == this.currentUser) {
      return;
    }
    this.currentUser = currentUser;
    //trigger query purchases after user changed
    makeupPurchases(true);
  }

  /**
   * Creates a subscription order and then launches the subscription flow. launchSubsPurchaseFlow
   * also calls this again after it fetches missing product details.
   */
  @Override
  public void purchaseWithParams(Activity activity, PayInfo payInfo, long ticketId, String scene, ResultCallback callback) {
    createSubsOrder(activity, false, payInfo, new BaseGetObjectCallback<Boolean>() {
      @Override
      public void onFetched(Boolean aBoolean) {
        launchSubsPurchaseFlow(activity,payInfo,ticketId,scene,callback);
      }
      @Override
      public void onError(String reason) {
        callback.onError(reason);
      }
    });
  }

  /**
   * The same listener can be added more than once. When the state is already known, it is
   * delivered later through a posted runnable rather than inside this call. Registration also
   * tries a make-up, reconnecting if needed.
   */
  @Override
  public void addStateListener(StateListener listener) {
    stateListeners.add(listener);
    if (billingReady != null) {
      ThreadExecutor.post(() -> notifyStateListener(listener));
    }
    // try query
    queryPurchasesIfReady();
  }

  /**
   * Runs on the main thread. A state of -1 is ignored; any other state retries the connection or a
   * forced make-up through queryPurchasesIfReady.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveNetworkChangeMessage(NetworkStateChangeMessageEvent event) {
    if (event.getState() == -1) {
      return;
    }
    queryPurchasesIfReady();
  }
}
