/*
 * Supplies a bottom view for the refresh layout that only shows the inflated no-more-users layout;
 * every pull and animation callback is empty, so the footer never reacts to dragging or release.
 */
package com.obtafen.android.app.modules.staggeredcard

import android.content.Context
import android.view.View
import com.obtafen.android.R
import com.obtafen.android.app.exts.inflate2
import com.lcodecore.tkrefreshlayout.IBottomView

class NoMoreDataView(private val context: Context): IBottomView{
    override fun onFinish() {
    }

    override fun startAnim(fraction: Float, maxHeight: Float) {
    }

    override fun onPullingUp(fraction: Float, maxHeight: Float, height: Float) {
    }

    override fun reset() {
    }

    override fun onPullReleasing(fraction: Float, maxHeight: Float, height: Float) {
    }

    override fun getView(): View {
        return context.inflate2(R.layout.view_no_more_user)
    }

}
