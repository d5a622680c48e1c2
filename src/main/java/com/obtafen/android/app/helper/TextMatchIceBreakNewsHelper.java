/*
 * Fetches the text-match ice-break news with the current user's token and keeps it in a singleton,
 * where getNews reads it. A failed or unsuccessful request stores null, which lets loadNews try
 * again; once a non-null result is stored, loadNews returns without a request and without calling
 * its callback.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.TextMatchBreakNewResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextMatchIceBreakNewsHelper {
    private TextMatchBreakNewResponse news;

    private static class LazyHolder {
        private static final TextMatchIceBreakNewsHelper instance = new TextMatchIceBreakNewsHelper();
    }
    public static TextMatchIceBreakNewsHelper getInstance() {
        return LazyHolder.instance;
    }

    public TextMatchBreakNewResponse getNews() {
        return news;
    }

    /**
     * Calls made before the first response arrives each send their own request, because news stays
     * null until a response is stored.
     */
    public void loadNews(BaseGetObjectCallback callback) {
        if (news != null) {
            return;
        }
        BaseRequest request = new BaseRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken());
        ApiEndpointClient.getApiService().getTextMatchIceBreakNews(request).enqueue(new Callback<HttpResponse<TextMatchBreakNewResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<TextMatchBreakNewResponse>> call, Throwable t) {
                updateNews(null, callback);
            }

            @Override
            public void onResponse(Call<HttpResponse<TextMatchBreakNewResponse>> call, Response<HttpResponse<TextMatchBreakNewResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    updateNews(response.body().getData(), callback);
                } else {
                    updateNews(null, callback);
                }
            }
        });
    }

    /**
     * Storing a non-null value makes later loadNews calls return without a request, and storing
     * null allows loading again.
     */
    public void updateNews(TextMatchBreakNewResponse news, BaseGetObjectCallback callback) {
        this.news = news;
        if (callback != null) {
            callback.onFetched(news);
        }
    }
}
