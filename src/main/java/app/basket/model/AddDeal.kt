/*
 * Gson body that adds a deal: product id, quantity, date and chosen products per deal group.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class AddDeal(
    @SerializedName("Date")         val date: String,
    @SerializedName("ProductId")    val productId: String,
    @SerializedName("Quantity")     val quantity: Int,
    @SerializedName("DealGroups")   val dealGroups: List<DealGroup>
)
