/*
 * Holds the match preference options fetched from the server for the current user and hands them
 * out from memory. fetchMatchOptions fills the cache. The age, region and language getters return
 * null until it has, then take their part from the cached response and keep it. reload empties
 * every cached piece and fetches again.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.GetAccountInfoRequest;
import com.obtafen.android.app.data.response.GetAllMatchOptionsResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.PreferOptionResp;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferenceHelper {

    /**
     * Volatile because setCurrentUser and fetchMatchOptions may run on different threads.
     */
    private volatile OldUser currentUser;

    private GetAllMatchOptionsResponse options;
    private GetAllMatchOptionsResponse.Age age;
    private List<GetAllMatchOptionsResponse.Region> regions;
    private ArrayList<GetAllMatchOptionsResponse.Language> languages;

    public static PreferenceHelper getInstance() {
        return LazyHolder.instance;
    }

    /**
     * Once taken from options, the age is kept until reload, even if a later fetch replaces
     * options.
     */
    public GetAllMatchOptionsResponse.Age getAge() {
        if (options == null) {
            return null;
        }

        if (age == null) {
            age = options.getAge();
        }
        return age;
    }

    public void fetchMatchOptions(final BaseGetObjectCallback<GetAllMatchOptionsResponse> callback) {
        // Without a user it returns, and the callback is never called.
        if (currentUser == null) {
            return;
        }
        // With a cached response the callback fires at once and again when the new reply arrives,
        // so it can run twice.
        if (null != options) {
            callback.onFetched(options);
        }
        BaseRequest request = new GetAccountInfoRequest();
        request.setToken(currentUser.getToken());
        ApiEndpointClient.getApiService().getAllMatchOptions(request)
                .enqueue(new Callback<HttpResponse<PreferOptionResp>>() {

                    @Override
                    public void onResponse(Call<HttpResponse<PreferOptionResp>> call, Response<HttpResponse<PreferOptionResp>> response) {
                        // A reply without data leaves the cache unchanged and doesn't call the
                        // callback.
                        if (HttpRequestUtil.hasData(response)) {
                            // Replacing options doesn't reset any age, regions or languages
                            // already taken from the old response.
                            options = response.body().getData().getAllMatchOptionsResponse();
                            callback.onFetched(options);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<PreferOptionResp>> call, Throwable t) {
                        callback.onError("api onFailure");
                    }
                });
    }

    public ArrayList<GetAllMatchOptionsResponse.Language> getLanguages() {
        if (options == null) {
            return null;
        }

        if (languages == null) {
            languages = options.getLanguages();
        }
        return languages;
    }

    public List<GetAllMatchOptionsResponse.Region> getRegions() {
        if (options == null) {
            return null;
        }

        if (regions == null) {
            regions = options.getRegions();
        }
        return regions;
    }

    public PreferenceHelper setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    /**
     * The parts are cleared along with options, since otherwise the getters would keep returning
     * old values; the fetch result goes to a SimpleCallback.
     */
    public void reload() {
        options = null;
        age = null;
        regions = null;
        languages = null;
        fetchMatchOptions(new BaseGetObjectCallback.SimpleCallback<>());
    }

    private static class LazyHolder {
        private static final PreferenceHelper instance = new PreferenceHelper();
    }
}
