/*
 * Fetches the server's clock once per call and, on a usable reply, hands that time to the
 * analytics helper and to TimeUtil. It stores the resulting server-based current time in shared
 * preferences and reports a TIME_SET statistics event tagged with the caller's from label.
 * Failures and empty replies change nothing.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.ServerInfoResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerInfoHelper {
    /**
     * The holder class is loaded only on the first getInstance call, which creates the single
     * instance lazily without explicit locking.
     */
    private static class LazyHolder {
        private static final ServerInfoHelper instance = new ServerInfoHelper();
    }

    public static ServerInfoHelper getInstance() {
        return LazyHolder.instance;
    }

    private void requestServerInfo(String from) {
        long startTime = TimeUtil.getCurrentTimeMillis();
        ApiEndpointClient.getApiService().getServerInfo().enqueue(new Callback<HttpResponse<ServerInfoResponse>>() {
            // A network failure is dropped with no retry, log or statistics event.
            @Override
            public void onFailure(Call<HttpResponse<ServerInfoResponse>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<HttpResponse<ServerInfoResponse>> call, Response<HttpResponse<ServerInfoResponse>> response) {
                ServerInfoResponse data;
                // The assignment sits inside the condition, so getData is read only after
                // isValidResponse passes, and a null payload is skipped too.
                if (HttpRequestUtil.isValidResponse(response) && (data = response.body().getData()) != null) {
                    DwhAnalyticHelp.getInstance().setServerTime(data.getServerTime());
                    TimeUtil.setServerTime(data.getServerTime());
                    // Runs after TimeUtil.setServerTime, so the stored time is computed from the
                    // server time just received.
                    SharedPrefUtils.getInstance().putLong("LAST_CHECK_IN_APP_NOTIFICATION_TIME", TimeUtil.getServerCurrentTime());
                    long receive = TimeUtil.getCurrentTimeMillis();
                    StatisticUtils.event("TIME_SET")
                            .addParam("all_through", String.valueOf(receive - startTime))
                            .addParam("call", String.valueOf(startTime))
                            .addParam("response", String.valueOf(data.getServerTime()))
                            .addParam("receive", String.valueOf(receive))
                            .addParam("from", from)
                            .report();
                }
            }
        });
    }

    public void checkServerInfo(String from) {
        requestServerInfo(from);
    }
}
