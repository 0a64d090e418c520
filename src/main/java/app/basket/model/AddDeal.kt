package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * dealGroups is non-null, so a deal with no groups carries an empty list.
 */
data class AddDeal(
    @c_2("Date")         val date: String,
    @c_2("ProductId")    val productId: String,
    @c_2("Quantity")     val quantity: Int,
    @c_2("DealGroups")   val dealGroups: List<DealGroup>
)
