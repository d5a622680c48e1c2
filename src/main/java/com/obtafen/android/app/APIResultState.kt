/*
 * A sealed hierarchy models a request as loading, success or error, so a when over it can cover
 * all three cases without an else branch.
 */
package com.obtafen.android.app

sealed class APIResultState<out R> {
    /**
     * 加载
     */
    data class Loading(
        val time: Long = System.currentTimeMillis()
    ) : APIResultState<Nothing>()

    /**
     * 成功（ [T] 表示任何类型的回应值）
     */
    data class Success<out T> protected constructor(val data: T?, val isRefresh: Boolean) :
        APIResultState<T>() {

        /**
         * 其实这个地方没有带数据，权当占位用的吧
         */
        protected constructor() : this(null, false)
    }

    /**
     * 失败
     */
    data class Error(
        val exception: Throwable? = null
    ) : APIResultState<Nothing>()
}
