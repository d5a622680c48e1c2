/*
 * Shows a voice message as a tappable row with a duration label, an unread dot and a playback
 * animation. setAudioData stores the path, duration, dot flag and listener, then refreshes the
 * label and dot. A tap flips playing, runs or resets the animation through updatePlaybackView,
 * hides the dot and reports the new state to the listener. startPlaying and stopPlaying change the
 * same state from outside without calling the listener.
 */
package com.obtafen.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.obtafen.android.R
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.databinding.LayoutMessageAudioPlayerBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MessageAudioPlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var binding: LayoutMessageAudioPlayerBinding
    private val logger: Logger = LoggerFactory.getLogger(MessageAudioPlayerLayout::class.java.simpleName)

    private var audioPath: String? = null
    private var duration: Int? = null
    private var voicePointHidden = false
    private var listener: Listener? = null

    /**
     * Assigning this directly does not touch the animation; only a tap, startPlaying or
     * stopPlaying bring the view in line with it.
     */
    var playing = false

    init {
        initView()
    }

    private fun updateDisplay() {
        // Duration is whole seconds, so 12 is shown as "12s".
        binding.durationText.text = "${duration}s"
        binding.audioDot.isVisible = !voicePointHidden
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_message_audio_player, this)
        // Binding only works after inflate has attached the layout's children to this view.
        binding = LayoutMessageAudioPlayerBinding.bind(this)

        binding.root.setDebouncedClickListener {
            playing = !playing
            updatePlaybackView()
            // The dot stays hidden after the first tap until setAudioData runs again with
            // voicePointHidden false.
            binding.audioDot.isVisible = false
            listener?.onPlayingChanged(playing)
        }
    }

    private fun updatePlaybackView() {
        if (playing) {
            binding.audioAnimation.playAnimation()
        } else {
            binding.audioAnimation.cancelAnimation()
            // Rewinds to the first frame so the next play starts from the beginning.
            binding.audioAnimation.setProgress(0f)
            binding.durationText.text = "${duration}s"
        }
    }

    fun setAudioData(path: String, duration: Int, voicePointHidden: Boolean, listener: Listener) {
        // Invalid input returns early, keeping the previous data and listener and leaving the
        // display unchanged.
        if (path.isEmpty() || duration <= 0) return

        this.audioPath = path
        this.duration = duration
        this.voicePointHidden = voicePointHidden
        this.listener = listener

        updateDisplay()
    }

    fun startPlaying() {
        // Skipping when already playing keeps repeated calls from restarting the animation.
        if (!playing) {
            playing = true
            updatePlaybackView()
        }
        playing = true
    }

    fun stopPlaying() {
        playing = false
        updatePlaybackView()
    }

    interface Listener {
        fun onPlayingChanged(isPlaying: Boolean)
    }
}
