/*
 * Keeps, per signed-in user, a cached list of the reward ids the server reports as received, and
 * claims single rewards. getClaimedRewardIds serves a copy of the cache or fetches it, and
 * claimReward adds an accepted id to the cache when one exists. The generation counter is bumped
 * under the same lock whenever the cache is dropped, which stops a fetch started earlier from
 * refilling it afterwards. Requests carry the set user's token, or the current user's token when
 * none is set.
 */
package com.obtafen.android.app.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.ClaimEventRewardRequest;
import com.obtafen.android.app.data.response.EventRewardListResponse;
import com.obtafen.android.app.data.response.GetRewardResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rewards of event messages (type 131): the ids the current user has already received
 * (activity/listReceiveReward, fetched once per user) and the claim of one reward
 * (activity/doReceiveReward).
 */
public class EventRewardHelper {
    private static final Logger logger = LoggerFactory.getLogger(EventRewardHelper.class);

    private static volatile EventRewardHelper instance;

    private OldUser user;
    /** Null until fetched for the current user. */
    private List<String> receivedRewardIds;
    /** Advanced whenever the cached ids are dropped. */
    private int generation;

    private EventRewardHelper() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static EventRewardHelper getInstance() {
        if (instance == null) {
            synchronized (EventRewardHelper.class) {
                if (instance == null) {
                    instance = new EventRewardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns this so calls can be chained. The cached ids are left as they are; clearRewardIds or
     * reset is what drops them when the user changes.
     */
    public synchronized EventRewardHelper setUser(OldUser user) {
        this.user = user;
        return this;
    }

    public synchronized void clearRewardIds() {
        receivedRewardIds = null;
        generation++;
    }

    /**
     * Unlike clearRewardIds, this also drops the user, so later requests fall back to the current
     * user's token.
     */
    public synchronized void reset() {
        user = null;
        receivedRewardIds = null;
        generation++;
    }

    private String token() {
        OldUser current = user;
        return current != null ? current.getToken() : CurrentUserHelper.getInstance().getToken();
    }

    /** The ids of the rewards the user has received. */
    public void getClaimedRewardIds(BaseGetObjectCallback<List<String>> callback) {
        List<String> cached;
        final int requestGeneration;
        synchronized (this) {
            // The copy is taken under the lock, together with the generation. The callback
            // therefore gets a list it may change without touching the cache.
            cached = receivedRewardIds == null ? null : new ArrayList<>(receivedRewardIds);
            requestGeneration = generation;
        }
        // A cache hit calls back at once on the caller's thread, before this method returns. A
        // fetch calls back later, from the request's callback.
        if (cached != null) {
            callback.onFetched(cached);
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(token());
        ApiEndpointClient.getApiService().eventRewardList(request).enqueue(new Callback<HttpResponse<EventRewardListResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<EventRewardListResponse>> call,
                                   @NonNull Response<HttpResponse<EventRewardListResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    List<String> ids = response.body().getData().getRewardList();
                    // A missing list becomes an empty one, and that empty list is cached, so a
                    // user with no rewards is not fetched again.
                    List<String> result = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
                    synchronized (EventRewardHelper.this) {
                        // Example: a fetch starts at generation 3, and clearRewardIds makes it 4
                        // before the answer arrives. The answer still reaches the callback but is
                        // not cached.
                        if (generation == requestGeneration) {
                            receivedRewardIds = new ArrayList<>(result);
                        }
                    }
                    callback.onFetched(result);
                } else {
                    // Nothing is cached on a refusal, so the next call asks the server again.
                    callback.onError("listReceiveReward failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<EventRewardListResponse>> call, @NonNull Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                callback.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    /** The rewards already earned are the received ones. */
    public void getSuccessRewardIds(BaseGetObjectCallback<List<String>> callback) {
        getClaimedRewardIds(callback);
    }

    /** Claims the reward of an event message; a claimed id is added to the received ones. */
    public void claimReward(EventTemplateParameter parameter, Activity activity) {
        if (parameter == null) {
            return;
        }
        String rewardId = parameter.getRewardId();
        ClaimEventRewardRequest request = new ClaimEventRewardRequest();
        request.setToken(token());
        request.setId(rewardId);
        ApiEndpointClient.getApiService().claimEventReward(request).enqueue(new Callback<HttpResponse<GetRewardResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<GetRewardResponse>> call,
                                   @NonNull Response<HttpResponse<GetRewardResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    synchronized (EventRewardHelper.this) {
                        // When the ids are not cached yet, nothing is added and the next fetch
                        // gets the id from the server. The contains check keeps a repeated claim
                        // from adding a duplicate.
                        if (receivedRewardIds != null && !receivedRewardIds.contains(rewardId)) {
                            receivedRewardIds.add(rewardId);
                        }
                    }
                    // Status 1 is set on the caller's own parameter object, and only after the
                    // server accepts the claim.
                    parameter.setReclaimStatus(1);
                    // The balance changed: the user is read again from the server.
                    CurrentUserHelper.getInstance().refresh();
                } else {
                    logger.warn("claim reward {} refused", rewardId);
                    // The server's message is shown only while the screen is still open and the
                    // refusal has a body.
                    if (activity != null && !activity.isFinishing() && response.body() != null) {
                        ToastUtils.showShort(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<GetRewardResponse>> call, @NonNull Throwable t) {
                logger.warn("claim reward {} failed", rewardId, t);
            }
        });
    }
}
