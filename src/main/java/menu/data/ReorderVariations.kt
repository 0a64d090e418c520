package menu.data

import com.google.gson.annotations.SerializedName

/** The customer's earlier orders of this restaurant's variations, for the favourites list. */
data class ReorderVariations(
    @SerializedName("Variations") private val _variations: List<ReorderVariation>?,
) {
    val variations: List<ReorderVariation>
        get() = _variations ?: emptyList()
}
