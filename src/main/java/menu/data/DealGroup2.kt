package menu.data

import com.google.gson.annotations.SerializedName

/** The variations chosen from one deal group of a reordered basket line. */
data class DealGroup2(
    @SerializedName("Id") val id: String,
    @SerializedName("DealVariations") private val _dealVariations: List<ReorderDealVariation>?,
) {
    val dealVariations: List<ReorderDealVariation>
        get() = _dealVariations ?: emptyList()
}
