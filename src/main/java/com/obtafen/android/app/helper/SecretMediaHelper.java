/*
 * Loads and unlocks a user's paid secret media, using the local media store as a cache.
 * fetchSecretMedia answers from the stored sid-to-URL map when there is one; otherwise it fetches
 * the list, stores each media item and a SecretMedias row for the user, and returns the map.
 * unlockSecretMedia keeps at most one request per media id in flight and stores the unlocked
 * media. It then sets the current user's money to the server's value and logs the amount spent.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.data.Media;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.SecretMedias;
import com.obtafen.android.app.data.request.SecretMediaRequest;
import com.obtafen.android.app.data.request.SecretMediaUnlockRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SecretMediaListResponse;
import com.obtafen.android.app.data.response.SecretMediaResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecretMediaHelper {
    /**
     * Built on the first getInstance call, with double-checked locking around creation.
     */
    private static SecretMediaHelper instance;
    /**
     * Media ids with an unlock request in flight; an id is added before sending and removed when
     * the request ends, whatever the outcome.
     */
    private ArrayList<String> unlockingMediaIds = new ArrayList<>();


    public static SecretMediaHelper getInstance() {
        if (instance == null) {
            synchronized (SecretMediaHelper.class) {
                if (instance == null) {
                    instance = new SecretMediaHelper();
                }
            }
        }
        return instance;
    }

    public void fetchSecretMedia(long targetUid, String token2, ICallback<HashMap<String, String>> callback) {
        HashMap<String, String> secretList = MediaDaoHelper.getInstance().getSecretMediaMap(targetUid);
        // A stored map is returned through the callback synchronously, before any request; on a
        // miss the callback comes later from the Retrofit callback.
        if (secretList != null) {
            callback.onResult(secretList);
        } else {
            SecretMediaRequest secretMediaRequest = new SecretMediaRequest();
            secretMediaRequest.setTargetUid(targetUid);
            secretMediaRequest.setToken(token2);
            ApiEndpointClient.getApiService().getSecretMediaQuery(secretMediaRequest).enqueue(new Callback<HttpResponse<SecretMediaListResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<SecretMediaListResponse>> call, Response<HttpResponse<SecretMediaListResponse>> response) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        List<Media> mediaList = response.body().getData().getList();
                        HashMap<String, String> secretMediaMap = new HashMap<>();
                        // Each item is tagged with the target user id before storing; if a sid
                        // repeats, the map keeps the URL of the last item.
                        for (Media media : mediaList) {
                            media.setId(targetUid);
                            secretMediaMap.put(media.getSid(), media.getUrl());
                        }
                        MediaDaoHelper.getInstance().insertMediaList(mediaList);
                        SecretMedias secretMedias = new SecretMedias();
                        secretMedias.setId(targetUid);
                        // The SecretMedias row with the user id is written even when the list is
                        // empty.
                        MediaDaoHelper.getInstance().insertSecretMedias(secretMedias);
                        callback.onResult(secretMediaMap);
                    } else {
                        // A non-successful response is reported as a NullPointerException without
                        // a message.
                        callback.onError(new NullPointerException());
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<SecretMediaListResponse>> call, Throwable t) {
                    callback.onError(t);
                }
            });
        }
    }

    public void unlockSecretMedia(long targetUid, String mid, String token2, ICallback<Media> callback) {
        // A repeated call for a media id still in flight returns at once, and its callback is
        // never called.
        if (unlockingMediaIds.contains(mid)) {
            return;
        }

        unlockingMediaIds.add(mid);
        SecretMediaUnlockRequest secretMediaUnlockRequest = new SecretMediaUnlockRequest();
        secretMediaUnlockRequest.setUid(targetUid);
        secretMediaUnlockRequest.setMid(mid);
        secretMediaUnlockRequest.setToken(token2);
        ApiEndpointClient.getApiService().secretMediaUnlock(secretMediaUnlockRequest)
                .enqueue(new Callback<HttpResponse<SecretMediaResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<SecretMediaResponse>> call,
                                           Response<HttpResponse<SecretMediaResponse>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            final SecretMediaResponse data = response.body().getData();
                            Media media = data.getMedia();
                            // Tagged with the target user id so the stored media is filed under
                            // that user.
                            media.setId(targetUid);

                            // 更新付费照片数据
                            MediaDaoHelper.getInstance().insertMedia(media);

                            // The caller gets the media before the user's money is refreshed.
                            callback.onResult(media);

                            // 更新gems
                            CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                                @Override
                                public void onFetched(OldUser oldUser) {

                                    // The amount spent is the old local balance minus the server's
                                    // new one. For example, 100 before and 70 after logs 30. The
                                    // local balance is then replaced by the server's value, not
                                    // decremented.
                                    int diffMoney = oldUser.getMoney() - data.getMoney();
                                    oldUser.setMoney(data.getMoney());

                                    CurrentUserHelper.getInstance().saveUser(oldUser, new BaseSetObjectCallback.SimpleCallback<OldUser>());

                                    StatisticUtils.create("SPEND_GEMS")
                                            .addParam("reason", "paid_msg")
                                            .addParam("reason_str", "paid_msg")
                                            .addParam("amount", String.valueOf(diffMoney))
                                            .addParam("type", data.getGemsType())
                                            .send();
                                }
                            });
                        } else {
                            callback.onError(new NullPointerException());
                        }
                        // Removed only after the callbacks run, so an unlock of the same id
                        // started from inside a callback is still ignored.
                        unlockingMediaIds.remove(mid);
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<SecretMediaResponse>> call, Throwable t) {
                        callback.onError(t);
                        unlockingMediaIds.remove(mid);
                    }
                });
    }
}
