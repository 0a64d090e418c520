package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike AddDeal, quantity is a DealQuantity rather than an Int.
 */
data class UpdateDeal(
    @c_2("Date")             val date: String,
    @c_2("BasketProductId")  val basketProductId: String,
    @c_2("Quantity")         val quantity: DealQuantity,
    @c_2("DealGroups")       val dealGroups: List<DealGroup>
)
