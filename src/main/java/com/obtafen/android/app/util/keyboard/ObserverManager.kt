/*
 * Keeps one KeyboardObserver per activity, each reporting heights to SoftKeyboardGlobal. An
 * observer is created with its activity and shown after the first layout following each resume. It
 * is dismissed on pause and dropped on destroy.
 */
package com.obtafen.android.app.util.keyboard

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import java.util.WeakHashMap

class ObserverManager : Application.ActivityLifecycleCallbacks {
    private val observersMap = lazy {
        // Weak keys let an entry go once its activity is no longer strongly reachable elsewhere.
        WeakHashMap<Activity, KeyboardObserver>()
    }

    private val observers: WeakHashMap<Activity, KeyboardObserver>
        get() {
            return observersMap.value
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The second argument is the observer's debug flag.
        val observer = KeyboardObserver.create(activity, SoftKeyboardGlobal.isKeyboardShown)
        observer.addCallback(SoftKeyboardGlobal)
        observers[activity] = observer
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Waits for the decor view's next layout before showing the cursor popup, then removes
        // itself; each resume registers a new listener.
        activity.window.decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v?.removeOnLayoutChangeListener(this)
                val observer = observers[activity]
                observer?.showCursorPopup(false)
            }
        })
    }

    override fun onActivityPaused(activity: Activity) {
        observers[activity]?.dismissPopups()
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // For an activity with no entry, remove returns null and nothing else happens.
        observers.remove(activity)?.removeCallback(SoftKeyboardGlobal)
    }
}
