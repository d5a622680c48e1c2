/*
 * Gathers keyboard heights from every activity's observer into one app-wide state and passes them
 * on to SoftKeyboardCallback listeners. register installs an ObserverManager only on its first
 * call, while every call overwrites the stored shown flag.
 */
package com.obtafen.android.app.util.keyboard

import android.app.Application
import java.util.ArrayList
import java.util.LinkedList

object SoftKeyboardGlobal : KeyboardObserver.Callback {
    private var registered: Boolean = false
    private var keyboardShown = false
    /**
     * Shared by all activities; each new height is compared against it to detect opening and
     * closing.
     */
    private var lastHeight = 0

    private val callbacks = lazy {
        LinkedList<SoftKeyboardCallback>()
    }

    private val callbacksRef: LinkedList<SoftKeyboardCallback>
        get() {
            return callbacks.value
        }

    fun addCallback(callback: SoftKeyboardCallback) {
        if (callbacksRef.contains(callback)) {
            return
        }

        callbacksRef.add(callback)
    }

    fun register(app: Application, keyboardShown: Boolean) {
        this.keyboardShown = keyboardShown
        if (registered) {
            return
        }
        app.registerActivityLifecycleCallbacks(ObserverManager())
        registered = true
    }

    val isKeyboardShown: Boolean
        get() {
            return keyboardShown
        }

    fun removeCallback(callback: SoftKeyboardCallback) {
        callbacksRef.remove(callback)
    }

    /**
     * Every callback first gets the raw height. A change from 0 to a positive height then calls
     * onKeyboardOpen, and a change from positive to 0 calls onClose. For example, 0 then 800
     * opens, 800 then 850 only reports the height, and 850 then 0 closes.
     */
    override fun onHeightChanged(newHeight: Int) {

        // Iterating over a copy lets callbacks add or remove listeners during dispatch.
        val cloned = ArrayList(callbacksRef)

        for (callback in cloned) {
            callback.onKeyboardHeight(newHeight)
        }

        when {
            lastHeight == 0 && newHeight > 0 -> {
                for (callback in cloned) {
                    callback.onKeyboardOpen(newHeight)
                }
            }

            lastHeight > 0 && newHeight == 0 -> {
                for (callback in cloned) {
                    callback.onClose()
                }
            }

            else -> {}
        }

        cloned.clear()
        lastHeight = newHeight
    }

    interface SoftKeyboardCallback {
        fun onKeyboardHeight(height: Int)
        fun onKeyboardOpen(height: Int)
        fun onClose()
    }
}
