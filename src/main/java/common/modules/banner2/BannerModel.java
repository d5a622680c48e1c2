/*
 * Posts one banner request for a location, carrying the current user's token, and returns a
 * LiveData that the async Retrofit callback fills. A value arrives only when the response passes
 * the shared check and has a non-empty list. Otherwise the LiveData never gets a value, and a
 * network failure is only logged.
 */
package common.modules.banner2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import common.modules.banner2.data.BannerRequest;
import common.modules.banner2.data.BannerResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the banners of one location from the backend; the answer arrives through the LiveData, and
 * only when the location has banners.
 */
public class BannerModel extends ViewModel {
    private static final Logger logger = LoggerFactory.getLogger(BannerModel.class);

    public LiveData<BannerResponse> getBanners(String location) {
        // Each call builds a new LiveData, so an observer of an earlier call gets nothing from
        // later calls.
        MutableLiveData<BannerResponse> result = new MutableLiveData<>();
        BannerRequest request = new BannerRequest();
        // The token is read when the request is built, so a user change after this call does not
        // affect a request already sent.
        request.setToken(CurrentUserHelper.getInstance().getToken());
        request.setLocation(location);
        ApiEndpointClient.getApiService().getBanners(request).enqueue(new Callback<HttpResponse<BannerResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BannerResponse>> call, Response<HttpResponse<BannerResponse>> response) {
                if (!HttpRequestUtil.checkResponse(response)) {
                    return;
                }
                BannerResponse data = response.body().getData();
                // A null body, a missing list or an empty list leaves the LiveData without a
                // value, so observers are never handed an empty banner set.
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    // postValue is safe whatever thread runs the callback; it delivers on the main
                    // thread.
                    result.postValue(data);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BannerResponse>> call, Throwable t) {
                // Only logged; observers receive nothing and there is no retry.
                logger.warn("getBanners {} failed: {}", location, t.toString());
            }
        });
        return result;
    }
}
