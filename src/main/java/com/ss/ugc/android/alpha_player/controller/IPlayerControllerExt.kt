package com.ss.ugc.android.alpha_player.controller

import android.view.Surface

/**
 * Extends IPlayerController with surfacePrepared, which hands a Surface to the controller.
 */
interface IPlayerControllerExt : IPlayerController {
    fun surfacePrepared(surface: Surface)
}
