/*
 * Stores a host-switch success URL under one fixed key through the abstract string methods that
 * subclasses implement, and keeps the current URL only in memory.
 */
package common.network.domain

abstract class AbstractDomainCacheAdapter {
    companion object {
        private const val HOST_SWITCH_SUCCESS_URL = "host_switch_success_url"
    }

    private var currentUrl: String = ""

    fun clearHostSwitchSuccessUrl() {
        removeString(HOST_SWITCH_SUCCESS_URL)
    }

    fun getHostSwitchSuccessUrl(): String? {
        return getCached(HOST_SWITCH_SUCCESS_URL)
    }

    fun setHostSwitchSuccessUrl(succUrl: String) {
        writeString(HOST_SWITCH_SUCCESS_URL, succUrl)
    }

    fun setUrl(url: String) {
        currentUrl = url
    }

    /**
     * Passes an empty default to readString; whether a missing key yields that default or null is
     * up to the subclass.
     */
    private fun getCached(key: String): String? {
        return readString(key = key, default = "")
    }

    protected abstract fun readString(key: String, default: String): String?

    protected abstract fun writeString(key: String, value: String)

    protected abstract fun removeString(key: String)
}
