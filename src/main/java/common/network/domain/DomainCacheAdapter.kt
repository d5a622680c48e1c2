package common.network.domain

import com.obtafen.android.app.util.SharedPrefUtils

/**
 * Keeps the host that won the last ping round in the app's shared preferences.
 */
class DomainCacheAdapter : AbstractDomainCacheAdapter() {

    override fun readString(key: String, default: String): String? {
        return SharedPrefUtils.getInstance().getString(key, default)
    }

    override fun writeString(key: String, value: String) {
        SharedPrefUtils.getInstance().putString(key, value)
    }

    override fun removeString(key: String) {
        SharedPrefUtils.getInstance().remove(key)
    }
}
