/*
 * Builds the single Retrofit service for ApiEndpointServiceV2; it is created eagerly with the
 * class and reached through getApiService. Interceptors are added in this order:
 * TechTraceInterceptor, then Chucker in log builds, then the HTTP logging interceptor, then
 * AppInterceptor, so AppInterceptor sits nearest the network and sees each response first.
 * AppInterceptor watches for the server code 3 and shows LoggedOtherDeviceDialog.
 * TechTraceInterceptor reports failed calls and non-zero codes as TECH_REQUEST_FAIL events, and
 * the logger writes request and response lines to the local log database.
 */
package com.obtafen.android.app.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.ApiEndpointServiceV2;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.response.TranHttpResponse;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.LoggedOtherDeviceDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TranslationClient {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(TranslationClient.class);

    /**
     * Created during class initialisation, so initApiService runs once before the first
     * getApiService call.
     */
    private static final TranslationClient Instance = new TranslationClient();
    private ApiEndpointServiceV2 apiService;

    /**
     * Base client that holds the timeouts; getHttpClient builds it lazily, and the API client is
     * derived from it.
     */
    private OkHttpClient httpClient;

    private static class AppInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Every request gets a JSON Content-Type header before it is sent.
            Request.Builder newRequest = chain.request().newBuilder();
            newRequest.header("Content-Type", "application/json");
            Response response = chain.proceed(newRequest.build());
            // string() reads and closes the one-shot body, so the text is kept both for the code
            // check and for the body rebuilt below.
            String responseClone = response.body().string();
            try {
                // A response whose code is 3 makes the current activity show
                // LoggedOtherDeviceDialog; the dialog is created on the UI thread because this
                // runs off the main thread.
                if (GsonConverter.fromJson(responseClone, TranHttpResponse.class).getCode() == 3) {
                    ThreadExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = CCApplication.getInstance().getCurrentActivity();
                            if (activity != null) {
                                LoggedOtherDeviceDialog dialog = new LoggedOtherDeviceDialog(activity);
                                dialog.show();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // A body that is not JSON, or that parses to null, ends up here and is only
                // logged; the response is still returned.
                logger.warn("failed to request", e);
            }
            // The body is rebuilt from the saved string with its original content type, so outer
            // interceptors and Retrofit's converter can still read it.
            return response.newBuilder().body(ResponseBody.create(response.body().contentType(), responseClone)).build();
        }
    }


    private static class TechTraceInterceptor implements Interceptor {

        private static final Logger logger = LoggerFactory.getLogger("TechTraceInterceptor");

        @NonNull
        private String readResponseBody(final Response response) throws IOException {
            final ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return "";
            }
            BufferedSource source = responseBody.source();
            // request(Long.MAX_VALUE) buffers the whole body, and reading only from clones leaves
            // the original buffer intact, so Retrofit still gets the full response.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();

            // A gzip-encoded body is inflated from a copy into a fresh buffer before it is decoded
            // as UTF-8.
            if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                GzipSource gzipSource = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzipSource);
            }
            return buffer.clone().readString(StandardCharsets.UTF_8);
        }

        private String readRequestBody(final RequestBody requestBody) {
            if (requestBody == null) {
                return "";
            }
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            } catch (IOException e) {
                // Returns a fixed marker text instead of failing when the body cannot be written
                // out.
                return "did not work";
            }
        }

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            // With no network, the call goes straight through without tracing, so offline failures
            // are not reported.
            if(NetworkUtil.isNetworkAvailable()) {
                Request request = chain.request();

                final long beginTime = TimeUtil.currentTimeMillis();
                Response response = null;
                try {
                    response = chain.proceed(request);
                } catch (IOException e) {
                    // A transport failure is reported with the request details and then rethrown,
                    // so callers still see the IOException.
                    logger.warn("TechTraceInterceptor failed", e);
                    StatisticUtils.create("TECH_REQUEST_FAIL")
                            .put("error_desc", e.getMessage())
                            .put("request_parameter", readRequestBody(request.body()))
                            .put("request_url", request.url().toString())
                            .put("request_host", request.url().host())
                            .put("request_path", request.url().encodedPath())
                            .put("request_type", request.method())
                            .put("begin_time", String.valueOf(beginTime))
                            .build()
                            .send();
                    throw e;
                }
                final long endTime = TimeUtil.currentTimeMillis();
                String responseBodyStr = "empty response";
                TranHttpResponse httpResponse = null;
                try {
                    responseBodyStr = readResponseBody(response);
                    httpResponse = GsonConverter.fromJson(responseBodyStr, TranHttpResponse.class);
                } catch (Exception e) {
                    // Parse failures are only logged; httpResponse stays null and the call is
                    // reported as failed below.
                    logger.warn("TechTraceInterceptor failed", e);
                }
                // A call counts as failed on a non-2xx status, an unparsable body, or any code
                // other than 0, and the body is cut to 500 characters for the event. Example: HTTP
                // 200 with code 3 is sent with error_code 200 and error_type 3; an unparsable body
                // gives error_type -1.
                if (!response.isSuccessful() || httpResponse == null || httpResponse.getCode() != 0) {
                    StatisticUtils.create("TECH_REQUEST_FAIL")
                            .put("error_code", String.valueOf(response.code()))
                            .put("error_desc", response.message())
                            .put("request_parameter", readRequestBody(request.body()))
                            .put("error_type", httpResponse != null ? String.valueOf(httpResponse.getCode()) : "-1")
                            .put("http_response", StringUtil.truncate(responseBodyStr, 500))
                            .put("request_url", request.url().toString())
                            .put("request_type", request.method())
                            .put("begin_time", String.valueOf(beginTime))
                            .put("duration", String.valueOf(endTime - beginTime))
                            .build()
                            .send();
                }

                // Returned as received; the body is still readable because only clones of its
                // buffer were consumed.
                return response;
            } else {
                return chain.proceed(chain.request());
            }
        }
    }

    private TranslationClient() {
        initApiService();
    }

    public static ApiEndpointServiceV2 getApiService() {
        return Instance.apiService;
    }

    private synchronized void initApiService() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                // Empty lines are skipped, which also keeps substring(0, 1) below from failing.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // The first character sorts the lines: { or [ means a JSON body, handled as a
                // response; anything else is a request or error line.
                String dif = s.substring(0, 1);
                if (!"{".equals(dif) && !"[".equals(dif)) {
                    //request
                    if (s.contains("http://")) {
                        LogUtils.tag("OkHttp").b(s);
                        String[] splicUrl = s.split("api/");
                        logger.debug("request :{}", s);
                        DBLogDataUtils.getInstance().saveLog(new LogData(TimeUtil.getCurrentTime(), "API Request:" + splicUrl[splicUrl.length - 1], "Request URL = " + s, 2));
                    } else if (s.contains("Exception")) {
                        //request error
                        LogUtils.tag("OkHttp").b(s);
                        // Lines mentioning Exception are stored as failed responses; other
                        // non-JSON lines are dropped.
                        DBLogDataUtils.getInstance().saveLog(new LogData(TimeUtil.getCurrentTime(), "API Response Failed", "Response Failed = " + s, 2));
                    }
                } else {
                    //response
                    LogUtils.tag("OkHttp").json(s);
                    DBLogDataUtils.getInstance().saveLog(new LogData(TimeUtil.getCurrentTime(), "API Response Success", "Response Success = " + s, 2));
                }
            }
        });

        // Outside log builds the level is NONE, so the logger above is never called.
        if (BuildConfig.ENABLE_LOG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // newBuilder keeps the base client's timeouts, connection pool and dispatcher;
        // interceptors run in the order they are added, and the first one wraps all the later
        // ones.
        OkHttpClient.Builder client = getHttpClient().newBuilder().addInterceptor(new TechTraceInterceptor());
        if (BuildConfig.ENABLE_LOG) {
            client.addInterceptor(new ChuckerInterceptor(CCApplication.getInstance()));
        }
        OkHttpClient httpClientApp = client.addInterceptor(loggingInterceptor).addInterceptor(new AppInterceptor()).build();

        // Every endpoint is resolved against ApiEndpointClient.getBaseUrl and parsed with Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiEndpointClient.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientApp)
                .build();
        apiService = retrofit.create(ApiEndpointServiceV2.class);
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Allows 10 s to connect and 30 s each for reads and writes.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }
}
