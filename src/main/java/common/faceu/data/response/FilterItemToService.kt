package common.faceu.data.response

import com.google.gson.annotations.SerializedName

/**
 * One beauty filter setting of the user as the backend stores it: which filter, its value, its
 * kind, whether it is the default one and whether it is chosen.
 */
data class FilterItemToService(
    @SerializedName("name")
    @get:JvmName("getName")
    val uniqueName: String?,
    @SerializedName("value")
    @get:JvmName("getConfigValue")
    val currentValue: Double,
    @SerializedName("type")
    val type: Int,
    @SerializedName("is_default")
    @get:JvmName("isDefault")
    val isDefaultItem: Boolean,
    @SerializedName("is_select")
    val isSelect: Boolean,
)
