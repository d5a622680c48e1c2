package com.ss.ugc.android.alpha_player.controller

import android.view.ViewGroup
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.DataSource

/**
 * c and f both take the container ViewGroup. Each other member takes one collaborator.
 */
interface IPlayerController {

    fun c(view: ViewGroup)

    fun f(view: ViewGroup)

    fun g(dataSource: DataSource)

    fun b(monitor: IMonitor)

    fun e(playerAction: IPlayerAction)

    fun resume()
}
