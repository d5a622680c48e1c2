/*
 * Forwards only onTextChanged arguments to an assignable action; afterTextChanged and
 * beforeTextChanged do nothing.
 */
package com.obtafen.android.app.exts

import android.text.Editable
import android.text.TextWatcher

/**
 * 默认的只有实现 onTextChanged 方法的 TextWatcher
 */
class WhenTextChangedWatcher : TextWatcher {
    /**
     * Must be assigned before the first text change, or onTextChanged throws.
     */
    lateinit var action: (CharSequence?, Int, Int, Int) -> Unit
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this.action.invoke(s, start, before, count)
    }
}
