/*
 * Every public method funnels into getOtherUsers, which sends one request holding a token and a
 * list of target uids. The other methods only adapt its list result: getOtherUser narrows it to
 * the first entry, getUserInfo and getRelationUserInfo convert that one profile, and getMatchUsers
 * and getUserInfoList convert each non-null entry. The token comes from the user given to
 * setCurrentUser, and from CurrentUserHelper while none is set or after clear(). Error strings
 * pass up through each layer unchanged.
 */
package com.obtafen.android.app.helper;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.request.GetOtherInformationRequest;
import com.obtafen.android.app.data.response.GetOldOtherUserV3Response;
import com.obtafen.android.app.data.response.GetOtherInformationResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches other users' profiles (Account/getOtherInformation) and hands them out in the forms
 * the screens use: the raw V3 profile, OldMatchUser, RelationUser or UserInfo.
 */
public class GetOtherInformationHelper {
    private static final Logger logger = LoggerFactory.getLogger(GetOtherInformationHelper.class);

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile GetOtherInformationHelper instance;

    /**
     * Read only by token(); null means the token is taken from CurrentUserHelper instead.
     */
    private OldUser currentUser;

    private GetOtherInformationHelper() {
    }

    public static GetOtherInformationHelper getInstance() {
        if (instance == null) {
            synchronized (GetOtherInformationHelper.class) {
                if (instance == null) {
                    instance = new GetOtherInformationHelper();
                }
            }
        }
        return instance;
    }

    public void setCurrentUser(OldUser user) {
        currentUser = user;
    }

    public void clear() {
        currentUser = null;
    }

    private String token() {
        // Copied to a local so the null check and getToken see the same reference, even if clear()
        // runs in between.
        OldUser user = currentUser;
        return user != null ? user.getToken() : CurrentUserHelper.getInstance().getToken();
    }

    /** The V3 profiles of the given users, in the server's order. */
    public void getOtherUsers(List<Long> uids, BaseGetObjectCallback<List<GetOldOtherUserV3Response>> callback) {
        // Null or empty input answers at once, on the caller's thread, with a new empty list and
        // sends no request.
        if (uids == null || uids.isEmpty()) {
            callback.onFetched(new ArrayList<>());
            return;
        }
        GetOtherInformationRequest request = new GetOtherInformationRequest();
        request.setToken(token());
        // A copy of the uids, so changes to the caller's list after this call do not alter the
        // request.
        request.setTargetUids(new ArrayList<>(uids));
        ApiEndpointClient.getApiService().getOtherUsers(request).enqueue(new Callback<HttpResponse<GetOtherInformationResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<GetOtherInformationResponse>> call,
                                   @NonNull Response<HttpResponse<GetOtherInformationResponse>> response) {
                // Missing data counts as an error, but a missing user list inside the data counts
                // as success with an empty list.
                if (HttpRequestUtil.isSuccessful(response) && response.body().getData() != null) {
                    List<GetOldOtherUserV3Response> users = response.body().getData().getGetOldOtherUserV3ResponseList();
                    callback.onFetched(users == null ? new ArrayList<>() : users);
                } else {
                    callback.onError("getOtherInformation failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<GetOtherInformationResponse>> call, @NonNull Throwable t) {
                logger.warn("getOtherInformation failed", t);
                // String.valueOf turns a null exception message into the text "null", so onError
                // never receives null.
                callback.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    /** One user's V3 profile; an unknown user is an error. */
    public void getOtherUser(long uid, BaseGetObjectCallback<GetOldOtherUserV3Response> callback) {
        // The single uid goes through the same list request; getOtherUsers copies it, so the
        // immutable singleton list is never modified.
        getOtherUsers(Collections.singletonList(uid), new BaseGetObjectCallback<List<GetOldOtherUserV3Response>>() {
            @Override
            public void onFetched(List<GetOldOtherUserV3Response> users) {
                // An empty list and a null first entry give the same error, for example "user not
                // found: 42" for uid 42. Any entries after the first are ignored.
                if (users.isEmpty() || users.get(0) == null) {
                    callback.onError("user not found: " + uid);
                } else {
                    callback.onFetched(users.get(0));
                }
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    public void getUserInfo(long uid, BaseGetObjectCallback<OldMatchUser> callback) {
        getOtherUser(uid, new BaseGetObjectCallback<GetOldOtherUserV3Response>() {
            @Override
            public void onFetched(GetOldOtherUserV3Response user) {
                // The same conversion with false is used by getMatchUsers, so single and list
                // lookups produce the same OldMatchUser form.
                callback.onFetched(user.toOldMatchUser(false));
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    /**
     * Identical to getUserInfo, as is fetchOtherInformation below.
     */
    public void getOtherInfoToMatchUser(long uid, BaseGetObjectCallback<OldMatchUser> callback) {
        getUserInfo(uid, callback);
    }

    public void fetchOtherInformation(long uid, BaseGetObjectCallback<OldMatchUser> callback) {
        getUserInfo(uid, callback);
    }

    public void getRelationUserInfo(long uid, BaseGetObjectCallback<RelationUser> callback) {
        getOtherUser(uid, new BaseGetObjectCallback<GetOldOtherUserV3Response>() {
            @Override
            public void onFetched(GetOldOtherUserV3Response user) {
                callback.onFetched(user.getRelationUser(false));
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    public void getMatchUsers(List<Long> uids, BaseGetObjectCallback<List<OldMatchUser>> callback) {
        getOtherUsers(uids, new BaseGetObjectCallback<List<GetOldOtherUserV3Response>>() {
            @Override
            public void onFetched(List<GetOldOtherUserV3Response> users) {
                List<OldMatchUser> result = new ArrayList<>();
                // Null profiles are skipped, so the result can be shorter than the uid list and
                // indexes need not match it. For example, three uids with one null profile give
                // two users.
                for (GetOldOtherUserV3Response user : users) {
                    if (user != null) {
                        result.add(user.toOldMatchUser(false));
                    }
                }
                callback.onFetched(result);
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    public void getUserInfoList(List<Long> uids, BaseGetObjectCallback<List<UserInfo>> callback) {
        getOtherUsers(uids, new BaseGetObjectCallback<List<GetOldOtherUserV3Response>>() {
            @Override
            public void onFetched(List<GetOldOtherUserV3Response> users) {
                List<UserInfo> result = new ArrayList<>();
                // Null profiles are dropped here too, so positions in the result need not line up
                // with the requested uids.
                for (GetOldOtherUserV3Response user : users) {
                    if (user != null) {
                        result.add(user.getUserInfo());
                    }
                }
                callback.onFetched(result);
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    public void getUsersInfo(List<Long> uids, BaseGetObjectCallback<List<UserInfo>> callback) {
        // Identical to getUserInfoList.
        getUserInfoList(uids, callback);
    }
}
