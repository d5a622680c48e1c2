/*
 * Fetches server settings keyed by the device's performance score and keeps the resulting video
 * encoder settings and a few feature flags in memory. updateDeviceScore asks the engine helper for
 * a score, stores it, then posts it with the user token to the app-info endpoint. The reply
 * updates the cached encoder config (also written to shared preferences), the engine's encoder
 * settings, and the mute, key-limit, store and screenshot fields. getEncoderConfig serves the
 * cached config, falling back to preferences and then to a built-in 640x360 at 15 fps profile
 * marked default. findClosestPreviewSize separately picks a camera preview size.
 */
package com.obtafen.android.app.helper

import android.hardware.Camera
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obtafen.android.app.callback.ICallback
import com.obtafen.android.app.data.request.GetAppInfoV2Request
import com.obtafen.android.app.data.response.HttpResponse
import com.obtafen.android.app.data.request.GetAppInfoV2Response
import com.obtafen.android.app.util.ApiEndpointClient
import com.obtafen.android.app.util.GsonConverter
import com.obtafen.android.app.util.HttpRequestUtil
import com.obtafen.android.app.util.SharedPrefUtils

import kotlin.math.abs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AgoraVideoEncoderConfigHelper {

    /**
     * The default flag marks a config that did not come from the server, which updateDeviceScore
     * treats as a reason to query again.
     */
    data class VideoEncoderConfig(
        val width: Int = 640,
        val height: Int = 360,
        val fps: Int = 15,
        val bitrate: Int = 0,
        val default: Boolean = false
    )

    /**
     * Zero means no score yet; a positive score lets updateDeviceScore skip the query once a
     * non-default config is cached.
     */
    private var deviceScore: Int = 0
    /**
     * Null until getEncoderConfig loads it or a server reply sets it.
     */
    private var encoderConfig: VideoEncoderConfig? = null
    /**
     * Only the value 1 counts as muted.
     */
    private var muteStatus: Int = 0
    private var keyMaxNumber: Int = 0
    private var keyTotalMaxNumber: Int = 0
    private var hideStore: Boolean = false
    /**
     * Overwritten by each accepted reply, so it becomes null when the reply omits it.
     */
    var roomScreenshotSecond: List<Int>? = null

    fun isMuted(): Boolean {
        return muteStatus == 1
    }

    /**
     * 查询设备评分，并用它请求应用配置；已获取过时直接返回
     */
    fun updateDeviceScore() {
        // Skips the query only when both a score and a non-fallback config are held; a score without
        // such a config (missing token, no resolution in the reply) triggers a new query.
        if (deviceScore > 0) {
            // 只获取一次
            if (encoderConfig?.default == false) {
                return
            }
        }
        AgoraEngineWorkerHelper.getInstance().queryDeviceScore(object : ICallback<Int> {
            // Errors are only recorded; deviceScore is left as it was, so a later call queries
            // again.
            override fun onError(e: Throwable?) {
                if (e != null) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            override fun onResult(integer: Int?) {
                if (integer == null) return
                deviceScore = integer
                getAppInfo(integer)
            }
        })
    }

    private fun getAppInfo(value: Int) {
        val token = CurrentUserHelper.getInstance().getToken2()
        // With no token nothing is sent, yet the score is already stored, so the next
        // updateDeviceScore repeats the query unless a non-default config is cached.
        if (token.isNullOrEmpty()) return

        val request = GetAppInfoV2Request()
        request.token = token
        request.phoneScore = value
        val call = ApiEndpointClient.getApiService().getAppInfo(request)
        call.enqueue(object : Callback<HttpResponse<GetAppInfoV2Response>> {
            override fun onResponse(
                call: Call<HttpResponse<GetAppInfoV2Response>>,
                response: Response<HttpResponse<GetAppInfoV2Response>>
            ) {
                // Replies rejected here leave every field unchanged.
                if (!HttpRequestUtil.checkResponse(response)) {
                    return
                }
                if (response.isSuccessful) {
                    // 根据服务器的配置进行设置推流的设备配置，宽高，帧率，码率
                    val rvcConfig = response.body()?.data?.appInfo?.rvcConfig
                    val resolution = rvcConfig?.resolution
                    // Encoder settings change only when both the config and its resolution are
                    // present; the flags below are updated either way.
                    if (rvcConfig != null && resolution != null) {
                        persistVideoEncoderConfig(
                            resolution.height,
                            resolution.width,
                            rvcConfig.codeRate,
                            0
                        )
                        AgoraEngineWorkerHelper.getInstance().setVideoEncoderConfig(
                            resolution.height,
                            resolution.width,
                            rvcConfig.codeRate,
                            0
                        )
                    }

                    // 是否静音
                    muteStatus = response.body()?.data?.appInfo?.muteStatus ?: 0
                    // Missing values reset the limits to 0 and hideStore to false rather than
                    // keeping earlier values.
                    keyMaxNumber = response.body()?.data?.appInfo?.keyMaxNumber ?: 0
                    keyTotalMaxNumber = response.body()?.data?.appInfo?.keyTotalMaxNumber ?: 0
                    hideStore = response.body()?.data?.appInfo?.hideStore ?: false
                    roomScreenshotSecond = response.body()?.data?.appInfo?.roomScreenshotSecond
                }
            }

            // A transport failure leaves all cached values as they were.
            override fun onFailure(call: Call<HttpResponse<GetAppInfoV2Response>>, t: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(t)
                Log.d("agora", "getAppInfo error = ${t.message}")
            }
        })
    }

    private fun persistVideoEncoderConfig(width: Int, height: Int, fps: Int, bitrate: Int) {
        // Stored with default = false, so later updateDeviceScore calls skip the query while
        // deviceScore is positive.
        val config = VideoEncoderConfig(width, height, fps, bitrate, false)
        encoderConfig = config
        val json = GsonConverter.toJson(config)
        // The preference copy lets getEncoderConfig restore this config after reset or a process
        // restart.
        SharedPrefUtils.getInstance().putString("AGORA_VIDEO_ENCODER_CONFIG", json)
        Log.d("agora", "saveVideoEncoderConfig w=$width, h=$height, fps=$fps")
    }

    /**
     * Preferences are kept, so getEncoderConfig can reload the last saved config, while
     * deviceScore 0 makes updateDeviceScore query again.
     */
    fun reset() {
        deviceScore = 0
        encoderConfig = null
    }

    /**
     * 根据最低宽度和高度，从相机的输出尺寸中找到一个最接近的尺寸
     */
    fun findClosestPreviewSize(
        minWidth: Int,
        minHeight: Int,
        parameters: Camera.Parameters
    ): IntArray {
        val sizeList = parameters.supportedPreviewSizes!!
        var largePreviewSizes: ArrayList<Camera.Size> = ArrayList()
        for (size in sizeList) {
            // Both minimums must be met; for 640x360, 640x480 passes and 800x352 does not.
            if (size.width >= minWidth && size.height >= minHeight) {
                largePreviewSizes.add(size)
            }
        }
        if (largePreviewSizes.isEmpty()) {
            // 没有比最低宽高大的尺寸，这时候尝试用 parameters.getPreferredPreviewSizeForVideo()
            val size = parameters.preferredPreviewSizeForVideo
            // The preferred video size is returned as is, even when smaller than the minimum.
            if (size != null) {
                return intArrayOf(size.width, size.height)
            }
            // Every supported size competes here, so the nearest smaller one wins; for a 1920x1080
            // minimum, 1280x720 (diff 1000) beats 640x480 (diff 1880).
            largePreviewSizes = ArrayList(sizeList)
        }

        var closest: Camera.Size? = null
        var maxDiff = Int.MAX_VALUE
        for (size in largePreviewSizes) {
            // Distance is the summed width and height difference. For a 640x360 minimum, 640x480
            // scores 120 and 1280x720 scores 1000, so 640x480 wins.
            val diff = abs(size.width - minWidth) + abs(size.height - minHeight)
            // The strict comparison keeps the first of equally close sizes.
            if (maxDiff > diff) {
                maxDiff = diff
                closest = size
            }
        }
        return intArrayOf(closest!!.width, closest.height)
    }

    fun getEncoderConfig(): VideoEncoderConfig {
        val current = encoderConfig
        // The loaded result, fallback included, is cached so later calls skip the preference
        // lookup.
        if (current == null) {
            val json = SharedPrefUtils.getInstance().getString("AGORA_VIDEO_ENCODER_CONFIG")
            val config = if (json.isNullOrEmpty()) {
                VideoEncoderConfig(
                    width = 640,
                    height = 360,
                    fps = 15,
                    bitrate = 0,
                    default = true
                )
            } else {
                // JSON that parses to null falls back to the same default profile.
                GsonConverter.fromJson(json, VideoEncoderConfig::class.java)
                    ?: VideoEncoderConfig(
                        width = 640,
                        height = 360,
                        fps = 15,
                        bitrate = 0,
                        default = true
                    )
            }
            // A cached default-marked fallback keeps updateDeviceScore querying until a server
            // config replaces it.
            encoderConfig = config
            Log.d("agora", "getVideoEncoderConfig = $encoderConfig")
            return config
        } else {
            Log.d("agora", "getVideoEncoderConfig 22 = $encoderConfig")
            return current
        }
    }

    fun getKeyTotalMaxNumber(): Int = keyTotalMaxNumber

    fun isHideStore(): Boolean = hideStore

}
