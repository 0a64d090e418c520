/*
 * One line of a participant's products or deals: a basket product id with its quantity and total
 * price.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ParticipantItem(
    @SerializedName("BasketProductId") val basketProductId: String,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("TotalPrice") val totalPrice: Double
)
