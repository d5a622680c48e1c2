/*
 * Fetches the user's profile-language list from the API and keeps the last stored response in
 * memory. With no user set, a fetch does nothing and never calls back. A cached list is delivered
 * at once and the request is still sent, so a caller can receive onFetched twice, or onFetched
 * followed by onError. clear forgets both the user and the cache; reload drops only the cache and
 * refetches with a SimpleCallback.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.GetAccountInfoRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LanguageProfileListResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageProfileHelper {

    private volatile OldUser user;
    private LanguageProfileListResponse profileList;

    private static class LazyHolder {
        private static final LanguageProfileHelper INSTANCE = new LanguageProfileHelper();
    }

    public static LanguageProfileHelper getInstance() {
        return LanguageProfileHelper.LazyHolder.INSTANCE;
    }

    public void fetchProfileLanguages(final BaseGetObjectCallback<LanguageProfileListResponse> fetchProfileCallback) {
        if (user == null) {
            return;
        }
        if (profileList != null) {
            fetchProfileCallback.onFetched(profileList);
        }

        BaseRequest request = new GetAccountInfoRequest();
        request.setToken(user.getToken());

        ApiEndpointClient.getApiService().getProfileLang(request).enqueue(new Callback<HttpResponse<LanguageProfileListResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<LanguageProfileListResponse>> call, Response<HttpResponse<LanguageProfileListResponse>> response) {
                // The response is cached whenever its talent-language list is non-null, even when
                // that list is empty. An empty list still reports "api no data".
                if (HttpRequestUtil.isSuccess(response) && response.body().getData().getTalentLanguages() != null) {
                    profileList = response.body().getData();
                    if (!ListUtil.isEmpty(response.body().getData().getTalentLanguages())) {
                        fetchProfileCallback.onFetched(profileList);
                        return;
                    }
                }
                fetchProfileCallback.onError("api no data");
            }

            @Override
            public void onFailure(Call<HttpResponse<LanguageProfileListResponse>> call, Throwable t) {
                fetchProfileCallback.onError("api onFailure");
            }
        });
    }

    public LanguageProfileHelper setUser(OldUser user) {
        this.user = user;
        return this;
    }

    public void clear() {
        user = null;
        profileList = null;
    }

    public void reload() {
        profileList = null;
        fetchProfileLanguages(new BaseGetObjectCallback.SimpleCallback<LanguageProfileListResponse>());
    }

}
