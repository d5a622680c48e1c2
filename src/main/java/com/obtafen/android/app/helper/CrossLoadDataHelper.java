/*
 * Loads the cross conversations and cross friends of the user given to setUser, page by page,
 * using that user's token. Each page is then completed by a second request for the profiles of the
 * listed user ids, and the two results are joined by uid. Conversation pages chain themselves:
 * after each successful page whose cursor is not empty, the next page is requested at once.
 * pendingConversationPages counts pages whose profile lookup is still running, so completion is
 * reported only when the cursor is empty and that count is zero. Converted conversations build up
 * in one shared list until clear() empties it together with both cursors. Friend pages load one
 * call at a time, and friendCursor is kept for the next loadMore call.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.request.GetCrossConversationListRequest;
import com.obtafen.android.app.data.request.GetCrossFriendListRequest;
import com.obtafen.android.app.data.request.GetOtherInformationRequest;
import com.obtafen.android.app.data.response.GetCrossConversationListResponse;
import com.obtafen.android.app.data.response.GetCrossFriendListResponse;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.data.response.GetOtherInformationResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the cross conversations and cross friends of the set user.
 */
public class CrossLoadDataHelper {
    private static final Logger logger = LoggerFactory.getLogger(CrossLoadDataHelper.class);

    /**
     * Supplies the token for every request; while it is null, each loading method returns at once
     * without calling back.
     */
    private OldUser user;
    /**
     * Cursor returned with the last friend page. It is null until clear() runs, and
     * TextUtils.isEmpty treats null and "" alike as meaning there is no further page.
     */
    private String friendCursor;
    /**
     * Cursor of the last conversation page received. The profile-lookup callbacks read it after
     * they finish, so by then it may already hold the cursor of a later page.
     */
    private String conversationCursor;
    /**
     * Number of conversation pages whose profile lookup has started but not finished. It is raised
     * just before buildConversations and lowered in either of its callbacks.
     */
    private int pendingConversationPages;

    /**
     * Holds the non-deleted conversations of every page loaded so far. The same list instance is
     * passed to the listener on each report, so earlier receivers also see pages that are appended
     * later.
     */
    private volatile List<Conversation> conversations = new ArrayList<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization ensures that only one instance is made even when first calls run
     * concurrently.
     */
    private static class LazyHolder {
        private static final CrossLoadDataHelper instance = new CrossLoadDataHelper();
    }
    public static CrossLoadDataHelper getInstance() {
        return LazyHolder.instance;
    }


    private void reset(){
        user = null;
        friendCursor = "";
        conversationCursor = "";
        pendingConversationPages = 0;
        conversations.clear();
    }

    /**
     * Replacing the user leaves both cursors and the accumulated conversations as they were; only
     * clear() empties them.
     */
    public void setUser(OldUser user) {
        this.user = user;
    }

    public void clear(){
        reset();
    }

    /**
     * Merges user profiles with conversation metadata keyed by user id. A profile with no matching
     * metadata still becomes a conversation carrying only its user. Conversations flagged as
     * deleted are reported by id instead of being added. The listener is told the list is complete
     * only once the last page has arrived and no page's lookup is still pending.
     */
    private void buildConversations(final List<Long> ids, final LongSparseArray<GetCrossConversationListResponse.CrossConversationResponse> responses, boolean allLoad, LoadConversationListener paramsListener) {
        fetchCrossUsersInfo(ids, new BaseGetObjectCallback<List<GetOldOtherUserV3Response>>() {
            @Override
            public void onFetched(List<GetOldOtherUserV3Response> m) {
                // Built fresh for each page, so each listener call carries only the deleted ids of
                // this page.
                List<String> delConvIds = new ArrayList<>();
                for (GetOldOtherUserV3Response item: m) {
                    Conversation conversation = new Conversation();
                    RelationUser relationUser = item.getRelationUser(true);
                    conversation.setUser(relationUser);
                    GetCrossConversationListResponse.CrossConversationResponse crossConversationResponse =  responses.get(relationUser.getUid());
                    if(crossConversationResponse != null) {
                        conversation.setConvId(crossConversationResponse.getConvId());
                        // The server sends the mute flag as an integer; only 1 counts as muted,
                        // and 0 or any other value leaves notifications on.
                        conversation.setIsNotificationMuted(crossConversationResponse.getIsNotificationMuted() == 1);
                        conversation.setMatchPlus(crossConversationResponse.isMatchPlus());// 是否是plus的会话
                        conversation.setMatchRequestList(crossConversationResponse.getMatchPlusRequest());
                        conversation.setOrigin(crossConversationResponse.getOrigin());
                        conversation.setConversationType("NORMAL");
                        conversation.setConversationUserId(relationUser.getUid());
                        conversation.setPaidUserId(crossConversationResponse.getPaidUserId());
                        conversation.setCreatedAt(crossConversationResponse.getCreatedAt());
                        conversation.setLastCrossActiveAt(crossConversationResponse.getLastActiveAt());
                        conversation.setAddScene(crossConversationResponse.getAddScene());
                        conversation.setIsStick(crossConversationResponse.getIsStick());
                        conversation.setCrossStatus(crossConversationResponse.getStatus());
                    }

                    if(conversation.isDeleteCrossConversation()){
                        delConvIds.add(conversation.getConvId());
                    } else {
                        conversations.add(conversation);
                    }
                }
                // The counter is decremented before the test, so this page counts as done.
                // Example: two lookups are running and the cursor is already empty; the first to
                // finish takes the count from 2 to 1 and reports loaded false, and the second
                // takes it from 1 to 0 and reports true.
                boolean loaded = --pendingConversationPages == 0 && TextUtils.isEmpty(conversationCursor);
                paramsListener.loadCrossConversationResult(conversations,delConvIds ,loaded);
            }

            @Override
            public void onError(String msg) {
                // A failed lookup still counts as finished, so a later page can bring the count to
                // zero and report loaded; the users of this page are left out of the list.
                pendingConversationPages--;
                paramsListener.onDataNotAvailable();
            }
        });
    }

