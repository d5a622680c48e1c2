/*
 * Matching preferences made of an age range plus language and region lists, compared by value.
 */
package com.obtafen.android.app.data.response

import com.google.common.base.Objects
import com.google.gson.annotations.SerializedName

data class PreferOption(
    @SerializedName("age_min") var minAge: Int = 18,
    @SerializedName("age_max") var maxAge: Int = 99,
    @SerializedName("languages") var languagesList: List<String> = ArrayList(),
    @SerializedName("like_regions") var likeRegionList: ArrayList<String> = ArrayList(),
    @SerializedName("dislike_regions") var disLikeRegionList: ArrayList<String> = ArrayList(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a PreferOption.
        if (other == null || PreferOption::class.java != other.javaClass) return false
        other as PreferOption
        // Objects.equal is null-safe: two null lists compare equal, while one null and one
        // non-null list do not.
        return minAge == other.minAge && maxAge == other.maxAge &&
                Objects.equal(languagesList, other.languagesList) &&
                Objects.equal(likeRegionList, other.likeRegionList) &&
                Objects.equal(disLikeRegionList, other.disLikeRegionList)
    }
}
