/*
 * Manages a single cached open-screen entry. initNextOpen fetches it into currentResp, and
 * downloadNextImage saves its image to the cache directory and stores the entry as JSON under
 * OPEN_SCREEN. getAvailableOpenScreen reads that JSON back into nextResp. It returns the entry
 * only if it has not expired and the daily count and interval limits allow it. recordShown deletes
 * the shown image and updates the per-day counter and the last-shown time. The enabled flag is
 * only stored and read back.
 */
package com.obtafen.android.app.helper

import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.callback.BaseGetObjectCallback
import com.obtafen.android.app.data.response.GetAccountInfoResponse
import com.obtafen.android.app.data.response.OpenScreenResp
import com.obtafen.android.app.util.GsonConverter
import com.obtafen.android.app.util.PictureHelper
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.TimeUtil
import java.io.File
import org.slf4j.LoggerFactory

object OpenScreenHelper {
    private val logger = LoggerFactory.getLogger("OpenScreenHelper")
    private var enabled = false
    private var currentResp: OpenScreenResp? = null
    private var nextResp: OpenScreenResp? = null

    /**
     * 获取下一个可用的开屏
     */
    fun getAvailableOpenScreen(): OpenScreenResp? {
        // 读取缓存的开屏
        val nextOpen =
            SharedPrefUtils.getInstance().getString("OPEN_SCREEN", "")
        // nextResp is replaced on every call by whatever is stored, so stored data, not memory,
        // decides the result.
        nextResp = GsonConverter.fromJson(
            nextOpen ?: "",
            OpenScreenResp::class.java
        )
        val availableOpenScreen: OpenScreenResp
        if (null != nextResp) {
            // An expired entry also loses its downloaded image, because clearNext deletes its
            // local file.
            if ((nextResp?.let { TimeUtil.now() > it.endAt } == true)) {
                // 已过期，清除缓存的开屏
                clearNext()
                SharedPrefUtils.getInstance().remove("OPEN_SCREEN")
                return null
            }
            // The stored counter only counts when the last show was today; otherwise the count
            // starts from 0.
            val showTimes =
                if (TimeUtil.isToday(SharedPrefUtils.getInstance().getLong("LAST_OPEN_SCREEN_TIME")))
                    SharedPrefUtils.getInstance().getInt("TODAY_OPEN_SCREEN_TIMES", 0) else 0
            val lastShowTime =
                SharedPrefUtils.getInstance().getLong("LAST_OPEN_SCREEN_TIME")
            if (null != nextResp) {
                availableOpenScreen = nextResp!!
                // Both checks must pass. For example, a dayLimit of 2 with 2 shows today gives
                // null. With 1 show, an intervalLimit of 60 and only 30 elapsed since the last
                // show, the result is still null. Elapsed time uses the same unit as
                // TimeUtil.now().
                if (showTimes < availableOpenScreen.dayLimit) {
                    // 未超过每日次数限制，且距上次展示已超过间隔
                    if ((TimeUtil.now() - lastShowTime) >= (availableOpenScreen.intervalLimit)) {
                        return availableOpenScreen
                    }
                }
            }
        }
        return null
    }

    fun initNextOpen() {
        // Returns without fetching while getAvailableOpenScreen holds a loaded entry that neither
        // expiry nor recordShown has cleared yet.
        if (null != nextResp) {
            return
        }
        AccountInfoHelper.getInstance()
            .fetchAccountInfo(object : BaseGetObjectCallback<GetAccountInfoResponse> {
                override fun onFetched(data: GetAccountInfoResponse?) {
                    if (data != null) {
                        data.openScreenResp?.let {
                            this@OpenScreenHelper.currentResp = it
                            downloadNextImage()
                        }
                    }
                }

                // Fetch errors are ignored, and currentResp keeps its previous value.
                override fun onError(reason: String) {}
            }, "open_screen")
    }

    // 提前下载图片
    private fun downloadNextImage() {
        if (null != currentResp) {
            val path = currentResp!!.localImageUrl
            // The download and save happen only if no local image is recorded yet. Otherwise
            // nothing is written to OPEN_SCREEN here.
            if (path.isNullOrEmpty()) {
                if (null != currentResp) {
                    val showUrl = currentResp!!.showUrl
                    if (!showUrl.isNullOrEmpty()) {
                        // The file name comes from the entry id, so a later entry with the same id
                        // overwrites the same file.
                        val file = File(
                            CCApplication.getInstance().cacheDir,
                            currentResp!!.id.toString() + "_open_screen.jpg"
                        )
                        // The local copy makes the callback update the entry captured now, even if
                        // currentResp is replaced or cleared before the download finishes.
                        val currentResp = currentResp
                        PictureHelper.downloadPicture(showUrl, file, object : PictureHelper.PictureDownloadListener {
                                override fun onSuccess() {
                                    logger.debug( "开屏运营位下载成功")
                                    // The saved JSON includes this local path, which clearNext and
                                    // clearCurrent later use to delete the file.
                                    currentResp!!.localImageUrl = file.absolutePath
                                    SharedPrefUtils.getInstance().putString(
                                        "OPEN_SCREEN",
                                        GsonConverter.toJson(
                                            currentResp
                                        )
                                    )
                                }

                                // On failure nothing is stored, so getAvailableOpenScreen keeps
                                // returning null until a later download succeeds.
                                override fun onFailure3() {
                                    logger.debug( "开屏运营位下载失败")
                                }
                            })
                    }
                }
            }
        }
    }

    private fun clearNext() {
        if (null != nextResp) {
            val path = nextResp!!.localImageUrl
            if (!path.isNullOrEmpty()) {
                // Deletes the image file on disk; the stored JSON is removed separately by the
                // callers.
                File(nextResp!!.localImageUrl).delete()
            }
            nextResp = null
        }
    }

    fun clearCurrent() {
        val path = currentResp?.localImageUrl
        if (!path.isNullOrEmpty()) {
            File(currentResp!!.localImageUrl).delete()
        }
        currentResp = null
        // Also removes the stored JSON, so getAvailableOpenScreen finds nothing until a new entry
        // is downloaded.
        SharedPrefUtils.getInstance().remove("OPEN_SCREEN")
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun recordShown() {
        // Clearing nextResp here lets the next initNextOpen fetch a new entry.
        clearNext()
        SharedPrefUtils.getInstance().remove("OPEN_SCREEN")
        // 记录开屏次数
        if (TimeUtil.isToday(SharedPrefUtils.getInstance().getLong("LAST_OPEN_SCREEN_TIME"))) {
            val showTimes =
                SharedPrefUtils.getInstance().getInt("TODAY_OPEN_SCREEN_TIMES", 0)
            // For example, a counter of 2 from a show earlier today becomes 3; the first show on a
            // new day sets it to 1.
            SharedPrefUtils.getInstance().putInt("TODAY_OPEN_SCREEN_TIMES", showTimes + 1)
        } else {
            SharedPrefUtils.getInstance().putInt("TODAY_OPEN_SCREEN_TIMES", 1)
        }
        // This time also resets the interval check in getAvailableOpenScreen and decides whether
        // the counter belongs to today.
        SharedPrefUtils.getInstance().putLong("LAST_OPEN_SCREEN_TIME", TimeUtil.now())
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setCurrentResp(currentResp: OpenScreenResp?) {
        this.currentResp = currentResp
    }

    fun updateEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
