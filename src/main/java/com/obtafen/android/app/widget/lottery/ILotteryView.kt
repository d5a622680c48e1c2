package com.obtafen.android.app.widget.lottery

import com.obtafen.android.app.data.LotteryItem

interface ILotteryView {

    /** Spins to the prize at position of the bonus list, then plays the result sequence. */
    fun startLottery(position: Int)

    /** Ends a started spin that got no prize: the wheel stops at the first slice. */
    fun startLotteryWithError()

    fun setOnLotteryViewEvent(onLotteryViewEvent: OnLotteryViewEvent)

    /** Shows or hides the "free" tag of the wheel. */
    fun setFreeVisible(visible: Boolean)

    /** The prizes drawn on the wheel, in slice order. */
    fun setBonusList(bonusList: List<LotteryItem>)

    /** 0 can start, 1 disabled, 2 waiting to start. */
    fun setStatus(status: Int)

    /** Shows time in the status line. */
    fun setTickTime(time: String)

    /**
     * Callbacks for lottery view events; onLotterySliceSelected receives an Int rather than a
     * LotteryItem.
     */
    interface OnLotteryViewEvent {
        fun canStartLottery():Boolean
        fun onLotteryStart()
        fun onLotteryWin(item: LotteryItem)
        fun onLotteryResult(item: LotteryItem)
        fun onLotterySliceSelected(item: Int)
    }
}
