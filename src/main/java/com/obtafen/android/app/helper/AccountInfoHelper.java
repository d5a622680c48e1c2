/*
 * Holds one process-wide snapshot of the current user's account info from the server and serves
 * parts of it to callers. loadAccountInfo requests a fixed list of nodes. It keeps the response as
 * the snapshot if the same user is still current, then passes it to several other helpers.
 * fetchAccountInfo requests only the nodes it is given and passes the result on without storing
 * it. Some getters answer from the snapshot when it holds their part and fall back to a node fetch
 * otherwise; others always fetch. A user must be set through switchUser first, since every request
 * carries that user's token.
 */
package com.obtafen.android.app.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AccountConfig;
import com.obtafen.android.app.data.LotteryEntry;
import com.obtafen.android.app.data.AppAdStateInformation;
import com.obtafen.android.app.data.FilterInfo;
import com.obtafen.android.app.data.FreeUnlimitedMatch;
import com.obtafen.android.app.data.MatchOptionalRegion;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.data.SpecialEvent;
import com.obtafen.android.app.data.VcpGenderMatchTimes;
import com.obtafen.android.app.data.request.GetAccountInfoRequest;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerHelper;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiHelper;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.LottieUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;
import com.obtafen.android.app.widget.roomchat.MessageBean;
import com.obtafen.android.app.widget.roomchat.MessagesAdapter;

