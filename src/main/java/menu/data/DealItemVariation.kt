/*
 * Gson-mapped deal option that carries an added price and a minimum and maximum choice count.
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class DealItemVariation(
    @SerializedName("DealItemVariationId") val id: String,
    @SerializedName("AdditionPrice") val additionPrice: Double,
    @SerializedName("MinChoices") val minChoices: Int,
    @SerializedName("MaxChoices") val maxChoices: Int
)
