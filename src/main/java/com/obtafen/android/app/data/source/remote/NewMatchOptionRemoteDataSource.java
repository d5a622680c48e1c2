/*
 * Adapts the generic match option interface to the server's online option. Reads go through
 * getOnlineOption and come back as a map with one entry keyed by ONLINE_OPTION_NAME. Writes go
 * through setNewMatchOption, which converts to an OnlineOption and calls setOnlineOption, and
 * setNewMatchOptions forwards only the first online entry in a list. An option under any other
 * name gets onError before any request is made, and both network methods answer asynchronously.
 */
package com.obtafen.android.app.data.source.remote;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.NewMatchOption;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.SetOnlineOptionRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.GetNewMatchOptionsResponse;
import com.obtafen.android.app.data.response.GetOnlineOptionsResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.NewMatchOptionDataSource;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server keeps only the online option (MatchOptions/get and MatchOptions/Online/set); every
 * other match option lives in the local store alone.
 */
public class NewMatchOptionRemoteDataSource implements NewMatchOptionDataSource {

    /**
     * Serves both as the map key for the online option and as the name an option must carry to be
     * sent to the server.
     */
    private static final String ONLINE_OPTION_NAME = "ONLINE_OPTION";

    /**
     * Records transport failures of the read and write requests.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Loads the online option and wraps it in a new single-entry map. A failure becomes
     * onDataNotAvailable on the outer callback.
     */
    @Override
    public void getNewMatchOption(@NonNull OldUser currentUser, GetDataSourceCallback<Map<String, NewMatchOption>> callback) {
        getOnlineOption(currentUser, new GetDataSourceCallback<OnlineOption>() {
            @Override
            public void onLoaded(@NonNull OnlineOption option) {
                Map<String, NewMatchOption> map = new HashMap<>();
                // The stored value is the NewMatchOption form of the OnlineOption, so callers read
                // it back under the same key they write with.
                map.put(ONLINE_OPTION_NAME, option.getNewMatchOption());
                callback.onLoaded(map);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void setNewMatchOption(@NonNull OldUser currentUser, NewMatchOption option, SetDataSourceCallback<NewMatchOption> callback) {
        // Compared with the constant on the left, so a null option name also fails here rather
        // than throwing.
        if (!ONLINE_OPTION_NAME.equals(option.getOptionName())) {
            // Nothing on the server stores this option.
            callback.onError();
            return;
        }
        // setOnlineOption then reads gender and prefer option from the converted value to fill the
        // request body.
        setOnlineOption(currentUser, OnlineOption.convert(option), new SetDataSourceCallback<OnlineOption>() {
            @Override
            public void onUpdated(@NonNull OnlineOption value) {
                // The caller gets back the option it passed in, not a value read from the server.
                callback.onUpdated(option);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Scans in list order and stops at the first online option, so only that entry is sent, and
     * success reports the whole input list. For example, [A, ONLINE, B] sends ONLINE and returns
     * all three items. [A, B] and an empty list get onError with no request.
     */
    @Override
    public void setNewMatchOptions(@NonNull OldUser currentUser, List<NewMatchOption> options, SetDataSourceCallback<List<NewMatchOption>> callback) {
        for (NewMatchOption option : options) {
            if (ONLINE_OPTION_NAME.equals(option.getOptionName())) {
                setNewMatchOption(currentUser, option, new SetDataSourceCallback<NewMatchOption>() {
                    @Override
                    public void onUpdated(@NonNull NewMatchOption value) {
                        callback.onUpdated(options);
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
                // Returns right after starting the write so that the trailing onError is skipped.
                // The real answer comes later from the nested callback.
                return;
            }
        }
        callback.onError();
    }

    /**
     * Fetches the match options and converts only the online part, together with the enable-prefer
     * flag, into an OnlineOption.
     */
    @Override
    public void getOnlineOption(@NonNull OldUser currentUser, GetDataSourceCallback<OnlineOption> callback) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getService().getNewMatchOptions(request).enqueue(new Callback<HttpResponse<GetNewMatchOptionsResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetNewMatchOptionsResponse>> call,
                                   Response<HttpResponse<GetNewMatchOptionsResponse>> response) {
                // Both the data and its online part must be present, otherwise the reply counts as
                // no data. This keeps convert from ever receiving a null online part.
                if (HttpRequestUtil.isSuccessful(response)
                        && response.body().getData() != null
                        && response.body().getData().getOnlineOptionsResponse() != null) {
                    GetNewMatchOptionsResponse data = response.body().getData();
                    callback.onLoaded(GetOnlineOptionsResponse.convert(data.getOnlineOptionsResponse(),
                            data.isEnablePreferOption()));
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetNewMatchOptionsResponse>> call, Throwable t) {
                logger.warn("getOnlineOption failed", t);
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Builds the nested body from the option's gender and prefer option, attaches it to a request
     * with the token, and posts it.
     */
    @Override
    public void setOnlineOption(@NonNull OldUser currentUser, OnlineOption option, SetDataSourceCallback<OnlineOption> callback) {
        SetOnlineOptionRequest.SetOnlineOptiion body = new SetOnlineOptionRequest.SetOnlineOptiion();
        body.setGender(option.getGender());
        body.setPreferOption(option.getPreferOption());
        SetOnlineOptionRequest request = new SetOnlineOptionRequest();
        request.setToken(currentUser.getToken());
        request.setSetOnlineOptiion(body);
        ApiEndpointClient.getService().setOnlineOption(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    // The reply carries no option, so the option that was sent is echoed back as
                    // the updated value.
                    callback.onUpdated(option);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                logger.warn("setOnlineOption failed", t);
                // A transport failure is logged and then reported as onError, the same as an
                // unsuccessful reply.
                callback.onError();
            }
        });
    }

    /**
     * No cached state to clear.
     */
    @Override
    public void refresh() {
    }
}