import common.phunter.PHunterClassifierHelper;
import common.phunter.THunterMinorHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountInfoHelper.class);

    /**
     * Null until a load succeeds, and again after reset. volatile makes a replacement written in a
     * network callback visible to reads on other threads.
     */
    private volatile GetAccountInfoResponse accountInfoResponse;
    /**
     * Its token signs every request, and loadAccountInfo compares its uid to decide whether a
     * response still belongs to the current user.
     */
    private OldUser user;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so exactly one
     * instance is created without any locking.
     */
    private static class LazyHolder {

        private static final AccountInfoHelper instance = new AccountInfoHelper();
    }

    public static AccountInfoHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * 播放特殊事件（按关键词）的特效
     */
    public void showSpecialEventEffect(String content, LottieAnimationView lottieView) {
        // Nothing plays when the content, view, snapshot or event list is missing, or when events
        // are disabled. Otherwise events are scanned in list order, and each event's texts in
        // order. Only the first case-insensitive substring match plays. For example, content
        // "Happy NEW Year" matches the text "new year", and no later text is tried.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (lottieView == null) {
            return;
        }
        if (accountInfoResponse == null) {
            return;
        }
        if (accountInfoResponse.getSpecialEvent() == null || ListUtil.isEmpty(accountInfoResponse
                .getSpecialEvent().getList())) {
            return;
        }
        if (!accountInfoResponse.getSpecialEvent().enableSpecialEvent()) {
            return;
        }

        for (SpecialEvent.MsgEffect msgEffect : accountInfoResponse.getSpecialEvent().getList()) {
            if (ListUtil.isEmpty(msgEffect.getTexts())) {
                continue;
            }
            for (String text : msgEffect.getTexts()) {
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                if (content.toLowerCase().contains(text.toLowerCase())) {
                    LottieUtil.loadAndPlay(lottieView, msgEffect.getResource());
                    // The listener removes itself when the animation ends; without that, each play
                    // would add another listener to the same view. It also stops and hides the
                    // view, so the effect disappears after one run.
                    lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (lottieView == null) {
                                return;
                            }
                            lottieView.removeAnimatorListener(this);
                            lottieView.cancelAnimation();
                            lottieView.setVisibility(View.GONE);
                        }
                    });

                    // 播放特效成功
                    return;
                }
            }
        }

    }

    /**
     * 添加特殊事件提醒消息
     */
    public void addEventTipMessage(MessagesAdapter mAdapter) {
        // A tip is shown at most once per distinct text. The last shown text is kept in shared
        // preferences, so it is still skipped after a restart, while a changed tip text is shown
        // again.
        if (mAdapter == null) {
            return;
        }

        if (accountInfoResponse == null) {
            return;
        }

        if (accountInfoResponse.getSpecialEvent() == null || ListUtil.isEmpty(accountInfoResponse
                .getSpecialEvent().getList())) {
            return;
        }

        if (!accountInfoResponse.getSpecialEvent().enableSpecialEvent()) {
            return;
        }

        if (TextUtils.isEmpty(accountInfoResponse.getSpecialEvent().getEventTip())) {
            return;
        }
        String lastTipText = SharedPrefUtils.getInstance().getString(
                "EVENT_TIP_TEXT");
        String eventTip = accountInfoResponse.getSpecialEvent().getEventTip();
        // 相同的文字就不添加消息了
        if (eventTip.equals(lastTipText)) {
            return;
        }
        // 消息类型为资源 id
        int messageType = 2131231887;
        // The first value is kept when there is no user or the user is banned. The second is used
        // only for a user who is present and not banned.
        if (user != null && !user.isBanStatus()) {
            messageType = 2131231886;
        }
        mAdapter.addMessage(new MessageBean(
                String.valueOf(messageType),
                eventTip,
                null));
        // Saved only after the message is added, so a call that returned early never marks a tip
        // as shown.
        SharedPrefUtils.getInstance().putString("EVENT_TIP_TEXT",
                eventTip);

    }

    /**
     * @return true：enable PHunter
     */
    public boolean isPHunterEnabled() {
        // False whenever the snapshot or its config is absent, which includes every call before
        // the first successful load.
        return this.accountInfoResponse != null && this.accountInfoResponse.getPHunterConfig() != null &&
                this.accountInfoResponse.getPHunterConfig().enablePHunter();
    }

    /**
     * @return true：enable THunter minor
     */
    public boolean isTHunterMinorEnabled() {
        return this.accountInfoResponse != null && this.accountInfoResponse.getTHunterMinorConfig() != null &&
                this.accountInfoResponse.getTHunterMinorConfig().enablePHunter();
    }

    public void getAccountConfig(boolean force, final BaseGetObjectCallback<AccountConfig> callback) {
        // force bypasses the snapshot. A fetched config is copied into the snapshot only when a
        // snapshot exists. With no snapshot the result is passed on but not kept, so the next
        // unforced call fetches again. The callback gets null if the response lacks the config.
        if (accountInfoResponse != null && accountInfoResponse.getAccountConfig() != null && !force) {
            callback.onFetched(accountInfoResponse.getAccountConfig());
        }
        else {
            fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
                @Override
                public void onFetched(GetAccountInfoResponse data) {
                    if (accountInfoResponse != null) {
                        accountInfoResponse.setAccountConfig(data.getAccountConfig());
                    }
                    callback.onFetched(data.getAccountConfig());
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }, "common_config");
        }
    }

    /**
     * {@link AccountInfoHelper#loadAccountInfo(BaseGetObjectCallback)} 这个成功之后获取这个接口结果。
     * 如果一直没有结果，请调用 {@link AccountInfoHelper#fetchAccountInfo(BaseGetObjectCallback, String... nodes)} 接口。
     */
    @Nullable
    public GetAccountInfoResponse getAccountInfoResponse() {
        // Returns null until loadAccountInfo succeeds for the current user, and again after reset
        // or switchUser.
        return this.accountInfoResponse;
    }

    public List<String> getMatchAnimationJsonFiles() {
        // Returns null, not an empty list, when the snapshot or its animation config is missing.
        if (accountInfoResponse != null && accountInfoResponse.getMatchAnimationConfig() != null) {
            return accountInfoResponse.getMatchAnimationConfig().getJsonFiles();
        }
        return null;
    }

    public void getFreeUnlimitedMatch(BaseGetObjectCallback<FreeUnlimitedMatch> callback) {
        // On the fetch path a missing node is reported as the error "no data" rather than passed
        // on as null. The fetched value is not written into the snapshot, so each call keeps
        // fetching until a snapshot holds it.
        if (accountInfoResponse != null && accountInfoResponse.getFreeUnlimitedMatch() != null) {
            callback.onFetched(accountInfoResponse.getFreeUnlimitedMatch());
        }
        else {
            fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
                @Override
                public void onFetched(GetAccountInfoResponse data) {
                    FreeUnlimitedMatch freeUnlimitedMatch = data.getFreeUnlimitedMatch();
                    if (freeUnlimitedMatch == null) {
                        callback.onError("no data");
                        return;
                    }
                    callback.onFetched(freeUnlimitedMatch);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }, "free_unlimited_match");
        }
    }

    public void getVcpGenderMatchTimes(BaseGetObjectCallback<VcpGenderMatchTimes> callback) {
        // 每次都从接口刷新
        fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse data) {
                // May be null when the response lacks the node; it is passed on as is and not
                // stored.
                VcpGenderMatchTimes vcpGenderMatchTimes = data.getVcpGenderMatchTimes();
                callback.onFetched(vcpGenderMatchTimes);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "gender_match_times");
    }

    /**
     * The lucky wheel entry, fetched each time. A response without the node reaches the callback
     * as null, which hides the entry.
     */
    public void getLotteryEntry(BaseGetObjectCallback<LotteryEntry> callback) {
        fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse data) {
                callback.onFetched(data.getLotteryEntry());
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "lottery_entry");
    }

    public AccountInfoHelper switchUser(OldUser curUser) {
        // Clearing first keeps the previous user's snapshot from being served to the new user.
        // Returns this, so a call such as switchUser(u).loadAccountInfo(cb) can be chained.
        reset();
        this.user = curUser;
        return this;
    }

    /**
     * 部分刷新接口，nodes传哪些项将获取哪些项的数据
     * 如果要获取全部，请用 {@link AccountInfoHelper#loadAccountInfo(BaseGetObjectCallback)}
     */
    public void fetchAccountInfo(final BaseGetObjectCallback<GetAccountInfoResponse> callback, String... nodes) {
        // Both checks report their error through the callback synchronously, before any request is
        // made.
        if (user == null) {
            callback.onError("current user is empty");
            return;
        }

        if (nodes == null || nodes.length == 0) {
            callback.onError("nodes is empty");
            return;
        }

        GetAccountInfoRequest request = new GetAccountInfoRequest();
        request.setToken(user.getToken());
        // The fields tell the server which nodes to return; for example, ("filter_info") asks for
        // that node only.
        request.setFields(nodes);
        ApiEndpointClient.getApiService().getAccountInfo(request).enqueue(new Callback<HttpResponse<GetAccountInfoResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetAccountInfoResponse>> call, Response<HttpResponse<GetAccountInfoResponse>> response) {
                if (HttpRequestUtil.hasData(response)) {
                    // The response is passed straight to the caller; the snapshot is not touched
                    // on this path.
                    callback.onFetched(response.body().getData());
                }
                else {
                    // The error text names the requested fields and the rejected response, to show
                    // which partial refresh failed.
                    callback.onError(String.format("refresh nodes = %1$s failed , response = %2$s", request.getFields(),
                                                   response));
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetAccountInfoResponse>> call, Throwable t) {
                callback.onError(String.format("refresh nodes = %1$s failed , response = %2$s", request.getFields(),
                                               t.getMessage()));
            }
        });
    }

    public void clearUser() {
        // Unlike reset, this keeps the snapshot. After it, fetches report "current user is empty"
        // and loadAccountInfo does nothing.
        this.user = null;
    }

    public void getMatchOptionalRegions(BaseGetObjectCallback<List<MatchOptionalRegion>> callback) {
        fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse data) {
                List<MatchOptionalRegion> list = data.getMatchOptionalRegionList();
                // A null or empty list is reported as "no data". A non-empty list is also written
                // into the snapshot when one exists, so later readers of the snapshot see the
                // refreshed regions.
                if (ListUtil.isEmpty(list)) {
                    callback.onError("no data");
                }
                else {
                    if (accountInfoResponse != null) {
                        accountInfoResponse.setMatchOptionalRegionList(list);
                    }
                    callback.onFetched(list);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "match_optional_regions");
    }

    public void reset() {
        this.user = null;
        this.accountInfoResponse = null;
    }

    public void loadAccountInfo(final BaseGetObjectCallback<GetAccountInfoResponse> callback) {
        // Returns without calling the callback at all, so a caller gets no answer while no user is
        // set.
        if (user == null) {
            return;
        }

        // Captured so the reply can be matched against whichever user is current when it arrives.
        final OldUser requestUser = user;
        final GetAccountInfoRequest request = new GetAccountInfoRequest();
        request.setToken(user.getToken());
        List<String> nodeList = new ArrayList<>();
        nodeList.add("gift_config");
        nodeList.add("gift_version");
        nodeList.add("gift_package_config");
        nodeList.add("gift_user_bought");
        nodeList.add("special_effects");
        nodeList.add("ab_info_versions");
        nodeList.add("common_config");
        nodeList.add("match_porn_punish");
        nodeList.add("unlimited_match");
        nodeList.add("operate_activity_popup");
        nodeList.add("emoji_version");
        nodeList.add("emoji_config_v2");
        nodeList.add("match_optional_regions");
        nodeList.add("identify_status");
        nodeList.add("tensorflow_config");
        nodeList.add("free_unlimited_match");
        nodeList.add("emoji_room_version");
        nodeList.add("emoji_room_config");
        nodeList.add("gender_match_times");
        nodeList.add("matching_animation_config");
        nodeList.add("tensorflow_age_config");
        nodeList.add("emoji_game");

        // Asks for every node in the list in one request.
        request.setFields(nodeList.toArray(new String[0]));
        ApiEndpointClient.getApiService().getAccountInfo(request).enqueue(new Callback<HttpResponse<GetAccountInfoResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetAccountInfoResponse>> call,
                                   Response<HttpResponse<GetAccountInfoResponse>> response) {
                if (HttpRequestUtil.hasData(response)) {
                    GetAccountInfoResponse data = response.body().getData();
                    // Unless the user changed meanwhile, the snapshot is replaced before any helper
                    // or the callback is notified, so code they run already sees the new data
                    // through getAccountInfoResponse.
                    if (user != null && user.getUid() == requestUser.getUid()) {
                        accountInfoResponse = data;
                    }
                    // The helpers below are updated only for a non-null response. They run even
                    // when the uid check above kept the response out of the snapshot.
                    if (data != null) {
                        RangersAppLogUtil.getInstance().setAbVersion(data.getAbInfoVersion());
                        MatchBanHelper.INSTANCE.onDataReady(data.getMatchBanResp());
                        UnlimitedMatchHelper.getInstance().setUnlimitedMatch(data.getUnlimitedMatchResp(), null);
                        if (data.getAccountConfig() != null && data.getAccountConfig().getZendeskJwt() != null) {
                            ZendeskSDKHelper.getInstance().setJwtAndLogin(data.getAccountConfig().getZendeskJwt());
                        }
                        InformationIdentifyHelper.getInstance().setIdentifyStatus(data.getIdentifyStatus());
                        VcpGenderMatchTimesHelper.INSTANCE.setCachedTimes(data.getVcpGenderMatchTimes());

                        // 预加载匹配动画
                        if (data.getMatchAnimationConfig() != null
                        && !ListUtil.isEmpty(data.getMatchAnimationConfig().getJsonFiles())) {
                            LottieUtil.preloadJsonFiles(
                                    data.getMatchAnimationConfig().getJsonFiles()
                            );
                        }

                    }
                    // The callback runs before the gift, emoji, PHunter and THunter helpers are
                    // told about the new data. Code in the callback therefore sees the new
                    // snapshot but not yet their parsed results. Those helpers receive the data
                    // even when it is null.
                    callback.onFetched(data);
                    GiftDataHelper.getInstance().parseResponse(data);
                    EmojiStickerHelper.getInstance().onAccountInfoLoaded(data);
                    RoomEmojiHelper.getInstance().onAccountInfoLoaded(data);
                    PHunterClassifierHelper.INSTANCE.onAccountInfoLoaded(data);
                    THunterMinorHelper.INSTANCE.onAccountInfoLoaded(data);
                }
                else {
                    callback.onError("getAccountInfo api no data");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetAccountInfoResponse>> call, Throwable t) {
                // Transport failures end up here, and the throwable's message is appended to the
                // error text.
                callback.onError("getAccountInfo api onFailure" + t.getMessage());
            }
        });
    }


    public void setSpecialEvent(SpecialEvent specialEvent) {
        // Ignored when nothing is loaded or the event is null; no fetch is started to create a
        // snapshot.
        if (accountInfoResponse != null && specialEvent != null) {
            accountInfoResponse.setSpecialEvent(specialEvent);
        }
    }

    /**
     * The special event of the loaded snapshot, or of a fetch of its node when none is loaded.
     */
    public void getSpecialEvent(BaseGetObjectCallback<SpecialEvent> callback) {
        if (accountInfoResponse != null && accountInfoResponse.getSpecialEvent() != null) {
            callback.onFetched(accountInfoResponse.getSpecialEvent());
            return;
        }
        // The adapter narrows the fetched response to its special event; the fetched event is not
        // stored in the snapshot.
        SpecialEventCallback adapter = new SpecialEventCallback();
        adapter.callback = callback;
        fetchAccountInfo(adapter, "special_effects");
    }

    @Nullable
    public GetAccountInfoResponse getAccountInfo() {
        // Same result as getAccountInfoResponse: the snapshot, or null.
        return getAccountInfoResponse();
    }

    public void getAccountInfo(BaseGetObjectCallback<GetAccountInfoResponse> callback, String... nodes) {
        // Same as fetchAccountInfo with the same nodes; the result is not stored.
        fetchAccountInfo(callback, nodes);
    }

    /**
     * Served from the loaded snapshot when it holds the tags, else fetched by their node.
     */
    public void getProfileTags(BaseGetObjectCallback<List<ProfileTag>> callback) {
        // profile_tags is not among the nodes loadAccountInfo requests. The fetched tags are
        // passed on, possibly null, without being stored.
        if (accountInfoResponse != null && accountInfoResponse.getProfileTags() != null) {
            callback.onFetched(accountInfoResponse.getProfileTags());
            return;
        }
        fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse data) {
                callback.onFetched(data.getProfileTags());
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "profile_tags");
    }

    /**
     * forceRefresh skips the loaded snapshot and always fetches the node.
     */
    public void getAppAdStateInformation(boolean forceRefresh, BaseGetObjectCallback<AppAdStateInformation> callback) {
        // app_ad_state is not among the nodes loadAccountInfo requests. The fetched value is
        // passed on, possibly null, without being stored.
        if (!forceRefresh && accountInfoResponse != null && accountInfoResponse.getAppAdStateInformation() != null) {
            callback.onFetched(accountInfoResponse.getAppAdStateInformation());
            return;
        }
        fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse data) {
                callback.onFetched(data.getAppAdStateInformation());
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "app_ad_state");
    }

    /**
     * Always a network round trip, like getVcpGenderMatchTimes.
     */
    public void getFilterInfo(BaseGetObjectCallback<FilterInfo> callback) {
        // The fetched value may be null and is not stored in the snapshot.
        fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
            @Override
            public void onFetched(GetAccountInfoResponse data) {
                callback.onFetched(data.getFilterInfo());
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }, "filter_info");
    }

    /**
     * Adapts a full response callback to one that receives only the special event. callback must
     * be set before the fetch completes, or either method throws a NullPointerException.
     */
    private static class SpecialEventCallback implements BaseGetObjectCallback<GetAccountInfoResponse> {
        BaseGetObjectCallback callback;

        @Override
        public void onFetched(GetAccountInfoResponse data) {
            this.callback.onFetched(data.getSpecialEvent());
        }

        @Override
        public void onError(String error) {
            this.callback.onError(error);
        }

    }
}
