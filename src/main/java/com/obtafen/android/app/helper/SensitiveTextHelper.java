/*
 * Asks the server whether a piece of text may be sent, through two asynchronous Retrofit calls
 * that each hand one Boolean to a BaseGetObjectCallback. checkText posts a NewMessageSendRequest
 * built by the caller, reports the reply's isSend flag and logs both outcomes.
 * checkSensitiveTextTimed builds its own request with the current user's token and reports the
 * reply's isPass flag instead. It then records how long the round trip took as a statistics event.
 * The class holds no state, so calls are independent and may overlap.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.request.CheckSensitiveTextRequest;
import com.obtafen.android.app.data.request.NewMessageSendRequest;
import com.obtafen.android.app.data.response.CheckSensitiveTextResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensitiveTextHelper {
    private static final Logger log = LoggerFactory.getLogger("SensitiveTextHelper");

    /**
     * Posts the request to newMessageSend and passes the payload's isSend() verdict to the
     * callback. Network errors give onError
     * with the throwable's message. A response that fails isValidResponse gives
     * "checkSensitiveText no data".
     */
    public static void checkText(NewMessageSendRequest request, final BaseGetObjectCallback<Boolean> callback) {
        ApiEndpointClient.getApiService().newMessageSend(request)
                .enqueue(new Callback<HttpResponse<CheckSensitiveTextResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<CheckSensitiveTextResponse>> call, Throwable t) {
                        callback.onError("checkSensitiveText api fail:" + t.getMessage());
                        // The callback gets only the message text, while the full throwable with
                        // its stack trace goes to the log after it.
                        log.error("checkText failed", t);
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<CheckSensitiveTextResponse>> call, Response<HttpResponse<CheckSensitiveTextResponse>> response) {
                        if (HttpRequestUtil.isValidResponse(response)) {
                            callback.onFetched(response.body().getData().isSend());
                            // The verdict is read a second time for the log, after the callback
                            // has already run.
                            log.debug("checkText: text = {},result={}", request.getText(), response.body().getData().isSend());
                        } else {
                            callback.onError("checkSensitiveText no data");
                            log.error("checkText failed : response = {}", response);
                        }
                    }
                });
    }

    public static void checkSensitiveTextTimed(String text, int type, final BaseGetObjectCallback<Boolean> callback) {
        CheckSensitiveTextRequest request = new CheckSensitiveTextRequest();
        request.setText(text);
        request.setType(type);
        // The token is read from CurrentUserHelper's getToken2 at call time, whereas checkText
        // sends whatever token the caller put in its request.
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        // Taken before enqueue, so the measured time includes queueing as well as network and
        // server time.
        long startCall = TimeUtil.getCurrentTimeMillis();
        ApiEndpointClient.getApiService().checkSensitiveText(request)
                .enqueue(new Callback<HttpResponse<CheckSensitiveTextResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<CheckSensitiveTextResponse>> call, Throwable t) {
                        // Unlike checkText, a network failure is not logged, leaves the
                        // throwable's message out and reports no timing event.
                        callback.onError("checkSensitiveText api fail");
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<CheckSensitiveTextResponse>> call, Response<HttpResponse<CheckSensitiveTextResponse>> response) {
                        if (HttpRequestUtil.isValidResponse(response)) {
                            CheckSensitiveTextResponse data = response.body().getData();
                            callback.onFetched(data.isPass());
                        } else {
                            callback.onError("checkSensitiveText no data");
                        }
                        // Timing is reported after the callback in both the valid and the invalid
                        // branch. For example, a call made at 1000 ms and answered at 1250 ms
                        // reports all_through as 250, call as 1000 and receive as 1250, all as
                        // strings.
                        long receive = TimeUtil.getCurrentTimeMillis();
                        StatisticUtils.event("SENSITIVE_TIME")
                                .addParam("all_through", String.valueOf(receive - startCall))
                                .addParam("call", String.valueOf(startCall))
                                .addParam("receive", String.valueOf(receive)).report();
                    }
                });
    }
}
