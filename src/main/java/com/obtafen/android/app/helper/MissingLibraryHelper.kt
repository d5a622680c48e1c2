/*
 * Holds one process-wide flag; setting it to null or false both make isMissing return false.
 */
package com.obtafen.android.app.helper

object MissingLibraryHelper {
    private var missing : Boolean? = false
    fun isMissing():Boolean{
        return missing == true
    }

    fun setMissing(missing: Boolean?) {
        this.missing = missing
    }
}
