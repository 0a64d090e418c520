package menu.data

import com.google.gson.annotations.SerializedName

/** The number of servings of an item as the menu shows it, e.g. "2". */
data class NumberOfServings2(
    @SerializedName("Value") val value: String,
)
