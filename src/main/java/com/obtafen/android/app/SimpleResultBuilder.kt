/*
 * Holds the handlers that SimpleKtCallBack invokes. Each default does nothing, except onError,
 * which logs the code and message.
 */
package com.obtafen.android.app

import android.util.Log

class SimpleResultBuilder<T> {
    var onSuccess: (T) -> Unit = {}
    var onError: (code: Int, t: Throwable) -> Unit = { code: Int, t: Throwable ->
        Log.e("SimpleResultBuilder", "code:${code}  code:${t.message}")
    }

    var onTheEnd: () -> Unit = {}
}
