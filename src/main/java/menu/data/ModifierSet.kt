package menu.data

import com.google.gson.annotations.SerializedName

/** A modifier of the item details, found by the id that modifier groups list. */
data class ModifierSet(
    @SerializedName("Id") val id: String,
    @SerializedName("Modifier") val modifier: Modifier2,
)
