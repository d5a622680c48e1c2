/*
 * This request has no setters: each field gets its value from its initializer when the object is
 * constructed.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.TimeUtil;

public class GetMyInformationRequest extends BaseRequest {

    /**
     * Read from TimeUtil once, at construction, so a request built earlier keeps the timezone it
     * had then.
     */
    @SerializedName("timezone")
    private int timezone = TimeUtil.getTimezone();

    @SerializedName("app_version")
    private String appVersion = "8.46.0";

    /**
     * Final and assigned once from DeviceUtil when the request is created.
     */
    @SerializedName("shumei_device_id")
    private  final String shumeiDeviceId = DeviceUtil.getShumeiDeviceId();

}
