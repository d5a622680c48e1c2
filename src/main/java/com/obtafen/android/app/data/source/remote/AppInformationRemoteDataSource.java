/*
 * Fetches the app's startup information from the server in one request and splits it into named
 * JSON entries. getAppInformations builds the request from the user's token, device data, timezone
 * and any stored deep-link sources, and sends it asynchronously. On success it converts each
 * response section, serializes it with GsonConverter and keys it by name in a map for the
 * callback. A successful reply also clears the stored deep-link sources and pushes the user mode
 * and clear-screen delay into RangersAppLogUtil and SlideClearConditionHelper.
 * getAppNoticeInformation, getAppVersionInformation and getAppUserFeatureInformation send nothing
 * and answer onDataNotAvailable.
 */
package com.obtafen.android.app.data.source.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.AppInformation;
import com.obtafen.android.app.data.AppNoticeInformation;
import com.obtafen.android.app.data.AppPornConfig;
import com.obtafen.android.app.data.AppUserStateInformation;
import com.obtafen.android.app.data.AppVersionInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetAppInfoRequest;
import com.obtafen.android.app.data.response.GetAppConfigResponse;
import com.obtafen.android.app.data.response.GetAppInfoResponse;
import com.obtafen.android.app.data.response.GetAppInfoWrapperResponse;
import com.obtafen.android.app.data.response.GetAppNoticeInfoResponse;
import com.obtafen.android.app.data.response.GetAppVersionInfoResponse;
import com.obtafen.android.app.data.response.GetPornConfigResponse;
import com.obtafen.android.app.data.response.GetUserFeatureResponse;
import com.obtafen.android.app.data.response.GetUserStateResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.source.AppInformationDataSource;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.RangersAppLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInformationRemoteDataSource implements AppInformationDataSource {

    private static final Logger logger = LoggerFactory.getLogger(AppInformationRemoteDataSource.class);

    @Override
    public void getAppInformations(@NonNull OldUser currentUser, final BaseDataSource.GetDataSourceCallback<Map<String, AppInformation>> callback) {

        // A fresh request is built on each call from the user's token plus device language, device
        // id, model name and timezone; the app version and download source are fixed strings.
        GetAppInfoRequest getAppInfoRequest = new GetAppInfoRequest();
        getAppInfoRequest.setToken(currentUser.getToken());
        getAppInfoRequest.setLanguage(DeviceUtil.getLanguage());
        getAppInfoRequest.setAppVersion("8.46.0");
        getAppInfoRequest.setDeviceId(DeviceUtil.getDeviceId());
        getAppInfoRequest.setPhoneModelName(DeviceUtil.getPhoneModelName());
        getAppInfoRequest.setTimezone(TimeUtil.getTimezone());
        // Deep-link sources are added only when a non-empty value is stored, so otherwise the
        // request leaves those fields unset.
        String deepLinkId = SharedPrefUtils.getInstance().getString("DEEP_LINK_SOURCE");
        if (!TextUtils.isEmpty(deepLinkId)) {
            getAppInfoRequest.setDeepLinkSource(deepLinkId);
        }
        String paSource = SharedPrefUtils.getInstance().getString("DEEP_LINK_PA_SOURCE");
        if (!TextUtils.isEmpty(paSource)) {
            getAppInfoRequest.setPaSource(paSource);
        }
        getAppInfoRequest.setDownloadSource("Play Store");
        // enqueue returns at once, and the result reaches the caller later through this anonymous
        // Retrofit Callback, either as the map or as onDataNotAvailable.
        ApiEndpointClient.getApiService().getAppInformations(getAppInfoRequest).enqueue(new Callback<HttpResponse<GetAppInfoWrapperResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetAppInfoWrapperResponse>> call, Response<HttpResponse<GetAppInfoWrapperResponse>> response) {
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    // Most sections go through their response class's convert method before
                    // serialization, so the stored JSON holds the app-side model rather than the
                    // raw response.
                    GetAppInfoResponse data = response.body().getData().getGetAppInfoResponse();
                    Map<String, AppInformation> appInformations = new HashMap<>();
                    AppConfigInformation config = GetAppConfigResponse.convert(data.getGetAppConfigResponse());
                    AppVersionInformation version = GetAppVersionInfoResponse.convert(data.getGetAppVersionInfoResponse());
                    AppNoticeInformation notice = GetAppNoticeInfoResponse.convert(data.getGetAppNoticeInfoResponse());
                    AppUserStateInformation states = GetUserStateResponse.convert(data.getGetUserStateResponse());
                    AppPornConfig porn = GetPornConfigResponse.convert(data.getGetPornConfigResponse());

                    // Each entry uses the same string as both map key and AppInformation name, so
                    // a lookup by key and the stored record agree; seven entries are added in all.
                    appInformations.put("APP_CONFIG", new AppInformation("APP_CONFIG", GsonConverter.toJson(config)));
                    appInformations.put("APP_NOTICE", new AppInformation("APP_NOTICE", GsonConverter.toJson(notice)));
                    appInformations.put("APP_VERSION", new AppInformation("APP_VERSION", GsonConverter.toJson(version)));
                    appInformations.put("APP_USER_STATES", new AppInformation("APP_USER_STATES", GsonConverter.toJson(states)));
                    appInformations.put("PORN_CONFIG", new AppInformation("PORN_CONFIG", GsonConverter.toJson(porn)));
                    // The event and user-feature sections skip conversion and are serialized
                    // straight from the response objects.
                    appInformations.put("APP_EVENT", new AppInformation("APP_EVENT",GsonConverter.toJson(data.getAppInfoEventResponse())));
                    appInformations.put("APP_USER_FEATURE", new AppInformation("APP_USER_FEATURE",GsonConverter.toJson(data.getGetUserFeatureResponse())));
                    //reset deep link sources after use, they are only sent once
                    SharedPrefUtils.getInstance().remove("DEEP_LINK_SOURCE");
                    SharedPrefUtils.getInstance().remove("DEEP_LINK_PA_SOURCE");
                    //初始化版本类型
                    RangersAppLogUtil.getInstance().setHeaderValue("model_type", String.valueOf(config.getUserMode()));
                    //设置弹窗关闭时间
                    SlideClearConditionHelper.getInstance().setDelay(config.getRvcClearScreenDuration());
                    // onLoaded is called only after the log header and clear-screen delay are
                    // updated, so code run from the callback already sees those values.
                    callback.onLoaded(appInformations);
                } else {
                    // An unsuccessful reply leaves the deep-link sources in SharedPrefUtils, so
                    // they are sent again on the next call.
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetAppInfoWrapperResponse>> call, Throwable t) {
                // A network failure is logged and reported the same way as an unsuccessful reply;
                // the Throwable is not passed on.
                logger.warn("can not get appinformation from remote data source");
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setAppInformation(@NonNull OldUser currentUser, AppInformation information, final BaseDataSource.SetDataSourceCallback<AppInformation> callback) {

    }

    @Override
    public void setAppInformations(@NonNull OldUser currentUser, List<AppInformation> information, final BaseDataSource.SetDataSourceCallback<List<AppInformation>> callback) {

    }

    @Override
    public void getAppConfigInformation(@NonNull OldUser currentUser, final BaseDataSource.GetDataSourceCallback<AppConfigInformation> callback) {

    }

    @Override
    public void getAppNoticeInformation(@NonNull OldUser currentUser, final BaseDataSource.GetDataSourceCallback<AppNoticeInformation> callback) {
        // This section is only available through the combined call, so this getter logs and
        // answers onDataNotAvailable at once without sending any request.
        logger.warn("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

    @Override
    public void getAppVersionInformation(@NonNull OldUser currentUser, final BaseDataSource.GetDataSourceCallback<AppVersionInformation> callback) {
        logger.warn("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

    @Override
    public void getAppUserStatesInformation(@NonNull OldUser currentUser, final BaseDataSource.GetDataSourceCallback<AppUserStateInformation> callback) {

    }

    @Override
    public void getAppUserFeatureInformation(@NonNull OldUser oldUser, BaseDataSource.GetDataSourceCallback<GetUserFeatureResponse> callback) {
        logger.warn("don't support this function, please call getAppInformations()");
        callback.onDataNotAvailable();
    }

}
