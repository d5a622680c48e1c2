/*
 * Runs the recent-history screen: it loads the history list page by page through the video
 * recent-user helper, loads a separate recommended list, and pushes both to the view. Each history
 * page is held back until every card's conversation lookup has answered, and only then is it shown
 * or appended. onStart refreshes the helper, registers the data-change and EventBus listeners and
 * starts both loads; onStop unregisters them. Deletions that arrive while the recommended list is
 * loading are queued and applied once a non-empty recommended list is shown. Like actions on
 * recommended cards go to the server, and the returned status is written back to the item and the
 * view.
 */
package com.obtafen.android.app.mvp.recent;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.TxOnlineStatusErrorEvent;
import com.obtafen.android.app.data.request.LikeRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LikeResponse;
import com.obtafen.android.app.event.DeleteUidInListEvent;
import com.obtafen.android.app.event.RecentOnlineStatusEvent;
import com.obtafen.android.app.event.RecentRecommendOnlineStatusEvent;
import com.obtafen.android.app.helper.AbstractRecentUserHelper;
import com.obtafen.android.app.helper.ConversationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.RecentRecommendHelper;
import com.obtafen.android.app.helper.VideoRecentUserHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentPresent implements RecentContract.Presenter {
    /**
     * Set only by the callback that onCreate starts, so it stays null until the current user
     * arrives; showHistory may receive null before then.
     */
    Logger logger = LoggerFactory.getLogger(getClass());
    private final BaseActivity activity;

    final RecentContract.View view;

    OldUser currentUser;

    private AbstractRecentUserHelper.OnDataChangeListener onDataChangeListener;
    private AbstractRecentUserHelper mHelper;
    boolean mIsLoading;
    private boolean recommendLoading;

    /**
     * Uids whose removal arrived while recommendLoading was true; they are drained by
     * showRecommend.
     */
    private Set<Long> pendingDeleteUids = new CopyOnWriteArraySet<>();

    RecentPresent(BaseActivity activity, RecentContract.View view) {
        this.view = view;
        this.activity = activity;
        mHelper = VideoRecentUserHelper.getInstance();
    }

    @Override
    public boolean loadPage(boolean loadMore) {
        // A load starts only when none is running, and a load-more also needs the helper to report
        // more pages. Example: loadMore = true with hasMore() false is refused and returns false,
        // while loadMore = false always passes once mIsLoading is clear.
        if (!mIsLoading && !(loadMore && !mHelper.hasMore())) {
            implLoad(loadMore);
            return true;
        } else {
            logger.debug("tryLoad deny : isLoadMore = {}; mIsLoading = {} ; hasMore = {}",
                    loadMore, mIsLoading, mHelper.hasMore());
            return false;
        }
    }

    private void loadRecommend() {
        recommendLoading = true;
        // Both outcomes go through showRecommend, which clears recommendLoading; an error shows
        // null.
        RecentRecommendHelper.getInstance().getRecentList(new BaseGetObjectCallback<List<RecentCardItem>>() {
            @Override
            public void onFetched(List<RecentCardItem> data) {
                showRecommend(data);
            }

            @Override
            public void onError(String message) {
                showRecommend(null);
            }
        });
    }

    private void implLoad(boolean isLoadMore) {
        logger.debug("implLoad: isLoadMore = {}", isLoadMore);
        // Cleared on both the success and error paths of the fetch, so a later loadPage is not
        // blocked.
        mIsLoading = true;
        mHelper.getRecentList(isLoadMore, new BaseGetObjectCallback<List<RecentCardItem>>() {
            @Override
            public void onFetched(List<RecentCardItem> data) {
                mIsLoading = false;
                if (isFinished()) {
                    return;
                }
                List<RecentCardItem> dataList = new ArrayList<>(data);
                // An empty page goes straight to the view, because with no items no lookup
                // callback would ever reach the delivery count.
                if (dataList.isEmpty()) {
                    if (isLoadMore) {
                        view.appendHistory(dataList);
                    } else {
                        view.showHistory(dataList, currentUser);
                    }
                    return;
                }
                // A one-element array because the anonymous callbacks can only capture effectively
                // final locals yet must share one counter. Example: a page of 3 items is delivered
                // on whichever lookup answers third, found or not.
                final int[] pageLoaded = {0};
                for (RecentCardItem item : dataList) {
                    long targetUid = item.getCardUserId();
                    ConversationHelper.getInstance().getConversationByUid(targetUid, new BaseGetObjectCallback<CombinedConversationWrapper>() {
                        @Override
                        public void onFetched(CombinedConversationWrapper conv) {
                            if (isFinished()) {
                                return;
                            }
                            // 2 marks a card whose conversation lookup succeeded; the error path
                            // marks it 1.
                            item.setHasConv(2);
                            if (++pageLoaded[0] == dataList.size()) {
                                loadedCount = pageLoaded[0];
                                deliverList(dataList, isLoadMore);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            if (isFinished()) {
                                return;
                            }
                            item.setHasConv(1);
                            if (++pageLoaded[0] == dataList.size()) {
                                loadedCount = pageLoaded[0];
                                deliverList(dataList, isLoadMore);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                mIsLoading = false;
                logger.error("getVideoRecentList: error = {}", message);
            }
        });
    }

    private void reloadFirstPage() {
        loadPage(false);
    }

    private void showRecommend(List<RecentCardItem> data) {
        if (isFinished()) {
            return;
        }
        view.showRecommendCards(data);
        recommendLoading = false;
        if (!ListUtil.isEmpty(data) && !ListUtil.isEmpty(pendingDeleteUids)) {
            for (Long deletePendingUid : pendingDeleteUids) {
                removeUid(deletePendingUid);
            }
            pendingDeleteUids.clear();
        }
    }

    /**
     * Loads the first page, then listens for helper data changes and reloads the first page on
     * each one. The listener is built once and reused, so the removeOnDataChangeListener call in
     * onStop receives the same instance that was added.
     */
    private void registerDataChangeListener() {
        loadPage(false);
        if (onDataChangeListener == null) {
            onDataChangeListener = this::reloadFirstPage;
        }
        mHelper.addOnDataChangeListener(onDataChangeListener);
    }

    /**
     * Holds the finished lookup count of the page being delivered and is reset after delivery.
     * Example: a page of 3 items is delivered on its own third callback, then the count returns to 0.
     */
    int loadedCount = 0;

    final void deliverList(List<RecentCardItem> dataList, boolean isLoadMore) {
        // Shows the page only when the shared count matches the page size; a replaced page goes to
        // showHistory with the current user, a later page is appended.
        if (loadedCount == dataList.size()) {
            if (isLoadMore) {
                view.appendHistory(dataList);
            } else {
                view.showHistory(dataList, currentUser);
            }
            loadedCount = 0;
        }
    }

    private void removeUid(long uid) {
        if (isFinished()) {
            return;
        }
        view.removeRecommendUser(uid);
    }


    public boolean isFinished() {
        // view is final, so it is null only if the presenter was constructed with null; otherwise
        // this depends on the activity state.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    @Override
    public void onCreate() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
            }
        });
        recommendLoading = false;
        // recommendLoading is false here, so deletion events that arrive before onStart are
        // applied at once rather than queued.
        RecentRecommendHelper.getInstance().refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUidInList(DeleteUidInListEvent event) {
        if (event == null) {
            return;
        }
        // While recommendations load, the card may not exist in the view yet, so the uid is queued
        // and removed once the list is shown.
        if (recommendLoading) {
            pendingDeleteUids.add(event.getUid());
        } else {
            removeUid(event.getUid());
        }
    }

    /**
     * Online-status changes for history users reload the first page rather than patching rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentOnlineStatus(RecentOnlineStatusEvent event) {
        if (isFinished()) {
            return;
        }
        loadPage(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentRecommendOnlineStatus(RecentRecommendOnlineStatusEvent event) {
        if (isFinished()) {
            return;
        }
        // Only the recommended cards get online flags patched in place; the history list is
        // reloaded instead.
        view.showRecommendUsers(event.getOnlineList());

    }

    @Override
    public void onStart() {
        mHelper.refresh();
        registerDataChangeListener();

        // Guarded because EventBus throws if the same subscriber is registered twice, which
        // repeated onStart calls would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadRecommend();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHelper.removeOnDataChangeListener(onDataChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxOnlineStatusError(TxOnlineStatusErrorEvent event) {
        if (isFinished()) {
            return;
        }
        loadPage(false);
    }

    @Override
    public void onRecommendItemAction(RecentCardItem item, int position) {
        // Nothing is sent until the current user has been fetched, since the request needs that
        // user's token.
        if (currentUser == null || item == null || item.getUser() == null) {
            return;
        }
        LikeRequest likeRequest = new LikeRequest(item.getUser().getUid(), currentUser.getToken());
        likeRequest.setSource(LikeRequest.LikeSource.recommend_like);
        ApiEndpointClient.getApiService()
                .wallLike(likeRequest)
                .enqueue(new Callback<HttpResponse<LikeResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<LikeResponse>> call, Response<HttpResponse<LikeResponse>> response) {
                        // The result is applied only when the response is successful and the
                        // screen is still alive; transport failures are ignored.
                        if (!(HttpRequestUtil.isSuccess(response) && !isFinished())) {
                            return;
                        }
                        LikeResponse likeResponse = response.body().getData();
                        item.getUser().setLikeStatus(likeResponse.getLikeStatus());
                        view.updateLikeStatus(likeResponse.getLikeStatus(), item);
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<LikeResponse>> call, Throwable t) {
                    }
                });
    }
}