    /**
     * Turns a friend page into OldMatchUser entries by fetching profiles for the ids and copying
     * match data from the friend entry with the same uid. Unlike conversations, a profile with no
     * matching entry is dropped, and results go straight to callback instead of building up in a
     * field.
     */
    private void buildMatchFriends(final List<Long> ids, final LongSparseArray<GetCrossFriendListResponse.CrossFriendResponse> responses, final BaseGetObjectCallback callback) {
        fetchCrossUsersInfo(ids, new BaseGetObjectCallback<List<GetOldOtherUserV3Response>>() {
            @Override
            public void onFetched(List<GetOldOtherUserV3Response> oldOtherUserV2ResponseList) {
                List<OldMatchUser> testMatchUserList = new ArrayList<>();
                for (GetOldOtherUserV3Response oldOtherUserV2Response: oldOtherUserV2ResponseList) {
                    OldMatchUser user = oldOtherUserV2Response.toOldMatchUser(true);
                    GetCrossFriendListResponse.CrossFriendResponse response = responses.get(user.getUid());
                    if(response != null){
                        user.setMatchTime(response.getMatchTime());
                        user.setOrigin(response.getType());
                        user.setConversationId(response.getConversationId());
                        user.setRecoverPaid(response.isRecoverPaid());
                        user.setRecoverTarget(response.isRecoverTarget());
                        testMatchUserList.add(user);
                    }
                }
                // Called even when every profile was dropped, in which case the list is empty.
                callback.onFetched(testMatchUserList);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * Requests one page of conversations for lastCrossConvTime, then keeps requesting pages on its
     * own until the cursor comes back empty, so the listener can be called once for each page.
     * With loadMore false, no cursor is sent and loading starts from the first page, but
     * conversations already gathered are kept.
     */
    public void loadCrossConversationList(final long lastCrossConvTime, final boolean loadMore, LoadConversationListener paramsListener){
        if(user == null){
            return;
        }
        // A loadMore call after the last page reports no data instead of starting over from the
        // first page.
        if(loadMore && TextUtils.isEmpty(conversationCursor)){// 已经加载完成
            paramsListener.onDataNotAvailable();
            return;
        }

        GetCrossConversationListRequest request = new GetCrossConversationListRequest();
        request.setToken(user.getToken());
        request.setSinceTime(lastCrossConvTime);
        if(loadMore && !TextUtils.isEmpty(conversationCursor)){
            request.setCursor(conversationCursor);
        }

        ApiEndpointClient.getApiService().getCrossConversationList(request).enqueue(new Callback<HttpResponse<GetCrossConversationListResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<GetCrossConversationListResponse>> call, Throwable t) {
                paramsListener.onDataNotAvailable();
            }

            @Override
            public void onResponse(Call<HttpResponse<GetCrossConversationListResponse>> call, Response<HttpResponse<GetCrossConversationListResponse>> response) {
                if(HttpRequestUtil.isSuccess(response)) {
                    GetCrossConversationListResponse conversationListResponse = response.body().getData();
                    List<GetCrossConversationListResponse.CrossConversationResponse> crossConversationResponseList = conversationListResponse.getConversations();
                    // Stored before the lookup starts, so both the recursive call below and the
                    // later loaded check work from this cursor.
                    conversationCursor = conversationListResponse.getCursor();

                    if(crossConversationResponseList.size() > 0){
                        LongSparseArray<GetCrossConversationListResponse.CrossConversationResponse> responseMap = new LongSparseArray<>();
                        List<Long> ids = new ArrayList<>();
                        for(GetCrossConversationListResponse.CrossConversationResponse response2: crossConversationResponseList){
                            responseMap.put(response2.getUserId(), response2);
                            ids.add(response2.getUserId());
                        }
                        // Raised before the lookup is started, so the count cannot reach zero
                        // while this page's lookup is still running.
                        pendingConversationPages++;
                        buildConversations(ids, responseMap, TextUtils.isEmpty(conversationCursor), paramsListener);
                    } else {
                        // An empty page still gives the listener the list gathered so far; it
                        // reports loaded only if no earlier page's lookup is still running.
                        paramsListener.loadCrossConversationResult(conversations,new ArrayList<>() ,TextUtils.isEmpty(conversationCursor) && pendingConversationPages == 0);
                    }
                    // The next page is requested at once, without waiting for this page's profile
                    // lookup, so several lookups can run side by side; every page is sent the same
                    // lastCrossConvTime.
                    if(!TextUtils.isEmpty(conversationCursor)) {// 继续加载
                        loadCrossConversationList(lastCrossConvTime, true, paramsListener);
                    }
                } else {
                    // The chain stops here, because the next page is only requested from a
                    // successful response.
                    paramsListener.onDataNotAvailable();
                }
            }
        });
    }

    /**
     * Looks up the profiles for all given ids in one request. A successful response whose list is
     * null or empty is reported as an error, so onFetched always receives at least one profile.
     * With no user set, neither callback method is called.
     */
    public void fetchCrossUsersInfo(List<Long> ids, BaseGetObjectCallback callback) {
        if(user == null){
            return;
        }
        GetOtherInformationRequest request = new GetOtherInformationRequest();
        request.setIds(ids);
        request.setToken(user.getToken());
        ApiEndpointClient.getApiService().getCrossUsersInfo(request).enqueue(new Callback<HttpResponse<GetOtherInformationResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<GetOtherInformationResponse>> call, Throwable t) {
                callback.onError("get cross user fail");
            }

            @Override
            public void onResponse(Call<HttpResponse<GetOtherInformationResponse>> call, Response<HttpResponse<GetOtherInformationResponse>> response) {
                if(HttpRequestUtil.isSuccess(response)){
                    GetOtherInformationResponse resp = response.body().getData();
                    List<GetOldOtherUserV3Response> getOldOtherUserV3ResponseList = resp.getGetOldOtherUserV3ResponseList();
                    if (getOldOtherUserV3ResponseList == null || getOldOtherUserV3ResponseList.isEmpty()) {
                        callback.onError("get cross user no data");
                    } else {
                        callback.onFetched(getOldOtherUserV3ResponseList);
                    }
                } else {
                    callback.onError("get cross user no data");
                }
            }
        });
    }

