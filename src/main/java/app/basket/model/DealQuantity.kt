package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The change in quantity comes first, then the quantity it results in.
 */
data class DealQuantity(
    @c_2("QuantityChange")   val quantityChange: Int,
    @c_2("Quantity")         val quantity: Int
)
