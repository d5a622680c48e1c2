/*
 * Builds one Retrofit service for the verify endpoints on an OkHttp client with 10-second
 * timeouts. AppInterceptor adds common headers and a native signature to every request. It also
 * turns HTTP 200 bodies that carry a positive error code into IOExceptions. The logging
 * interceptor's output is filtered, and some lines are stored in a database log. RestfulCallback
 * sends only HTTP 200 responses with a body to onSuccess; every other outcome goes to onError.
 */
package com.obtafen.android.app.util.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.VerifyEndpointServiceV1;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.response.ErrorResponse;
import com.obtafen.android.app.util.DBLogDataUtils;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.GsonConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SmsVerifyApiClient {
    private static final Logger logger = LoggerFactory.getLogger("SmsVerifyApiClient");
    /**
     * Declared above instance because static fields initialize in order, and the constructor reads
     * baseUrl; moving it below would pass null to Retrofit.
     */
    private static final String baseUrl = com.obtafen.android.app.util.ApiEndpointClient.getBaseUrl();
    private static final SmsVerifyApiClient instance = new SmsVerifyApiClient();
    private final VerifyEndpointServiceV1 service;


    /**
     * Base for Retrofit callbacks that splits outcomes into onSuccess and onError. Interceptor
     * IOExceptions, including server error codes found by checkError, arrive here through
     * onFailure.
     */
    public abstract static class RestfulCallback<DATA>
            implements Callback<DATA> {


        @Override
        public void onFailure(Call<DATA> call, Throwable t) {
            // onError runs before the debug log and stack trace.
            onError(call, t);
            if (BuildConfig.LOG_ENABLED) {
                logger.debug("MonkeyRequest-other {}", "Request url: " + call.request().url()
                        + "  "
                        + "Response error: ");
            }
            if (t != null) {
                t.printStackTrace();
            }
        }

        @Override
        public void onResponse(Call<DATA> call, retrofit2.Response<DATA> response) {
            if (BuildConfig.LOG_ENABLED) {
                logger.debug("MonkeyRequest {}", "Request url: " + call.request().url()
                        + "\nResponse: " + (response != null ? response.body() : null));
            }
            // Only exactly 200 counts: a 201, a 204 or a 200 with a null body falls through to
            // onFailure.
            if (response != null && response.code() == SmsVerifyApiClient.HttpResponseCode.successCode) {
                DATA data = response.body();
                if (data != null) {
                    onSuccess(call, data);
                    return;
                }
            }
            onFailure(call, new IllegalStateException("Invalid response: " + response));
        }

        public abstract void onSuccess(Call<DATA> call, DATA response);

        public abstract void onError(Call<DATA> call, Throwable throwable);
    }

    public static VerifyEndpointServiceV1 getService() {
        return instance.service;
    }

    static class HttpResponseCode {
        static int successCode = 200;
    }

    private OkHttpClient httpClient;

    /**
     * Built lazily on first call, with 10/30/30-second timeouts; the constructor derives its
     * client from this one and overrides all three to 10 seconds.
     */
    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10,
                    TimeUnit.SECONDS).readTimeout(30,
                    TimeUnit.SECONDS).writeTimeout(30,
                    TimeUnit.SECONDS);
            httpClient = builder.build();
        }
        return httpClient;
    }


    private SmsVerifyApiClient() {

        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(@NonNull String message) {
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        // Request start lines; the "--> END" closing lines are skipped.
                        if (message.startsWith("-->") && !message.contains("END")) {
                            logger.debug(message);
                        }
                        // Safe because empty messages returned above, so there is at least one
                        // character.
                        final String string = message.substring(0, 1);
                        // Any line starting with { or [ is treated as a JSON body and stored under
                        // the success title.
                        if ("{".equals(string) || "[".equals(string)) {
                            logger.debug(message);
                            DBLogDataUtils.getInstance()
                                    .insertLog(new LogData(System.currentTimeMillis(),
                                            "HTTP Response Success",
                                            "Response Success = " + message,
                                            2
                                    ));
                        } else if (message.contains("http://")) {
                            logger.debug(message);
                            DBLogDataUtils.getInstance()
                                    .insertLog(new LogData(System.currentTimeMillis(), "HTTP Request",
                                            "Request URL = " + message, 2
                                    ));
                        } else if (message.contains("Exception")) {
                            logger.debug(message);
                            DBLogDataUtils.getInstance()
                                    .insertLog(new LogData(System.currentTimeMillis(),
                                            "HTTP Response Failed",
                                            "Response Failed = " + message,
                                            2
                                    ));
                        }
                    }
                });
        // BODY logs full headers and bodies; NONE turns the interceptor off.
        if (BuildConfig.LOG_ENABLED) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Logging is added first, so it logs requests before AppInterceptor adds the signature
        // headers, and responses after AppInterceptor has rebuilt them.
        final AppInterceptor appInterceptor = new AppInterceptor();

        final OkHttpClient okHttpClient = getHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(appInterceptor).build();

        final GsonConverterFactory factory = GsonConverterFactory.create();

        final Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(factory)
                .client(okHttpClient)
                .build();
        service = retrofit.create(VerifyEndpointServiceV1.class);

    }

    private static class AppInterceptor implements Interceptor {

        /**
         * Only HTTP 200 bodies are parsed. An error code above zero becomes an IOException
         * carrying the server message, so Retrofit reports failure even though the status was 200.
         */
        private void checkError(Response response, String bodyString) throws IOException {
            if (response.code() == HttpResponseCode.successCode) {
                ErrorResponse errorResponse = GsonConverter.fromJson(bodyString,
                        ErrorResponse.class);
                if (errorResponse != null && errorResponse.getErrorCode() > 0) {
                    throw new IOException(String.valueOf(errorResponse.getErrorMessage()));
                }
            }
        }

        private RequestBody gzipRequestBody(final RequestBody body) {
            return new RequestBody() {
                @Override
                public long contentLength() {
                    // -1 marks the length as unknown, since the compressed size is only known
                    // after writing.
                    return -1;
                }

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing finishes the gzip stream, writing its trailer; without it the body
                    // would be cut short.
                    gzipSink.close();
                }
            };
        }



        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = null;
            try {
                Request request = addHeaders(chain.request());

                response = chain.proceed(request);
                // string() reads and closes the body stream, so the rest of the chain gets a new
                // body built from this copy.
                String bodyString = response.body().string();
                checkError(response, bodyString);
                return response.newBuilder().body(ResponseBody.create(response.body()
                        .contentType(), bodyString)).build();
            } finally {
                // The original response is closed on every path, including when checkError throws.
                // The returned response holds its own string body.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public Request addHeaders(Request originalRequest) throws IOException {
            Request.Builder builder = originalRequest.newBuilder();
            builder.header("timezone",
                    String.valueOf(DeviceUtil.getTimeZone()));
            RequestBody body = originalRequest.body();
            Buffer requestBuffer = new Buffer();
            String bodyStr;
            // A POST body is read into text for signing, then replaced by a body built from that
            // text, so the bytes sent match what was signed.
            if (TextUtils.equals(originalRequest.method(), "POST")) {
                if (body != null) {
                    body.writeTo(requestBuffer);
                    bodyStr = requestBuffer.readUtf8();
                    builder.post(RequestBody.create(body.contentType(), bodyStr));
                } else {
                    bodyStr = "";
                }
            } else if (TextUtils.equals(originalRequest.method(), "GET")) {
                // encodedQuery is null for a GET with no query, so the signed body value can be
                // null.
                bodyStr = originalRequest.url().encodedQuery();
            } else {
                bodyStr = "";
            }
            // The signature covers body, path, method, app id, device id and timestamp. The same
            // timestamp string is also sent as the Timestamp header.
            ArrayList<BasicNameValuePair> allParams = new ArrayList<>();
            String timestamp = String.valueOf(System.currentTimeMillis());
            allParams.add(new BasicNameValuePair("body", bodyStr));
            allParams.add(new BasicNameValuePair("uri", originalRequest.url().encodedPath()));
            allParams.add(new BasicNameValuePair("method", originalRequest.method()));
            allParams.add(new BasicNameValuePair("App-ID", "YOUR_APP_ID"));
            allParams.add(new BasicNameValuePair("Device-ID", DeviceUtil.getDeviceId()));
            allParams.add(new BasicNameValuePair("Timestamp", timestamp));
            try {
                builder.header("Signature",
                        SecureUtil.generateRequestSignature(allParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.header("App-ID", "YOUR_APP_ID");
            builder.header("Device", "android");
            builder.header("Version", "8.34.1");
            builder.header("Device-ID", DeviceUtil.getDeviceId());
            builder.header("Timestamp", timestamp);
            builder.header("App-Lang", DeviceUtil.getLanguage());


            // Compression runs only when the caller already set Content-Encoding and the request
            // has a body. The header is forced to gzip, and the signature still covers the
            // uncompressed text.
            if (originalRequest.body() != null && originalRequest.header("Content-Encoding")
                    != null) {
                builder.header("Content-Encoding", "gzip")
                        .method(originalRequest.method(), gzipRequestBody(originalRequest.body()));
            }

            return builder.build();
        }

    }
}