    /**
     * Loads a single friend page: the first page when loadMore is false, otherwise the page after
     * friendCursor. The callback gets a list of OldMatchUser, which is empty when the page has no
     * entries, or an error message, which includes a failed profile lookup.
     */
    public void loadCrossFriendList(boolean loadMore, BaseGetObjectCallback callback) {
        if (user == null) {
            return;
        }
        if(loadMore && TextUtils.isEmpty(friendCursor)){// 已经加载完成
            callback.onError("load more no next");
            return;
        }
        String cursor = loadMore ? friendCursor : "";
        GetCrossFriendListRequest request = new GetCrossFriendListRequest();
        request.setToken(user.getToken());
        if(!TextUtils.isEmpty(cursor)){
            request.setCursor(cursor);
        }
        ApiEndpointClient.getApiService().getCrossFriendList(request).enqueue(new Callback<HttpResponse<GetCrossFriendListResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<GetCrossFriendListResponse>> call, Throwable t) {
                callback.onError("get cross friend fail");
            }

            @Override
            public void onResponse(Call<HttpResponse<GetCrossFriendListResponse>> call, Response<HttpResponse<GetCrossFriendListResponse>> response) {
                if(HttpRequestUtil.isSuccess(response)){
                    GetCrossFriendListResponse crossFriendListResponse =  response.body().getData();
                    List  <GetCrossFriendListResponse.CrossFriendResponse> crossFriendResponseList = crossFriendListResponse.getMatchRoomList();
                    // Overwritten on every successful page, including a first-page load, so the
                    // next loadMore continues from this point.
                    friendCursor = crossFriendListResponse.getCursor();

                    if(crossFriendResponseList.size() > 0){
                        LongSparseArray<GetCrossFriendListResponse.CrossFriendResponse> responseMap = new LongSparseArray<>();
                        List<Long> ids = new ArrayList<>();
                        for(GetCrossFriendListResponse.CrossFriendResponse response2: crossFriendResponseList){
                            responseMap.put(response2.getUserId(), response2);
                            ids.add(response2.getUserId());
                        }
                        buildMatchFriends(ids, responseMap, callback);
                    } else {
                        callback.onFetched(new ArrayList<>());
                    }
                } else {
                    callback.onError("get cross friend no data");
                }
            }
        });
    }

    /**
     * Receives conversation results. loadCrossConversationResult can fire once per page with the
     * same growing list, and loaded set to true means the cursor is empty and no lookup is still
     * running.
     */
    public interface LoadConversationListener{
        void onDataNotAvailable();
        void loadCrossConversationResult(List<Conversation> crossConversationList, List<String> delConvIds, boolean loaded);
    }
}
