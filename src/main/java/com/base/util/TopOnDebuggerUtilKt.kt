/*
 * Offers an initializer entry point that takes a context and does no work when called.
 */
package com.base.util

import android.content.Context

fun initTopOnDebugger(context: Context) {
}
