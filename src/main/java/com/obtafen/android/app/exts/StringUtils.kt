package com.obtafen.android.app.exts

/**
 * 将 Map<String, *> 的 value 全部转换为 String。
 * 特殊规则：
 * - 对于 Float/Double，若 x % 1 == 0 则转为 Int。
 * - 对于 null 值，转为空字符串 ""。
 */
fun Map<String, *>?.toStringMap(): HashMap<String, String>? =
    this?.mapValues {
        // Whole floats print without a fraction, so 2.0 becomes "2" and 2.5 stays "2.5". A null
        // value becomes "" and a null map gives null.
        when (val value = it.value) {
            // 若是基本类型，直接转为字符串
            is String, is Int, is Long, -> value.toString()

            // Float 若为整数则转成 Int
            is Float -> if (value % 1 == 0f) value.toInt() else value

            // Double 若为整数则转成 Int
            is Double -> if (value % 1 == 0.0) value.toInt() else value

            // 布尔或其它类型也统一转为字符串
            is Boolean -> value.toString()

            // 其它未匹配到的类型，尝试直接调用 toString()
            //否则，尝试将值转为字符串，若无法转换则为 ""
            else -> value?.toString().orEmpty()
        }.toString()
    }?.toMap(HashMap())

/**
 * Unlike toStringMap, value types are kept. Only whole Doubles become Int (3.0 becomes 3), Floats
 * stay unchanged and null becomes "".
 */
fun Map<String, *>?.normalizeValues(): HashMap<String, Any?>? =
    this?.mapValues {
        val value = it.value
        when {
            // 原样保留
            value is String ||
                    value is Int ||
                    value is Long ||
                    value is Float -> value

            // Double 若为整数则转成 Int
            value is Double -> if (value % 1.0 == 0.0) value.toInt() else value

            // 布尔类型保留
            value is Boolean -> value

            // null 转为空字符串，其它类型原样保留
            else -> value ?: ""
        }
    }?.toMap(HashMap())

/**
 * 对可空的 String 使用默认值，避免空指针或多余判空
 *
 * ```
 * val str: String? = null
 * val result = str.orDefault("default")
 * // result = "default"
 * ```
 */
fun String?.orDefault(default: String = ""): String {
    return this ?: default
}
