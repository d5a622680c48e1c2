/*
 * Plays one voice clip at a time from a URL, caching the file locally and downloading it first
 * when it is missing. Callers set a URL and listener, then call play; play hands a local path to
 * playFile, which creates one shared MediaPlayer and calls loadSource to prepare and start it
 * asynchronously. While audio plays, a main-thread handler loop reports the remaining seconds to
 * the listener. pause, completion and release all cancel that loop. resume restarts it only if the
 * player is actually playing.
 */
package com.obtafen.android.app.mvp.chatmessage.helper

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obtafen.android.R
import com.obtafen.android.app.CCApplication
import com.obtafen.android.app.mvp.common.BaseAgoraActivity
import com.obtafen.android.app.util.IOUtil
import com.obtafen.android.app.util.MD5Util
import com.obtafen.android.app.util.ToastUtils
import com.obtafen.android.app.util.VoiceHelper
import com.obtafen.android.app.util.framework.getLogger
import java.io.File

class AudioPlayerHelp {

    /**
     * Bound to the main looper, so progress callbacks reach the listener on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var activity: BaseAgoraActivity? = null
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    /**
     * Milliseconds, read from the player once it is prepared; stays 0 until then.
     */
    private var duration = 0
    private var audioUrl: String? = null
    private var listener: PlayerListener? = null

    interface PlayerListener {
        /**
         * progress is whole seconds: the remaining time while playing, and the total duration
         * after a pause.
         */
        fun onProgress(isPlay: Boolean, progress: Int)
    }

    private fun playFile(path: String) {
        try {
            // The player is created once and reused for later clips, so the completion listener is
            // attached only once.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setOnCompletionListener { mp ->
                    try {
                        // Pausing on completion stops the progress loop and reports false, and
                        // seeking to 0 lets resume replay the clip from the start.
                        pause()
                        mp.seekTo(0)
                    } catch (e: Exception) {
                        getLogger().error("${e.message}, ${e.printStackTrace()}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
            loadSource(path)
        } catch (e: Exception) {
            getLogger().error("${e.message}, ${e.printStackTrace()}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun loadSource(path: String) {
        val player = mediaPlayer ?: return
        // Stops the current clip and its progress loop before the player is reset for the new
        // source.
        if (player.isPlaying) {
            pause()
        }
        try {
            // reset puts a reused player back to idle, which setDataSource requires.
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(path)
            mediaPlayer?.prepareAsync()
            // Playback and progress reporting begin only in this callback, after asynchronous
            // preparation finishes.
            mediaPlayer?.setOnPreparedListener {
                prepared = true
                duration = mediaPlayer?.duration ?: 0
                mediaPlayer?.start()
                scheduleProgressUpdate()
            }
        } catch (e: Exception) {
            getLogger().error("${e.message}, ${e.printStackTrace()}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // Reports the remaining seconds every 200 ms until paused or released
    private fun scheduleProgressUpdate() {
        // Clearing pending posts first keeps a single loop alive when this is called again from
        // resume or a new clip.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // Integer division truncates: with a duration of 5000 ms and a position of 1800 ms,
            // left is 3200, which is reported as 3.
            val left = duration - (mediaPlayer?.currentPosition ?: 0)
            listener?.onProgress(true, left / 1000)
            scheduleProgressUpdate()
        }, 200)
    }

    fun release() {
        activity = null
        // The progress loop is cancelled before the player is stopped and released.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
    }

    fun getActivity(): BaseAgoraActivity? {
        return activity
    }

    fun resume() {
        mediaPlayer?.start()
        // start may leave the player idle, for example before preparation, so progress is
        // scheduled only if playback really began.
        if (mediaPlayer?.isPlaying == true) {
            scheduleProgressUpdate()
        }
    }

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    fun setAudioUrl(audioUrl: String?) {
        this.audioUrl = audioUrl
    }

    fun play() {
        // A null or empty URL makes play return without doing anything.
        if (TextUtils.isEmpty(audioUrl)) {
            return
        }
        // Audio is cached under the MD5 of its URL; download it first when missing
        val localMD5Name = MD5Util.md5(audioUrl)
        val localFile = File(IOUtil.getVoiceCacheDir(CCApplication.getInstance()), localMD5Name)
        if (localFile.exists()) {
            playFile(localFile.absolutePath)
        } else {
            activity?.showLoading()
            // On success the file is checked again before playback, and the loading indicator is
            // hidden after playFile is called.
            VoiceHelper.downloadVoice(audioUrl!!, localFile, object : VoiceHelper.VoiceDownloadListener {
                override fun onDownloadSuccess() {
                    if (localFile.exists()) {
                        playFile(localFile.absolutePath)
                        getActivity()?.hideLoading()
                    }
                }

                override fun onDownloadFail() {
                    getActivity()?.hideLoading()
                    ToastUtils.showShort(R.string.download_fail)
                }
            })
        }
    }

    fun pause() {
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.pause()
        // Reports isPlay false with the full length in seconds rather than the time remaining.
        listener?.onProgress(false, duration / 1000)
    }
}
