package com.obtafen.android.app.exts

import android.view.View

import com.obtafen.android.app.R

/**
 * 简化版Click_delay
 */
fun View.setDebouncedClickListener(intervalMillis: Long = 200, block: (View) -> Unit) {
    // The last click time is kept in the view's tag, so all debounced listeners on one view share
    // it. The first click always runs. After that, a click runs only if more than intervalMillis
    // has passed since the last click that ran. With 200, clicks at 1000, 1150 and 1201 run, skip
    // and run.
    setOnClickListener(createDebouncedClickListener(intervalMillis, block))
}


/**
 * 简化View的可见状态的变更
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

/**
 * 创建一个防抖动的点击监听器。
 *
 * 此函数返回一个`View.OnClickListener`，它确保在指定的时间间隔内只有第一次点击会触发指定的操作块。
 * 此功能有助于防止快速点击导致的多次操作执行。
 *
 * @param intervalMillis 两次有效点击之间的最小时间间隔（毫秒）。
 * @param block 当点击有效时执行的操作块。
 * @return 返回一个配置好的`View.OnClickListener`，用于处理控件的点击事件。
 */
fun createDebouncedClickListener(intervalMillis: Long, block: (View) -> Unit): View.OnClickListener {
    // 返回一个View.OnClickListener实现
    return View.OnClickListener { view ->
        // 对onDebouncedClick函数的调用，并传递必要的参数
        onDebouncedClick(intervalMillis, block, view)
    }
}

/**
 * 处理去抖后的点击事件
 *
 * 此函数用于确保点击事件不会在短时间间隔内重复触发，通过记录和比较最后一次点击的时间来实现这一功能
 *
 * @param intervalMillis 时间间隔，单位为毫秒，用于判断两次点击事件之间的间隔
 * @param block 点击事件的处理逻辑，以函数形式提供，接受一个View参数
 * @param view 发生点击事件的视图对象
 */
private fun onDebouncedClick(
    intervalMillis: Long,
    block: (View) -> Unit,
    view: View
) {
    // 获取当前时间戳
    val currentTime = System.currentTimeMillis()

    // 从视图标签中获取最后一次点击时间
    val lastClickTime = view.getTag(R.id.view_click_time) as? Long

    // 检查是否超过时间间隔
    if ((currentTime - (lastClickTime ?: 0)) > intervalMillis) {
        // 更新最后一次点击时间
        view.setTag(R.id.view_click_time, currentTime)
        // 执行点击事件的处理逻辑
        block(view)
    }
}

/** Hides every view given (gone). */
fun hideViews(vararg views: View?) {
    views.forEach { it?.visibility = View.GONE }
}
