/*
 * Plays a gift animation video with an alpha channel inside a container inflated from a layout.
 * initPlayer must run first to build the player controller, since every controller call is
 * null-guarded and becomes a no-op without it. playGiftVideo looks up a cache key derived from the
 * URL: on a hit it plays the cached file at once, and on a miss it downloads the bytes, writes
 * them to the cache file and posts playback to the UI thread. pausePlayer and resumePlayer detach
 * the rendering view from the container and attach it again.
 */
package com.obtafen.android.app.mvp.sendGift.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.obtafen.android.R
import com.obtafen.android.app.mvp.sendGift.GiftsDownloader
import com.obtafen.android.app.util.ThreadExecutor
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.IPlayerController
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import org.slf4j.LoggerFactory

/**
 * Video Gift View
 */
class VideoGiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until initPlayer runs.
     */
    private var playerController: IPlayerController? = null
    val logger = LoggerFactory.getLogger("VideoGiftView")
    private val playerContainer: RelativeLayout
    /**
     * One downloader per view, used only when a video is not yet cached.
     */
    val mp4FileDownloader = Mp4Cache.FileDownloader()

    init {
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // FrameLayout and the lookup below searches the inflated children.
        val view = LayoutInflater.from(context).inflate(
            resourceLayout,
            this
        )
        // The !! throws during construction if the layout has no player_container.
        playerContainer = view.findViewById<RelativeLayout>(R.id.player_container)!!
    }

    @get:LayoutRes
    private val resourceLayout: Int
        get() = R.layout.act_video_gift

    /**
     * Only removes the alpha view from the container. The controller is kept so resumePlayer can
     * attach the view again.
     */
    fun pausePlayer() {
        if (null != playerController) {
            playerController!!.detachAlphaView(playerContainer)
        }
    }

    fun resumePlayer() {
        if (null != playerController) {
            playerController!!.attachAlphaView(playerContainer)
        }
    }

    /**
     * Builds a controller that renders through a GL texture view tied to the given lifecycle owner
     * and is backed by ExoPlayerImpl.
     */
    fun initPlayer(context: Context, owner: LifecycleOwner, playerAction: IPlayerAction, monitor: IMonitor) {
        val configuration = Configuration(context, owner)
        configuration.setAlphaVideoViewType(AlphaVideoViewType.GL_TEXTURE_VIEW)
        playerController = PlayerController.get(configuration, ExoPlayerImpl(context))
        if (null != playerController) {
            playerController!!.setPlayerAction(playerAction)
            playerController!!.setMonitor(monitor)
        }
    }

    fun playGiftVideo(mp4Url: String) {
        if (TextUtils.isEmpty(mp4Url)) {
            return
        }

        Log.e(TAG, "play $mp4Url")

        // The key names the cache file, and the relative path "<key>.mp4" is resolved against the
        // cache directory by playFromPath.
        val cacheKey = Mp4Cache.getCacheKey(mp4Url)
        val inCache = Mp4Cache.isCached(cacheKey)
        val path = "$cacheKey.mp4"
        Log.e(TAG, "path $path")
        Log.e(TAG, "cacheDir " + Mp4Cache.getCacheDir())
        // On a cache hit, playback starts on the caller's thread with no download.
        if (inCache) {
            playFromPath(path)
            return
        }

        // An invalid URL string throws here, and nothing in this method catches it.
        val url = URL(mp4Url)

        // The first lambda receives the downloaded stream. The second handles failure and only
        // logs it.
        mp4FileDownloader.download(url,
            { input ->
                // 成功
                logger.debug("doCatch success:  $mp4Url")
                val resultBytes: ByteArray? = GiftsDownloader.inputStream2bytes(input)
                // If the stream cannot be read, nothing is cached or played.
                if (null == resultBytes) {
                    logger.debug("doCatch error readAsBytes:  $mp4Url")
                    return@download
                }

                val file: File = Mp4Cache.getCacheFile(cacheKey)
                try {
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    val outputFile = FileOutputStream(file)
                    // use closes the stream even when write throws.
                    outputFile.use { it.write(resultBytes) }
                    // Playback is posted to the UI thread instead of starting on this callback's
                    // thread.
                    ThreadExecutor.runOnUiThread { playFromPath(path) }
                    logger.debug("doCatch success:  " + file.absoluteFile)
                } catch (e: Exception) {
                    logger.error("create cache file fail.", e)
                    // Removes a partly written file after any failure while creating or writing
                    // it.
                    file.delete()
                }
            },
            {
                // 失败
                logger.debug("doCatch error resume:  $mp4Url")
            }
        )
    }

    private fun playFromPath(path: String) {
        // Both orientations play the same cached file, relative to the cache directory, and
        // looping is off so it plays once.
        startDataSource(DataSource().setBaseDir(Mp4Cache.getCacheDir()).setPortraitPath(path, 8).setLandscapePath(path, 2).setLooping(false))
    }

    private fun startDataSource(dataSource: DataSource) {
        // An invalid source is only logged, and it is still passed to the controller.
        if (!dataSource.isValid()) {
            Log.e(TAG, "startDataSource: dataSource is invalid.")
        }
        if (null != playerController) {
            playerController!!.start(dataSource)
        }
    }

    companion object {
        private const val TAG = "VideoGiftView"
    }
}
