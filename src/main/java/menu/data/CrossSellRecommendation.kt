/*
 * Gson-mapped product suggestion in which three JSON fields may be absent. Private nullable
 * backing fields hold the raw values, and public getters swap in defaults, so callers never see a
 * null description, image URL or promotion flag.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class CrossSellRecommendation(
    @SerializedName("productId") val productId: String,
    @SerializedName("imageUrl") private val _imageUrl: String?,
    @SerializedName("name") val name: String,
    @SerializedName("basePrice") val price: Double,
    @SerializedName("isComplex") val isComplex: Boolean,
    @SerializedName("parentItemId") val parentItemId: String,
    @SerializedName("variationType") val variationType: VariationType2?,
    @SerializedName("isPromoted") private val _isPromoted: Boolean?,
    @SerializedName("description") private val _description: String?
) {
    /**
     * Empty string when "description" is missing or null.
     */
    val description: String
        get() = _description ?: ""

    val imageUrl: String
        get() = _imageUrl ?: ""

    /**
     * Defaults to false when "isPromoted" is missing or null.
     */
    val isPromoted: Boolean
        get() = _isPromoted ?: false
}
