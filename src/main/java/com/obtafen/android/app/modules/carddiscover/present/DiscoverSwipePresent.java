/*
 * Loads swipe-discovery cards for an attached view. loadCardsInternal fetches the current user,
 * posts the CardFilterHelper filters to the card-list endpoint, marks a limited number of cards
 * with a like flag, hands the cards to the view and subscribes to their online status. State
 * shared across calls is the loading flag that drops overlapping loads, the timeout retry count,
 * and a per-day load counter kept in shared preferences. Online status changes from onlineListener
 * are written into the view's current cards on the main thread. attach must run before onCreate or
 * any load, and the asynchronous callbacks check isDetached before touching the view.
 */
package com.obtafen.android.app.modules.carddiscover.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.FilterInfo;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.FiltersRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.event.NetworkStateChangeMessageEvent;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.modules.carddiscover.data.CardListResponse;
import com.obtafen.android.app.modules.carddiscover.helper.CardFilterHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverSwipePresent implements DiscoverSwipeConstract.Present {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverSwipePresent.class);

    DiscoverSwipeConstract.MainView view;
    private OldUser currentUser;
    private BaseAgoraActivity activity;
    /**
     * Set only inside the current-user callback, just before the request is enqueued, and cleared
     * on every response or failure, so loadCardsInternal ignores calls while a request is
     * outstanding.
     */
    boolean loading = false;
    /**
     * Number of loads made on the current day, where the first load is 0. It is restored from
     * CARD_LOAD_TIME in onCreate and saved again on each load.
     */
    private int loadCount;
    /**
     * Counts consecutive "timeout" retries. It is reset to 0 by any response and by any failure
     * that is not retried.
     */
    int timeoutRetryCount = 0;

    /**
     * 给卡片设置like标签，限量推荐
     */

    final void applyLikeFlags(List<CardListResponse.CardData> incomingList) {
        //推荐人的上限值
        long recommendedLimit = FirebaseRemoteConfigHelper.getInstance().getCardLikeRecommendLimit();
        // Worked example with a limit of 2 and 3 cards, so p = 0.4. On card 1, 2 >= 3 is false, so
        // the like depends on random < 0.4; if that fails, totalCount drops to 2. On card 2, 2 >=
        // 2 is true, so it is flagged and count becomes 1. Card 3 is flagged for the same reason,
        // and count becomes 2. A limit of 5 or more makes p at least 1, so each card is flagged
        // until count reaches the limit. A limit of 0 or less flags nothing.
        int count = 0;
        int totalCount = incomingList.size();

        for (CardListResponse.CardData data : incomingList) {
            //自然概率计算
            double p = recommendedLimit / 5d;
            boolean recommended = false;
            if (count < recommendedLimit) {
                //根据自然概率选择是否在当前位置展示like
                recommended = recommendedLimit >= totalCount || Math.random() < p;
            }
            if (recommended) {
                data.setHasShowLike();
                count++;
            } else {
                // totalCount starts at the list size and drops only for unflagged cards. Once it
                // is no larger than the limit, every later card is flagged until count reaches the
                // limit.
                totalCount--;
            }
        }
    }

    private void registerOnlineListener() {
        TxOnlineStatusHelper.getInstance().addOnlineListener(onlineListener);
    }

    public static boolean isToday(String dateStr) {
        // A missing or empty stored date is not today, so the first load writes the date.
        if (TextUtils.isEmpty(dateStr)) return false;

        Calendar pre = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        try {
            // The same pattern is used when loadCardsInternal writes CARD_LOAD_DAY, so a stored
            // value parses back here. Only the year, month and day are compared with the current
            // time, and a string that cannot be parsed counts as not today.
            Date predate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(dateStr);
            Date nowDate = new Date();
            pre.setTime(predate);
            now.setTime(nowDate);
            if (pre.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                    pre.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                    pre.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void subscribeOnlineUids(List<String> onlineUids) {

        // Wrapping the uids in a set drops duplicates, so a uid that appears on several cards is
        // subscribed once.
        TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(new ArraySet<>(onlineUids));
    }

    final void registerOnlineStatus(List<CardListResponse.CardData> uidList) {

        try {

            List<String> temp = new ArrayList<>();

            // Works on a copy of the card list, and any exception is swallowed, so a failure here
            // never stops showCards from running.
            List<CardListResponse.CardData> copyUids = new ArrayList<>(uidList);

            for (int index = 0; index < copyUids.size(); index++) {
                CardListResponse.CardData cardData = copyUids.get(index);
                // Cards without a uid are skipped, and an empty list is still passed on to the
                // subscription.
                if (!TextUtils.isEmpty(cardData.getMbxUid())) {
                    temp.add(cardData.getMbxUid());
                }
            }

            subscribeOnlineUids(temp);

        } catch (Exception ignored) {

        }
    }

    /**
     * Registered in onCreate and removed in onDestroy. statusMap is keyed by uid.
     */
    TxOnlineStatusHelper.OnlineListener onlineListener = new TxOnlineStatusHelper.OnlineListener() {
        @Override
        public void onNotifyOnlineChange(@NonNull HashMap<String, Boolean> statusMap) {
            // The update runs later through MainHandlerUtil.post, so detachment is checked inside the
            // runnable rather than when notified.
            MainHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (isDetached()) {
                        return;
                    }
                    List<CardListResponse.CardData> cards = view.getCards();
                    if (cards == null || cards.size() == 0 || ListUtil.isEmpty(statusMap))
                        return;
                    for (CardListResponse.CardData card : cards) {
                        if (card != null && !TextUtils.isEmpty(card.getMbxUid())) {
                            Boolean aBoolean = statusMap.get(card.getMbxUid());
                            // Cards whose uid is not in the map keep their previous online value.
                            // The card objects are changed in place, and the view is not notified
                            // here.
                            if (aBoolean != null) {
                                card.setOnline(aBoolean ? 1 : 0);
                            }
                        }
                    }
                }
            });
        }

    };

    public void onStart() {
    }

    public void fetchFilterInfo() {
        if (isDetached()) {
            return;
        }
        AccountInfoHelper.getInstance().getFilterInfo(new BaseGetObjectCallback<FilterInfo>() {

            @Override
            public void onFetched(FilterInfo filterInfo) {
                // The filter info is stored even when the presenter is detached, so the next
                // loadCardsInternal sends these filters through getFilters. An error leaves the
                // previous filter info in place.
                CardFilterHelper.getInstance().setFilterInfo(filterInfo);
                if (isDetached()) {
                    return;
                }
                // The filter control is enabled only when filter info exists and reports
                // isClose().
                view.setFilterEnabled(filterInfo != null && filterInfo.isClose());
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    public void notifyCardAction(CardListResponse.CardData card, int action, String uid, String fcmToken, int index) {
        if (isDetached()) {
            return;
        }
        // The presenter always passes true as checkFilter when it forwards a card action to the
        // view.
        view.onCardAction(action, true, card, uid, fcmToken, index);
    }

    public void loadCards(boolean isRefill) {
        loadCardsInternal(isRefill, false);
    }

    public void loadCardsInternal(boolean isRefill, boolean isEnterTab) {
        // When there is no network, only refill loads go on. Any other load just hides the loading
        // indicator.
        if (NetworkUtil.getNetworkType(activity) == NetworkUtil.NETWORK_NONE && !isRefill) {
            view.showLoading(false);
            return;
        }

        if (loading) {
            return;
        }

        // Daily counter example: the first load of a day finds an old or empty date, saves the
        // current time and sets the count to 0. The second load that day finds today's date and
        // sets it to 1. The counter is saved before the request is made.
        boolean isday = isToday(SharedPrefUtils.getInstance().getString("CARD_LOAD_DAY", ""));
        if (isday) {
            loadCount++;
        } else {
            String dataStr = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
            SharedPrefUtils.getInstance().putString("CARD_LOAD_DAY", dataStr);
            loadCount = 0;
        }
        SharedPrefUtils.getInstance().putInt("CARD_LOAD_TIME", loadCount);

        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                FiltersRequest filterModel = new FiltersRequest();
                filterModel.setToken(user.getToken());
                filterModel.setFilters(CardFilterHelper.getInstance().getFilters());

                loading = true;

                String source;

                // The source is chosen in the order enter_tab, then refill, then click.
                // reloadCards passes (false, true), so it logs enter_tab. loadCards never marks a
                // tab entry, so it logs refill or click.
                if (isEnterTab) {
                    source = "enter_tab";
                } else if (isRefill) {
                    source = "refill";
                } else {
                    source = "click";
                }

                ApiEndpointClient.getApiService().getDiscoverCardList(filterModel).enqueue(new Callback<HttpResponse<CardListResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<CardListResponse>> call, Response<HttpResponse<CardListResponse>> response) {
                        // loading and the retry count are reset before the detach check, so a
                        // later load is not blocked after the screen goes away.
                        loading = false;
                        timeoutRetryCount = 0;
                        if (isDetached()) {
                            return;
                        }
                        if (HttpRequestUtil.isSuccess(response) && response.body().getData().getList() != null) {
                            List<CardListResponse.CardData> uids = response.body().getData().getList();
                            // The like flags are set before showCards, so the view receives cards
                            // that are already marked.
                            applyLikeFlags(uids);
                            view.showCards(uids, isRefill, isEnterTab);
                            registerOnlineStatus(uids);
                            // result_count in the analytics is the number of returned cards whose
                            // isFilter() is true, not the size of the list.
                            int filterNumber = 0;
                            if (!ListUtil.isEmpty(uids)) {
                                for (CardListResponse.CardData data : uids) {
                                    if (data.isFilter()) {
                                        filterNumber++;
                                    }
                                }
                            }

                            Map<String, String> param = new HashMap<>();
                            LinkedHashSet<String> allFilterLanguages = CardFilterHelper.getInstance().getAllFilterLanguages();
                            if (ListUtil.isEmpty(allFilterLanguages)) {
                                param.put("filter", "false");
                            } else {
                                param.put("filter", "true");
                                param.put("language", allFilterLanguages.toString());
                            }
                            param.put("result_count", String.valueOf(filterNumber));
                            param.put("source", source);
                            DwhAnalyticUtil.getInstance().logEvent("SWIPE_CARD_RECEIVED", param);
                            AnalyticsUtil.getInstance().logEvent("SWIPE_CARD_RECEIVED", param);
                        } else {
                            // A failed response and a success with a null list both reach the view
                            // as a null list, with the original refill and tab flags.
                            view.showCards(null, isRefill, isEnterTab);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<CardListResponse>> call, Throwable e) {
                        // Only failures whose message is exactly "timeout" are retried, at most 3
                        // times. The count is reset on a response or on a failure that is not retried.
                        if ("timeout".equals(e.getMessage()) && timeoutRetryCount < 3) {
                            // the pending request is over, so the retry must not be blocked by it
                            loading = false;
                            // The retry keeps the refill and tab-entry flags of the original
                            // request. It runs even when detached.
                            loadCardsInternal(isRefill, isEnterTab);
                            // Timeout example: three timeouts in a row retry with the count at 0,
                            // 1 and 2. A fourth timeout sees 3, resets the count and shows a null
                            // list. Each retry goes through loadCardsInternal again, so it also
                            // raises the daily load counter.
                            DwhAnalyticUtil.getInstance().trackEvent("SWIPE_REQUEST_TIME_OUT");
                            AnalyticsUtil.getInstance().trackEvent("SWIPE_REQUEST_TIME_OUT");
                            timeoutRetryCount++;
                            return;
                        }
                        timeoutRetryCount = 0;
                        loading = false;
                        if (isDetached()) {
                            return;
                        }

                        view.showCards(null, isRefill, isEnterTab);
                    }
                });

                // The request event is logged as soon as the request is enqueued, whatever the
                // result. Unlike the received event, it has no result_count.
                Map<String, String> param = new HashMap<>();
                LinkedHashSet<String> allFilterLanguages = CardFilterHelper.getInstance().getAllFilterLanguages();
                if (ListUtil.isEmpty(allFilterLanguages)) {
                    param.put("filter", "false");
                } else {
                    param.put("filter", "true");
                    param.put("language", allFilterLanguages.toString());
                }

                param.put("source", source);
                DwhAnalyticUtil.getInstance().logEvent("SWIPE_CARD_REQUEST", param);
                AnalyticsUtil.getInstance().logEvent("SWIPE_CARD_REQUEST", param);
            }
        });


    }

    public int getLoadCount() {
        return loadCount;
    }

    public boolean canLoadMore() {
        return false;
    }

    public void fetchCurrentUser() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser finalUser) {
                if (isDetached()) {
                    return;
                }
                // The user is cached only when the presenter is still attached. Until then,
                // getCurrentUser returns null.
                currentUser = finalUser;
                view.showCurrentUser(currentUser);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void notifyEmpty() {
        if (isDetached()) {
            return;
        }
        view.showNoCards();
    }

    public void attach(DiscoverSwipeConstract.MainView view, BaseAgoraActivity activity) {
        // Sets the two references that isDetached checks. loadCardsInternal uses view and activity
        // before any detach check, so this must run before a load.
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void reloadCards() {
        loadCardsInternal(false, true);
    }

    public OldUser getCurrentUser() {
        return currentUser;
    }

    public boolean isDetached() {
        // The view counts as detached when the activity is no longer valid according to
        // ActivityUtil or when no view has been attached.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onCreate() {
        fetchCurrentUser();
        // Restores the saved daily count, so the next load on the same day continues from it
        // rather than starting at 0.
        loadCount = SharedPrefUtils.getInstance().getInt("CARD_LOAD_TIME", 0);
        registerOnlineListener();
        // The check prevents EventBus from registering the same subscriber twice when onCreate
        // runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The online listener and the EventBus subscription are removed here. view and activity
        // are left set.
        TxOnlineStatusHelper.getInstance().removeOnlineListener(onlineListener);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkChangeMessage(NetworkStateChangeMessageEvent messageEvent) {
        if (isDetached()) {
            return;
        }
        view.onNetworkChanged(messageEvent.getState());
    }
}
