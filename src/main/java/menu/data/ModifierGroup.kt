package menu.data

import com.google.gson.annotations.SerializedName

/** The modifiers chosen from one modifier group of a reordered basket line. */
data class ModifierGroup(
    @SerializedName("Id") val id: String,
    @SerializedName("Modifiers") private val _modifiers: List<ReorderModifier>?,
) {
    val modifiers: List<ReorderModifier>
        get() = _modifiers ?: emptyList()
}
