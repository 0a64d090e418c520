package menu.data

import com.google.gson.annotations.SerializedName

/** The energy content of an item as the menu shows it, e.g. "450". */
data class EnergyContent(
    @SerializedName("Value") val value: String,
)
