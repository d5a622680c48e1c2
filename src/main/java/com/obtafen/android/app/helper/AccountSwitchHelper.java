/*
 * Caches the current user's account switches and sends switch changes to the server.
 * fetchAccountSwitch loads three switches once, keeps the response, and mirrors each value into
 * shared preferences. Each setter sends one field through saveSwitch; on success it updates the
 * cached value where there is one, writes the matching preference, then notifies its callback.
 * setUser must be called first, as every request uses the user's token and nothing is sent while
 * it is null.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetAccountInfoRequest;
import com.obtafen.android.app.data.request.SaveAccountSwitchRequest;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSwitchHelper {

    /**
     * Null until the first successful fetch, and again after clearResponse or release. The setters
     * for the three fetched switches do nothing while it is null.
     */
    private AccountSwitchResponse accountSwitchResponse;
    private OldUser user;

    private static class LazyHolder {
        private static final AccountSwitchHelper instance = new AccountSwitchHelper();
    }

    public static AccountSwitchHelper getInstance() {
        return LazyHolder.instance;
    }

    private void saveSwitch(String field, boolean value,
                            final BaseSetObjectCallback<Boolean> callback) {
        // Returns without calling the callback, so a caller gets no answer while no user is set.
        if (user == null) {
            return;
        }
        SaveAccountSwitchRequest saveAccountSwitchRequest = new SaveAccountSwitchRequest();
        saveAccountSwitchRequest.setToken(user.getToken());
        saveAccountSwitchRequest.setField(field);
        saveAccountSwitchRequest.setValue(value);
        ApiEndpointClient.getApiService().saveAccountSwitch(saveAccountSwitchRequest).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                callback.onError("api failed");
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // Success is judged by HttpRequestUtil.isSuccess, and onFinished always receives
                // true; no payload is read.
                if (HttpRequestUtil.isSuccess(response)) {
                    callback.onFinished(true);
                }
                else {
                    callback.onError("api no data");
                }
            }
        });
    }

    public void fetchAccountSwitch(final BaseGetObjectCallback<AccountSwitchResponse> callback) {
        if (user == null) {
            return;
        }
        // A cached response is served with no request. Only clearResponse or release forces the
        // next call to fetch.
        if (accountSwitchResponse != null) {
            callback.onFetched(accountSwitchResponse);
            return;
        }
        GetAccountInfoRequest request = new GetAccountInfoRequest();
        request.setToken(user.getToken());
        List<String> nodeList = new ArrayList<>();
        nodeList.add("auto_translate");
        nodeList.add("invisible_match_history");
        nodeList.add("rvc_mute_with_report");

        request.setFields(nodeList.toArray(new String[0]));
        ApiEndpointClient.getApiService().getAccountSwitch(request).enqueue
                (new Callback<HttpResponse<AccountSwitchResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<AccountSwitchResponse>> call, Throwable t) {
                callback.onError("api failed");
            }

            @Override
            public void onResponse(Call<HttpResponse<AccountSwitchResponse>> call, Response<HttpResponse<AccountSwitchResponse>> response) {
                if (HttpRequestUtil.hasData(response)) {
                    // Stored even when null; in that case the cache stays empty and the caller
                    // gets "api no data".
                    accountSwitchResponse = response.body().getData();
                    if (accountSwitchResponse != null) {
                        // The callback runs before the three values are mirrored into preferences.
                        callback.onFetched(accountSwitchResponse);
                        SharedPrefUtils.getInstance().putBoolean(
                                "LAST_SETTING_TRANSLATE_SWITCH",
                                accountSwitchResponse.isAutoTranslate()
                        );
                        SharedPrefUtils.getInstance().putBoolean(
                                "LAST_INVISIBLE_MATCH_HISTORY",
                                accountSwitchResponse.isInvisibleMatchHistory()
                        );
                        SharedPrefUtils.getInstance().putBoolean(
                                "LAST_RVC_MUTE_REPORT",
                                accountSwitchResponse.isEnableRvcMuteReport()
                        );
                        return;
                    }
                }
                callback.onError("api no data");
            }
        });
    }

    /**
     * Unlike release, this keeps any cached response, so fetchAccountSwitch keeps serving it until
     * clearResponse runs.
     */
    public AccountSwitchHelper setUser(OldUser curUser) {
        this.user = curUser;
        return this;
    }

    public void release() {
        this.user = null;
        clearResponse();
    }

    public void clearResponse() {
        accountSwitchResponse = null;
    }

