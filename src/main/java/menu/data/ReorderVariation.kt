/*
 * Gson-mapped variation with a string type and a nested BasketItem read from "Attributes".
 */
package menu.data

import com.google.gson.annotations.SerializedName

data class ReorderVariation(
    @SerializedName("Id") val id: String,
    @SerializedName("Type") val type: String,
    @SerializedName("Attributes") val attributes: BasketItem
)
