package coil.network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.util.Log
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import coil.util.Logger
import coil.util._Logs

/** A class which tracks and notifies the caller of changes in network connectivity. */
internal interface NetworkObserver {

    /** Returns true if the device is currently connected. */
    fun a(): Boolean

    /** Stop listening for connectivity updates. */
    fun shutdown()

    /** A listener for connectivity changes. */
    interface Listener {

        /** Called on the main thread when the network connectivity changes. */
        @MainThread
        fun a(isAvailable: Boolean)
    }

    companion object {

        fun a(
            context: Context,
            networkObserverEnabled: Boolean,
            listener: Listener,
            logger: Logger?
        ): NetworkObserver {
            // When disabled, a no-op observer is returned without touching system services or
            // checking permissions.
            if (!networkObserverEnabled) return EmptyNetworkObserver

            val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            // A missing ConnectivityManager or a denied ACCESS_NETWORK_STATE permission gives a
            // no-op observer instead of an exception. The warning is written only when the
            // logger's level allows WARN.
            if (connectivityManager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PERMISSION_GRANTED) {
                if (logger != null && logger.level <= Log.WARN) {
                    logger.a("NetworkObserver", Log.WARN, "Unable to register network observer.", null)
                }
                return EmptyNetworkObserver
            }

            // Registration may throw. Any Exception is wrapped, logged and swallowed, so the
            // caller always receives a usable observer.
            return try {
                NetworkObserverApi21(connectivityManager, listener)
            } catch (e: Exception) {
                if (logger != null) {
                    _Logs.a(logger, "NetworkObserver", RuntimeException("Failed to register network observer.", e))
                }
                EmptyNetworkObserver
            }
        }
    }
}
