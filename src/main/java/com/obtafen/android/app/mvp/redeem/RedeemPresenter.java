/*
 * Drives the redeem screen. Each start fetches the current user, shows it, then shows products
 * from a cache or from RedeemHelper. redeem sends the user's token and the product name; on
 * success it copies the returned score and money into the user, saves it, updates the view,
 * reloads products and logs analytics. Callbacks check isInactive, or for the redeem response a
 * null user, before touching the view, so nothing reaches it after onDestroy clears the fields.
 */
package com.obtafen.android.app.mvp.redeem;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.MatchScoreProduct;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.RedeemGemsToScoreRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.RedeemGemsToScoreResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.RedeemHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPresenter implements RedeemContract.Presenter {
    private static final Logger LOG = LoggerFactory.getLogger(RedeemPresenter.class);
    private RedeemContract.View view;
    private Activity activity;

    /**
     * Set by the onStart fetch. loadProducts and redeem read it, so they depend on that fetch
     * having returned.
     */
    private OldUser currentUser;
    private List<MatchScoreProduct> cachedProducts;

    public RedeemPresenter(Activity activity, RedeemContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private boolean isInactive() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void loadProducts() {
        // Fetches when nothing is cached. An inactive presenter also takes the fetch path, whose
        // callbacks return early, so the else branch never calls a null view.
        if (cachedProducts == null || isInactive()) {
            RedeemHelper.getInstance().getRedeemList2(new BaseGetObjectCallback<List<MatchScoreProduct>>() {
                @Override
                public void onFetched(List<MatchScoreProduct> value) {
                    if (isInactive()) {
                        return;
                    }

                    cachedProducts = value;
                    view.showProducts(currentUser.getMatchScore(), value);
                }

                @Override
                public void onError(String message) {
                    if (isInactive()) {
                        return;
                    }

                    // On error only the loading is dismissed; the cache stays null, so the next
                    // load fetches again.
                    view.dismissLoading();
                }
            });
        } else {
            view.showProducts(currentUser.getMatchScore(), cachedProducts);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        this.activity = null;
        this.view = null;
        currentUser = null;
    }

    @Override
    public void onStart() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser u) {
                // Stored before the inactive check so a later redeem still has the user.
                currentUser = u;

                if (isInactive()) {
                    return;
                }

                view.showUser(u);
                loadProducts();
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void redeem(MatchScoreProduct product) {
        RedeemGemsToScoreRequest req = new RedeemGemsToScoreRequest();
        // Needs currentUser; the request carries its token and the product name.
        req.setToken(currentUser.getToken());
        req.setName(product.getName());
        ApiEndpointClient.getService().redeemScoreToGems(req)
                .enqueue(new Callback<HttpResponse<RedeemGemsToScoreResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<RedeemGemsToScoreResponse>> call, Response<HttpResponse<RedeemGemsToScoreResponse>> response) {
                        // currentUser is null after onDestroy, so a late response is dropped.
                        if (currentUser == null) {
                            return;
                        }
                        if (HttpRequestUtil.isSuccessful(response)) {
                            int score = response.body().getData().getMatchScore();
                            int money = response.body().getData().getMoney();
                            // The server's new score and money replace the local values before
                            // saving. For example, score 300 with a 100-point product returns 200.
                            currentUser.setMatchScore(score);
                            currentUser.setMoney(money);
                            CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback<OldUser>() {
                                @Override
                                public void onFinished(OldUser user) {
                                    if (isInactive()) {
                                        return;
                                    }

                                    view.showRedeemToast(product.getGemNumber());
                                    view.showUser(currentUser);
                                    view.showRedeemSucceeded(score, product.getGemNumber());
                                    // The helper list is refreshed and the cache cleared so
                                    // loadProducts fetches again. Rows are then re-dimmed against
                                    // the new score, so with score 200 a 250-cost product becomes
                                    // unclickable.
                                    RedeemHelper.getInstance().refreshRedeemList();
                                    cachedProducts = null;
                                    loadProducts();
                                }

                                @Override
                                public void onError(String message) {
                                    // The server has applied the redeem, so the screen still shows
                                    // the server result even though the local save did not complete.
                                    LOG.warn("saveUser failed after redeem: {}", message);
                                    onFinished(currentUser);
                                }
                            });

                            // Analytics are logged right after the save starts, without waiting
                            // for it. Users for whom isLessOneDayCreate is true get an extra
                            // sign_up value of d1.
                            if (currentUser != null && currentUser.isLessOneDayCreate()) {
                                AnalyticsUtil.getInstance().logEventThreeParams("REDEEM_SUCCEED", "item", product.getName(),
                                        "value", String.valueOf(product.getGemNumber()), "sign_up", "d1");
                                DwhAnalyticUtil.getInstance().logEventThreeParams("REDEEM_SUCCEED", "item", product.getName(),
                                        "value", String.valueOf(product.getGemNumber()), "sign_up", "d1");
                            } else {
                                AnalyticsUtil.getInstance().logEventTwoParams("REDEEM_SUCCEED", "item", product.getName(),
                                        "value", String.valueOf(product.getGemNumber()));
                                DwhAnalyticUtil.getInstance().logEventTwoParams("REDEEM_SUCCEED", "item", product.getName(),
                                        "value", String.valueOf(product.getGemNumber()));
                            }
                        } else {
                            // A non-successful response shows the same failure bar as a network
                            // failure.
                            if (isInactive()) {
                                return;
                            }

                            view.showRedeemFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<RedeemGemsToScoreResponse>> call, Throwable t) {
                        // Called when the request fails to complete, for example with no network;
                        // it shows the failure bar if the screen is still active.
                        if (isInactive()) {
                            return;
                        }

                        view.showRedeemFailed();
                    }
                });
    }
}
