/*
 * A prize wheel view: a tap on the pointer asks the listener whether a draw may begin, then starts
 * the pan rotating and disables the pointer. The caller ends the draw with startLottery, which
 * spins to a slice and shows a bonus panel that pops in and fades out, or with
 * startLotteryWithError. Listener callbacks come in a fixed order: onLotterySliceSelected, then
 * onLotteryResult, then onLotteryWin. The click handler, the animation ends and setStatus all
 * change whether the pointer is enabled. Once setStatus has run, only setStatus can enable the
 * pointer again.
 */
package com.obtafen.android.app.widget.lottery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.obtafen.android.R
import com.obtafen.android.app.data.LotteryItem
import com.obtafen.android.app.exts.getResString
import com.obtafen.android.app.exts.setDebounceClick
import com.obtafen.android.app.exts.setVisible
import com.obtafen.android.databinding.UiLotteryViewBinding

class LotteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ILotteryView {

    private lateinit var binding:UiLotteryViewBinding
    private var listener: ILotteryView.OnLotteryViewEvent?= null

    private var selectedItem: LotteryItem? = null
    private val bonusList = mutableListOf<LotteryItem>()

    /**
     * Becomes true on the first setStatus call and is never reset, so from then on the end of a
     * draw leaves the pointer disabled.
     */
    private var statusSet = false

    init {
        initView()
    }

    private fun initView(){
        binding = UiLotteryViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Disabling the pointer here blocks a second tap until a draw finishes or setStatus
        // enables it again.
        binding.lPointerCircle.setClick {
            if (listener?.canStartLottery() == true) {
                (binding.lSpinEffect as LotteryPointerBg).startPulseAnimation()
                binding.lPointerCircle.isEnabled = false
                binding.lPan.startRotation()
            }
        }
        binding.lPointerCircle.setDebounceClick{
        }
    }

    /**
     * Runs 300 ms after the spin stops. Both scales grow from 0 to 1 with overshoot over 300 ms,
     * and onLotteryResult fires at the start. The exit fade is posted 2000 ms after the end, so
     * the panel stays up for two seconds.
     */
    private fun playBonusBgAnimEnter(){
        binding.viewBonusBg.setVisible(true)
        binding.viewBonusBg.alpha = 1f
        val scaleXAnim = ObjectAnimator.ofFloat(binding.viewBonusBg, "scaleX", 0f, 1f).apply {
            interpolator = OvershootInterpolator()
        }
        val scaleYAnim = ObjectAnimator.ofFloat(binding.viewBonusBg, "scaleY", 0f, 1f).apply {
            interpolator = OvershootInterpolator()
        }
        AnimatorSet().apply {
            play(scaleXAnim).with(scaleYAnim)
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    selectedItem?.let {
                        listener?.onLotteryResult(it)
                    }
                }
                override fun onAnimationEnd(animation: Animator) {

                    Handler().postDelayed({
                        playBonusBgAnimExit()
                    }, 2000L)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Fades the panel out over 300 ms and reports onLotteryWin as the fade begins. From the spin
     * stopping to the pointer being enabled takes 300 + 300 + 2000 + 300 = 2900 ms.
     */
    private fun playBonusBgAnimExit() {
        ObjectAnimator.ofFloat(binding.viewBonusBg, "alpha", 1f, 0f).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    selectedItem?.let {
                        listener?.onLotteryWin(it)
                    }
                }
                override fun onAnimationEnd(animation: Animator) {
                    binding.viewBonusBg.setVisible(false)
                    binding.lPointerCircle.isEnabled = !statusSet
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    override fun startLotteryWithError() {
        binding.lPan.startSpin(0, 2, 2000L) {
            (binding.lSpinEffect as LotteryPointerBg).fadeOut()
            binding.lPointerCircle.isEnabled = !statusSet
            // The non-null assertion throws if setOnLotteryViewEvent was never called.
            listener!!.onLotteryStart()
        }
    }

    /**
     * position must be a valid index into the list given to setBonusList. The item is stored first
     * so that both bonus animation callbacks report the same item.
     */
    override fun startLottery(position: Int) {
        selectedItem = bonusList[position]
        binding.lPan.startSpin(position) {

            (binding.lSpinEffect as LotteryPointerBg).fadeOut()
            listener!!.onLotterySliceSelected(position)

            // A Handler created without arguments posts to the looper of the calling thread.
            val handler = Handler()
            handler.postDelayed({
                playBonusBgAnimEnter()
            }, 300L)
        }
    }

    override fun setOnLotteryViewEvent(onLotteryViewEvent: ILotteryView.OnLotteryViewEvent) {
        listener = onLotteryViewEvent
    }

    override fun setFreeVisible(visible:Boolean){
        binding.tvIsFree.setVisible(visible)
    }

    /**
     * Clears earlier entries and then copies the new ones into the internal list, and the pan
     * receives that internal list.
     */
    override fun setBonusList(bonusList:List<LotteryItem>){
        this.bonusList.clear()
        this.bonusList.addAll(bonusList)
        binding.lPan.setBonusList(this.bonusList)
    }

    // status: 0 = can start, 1 = disabled, 2 = waiting to start
    override fun setStatus(status: Int){
        // This is set before the null check, so even an early return counts as a status having
        // been set.
        statusSet = true
        if (binding.lSpinEffect == null){
            return
        }

        // Each branch passes setHighlighted whether this view itself is VISIBLE, and only status 0
        // highlights the indicator.
        when(status){
            0 ->{
                binding.lPointerCircle.isEnabled = true
                binding.tvStatus.text = getResString(R.string.lottery_status_can_start_hint)
                binding.tvStatus.visibility = View.VISIBLE

                (binding.lStatusIndicator as LotteryPointer).setHighlighted(true, visibility == View.VISIBLE)
            }
            1 ->{
                binding.lPointerCircle.isEnabled = false
                binding.tvStatus.visibility = View.GONE

                (binding.lStatusIndicator as LotteryPointer).setHighlighted(false, visibility == View.VISIBLE)
            }
            2 ->{
                binding.lPointerCircle.isEnabled = false
                binding.tvStatus.text = getResString(R.string.lottery_status_prepare_to_start)
                binding.tvStatus.visibility = View.VISIBLE

                (binding.lStatusIndicator as LotteryPointer).setHighlighted(false, visibility == View.VISIBLE)
            }
        }

        // Runs for any status value, including values that no branch above handles.
        binding.lPointerCircle.setUiStatus(status)
    }

    /**
     * Replaces any status hint text with the given time and makes the text visible.
     */
    override fun setTickTime(time:String){
        if (binding.tvStatus == null){
            return
        }
        binding.tvStatus.text = time
        binding.tvStatus.visibility = View.VISIBLE
    }

    companion object
}
