package menu.data

import com.google.gson.annotations.SerializedName

/** The number of servings of a variation or modifier as the menu shows it. */
data class NumberOfServings(
    @SerializedName("Value") val value: String,
)
