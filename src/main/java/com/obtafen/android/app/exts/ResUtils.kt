package com.obtafen.android.app.exts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
 * 简化LayoutInflater.from(context).inflate(layoutId, group, attachToRoot)版本
 *
 * @param layoutId 布局 id
 * @param group 布局参照
 * @param attachToRoot 附着在布局参照上
 *
 */
fun Context.inflate2(
    @LayoutRes layoutId: Int,
    group: ViewGroup? = null,
    attachToRoot: Boolean = false,
): View {
    // When attachToRoot is true, the result is the parent group, not the inflated view.
    return LayoutInflater.from(this).inflate(layoutId, group, attachToRoot)
}
