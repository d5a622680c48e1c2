package com.obtafen.android.app.modules.login

import android.content.Context

import com.obtafen.android.app.mvp.common.BaseActivity

/**
 * Auto-login entry points; all of them are currently no-ops.
 */
object AutoLoginHelper {

    /**
     * Called during non-Google-Play startup and returns without effect.
     */
    fun init(context: Context) {
        return
    }

    fun autoLoginFromActivity(activity: BaseActivity, source: String) {
        return
    }

    fun setAutoLoginCallback(callback: AutoLoginCallback?) {
        return
    }

    interface AutoLoginCallback
}