//切换接口
    public void setAutoTranslate(final boolean enable, final BaseSetObjectCallback<Boolean>
            callback) {
        // No request is sent and the callback is not called when nothing is cached or the value is
        // unchanged. For example, enable=true while auto translate is already on returns at once.
        if (accountSwitchResponse == null || enable == accountSwitchResponse.isAutoTranslate()) {
            return;
        }

        saveSwitch("auto_translate", enable, new BaseSetObjectCallback<Boolean>() {
            @Override
            public void onFinished(Boolean data) {
                // Checked again because release may clear the cache while the request is in
                // flight. The caller is still told of success.
                if (accountSwitchResponse != null) {
                    accountSwitchResponse.setAutoTranslate(enable);
                    SharedPrefUtils.getInstance().putBoolean("LAST_SETTING_TRANSLATE_SWITCH", enable);
                }
                callback.onFinished(data);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public void setDisableFriendRequest(final boolean enable,
                                        final BaseSetObjectCallback<Boolean> callback) {
        // There is no cached field for this switch, so the request is always sent and success only
        // writes the preference.
        saveSwitch("disable_friend_request", enable, new BaseSetObjectCallback<Boolean>() {
            @Override
            public void onFinished(Boolean data) {

                SharedPrefUtils.getInstance().setBoolean("LAST_DISABLE_FRIEND_REQUEST",
                        enable);
                callback.onFinished(data);
                // The statistics event is sent after the callback and only on success.
                String state = enable ? "open" : "close";
                StatisticUtils.event("SWITCH_FRIEND_PROTECT").put("state", state).send();
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public void setInvisibleMatchHistory(final boolean enable, final BaseSetObjectCallback<Boolean>
            callback) {
        // Same rule as setAutoTranslate: no request and no callback when nothing is cached or the
        // value is unchanged.
        if (accountSwitchResponse == null || enable == accountSwitchResponse.isInvisibleMatchHistory()) {
            return;
        }

        saveSwitch("invisible_match_history", enable, new BaseSetObjectCallback<Boolean>() {
            @Override
            public void onFinished(Boolean data) {
                if (accountSwitchResponse != null) {
                    accountSwitchResponse.setInvisibleMatchHistory(enable);
                    SharedPrefUtils.getInstance().putBoolean("LAST_INVISIBLE_MATCH_HISTORY", enable);
                }
                callback.onFinished(data);
                String switchStatus = enable ? "open" : "close";
                StatisticUtils.event("MATCHING_HISTORY_HIDE_SWITCH_CLCIK")
                        .put("switch_status", switchStatus).send();
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public void setEnableRvcMuteReport(final boolean enable, final BaseSetObjectCallback<Boolean>
            callback) {
        // Sends only when a response is cached and the value differs; otherwise it returns without
        // calling the callback.
        if (accountSwitchResponse != null && enable!= accountSwitchResponse.isEnableRvcMuteReport()) {
            saveSwitch("rvc_mute_with_report", enable, new BaseSetObjectCallback<Boolean>() {
                @Override
                public void onFinished(Boolean data) {
                    if (accountSwitchResponse != null) {
                        accountSwitchResponse.setEnableRvcMuteReport(enable);
                        SharedPrefUtils.getInstance().putBoolean("LAST_RVC_MUTE_REPORT", enable);
                    }
                    callback.onFinished(data);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
        }
    }

    public void setAllowScreenRecording(final boolean enable,
                                        final BaseSetObjectCallback<Boolean> callback) {
        // Always sent, with no cache check, like setDisableFriendRequest; success only writes the
        // preference.
        saveSwitch("allow_screen_recording", enable, new BaseSetObjectCallback<Boolean>() {
            @Override
            public void onFinished(Boolean data) {

                SharedPrefUtils.getInstance().setBoolean("LAST_SETTING_ALLOW_RECORD",
                        enable);
                callback.onFinished(data);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);

            }
        });
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public void getAccountSwitch(BaseGetObjectCallback<AccountSwitchResponse> callback) {
        // Same as fetchAccountSwitch, including serving the cached response when there is one.
        fetchAccountSwitch(callback);
    }
}
