package menu.data

import com.google.gson.annotations.SerializedName

/** The energy content of a variation or modifier as the menu shows it. */
data class NutritionalInfo(
    @SerializedName("Value") val value: String,
)
