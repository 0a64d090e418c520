package app.basket.model

import com.google.gson.annotations.SerializedName
/**
 * The change in quantity comes first, then the quantity it results in.
 */
data class DealQuantity(
    @SerializedName("QuantityChange")   val quantityChange: Int,
    @SerializedName("Quantity")         val quantity: Int
)
