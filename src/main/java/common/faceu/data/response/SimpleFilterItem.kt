package common.faceu.data.response

import com.google.gson.annotations.SerializedName

/**
 * The user's saved beauty settings: whether beauty is on and the filter settings.
 */
class SimpleFilterItem(
    @SerializedName("beauty_open")
    @get:JvmName("isBeautyOpen")
    val beautyOpen: Boolean = false,
    @SerializedName("items")
    val items: List<FilterItemToService>? = null,
) {
    companion object {
        fun createItem(beautyOpen: Boolean, config: List<FilterItemToService>?): SimpleFilterItem =
            SimpleFilterItem(beautyOpen, config)
    }
}
