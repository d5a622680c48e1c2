package com.ss.ugc.android.alpha_player.controller

import android.view.ViewGroup
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.DataSource

/**
 * attachAlphaView and detachAlphaView both take the container ViewGroup. Each other member takes
 * one collaborator.
 */
interface IPlayerController {

    fun detachAlphaView(view: ViewGroup)

    fun attachAlphaView(view: ViewGroup)

    fun start(dataSource: DataSource)

    fun setMonitor(monitor: IMonitor)

    fun setPlayerAction(playerAction: IPlayerAction)

    fun resume()
}
