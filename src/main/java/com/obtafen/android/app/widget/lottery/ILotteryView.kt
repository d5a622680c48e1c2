package com.obtafen.android.app.widget.lottery

import com.obtafen.android.app.data.LotteryItem

interface ILotteryView {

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
