/*
 * Builds one Retrofit service for the backend and hands it to callers through getInstance or the
 * static getters, each of which returns the service current at that moment. getInstance creates
 * the client lazily, and the constructor fixes the main URL from the system property. onPingResult
 * may later rebuild the service on another base URL. Each service shares one interceptor that
 * rewrites headers and then logs, and delivers enqueued callbacks on the main handler. The
 * instance methods forward to the current service.
 */
package com.obtafen.android.app.util;

import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.GetFemaleCertifyResponse;
import com.obtafen.android.app.data.response.GetMonitoringUploadReponse;
import com.obtafen.android.app.data.request.GetFemaleCertifyRequest;
import com.obtafen.android.app.data.request.GetUploadCheckRemotePornRequest;
import com.obtafen.android.app.data.request.GetMonitoringUploadRequest;
import androidx.annotation.NonNull;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.ApiEndpointServiceV2;
import com.obtafen.android.app.helper.BanAuthHelper;
import com.obtafen.android.app.data.request.CancelVcpSubRequest;
import com.obtafen.android.app.data.request.ContinuePrivateCallRequest;
import com.obtafen.android.app.data.request.EndOfMatchRequest;
import com.obtafen.android.app.data.request.EndVideoCallRequest;
import com.obtafen.android.app.data.request.GetReportUploadRequest;
import com.obtafen.android.app.data.request.MatchRoomLikeRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.ContinuePrivateCallResponse;
import com.obtafen.android.app.data.response.EndOfMatchResponse;
import com.obtafen.android.app.data.response.EndVideoChatResp;
import com.obtafen.android.app.data.response.GetReportUploadReponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MatchLikeResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST client of the app's backend: one Retrofit service over ApiEndpointServiceV2. The base
 * URL comes from the system property "backend.url" (default http://127.0.0.1:18080/). While a user
 * is signed in, each request carries the stored sign-in token in a "token" header; a request whose
 * Authorization header is the literal placeholder "Authorization" carries the ban's token there instead.
 */
public class ApiEndpointClient {

    private static final Logger logger = LoggerFactory.getLogger(ApiEndpointClient.class);

    /** The system property that names the backend's base URL. */
    public static final String BASE_URL_PROPERTY = "backend.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    /**
     * Preferences key of the sign-in token, read on every request. An empty value adds no header.
     */
    private static final String TOKEN_KEY = "current_token";

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * client.
     */
    private static volatile ApiEndpointClient instance;
    /**
     * Static and volatile, and read inside the interceptor on each request rather than when the
     * service is built, so a change applies to the next request of any service.
     */
    private static volatile boolean loggedIn;

    private final String mainUrl;
    /**
     * currentUrl and apiService are replaced together inside the synchronized onPingResult.
     * Readers see them through volatile without locking, so a call made during the switch may
     * still use the old service.
     */
    private volatile String currentUrl;
    private volatile ApiEndpointServiceV2 apiService;

    private ApiEndpointClient() {
        mainUrl = getBaseUrl();
        currentUrl = mainUrl;
        apiService = createService(currentUrl);
    }

    public static ApiEndpointClient getInstance() {
        // The first check, without the lock, keeps later calls cheap. The second, under the lock,
        // stops two threads from building two clients.
        if (instance == null) {
            synchronized (ApiEndpointClient.class) {
                if (instance == null) {
                    instance = new ApiEndpointClient();
                }
            }
        }
        return instance;
    }

    /** The backend's base URL as set; always ends in '/'. */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static ApiEndpointServiceV2 getApiService() {
        // Returns the service current at call time, so a caller that keeps the result keeps using
        // the old host after onPingResult.
        return getInstance().apiService;
    }

    public static ApiEndpointServiceV2 getService() {
        return getApiService();
    }

    public static ApiEndpointServiceV2 getApiEndpoint() {
        return getApiService();
    }

    public static ApiEndpointServiceV2 getApi() {
        return getApiService();
    }

    /** Whether requests carry the stored sign-in token. */
    public static void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
        logger.debug("setLoggedIn {}", isLoggedIn);
    }

    /** The base URL the client was built with, before any switch. */
    public String getMainUrl() {
        return mainUrl;
    }

    /** Moves later requests to the host that answered the domain test. */
    public synchronized void onPingResult(String successUrl) {
        if (successUrl == null || successUrl.isEmpty() || successUrl.equals(currentUrl)) {
            return;
        }
        logger.info("base url {} -> {}", currentUrl, successUrl);
        currentUrl = successUrl.endsWith("/") ? successUrl : successUrl + "/";
        // mainUrl stays as built, so getMainUrl still reports the configured host.
        apiService = createService(currentUrl);
    }

    private static ApiEndpointServiceV2 createService(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> logger.debug("{}", message));
        // Full bodies are logged only when the build enables logs. Otherwise only request and
        // response lines are logged.
        logging.setLevel(BuildConfig.ENABLE_LOG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String banToken = BanAuthHelper.getInstance().getToken();
                    // The ban token replaces only the exact placeholder value. Any other
                    // Authorization value, or a null ban token, leaves the header as it is.
                    if ("Authorization".equals(request.header("Authorization")) && banToken != null) {
                        request = request.newBuilder().header("Authorization", banToken).build();
                    }
                    // The token is read fresh from preferences on each request, so a new token
                    // applies without rebuilding the service.
                    if (loggedIn) {
                        String token = SharedPrefUtils.getInstance().getString(TOKEN_KEY, "");
                        if (!token.isEmpty()) {
                            request = request.newBuilder().header("token", token).build();
                        }
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(logging)
                .build();
        // Callbacks of enqueued calls are posted to the main handler, so they can touch views.
        // Synchronous execute calls are not affected.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(command -> MainHandlerUtil.getHandler().post(command))
                .build()
                .create(ApiEndpointServiceV2.class);
    }

    // the service's calls that callers make through getInstance()

    public Call<HttpResponse<EndVideoChatResp>> endVideoChat(EndVideoCallRequest request) {
        // Each forwarder reads apiService when called, so it follows a switch made by
        // onPingResult.
        return apiService.endVideoChat(request);
    }

    public Call<HttpResponse<ContinuePrivateCallResponse>> continuePrivateCall(ContinuePrivateCallRequest request) {
        return apiService.continuePrivateCall(request);
    }

    public Call<HttpResponse<MatchLikeResponse>> matchRoomLike(MatchRoomLikeRequest request) {
        return apiService.matchRoomLike(request);
    }

    public Call<HttpResponse<GetReportUploadReponse>> getReportRequest(GetReportUploadRequest request) {
        return apiService.getReportRequest(request);
    }

    public Call<HttpResponse<BaseResponse>> cancelThirdVCPSubscription(CancelVcpSubRequest request) {
        return apiService.cancelThirdVCPSubscription(request);
    }

    public Call<HttpResponse<EndOfMatchResponse>> endOfMatch(EndOfMatchRequest request) {
        return apiService.endOfMatch(request);
    }

    public Call<HttpResponse<GetMonitoringUploadReponse>> getMonitoringRequest(GetMonitoringUploadRequest request) {
        return apiService.getMonitoringRequest(request);
    }

    public Call<HttpResponse<GetMonitoringUploadReponse>> getUploadCheckRemotePornRequest(GetUploadCheckRemotePornRequest request) {
        return apiService.getUploadCheckRemotePornRequest(request);
    }

    public Call<HttpResponse<GetFemaleCertifyResponse>> getFemaleCertifyRequest(GetFemaleCertifyRequest request) {
        return apiService.getFemaleCertifyRequest(request);
    }

    public Call<HttpResponse<BaseResponse>> textMatchBanAppeal(BaseRequest request) {
        return apiService.textMatchBanAppeal(request);
    }

    /**
     * For calls whose answer nobody reads: logs a failure and nothing else.
     */
    public static class IgnoreResponseCallback<T> implements Callback<T> {

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            // Only non-2xx answers are logged. The body is never read.
            if (!response.isSuccessful()) {
                logger.warn("{} answered HTTP {}", call.request().url(), response.code());
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            // Network and conversion failures are logged with the URL and the message only.
            logger.warn("{} failed: {}", call.request().url(), t.getMessage());
        }
    }
}
