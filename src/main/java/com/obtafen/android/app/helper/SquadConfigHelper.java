/*
 * Holds a process-wide squad configuration fetched from the server and exposes its frame and
 * message disappear times in milliseconds. fetchConfigForUser must run first to set the user whose
 * token goes into the request; without that user, fetchConfig returns at once. A cached config is
 * passed to the callback immediately and a fresh request is still sent, so one call may reach its
 * callback twice. Until a fetch succeeds, the getters return fixed defaults.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SquadConfigResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SquadConfigHelper {

    private SquadConfigResponse config;
    private volatile OldUser user;

    /**
     * Defaults in milliseconds: 30000 and 10000, that is 30 and 10 seconds.
     */
    private final int defaultFrameDisappearTtl = 30000;
    private final int defaultMessageDisappearTtl = 10000;
    /**
     * -1 marks a value not yet fetched; any negative value makes the getter fall back to the
     * default.
     */
    private int frameDisappearTtl = -1;
    private int messageDisappearTtl = -1;

    public static SquadConfigHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first call to getInstance, and class
     * initialization makes that creation thread-safe.
     */
    private static class LazyHolder {
        private static final SquadConfigHelper instance = new SquadConfigHelper();
    }

    public SquadConfigHelper() {
    }

    public long getFrameDisappearTtl() {
        // Before any fetch this gives 30000; after the server returns 45, it gives 45000.
        return frameDisappearTtl < 0 ? defaultFrameDisappearTtl : frameDisappearTtl;
    }

    public long getMessageDisappearTtl() {
        return messageDisappearTtl < 0 ? defaultMessageDisappearTtl : messageDisappearTtl;
    }

    public void fetchConfig(BaseGetObjectCallback<SquadConfigResponse> callback) {
        if (user == null) {
            return;
        }
        if (config != null) {
            callback.onFetched(config);
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(user.getToken());
        ApiEndpointClient.getService().getSquadConfig(baseRequest).enqueue(new Callback<HttpResponse<SquadConfigResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<SquadConfigResponse>> call, Response<HttpResponse<SquadConfigResponse>> response) {
                if (HttpRequestUtil.isSuccessResponse(response)) {
                    config = response.body().getData();
                    // The server values are in seconds and are multiplied by 1000, so 45 becomes
                    // 45000. A returned 0 stays 0, because only negative values fall back to the
                    // defaults.
                    frameDisappearTtl = config.getRoomFrameDisappearTtl() * 1000;
                    messageDisappearTtl = config.getRoomMessageDisappearTtl() * 1000;
                    callback.onFetched(config);
                }
            }

            // Failures are dropped: the callback is not called, and earlier values stay in place.
            @Override
            public void onFailure(Call<HttpResponse<SquadConfigResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces the stored user, then fetches with a SimpleCallback; a success updates the cached
     * config and both TTLs.
     */
    public void fetchConfigForUser(OldUser CCUser) {
        user = CCUser;
        fetchConfig(new BaseGetObjectCallback.SimpleCallback<>());
    }
}
