/*
 * Changes a deal already in the basket, found by its basket product id, setting its quantity and
 * deal group choices.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName
data class UpdateDeal(
    @SerializedName("Date")             val date: String,
    @SerializedName("BasketProductId")  val basketProductId: String,
    @SerializedName("Quantity")         val quantity: DealQuantity,
    @SerializedName("DealGroups")       val dealGroups: List<DealGroup>
)
