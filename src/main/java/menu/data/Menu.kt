/*
 * Describes one menu as Gson reads it, with its schedules, categories and service types. Only the
 * pre-order times get a fallback: the raw list stays private and nullable, and a public getter
 * exposes it as non-null.
 */
package menu.data

import com.google.gson.annotations.SerializedName

/**
 * Equals, hashCode and copy see _preorderEnabledTimes, so a null list and an empty list make
 * unequal menus.
 */
data class Menu(@SerializedName("MenuGroupId") val menuGroupId: String,
                @SerializedName("Description") val description: String,
                @SerializedName("ServiceTypes") val serviceTypes: List<String>,
                @SerializedName("Schedules") val schedules: List<Schedule>,
                @SerializedName("PreOrderEnabledTimes") private val _preorderEnabledTimes: List<PreOrderEnabledTime>?,
                @SerializedName("Categories") val categories: List<Category>,
                @SerializedName("HasManyCategoryImages") val hasManyCategoryImages: Boolean,
                @SerializedName("HasManyProductImages") val hasManyProductImages: Boolean) {

    // An absent list in the response is treated as empty.
    val preorderEnabledTimes: List<PreOrderEnabledTime>
        get() = _preorderEnabledTimes ?: emptyList()
}
